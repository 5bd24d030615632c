package app.model;

import com.android.lib.string.decrypt.HexDecryptUtils;

public class KeyValue {
    public String key;
    public String resumeTask;

    public String getResumeTask() {
        return resumeTask;
    }

    public void setKey(String str2) {
        this.key = str2;
    }

    public void setResumeTask(String str2) {
        this.resumeTask = str2;
    }

    @Override
    public String toString() {
        return HexDecryptUtils.decrypt(new byte[]{}, 234) + key
                + '\'' + HexDecryptUtils.decrypt(new byte[]{}, 130) + resumeTask + '\'' + '}';
    }
}
