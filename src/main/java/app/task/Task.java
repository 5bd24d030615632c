/*
 * Implementations put their work in doInBackground. TaskExecutor.cachedExecutor calls it on a
 * cached-pool thread.
 */
package app.task;

// A unit of work that TaskExecutor runs on a background thread
public interface Task {
    void doInBackground();
}
