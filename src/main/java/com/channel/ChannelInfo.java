/*
 * getValue builds a new ConfigLoader from the manifest on every call, using the context in
 * AppContextHolder, so that holder must be initialised first. A missing key gives "".
 */
package com.channel;

import app.util.ConfigLoader;
import u8975u8070u8070u8070u77d8.u8975u77d8u8070u6b1au7e92.u6b1au8975u6b1au7e92u7e92.u6b1au8975u6b1au7e92u7e92.u6b1au8070u6b1au6b1au8070.AppContextHolder;

/**
 * 渠道配置：清单中 application 的 meta-data（没有时为空串）
 */
public class ChannelInfo {

    public static String getValue(String key) {
        return ConfigLoader.fromManifest(AppContextHolder.getInstance().getContext()).getValue(key);
    }
}
