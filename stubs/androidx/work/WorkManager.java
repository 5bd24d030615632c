// Stand-in for androidx.work's WorkManager (an AAR from Google's repository, not served here). It really runs
// the work it is given, in this process: each request's worker is created with (Context, WorkerParameters) and
// started on the main thread, a Worker's doWork on a background thread. Unique work honours KEEP (a pending or
// running work of that name stays, the new one is dropped) and REPLACE; cancelling by tag stops the worker.
// Nothing is persisted across process restarts, and there are no constraints or retries.
package androidx.work;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.common.util.concurrent.MoreExecutors;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class WorkManager {
    static final Executor BACKGROUND = Executors.newCachedThreadPool();

    private static WorkManager instance;

    private final Context appContext;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Work> uniqueWork = new HashMap<>();
    private final List<Work> unfinished = new ArrayList<>();

    private WorkManager(Context appContext) {
        this.appContext = appContext;
    }

    public static synchronized WorkManager getInstance(Context context) {
        if (instance == null) {
            instance = new WorkManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns nothing here, unlike WorkManager, whose enqueue and cancel calls return an Operation
     * to await.
     */
    public synchronized void enqueueUniqueWork(String uniqueWorkName, ExistingWorkPolicy policy, OneTimeWorkRequest request) {
        Work existing = uniqueWork.get(uniqueWorkName);
        if (existing != null && unfinished.contains(existing)) {
            if (policy == ExistingWorkPolicy.KEEP) {
                return;
            }
            cancel(existing);
        }
        Work work = new Work(request);
        uniqueWork.put(uniqueWorkName, work);
        unfinished.add(work);
        mainHandler.post(() -> start(work));
    }

    public synchronized void cancelAllWorkByTag(String tag) {
        for (Work work : new ArrayList<>(unfinished)) {
            if (work.request.tags.contains(tag)) {
                cancel(work);
            }
        }
    }

    private void cancel(Work work) {
        unfinished.remove(work);
        work.cancelled = true;
        if (work.worker != null) {
            work.worker.stop();
        }
    }

    private void start(Work work) {
        synchronized (this) {
            if (work.cancelled) {
                return;
            }
            try {
                work.worker = work.request.workerClass.getConstructor(Context.class, WorkerParameters.class)
                        .newInstance(appContext, new WorkerParameters(work.request.id, work.request.inputData, work.request.tags));
            } catch (ReflectiveOperationException e) {
                unfinished.remove(work);
                // A worker that can't be built throws on the main thread here, unlike WorkManager,
                // which marks the work failed.
                throw new IllegalStateException("Could not create worker " + work.request.workerClass.getName(), e);
            }
        }
        work.worker.startWork().addListener(() -> finished(work), MoreExecutors.directExecutor());
    }

    private synchronized void finished(Work work) {
        unfinished.remove(work);
    }

    private static final class Work {
        final OneTimeWorkRequest request;
        ListenableWorker worker;
        boolean cancelled;

        Work(OneTimeWorkRequest request) {
            this.request = request;
        }
    }
}
