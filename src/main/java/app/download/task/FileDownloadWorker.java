/*
 * Runs a resumable HTTP download as a WorkManager job, with the worker's input data supplying the
 * URL, target directory, task id and notification options. startWork wraps runDownload in a
 * future; runDownload reads the inputs and calls startDownload, which sizes any partial file,
 * sends an OkHttp request asynchronously and streams the body into a RandomAccessFile at the
 * resume offset. Progress, completion and errors are posted as TaskEvent objects on the default
 * EventBus and, when enabled, mirrored to notifications. The outer callback settles the future
 * with success or the IOException, and onStopped cancels the shared call.
 */
package app.download.task;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import app.notify.NotificationHelper;
import app.util.FileOpener;
import app.util.Logger2;
import app.util.PrefsUtils;

public class FileDownloadWorker extends ListenableWorker {
    /**
     * Set by startDownload before the request is enqueued; onStopped reads it to cancel an
     * in-flight transfer.
     */
    public Call call;
    /**
     * Opened early when a partial file already exists, otherwise created in onResponse; the
     * finally block there closes it.
     */
    public RandomAccessFile file;
    /**
     * Highest percent reported so far; a progress event fires only when the new percent exceeds
     * it, so each value is reported at most once.
     */
    public int progress_next = 0;
    /**
     * A new client is built for every startDownload call.
     */
    public OkHttpClient okHttpClient;

