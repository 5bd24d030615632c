/*
 * Detects the ROM once per process and caches its family and version in statics. getRom is
 * synchronized, so the detector runs only once even when threads race. A ROM value returns a
 * version only when it is the detected family, so ROM.Other.getVersion() on a MIUI device is null.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.text.TextUtils;

import device.rom.RomDetector;

/** The device's ROM family and version, as device.rom.RomDetector reads them. */
public class OSUtils {
    private static ROM sRom;
    private static String sVersion;

    public enum ROM {
        MIUI, Other;

        /** Major ROM version (the leading number of the version), or -1 when unknown. */
        public int getBaseVersion() {
            String version = getVersion();
            if (TextUtils.isEmpty(version)) {
                return -1;
            }
            int end = 0;
            while (end < version.length() && Character.isDigit(version.charAt(end))) {
                end++;
            }
            // At most nine leading digits are parsed so the int cannot overflow, e.g. "14.0.5"
            // gives 14; a version that starts with a non-digit gives -1.
            return end == 0 ? -1 : Integer.parseInt(version.substring(0, Math.min(end, 9)));
        }

        public String getVersion() {
            return this == getRom() ? sVersion : null;
        }
    }

    private OSUtils() {
    }

    public static synchronized ROM getRom() {
        if (sRom == null) {
            RomDetector.RomInfo info = RomDetector.getRomInfo();
            sRom = ROM.Other;
            for (ROM rom : ROM.values()) {
                // Names match ignoring case, and a romName with no match leaves Other.
                if (rom.name().equalsIgnoreCase(info.romName)) {
                    sRom = rom;
                }
            }
            // Leading non-digits are cut, e.g. "V14.0.3" becomes "14.0.3"; an empty version
            // becomes null.
            sVersion = TextUtils.isEmpty(info.romVersion) ? null : info.romVersion.replaceFirst("^[^0-9]*", "");
        }
        return sRom;
    }
}
