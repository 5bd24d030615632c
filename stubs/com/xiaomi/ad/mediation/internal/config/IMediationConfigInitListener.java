// Stand-in for the Xiaomi MiMo mediation ad SDK (an ad service): what its init reports.
package com.xiaomi.ad.mediation.internal.config;

public interface IMediationConfigInitListener {
    void onSuccess();

    void onFailed(int code);
}
