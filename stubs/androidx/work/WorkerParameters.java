// Stand-in for androidx.work's WorkerParameters (WorkManager is not served here): what WorkManager hands a
// worker it creates, its id, input and tags.
package androidx.work;

import java.util.Set;
import java.util.UUID;

/**
 * No public getters here, unlike WorkManager's getId, getInputData and getTags.
 */
public final class WorkerParameters {
    final UUID id;
    final Data inputData;
    final Set<String> tags;

    WorkerParameters(UUID id, Data inputData, Set<String> tags) {
        this.id = id;
        this.inputData = inputData;
        this.tags = tags;
    }
}
