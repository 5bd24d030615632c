/*
 * Forwards the key unchanged to ChannelInfo.getValue and returns its result as is.
 */
package com.lookup;

import com.channel.ChannelInfo;

/**
 * A channel setting by name, "" when the app has none.
 */
public class ValueLookup {

    public static String get(String key) {
        return ChannelInfo.getValue(key);
    }
}
