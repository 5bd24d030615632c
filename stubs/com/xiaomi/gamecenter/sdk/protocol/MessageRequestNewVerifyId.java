// Stand-in for the game center's real-name (ID) server (not part of this project). It answers the JSON it was
// given (setResponse), or "" as an unreachable server does; it keeps the last request's ID number and age.
package com.xiaomi.gamecenter.sdk.protocol;

import android.content.Context;

public class MessageRequestNewVerifyId {
    private static volatile String response = "";
    public static volatile String lastIdNumber;
    public static volatile int lastAge;
    private final String idNumber;
    private final int age;

    public MessageRequestNewVerifyId(Context context, String account, String appId, long uid, String idNumber, int age) {
        this.idNumber = idNumber;
        this.age = age;
    }

    public static void setResponse(String json) {
        response = json == null ? "" : json;
    }

    public String request() {
        lastIdNumber = idNumber;
        lastAge = age;
        return response;
    }
}
