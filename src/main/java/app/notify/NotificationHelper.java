/*
 * Keeps one Notification.Builder per download URL and reuses it to post progress and completion
 * under a numeric id derived from the URL's CRC-32. showNotification must come first.
 * updateProgress and showDownloadComplete do nothing for a URL without a builder, and completion
 * removes the builder, so later updates for that URL are ignored. All methods that touch builders
 * are synchronized on the single instance, which getInstance creates on first use.
 */
package app.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import java.io.File;
import java.util.HashMap;
import java.util.zip.CRC32;

/**
 * Download notifications, one per url: progress while it runs, then a tap that opens the file.
 */
public class NotificationHelper {
    /**
     * Used both as the channel id and as the channel's visible name.
     */
    public static final String CHANNEL_ID = "download";

    private static NotificationHelper instance;

    private final Context context;
    private final NotificationManager manager;
    private final HashMap<String, Notification.Builder> builders = new HashMap<>();

    private NotificationHelper(Context context) {
        // Keeps the application context, so the singleton never holds an activity.
        this.context = context.getApplicationContext();
        this.manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26. IMPORTANCE_LOW posts without sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_LOW));
        }
    }

    public static synchronized NotificationHelper getInstance(Context context) {
        if (instance == null) {
            // Only the first caller's context is used; later calls ignore theirs.
            instance = new NotificationHelper(context);
        }
        return instance;
    }

    /** CRC-32 of the bytes: the id of a url's download and of its notification. */
    public long computeHash(byte[] bytes) {
        CRC32 crc = new CRC32();
        crc.update(bytes);
        // The result is an unsigned 32-bit value in a long, from 0 to 4294967295.
        return crc.getValue();
    }

    private int idOf(String url) {
        // Narrowing to int wraps values above 2147483647 to negatives, so 4294967295 becomes -1.
        // URLs with equal CRC values post under the same id. getBytes uses the platform charset,
        // which on Android is UTF-8.
        return (int) computeHash(url.getBytes());
    }

    public synchronized void showNotification(String title, String text, String url, int icon, int largeIcon) {
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
        // Ongoing keeps the notification from being swiped away while the download runs. The bar
        // starts determinate, at 0 out of 100. The large icon is decoded from the resource id on
        // every call.
        builder.setContentTitle(title).setContentText(text).setSmallIcon(icon)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIcon))
                .setOngoing(true).setProgress(100, 0, false);
        // A second call for the same URL replaces the stored builder and reposts under the same
        // id.
        builders.put(url, builder);
        manager.notify(idOf(url), builder.build());
    }

    public synchronized void updateProgress(int progress, String url) {
        Notification.Builder builder = builders.get(url);
        if (builder != null) {
            // progress is read against a maximum of 100, so 45 fills 45% of the bar.
            manager.notify(idOf(url), builder.setProgress(100, progress, false).build());
        }
    }

    public synchronized void showDownloadComplete(File file, String url) {
        // Taking the builder out here ends tracking, so progress arriving after completion finds
        // no builder and is ignored.
        Notification.Builder builder = builders.remove(url);
        if (builder == null) {
            return;
        }
        // The intent opens the file through a file URI. NEW_TASK is set because the PendingIntent
        // may start it from outside any activity.
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.fromFile(file)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Makes the notification dismissable, removes the bar with setProgress(0, 0, false) and
        // shows the file name. The URL's id doubles as the request code, so each download gets its
        // own PendingIntent. FLAG_IMMUTABLE is required from API 31.
        builder.setOngoing(false).setAutoCancel(true).setProgress(0, 0, false).setContentText(file.getName())
                .setContentIntent(PendingIntent.getActivity(context, idOf(url), open, PendingIntent.FLAG_IMMUTABLE));
        manager.notify(idOf(url), builder.build());
    }

    public synchronized void removeNotification(String url) {
        builders.remove(url);
        // Cancels by id even when nothing was posted for this URL.
        manager.cancel(idOf(url));
    }
}
