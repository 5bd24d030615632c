/*
 * Login modes sent to the service by their name; AutoFirst is the only one.
 */
package com.xiaomi.gamecenter.sdk.entry;

/** How the service logs in: the saved account first, then its login screen. */
public enum LoginType {
    AutoFirst
}
