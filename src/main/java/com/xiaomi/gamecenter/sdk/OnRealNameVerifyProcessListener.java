/*
 * Three separate callbacks, none of which receives any data.
 */
package com.xiaomi.gamecenter.sdk;

/** Outcome of a real-name (ID) check. */
public interface OnRealNameVerifyProcessListener {
    void onSuccess();

    void onFailure();

    void closeProgress();
}
