/*
 * MiCommplatform.miLogin keeps the listener in a static field and passes it to the login task.
 */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

/** The game's login callback: a result code (0 = logged in) and the account. */
public interface OnLoginProcessListener {
    void finishLoginProcess(int code, MiAccountInfo account);
}
