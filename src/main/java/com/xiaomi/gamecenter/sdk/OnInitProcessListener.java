/*
 * MiCommplatform.Init calls finishInitProcess right away, with an empty list and code 0.
 */
package com.xiaomi.gamecenter.sdk;

import java.util.List;

/** The game's init callback. */
public interface OnInitProcessListener {
    void finishInitProcess(List<String> events, int code);

    void onMiSplashEnd();
}
