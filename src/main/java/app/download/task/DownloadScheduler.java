/*
 * Queues file downloads as WorkManager jobs and routes their progress events back to per-task
 * listeners. A caller builds a TaskInfo and passes it to addTask, which records per-url flags and
 * hands off to enqueue; enqueue works out the target file, derives a task id from the url, and
 * submits a FileDownloadWorker request whose input data holds the task settings. Events posted on
 * EventBus are matched by task id to the listener registered with addListener. The tasks, flags
 * and listeners maps stay populated until cancelTask or removeTask clears them.
 */
package app.download.task;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.notify.NotificationHelper;
import app.util.Logger2;
import app.util.PrefsUtils;

public class DownloadScheduler {
    /**
     * Shared instance that getInstance creates once; it keeps the context from the first call.
     */
    public static DownloadScheduler instance;
    public Context context;
    /**
     * Task settings keyed by the id that enqueue derives from the url.
     */
    public HashMap<Long, TaskInfo> tasks;
    /**
     * Mobile-network flag per url, recorded by addTask and dropped by removeTask.
     */
    public HashMap<String, Boolean> autoStartFlags;
    /**
     * Resumable flag per url; removeTask reads it to decide whether to remove the url's
     * notification.
     */
    public HashMap<String, Boolean> resumeFlags;
    /**
     * At most one listener per task id, because a later put replaces the earlier one.
     */
    public HashMap<Long, TaskEventListener> listeners;

    public DownloadScheduler(Context context) {
        this.context = context;
        this.tasks = new HashMap<>();
        this.autoStartFlags = new HashMap<>();
        this.resumeFlags = new HashMap<>();
        this.listeners = new HashMap<>();
        // Registration is what lets onMessageEvent receive TaskEvent posts.
        EventBus.getDefault().register(this);
    }