    public FileDownloadWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * The completer is settled only through the callback below, so the future stays pending until
     * OkHttp or the file-open step reports back. The returned object serves the adapter as a debug
     * tag.
     */
    private Object runDownload(CallbackToFutureAdapter.Completer<Result> completer) {
        final Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                completer.setException(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                completer.set(Result.success());
            }
        };
        Data inputData = getInputData();
        final String which = inputData.getString(HexDecryptUtils.decrypt(new byte[]{}, 166));
        final String destinationDir = inputData.getString(HexDecryptUtils.decrypt(new byte[]{}, 233));
        // Defaults apply when a key is absent: no notification, icon ids of 1, id of -1 and
        // opening the file afterwards.
        final boolean show_noti = inputData.getBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 119), false);
        final int icon = inputData.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 83), 1);
        final int large_icon = inputData.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 145), 1);
        long id = inputData.getLong(HexDecryptUtils.decrypt(new byte[]{}, 9), -1L);
        boolean open = inputData.getBoolean(HexDecryptUtils.decrypt(new byte[]{}, 244), true);

        String content_title = inputData.getString(HexDecryptUtils.decrypt(new byte[]{}, 50));
        String content_text = inputData.getString(Base64DecryptUtils.decrypt(new byte[]{}, 248));
        // Returns as soon as the request is queued; the transfer continues on OkHttp's thread.
        startDownload(which, destinationDir, id, content_title, content_text, show_noti, open, icon, large_icon, callback);
        return callback;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onStopped() {
        super.onStopped();
        Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 82), HexDecryptUtils.decrypt(new byte[]{}, 125));
        // OkHttp answers a cancelled call through onFailure with an IOException, which ends the
        // future with that exception.
        if (call != null) {
            call.cancel();
        }
    }

    @NonNull
    @Override
    public ListenableFuture<Result> startWork() {
        return CallbackToFutureAdapter.getFuture(this::runDownload);
    }

    /**
     * The second TaskEvent argument marks the stage used in this class: 0 when a body is accepted,
     * 1 for progress, 2 for completion and 3 for errors.
     */
    public void postEvent(TaskEvent event) {
        EventBus.getDefault().post(event);
    }

    /**
     * Byte count already on disk; it is both the write offset and the number sent in the request
     * header.
     */
    public long fileLength;

    public void startDownload(String url, String destinationDir, long id, String content_title, String content_text, boolean isShowNoti, boolean open, int icon, int large_icon, Callback callback) {
        // The output file is the destination directory with a fixed suffix appended.
        File outputFile = new File(destinationDir + HexDecryptUtils.decrypt(new byte[]{}, 72));
        String path = Base64DecryptUtils.decrypt(new byte[]{}, 227) + outputFile.getPath();
        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 89), path);
        // Bytes already on disk decide where the download resumes
        if (outputFile.exists() && (!outputFile.isDirectory())) {
            try {
                file = new RandomAccessFile(outputFile, Base64DecryptUtils.decrypt(new byte[]{}, 251));
                fileLength = file.length();
            } catch (FileNotFoundException e) {
                callback.onFailure(null, e);
            } catch (IOException e) {
                callback.onFailure(null, e);
            }
        } else {
            fileLength = 0L;
        }

        Logger2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 27), Base64DecryptUtils.decrypt(new byte[]{}, 212) + fileLength);
        okHttpClient = new OkHttpClient();
        // The header value embeds fileLength between two fixed strings, so a resumed request
        // carries the current offset.
        Request request = new Request.Builder().url(url).header(Base64DecryptUtils.decrypt(new byte[]{}, 173), Base64DecryptUtils.decrypt(new byte[]{}, 51) + fileLength + HexDecryptUtils.decrypt(new byte[]{}, 132)).build();
        call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postEvent(new TaskEvent(id, 3, (int) id, e.getMessage()));
                callback.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                int code = response.code();
                String code_msg = Base64DecryptUtils.decrypt(new byte[]{}, 224) + code;
                Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 48), code_msg);
                // A partial-content reply is appended to the file; a full reply (200) is written from its start
                if (code == HttpURLConnection.HTTP_PARTIAL || code == HttpURLConnection.HTTP_OK) {
                    if (code == HttpURLConnection.HTTP_OK) {
                        // A full 200 reply restarts at offset 0, so the seek below writes the body
                        // from the start of the file.
                        fileLength = 0L;
                    }
                    InputStream is = null;
                    byte[] buf = new byte[2048];
                    int len;
                    try {
                        // contentLength counts only the bytes in this reply, so the full size is
                        // fileLength plus total.
                        long total = response.body().contentLength();
                        String total_msg = HexDecryptUtils.decrypt(new byte[]{}, 254) + total;
                        Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 229), total_msg);
                        recordDownload(isShowNoti, content_title, content_text, icon, large_icon, url);
                        // Initial percent from the bytes already present: with 500 bytes on disk
                        // and 1500 to come, 500 / 2000 * 100 gives 25.
                        postEvent(new TaskEvent(id, 0, 0, (int) ((fileLength * 1.0f) / ((fileLength + total) * 1.0f) * 100)));

                        long sum = fileLength;
                        is = response.body().byteStream();
                        // Only reached when no partial file was opened earlier, which covers a
                        // fresh download.
                        if (file == null) {
                            file = new RandomAccessFile(outputFile, HexDecryptUtils.decrypt(new byte[]{}, 12));
                        }
                        long allLength = fileLength + total;
                        file.seek(fileLength);
                        int percent;
                        while ((len = is.read(buf)) != -1) {
                            sum += len;
                            file.write(buf, 0, len);
                            // Percent of the whole file: with allLength 2000 and sum 1000 it is
                            // 50, truncated to an int.
                            percent = (int) (sum * 1.0f / allLength * 100);
                            if (percent > progress_next) {
                                progress_next = percent;
                                long filePointer = file.getFilePointer();
                                String percent_msg = Base64DecryptUtils.decrypt(new byte[]{}, 242) + percent;
                                Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 159), percent_msg);
                                String pointer_msg = Base64DecryptUtils.decrypt(new byte[]{}, 132) + filePointer;
                                Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 225), pointer_msg);
                                recordStatus(percent, url, isShowNoti);
                                postEvent(new TaskEvent(id, 1, percent, filePointer));
                            }
                        }
                        // Completion runs its handlers before posting the final event and only
                        // then succeeds the future, so the work is not finished until the file is
                        // recorded and possibly opened.
                        onDownloadComplete(outputFile.getPath(), url, isShowNoti, open);
                        postEvent(new TaskEvent(id, 2, outputFile.getPath()));
                        callback.onResponse(call, response);
                    } catch (IOException e) {
                        // Read or write errors mid-stream post a failure event and fail the
                        // future; bytes already written stay in the file for a later resume.
                        postEvent(new TaskEvent(id, 3, (int) id, e.getMessage()));
                        callback.onFailure(call, e);
                    } finally {
                        // Both streams are closed whether the loop finished or threw; close errors
                        // are dropped so they cannot replace the earlier result.
                        try {
                            if (is != null) {
                                is.close();
                            }
                            if (file != null) {
                                file.close();
                            }
                        } catch (IOException ignored) {
                        }
                    }
                } else {
                    // Any status other than 200 or 206 is a failure; the body is logged through
                    // toString, not read.
                    ResponseBody body = response.body();
                    if (body != null) {
                        String body_msg = Base64DecryptUtils.decrypt(new byte[]{}, 162) + body.toString();
                        Logger2.log(Base64DecryptUtils.decrypt(new byte[]{}, 73), body_msg);
                    }
                    // The exception carries the HTTP reason phrase, which also becomes the failure
                    // event's message.
                    IOException ex = new IOException(response.message());
                    postEvent(new TaskEvent(id, 3, (int) id, ex.getMessage()));
                    callback.onFailure(call, ex);
                }
            }
        });

    }


    /**
     * Shows a completion notification when enabled, saves the file path in preferences keyed by
     * the URL, then optionally hands the file to FileOpener.
     */
    public final void onDownloadComplete(String filePath, String url, boolean isShowNoti, boolean open) {
        File file = new File(filePath);
        if (isShowNoti) {
            NotificationHelper.getInstance(getApplicationContext()).showDownloadComplete(file, url);
        }
        PrefsUtils.putString(HexDecryptUtils.decrypt(new byte[]{}, 176), url, filePath);
        if (open) {
            FileOpener.openFile(getApplicationContext(), file);
        }
    }

    /**
     * Posts the starting notification with the caller's titles and icons; it does nothing when
     * notifications are off.
     */
    public final void recordDownload(boolean isShowNoti, String content_title, String content_text, int icon, int large_icon, String url) {
        if (isShowNoti) {
            NotificationHelper.getInstance(getApplicationContext()).showNotification(content_title, content_text, url, icon, large_icon);
        }
    }

    /**
     * Forwards the percent to the notification keyed by the URL, only when notifications are
     * enabled.
     */
    public final void recordStatus(int progress, String url, boolean isShowNoti) {
        if (isShowNoti) {
            NotificationHelper.getInstance(getApplicationContext()).updateProgress(progress, url);
        }
    }
}
