// Stand-in for androidx.work's Worker (WorkManager is not served here): a worker whose doWork runs on
// WorkManager's background thread.
package androidx.work;

import android.content.Context;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

public abstract class Worker extends ListenableWorker {

    public Worker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public abstract Result doWork();

    @Override
    public final ListenableFuture<Result> startWork() {
        SettableFuture<Result> future = SettableFuture.create();
        WorkManager.BACKGROUND.execute(() -> {
            try {
                future.set(doWork());
            } catch (Throwable t) {
                future.setException(t);
            }
        });
        return future;
    }
}