    /**
     * Later calls return the same object and ignore their context argument.
     */
    public static DownloadScheduler getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadScheduler(context);
        }
        return instance;
    }

    /**
     * Runs on the main thread and forwards the event only to the listener whose id matches; events
     * for ids with no listener are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TaskEvent event) {
        if (event != null) {
            TaskEventListener listener = listeners.get(event.getId());
            if (listener != null) {
                listener.onEvent(event);
            }
        }
    }

    /**
     * Replaces any listener already registered for this id; cancelTask or removeTask removes it.
     */
    public void addListener(long id, TaskEventListener listener) {
        listeners.put(id, listener);
    }

    // The task id is derived from a hash of the url; an existing task with the same id is cancelled first.
    public final long enqueue(TaskInfo taskInfo) {
        String name = TaskInfo.getName(taskInfo);
        String dir = TaskInfo.getDir(taskInfo);
        String url = TaskInfo.getUrl(taskInfo);
        String filename = "";
        // The filename is taken only when the url contains the decoded string; otherwise it stays
        // empty. The last occurrence of the second decoded string marks where the name starts, and
        // the +1 skips that character.
        if (url.indexOf(HexDecryptUtils.decrypt(new byte[]{}, 68)) != -1) {
            filename = url.substring(url.lastIndexOf(HexDecryptUtils.decrypt(new byte[]{}, 218)) + 1);
        }
        // The decoded pattern is removed from the filename with a regular expression.
        if (filename.contains(HexDecryptUtils.decrypt(new byte[]{}, 39))) {
            filename = filename.replaceAll(HexDecryptUtils.decrypt(new byte[]{}, 160), "");
        }
        String message = HexDecryptUtils.decrypt(new byte[]{}, 212) + filename;
        Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 210), message);
        File file = null;
        // An empty dir falls back to the app's default cache folder.
        if (!TextUtils.isEmpty(dir)) {
            file = new File(dir, filename);
        } else {
            file = new File(defaultCacheDir(context), filename);
        }
        // Creates missing parent folders so the worker can write the file.
        if (!file.exists()) {
            file.getParentFile().mkdirs();
        }

        // Masking with ~0L keeps every bit, so only the int cast narrows the hash, to its low 32
        // bits sign-extended back to long. For example, a hash of 0x1_0000_0005 becomes id 5. Urls
        // whose hashes share those low bits get the same id and replace each other.
        long taskId = (int) (NotificationHelper.getInstance(context).computeHash(url.getBytes()) & ~0L);
        // Cancels running work for the same id before its settings are overwritten.
        if (tasks.containsKey(taskId)) {
            cancelTask(taskId);
        }
        tasks.put(taskId, taskInfo);
        Data data = new Data.Builder()
                .putString(HexDecryptUtils.decrypt(new byte[]{}, 223), url)
                .putString(HexDecryptUtils.decrypt(new byte[]{}, 217), file.getPath())
                .putLong(HexDecryptUtils.decrypt(new byte[]{}, 195), taskId)
                .putBoolean(HexDecryptUtils.decrypt(new byte[]{}, 113), TaskInfo.isResumable(taskInfo))
                .putInt(HexDecryptUtils.decrypt(new byte[]{}, 155), TaskInfo.getThreadCount(taskInfo))
                .putInt(Base64DecryptUtils.decrypt(new byte[]{}, 222), TaskInfo.getRetryCount(taskInfo))
                .putBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 66), TaskInfo.isMobileAllowed(taskInfo))
                .putString(HexDecryptUtils.decrypt(new byte[]{}, 225), name)
                .putString(HexDecryptUtils.decrypt(new byte[]{}, 61), TaskInfo.getExtra(taskInfo))
                .build();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(FileDownloadWorker.class)
                .addTag(String.valueOf(taskId))
                .setInputData(data)
                .build();
        // Under KEEP, WorkManager keeps unfinished unique work with this name and ignores the new
        // request. Work cancelled just above has finished, so the new request is enqueued.
        WorkManager.getInstance(context).enqueueUniqueWork(String.valueOf(taskId), ExistingWorkPolicy.KEEP, request);
        // Stores the most recent task id as a string in preferences.
        PrefsUtils.putString(HexDecryptUtils.decrypt(new byte[]{}, 226), HexDecryptUtils.decrypt(new byte[]{}, 123), taskId + "");
        return taskId;
    }

    /**
     * Returns 0 for a null taskInfo and does not enqueue anything. The flags are keyed by url, so
     * a second task with the same url overwrites them.
     */
    public long addTask(TaskInfo taskInfo) {
        long taskId = 0L;
        if (taskInfo != null) {
            String url = TaskInfo.getUrl(taskInfo);
            autoStartFlags.put(url, TaskInfo.isMobileAllowed(taskInfo));
            resumeFlags.put(url, TaskInfo.isResumable(taskInfo));

            String name = TaskInfo.getName(taskInfo);
            // A missing name is replaced by the current time in milliseconds.
            if (TextUtils.isEmpty(name)) {
                name = System.currentTimeMillis()+"";
                taskInfo.setName(name);
            }
            taskId = enqueue(taskInfo);
        }
        return taskId;
    }

    /**
     * Download settings. Fields start at one thread, one retry, empty extra and empty dir, with
     * resumable and mobile download off.
     */
    public static class TaskInfo {
        public String name;
        public String url;
        public String extra = "";
        public String dir = "";
        public int threadCount = 1;
        public int retryCount = 1;
        public boolean resumable;
        public boolean mobileAllowed;

        public TaskInfo(String url) {
            this.url = url;
        }

        /**
         * These static getters read fields of the instance passed to them, so a null argument
         * throws NullPointerException.
         */
        public static String getName(TaskInfo taskInfo) {
            return taskInfo.name;
        }

        public static String getUrl(TaskInfo taskInfo) {
            return taskInfo.url;
        }

        public static String getExtra(TaskInfo taskInfo) {
            return taskInfo.extra;
        }

        public static int getRetryCount(TaskInfo taskInfo) {
            return taskInfo.retryCount;
        }

        public static boolean isMobileAllowed(TaskInfo taskInfo) {
            return taskInfo.mobileAllowed;
        }

        public static int getThreadCount(TaskInfo taskInfo) {
            return taskInfo.threadCount;
        }

        public static boolean isResumable(TaskInfo taskInfo) {
            return taskInfo.resumable;
        }

        public static String getDir(TaskInfo taskInfo) {
            return taskInfo.dir;
        }

        /**
         * Each setter returns this so calls can be chained.
         */
        public TaskInfo setThreadCount(int count) {
            this.threadCount = count;
            return this;
        }

        public TaskInfo setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public TaskInfo setResumable(boolean resumable) {
            this.resumable = resumable;
            return this;
        }

        public TaskInfo setName(String name) {
            this.name = name;
            return this;
        }

        public TaskInfo setRetryCount(int count) {
            this.retryCount = count;
            return this;
        }

        public TaskInfo setMobileAllowed(boolean allowed) {
            this.mobileAllowed = allowed;
            return this;
        }
    }

    public interface TaskEventListener {
        void onEvent(TaskEvent event);
    }

    /**
     * Uses the external cache folder when one is available, falls back to internal cache, and
     * appends a decoded suffix.
     */
    public final String defaultCacheDir(@NonNull Context context) {
        File cacheDir = context.getExternalCacheDir();
        String path = cacheDir == null ? context.getCacheDir().getPath() : cacheDir.getPath();
        return path + Base64DecryptUtils.decrypt(new byte[]{}, 70);
    }

    /**
     * Stops the work tagged with the id and drops its listener; the tasks entry stays until
     * enqueue replaces it or removeTask removes it.
     */
    public final void cancelTask(long taskId) {
        WorkManager.getInstance(context).cancelAllWorkByTag(String.valueOf(taskId));
        if (listeners != null && listeners.containsKey(taskId)) {
            listeners.remove(taskId);
        }
    }

    /**
     * Finds the first task whose url matches and clears its work, listener, task entry and flags.
     * If no url matches, id stays 0 and the steps below use 0.
     */
    public void removeTask(String url) {
        try {
            long id = 0;
            if (tasks != null) {
                for (Long key : tasks.keySet()) {
                    TaskInfo value = tasks.get(key);
                    String mUrl = TaskInfo.getUrl(value);
                    if (!TextUtils.isEmpty(mUrl) && url.equals(mUrl)) {
                        id = key;
                        break;
                    }
                }
            }
            if (resumeFlags != null && resumeFlags.containsKey(url)) {
                boolean resumable = resumeFlags.get(url);
                // A notification is removed only for urls that were added as resumable.
                if (resumable) {
                    NotificationHelper.getInstance(context).removeNotification(url);
                }
            }
            WorkManager.getInstance(context).cancelAllWorkByTag(String.valueOf(id));
            if (listeners != null && listeners.containsKey(id)) {
                listeners.remove(id);
            }
            if (tasks != null && tasks.containsKey(id)) {
                tasks.remove(id);
            }
            if (autoStartFlags != null && autoStartFlags.containsKey(url)) {
                autoStartFlags.remove(url);
            }
            if (resumeFlags != null && resumeFlags.containsKey(url)) {
                resumeFlags.remove(url);
            }
        } catch (IllegalArgumentException e) {
        }
    }
}
