// Stand-in for androidx.work's ListenableWorker (WorkManager is not served here): the base of a worker that
// WorkManager creates with (Context, WorkerParameters); startWork is called on the main thread and its future
// tells when the work is done; onStopped is called when the work is cancelled.
package androidx.work;

import android.content.Context;

import com.google.common.util.concurrent.ListenableFuture;

public abstract class ListenableWorker {
    private final Context appContext;
    private final WorkerParameters params;
    private volatile boolean stopped;

    public ListenableWorker(Context appContext, WorkerParameters params) {
        this.appContext = appContext;
        this.params = params;
    }

    public final Context getApplicationContext() {
        return appContext;
    }

    public final Data getInputData() {
        return params.inputData;
    }

    public final boolean isStopped() {
        return stopped;
    }

    public abstract ListenableFuture<Result> startWork();

    public void onStopped() {
    }

    final void stop() {
        stopped = true;
        onStopped();
    }

    /**
     * Only success() and failure() without output exist here; WorkManager also has retry() and
     * variants carrying output Data.
     */
    public abstract static class Result {
        Result() {
        }

        public static Result success() {
            return new Success();
        }

        public static Result failure() {
            return new Failure();
        }

        public static final class Success extends Result {
        }

        public static final class Failure extends Result {
        }
    }
}
