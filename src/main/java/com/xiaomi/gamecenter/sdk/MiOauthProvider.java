/*
 * Each call creates a new InitProcessLogger tied to this provider; nothing is cached.
 */
package com.xiaomi.gamecenter.sdk;

/** The game's entry to the SDK's init: it hands MiCommplatform an init listener that logs the result. */
public class MiOauthProvider {
    public OnInitProcessListener getInitListener() {
        return new InitProcessLogger(this);
    }
}
