// Stand-in for Umeng's crash SDK callback (com.umeng.umcrash, not part of this project, not served here): the
// app's own text that goes with a crash log.
package com.umeng.umcrash;

public interface UMCrashCallback {
    String onCallback();
}
