// Stand-in for androidx.work's ExistingWorkPolicy (WorkManager is not served here): what to do when unique work
// of the same name is still pending or running.
package androidx.work;

/**
 * Lacks APPEND and APPEND_OR_REPLACE, which WorkManager has.
 */
public enum ExistingWorkPolicy {
    REPLACE,
    KEEP
}
