package app.util;

public class AdConfigStore {
    public int key;
    public int resumeTask;


    public AdConfigStore(int key, int resumeTask) {
        this.key = key;
        this.resumeTask = resumeTask;
    }

    public int key() {
        return resumeTask;
    }

    public int resumeTask() {
        return key;
    }

    public int getFirst() {
        return key;
    }

    public int getSecond() {
        return resumeTask;
    }
}
