/*
 * Measures foreground time. onResume records an uptime stamp, and onPause adds the whole seconds
 * since then to the session, total, today and recent counters, persisting all but the session one.
 * The today and recent counters are loaded and extended only while the stored date equals today
 * and the stored save time lies within the last day.
 */
package app.stats;

import android.text.format.DateUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.device.DeviceInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.util.PrefsStore;

public class UsageTracker {
    public long recentSeconds;
    public long sessionSeconds;
    public long totalSeconds;
    public long todaySeconds;
    public long resumeMillis;

    // Starts from the stored totals, so that each run adds to them
    public UsageTracker() {
        this.totalSeconds = PrefsStore.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 220), 0L);
        this.todaySeconds = isToday() ? PrefsStore.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 108), 0L) : 0L;
        this.recentSeconds = isRecent() ? PrefsStore.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 41), 0L) : 0L;
    }

    public void onStop() {
    }

    public void onResume() {
        this.resumeMillis = DeviceInfo.getUptimeMillis();
    }

    public void onPause() {
        accumulate();
    }

    public void onDestroy() {
    }

    public final String formatToday() {
        return new SimpleDateFormat(HexDecryptUtils.decrypt(new byte[]{}, 62), Locale.CHINA).format(new Date(System.currentTimeMillis()));
    }

    public boolean isToday() {
        return PrefsStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 159), "").equals(formatToday());
    }

    /**
     * Example: a stored time of 0 makes passTime the whole current epoch time, far above
     * 86,400,000 ms, so this is false; a stored time later than now also gives false through
     * passTime > 0.
     */
    public boolean isRecent() {
        long lastSaveTime = PrefsStore.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 123), 0L);
        long passTime = System.currentTimeMillis() - lastSaveTime;
        return passTime > 0 && passTime <= DateUtils.DAY_IN_MILLIS;
    }

    // Adds the seconds elapsed since the last resume to the counters and persists them.
    public void accumulate() {
        // resumeMillis stays 0 until the first onResume, so a pause before any resume adds
        // nothing.
        if (this.resumeMillis > 0) {
            // Integer division drops the sub-second rest: resume at 10,000 ms and pause at 12,700
            // ms adds 2 seconds, and the 700 ms are not carried over because resumeMillis is reset
            // below.
            long delta = (DeviceInfo.getUptimeMillis() - this.resumeMillis) / 1000;
            if (delta > 0) {
                this.sessionSeconds += delta;
                this.totalSeconds += delta;
                PrefsStore.putLong(Base64DecryptUtils.decrypt(new byte[]{}, 220), this.totalSeconds);
                if (isToday()) {
                    this.todaySeconds += delta;
                    PrefsStore.putLong(Base64DecryptUtils.decrypt(new byte[]{}, 108), this.todaySeconds);
                }
                if (isRecent()) {
                    this.recentSeconds += delta;
                    PrefsStore.putLong(Base64DecryptUtils.decrypt(new byte[]{}, 41), this.recentSeconds);
                }
            }
            this.resumeMillis = DeviceInfo.getUptimeMillis();
        }
    }
}
