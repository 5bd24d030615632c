// Stand-in for androidx.work's OneTimeWorkRequest (WorkManager is not served here): which worker class to run
// once, with its input and tags.
package androidx.work;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public final class OneTimeWorkRequest {
    final UUID id = UUID.randomUUID();
    final Class<? extends ListenableWorker> workerClass;
    final Data inputData;
    final Set<String> tags;

    OneTimeWorkRequest(Builder builder) {
        this.workerClass = builder.workerClass;
        this.inputData = builder.inputData;
        this.tags = new LinkedHashSet<>(builder.tags);
    }

    public UUID getId() {
        return id;
    }

    /**
     * No constraint, delay or backoff setters here, unlike WorkManager's builder.
     */
    public static final class Builder {
        final Class<? extends ListenableWorker> workerClass;
        Data inputData = new Data.Builder().build();
        final Set<String> tags = new LinkedHashSet<>();

        public Builder(Class<? extends ListenableWorker> workerClass) {
            this.workerClass = workerClass;
            tags.add(workerClass.getName());
        }

        public Builder addTag(String tag) {
            tags.add(tag);
            return this;
        }

        public Builder setInputData(Data inputData) {
            this.inputData = inputData;
            return this;
        }

        public OneTimeWorkRequest build() {
            return new OneTimeWorkRequest(this);
        }
    }
}
