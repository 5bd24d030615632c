/*
 * Two values; PackgeInfoHelper maps the manifest strings "mi" and "app" to them.
 */
package com.xiaomi.gamecenter.sdk.utils;

/** Which account system a game uses: the game center's own, or the game's own accounts. */
public enum AccountType {
    MI, APP
}
