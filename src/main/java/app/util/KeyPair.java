package app.util;

public class KeyPair {
    public int key;
    public int resumeTask;


    public KeyPair(int key, int resumeTask) {
        this.key = key;
        this.resumeTask = resumeTask;
    }

    public int key() {
        return key;
    }

    public int resumeTask() {
        return resumeTask;
    }
}
