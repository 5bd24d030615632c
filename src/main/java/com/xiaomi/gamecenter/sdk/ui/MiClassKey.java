/*
 * Holds screen names as static string fields; login is the only one.
 */
package com.xiaomi.gamecenter.sdk.ui;

/** Names of the screens ActionTransferUtils starts. */
public class MiClassKey {
    public static String login = "login";
}
