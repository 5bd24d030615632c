// Stand-in for the game center's notice module (not part of this project): outcome of a notice request.
package com.xiaomi.gamecenter.sdk.notice;

public abstract class RequestListener {
    public abstract void onSuccess();

    public abstract void onFailure(String errMsg);
}
