// Stand-in for the Xiaomi MiMo mediation ad SDK (an ad service): the error an ad call ends in.
package com.xiaomi.ad.mediation;

public class MMAdError {
    public static final int ERROR_NOT_INITIALIZED = -100;
    public static final int ERROR_INVALID_PLACEMENT = -101;
    public static final int ERROR_NO_CONTAINER = -102;

    public int errorCode;
    public String externalErrorCode = "";
    public String errorMessage;

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
