// Stand-in for the payment SDK (not part of this project): outcome of a payment.
package com.xiaomi.hy.dj;

public interface PayResultCallback {
    void onSuccess(String message);

    void onError(int code, String message);
}
