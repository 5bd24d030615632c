/*
 * Keeps a network-time base. syncTime tries the hosts in ntpHosts on a TaskExecutor thread. On the
 * first answer, it stores the current elapsed realtime and the corrected wall time together, under
 * the instance lock. getCurrentDate then adds the elapsed time since that base to the stored wall
 * time, so a later change to the device clock does not move it. Before any sync, it falls back to
 * System.currentTimeMillis.
 */
package app.util;

import android.os.SystemClock;

import app.task.TaskExecutor;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.util.Date;

public class DNTimeUtils {

    public static DNTimeUtils instance;

    public static String TAG = "DNTimeUtils";
    public long elapsedBase;
    public long wallTimeBase;
    /**
     * Empty as initialised, so syncTime records nothing until hosts are assigned.
     */
    public String[] ntpHosts = {};
    public boolean synced = false;

    public static DNTimeUtils getInstance() {
        if (instance == null) {
            instance = new DNTimeUtils();
        }
        return instance;
    }

    public void syncTime() {
        final DNTimeUtils impl = this;
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                AdSlot slot = new AdSlot();
                // Stop at the first host that answers within the timeout
                for (String host : impl.ntpHosts) {
                    if (slot.requestTime(host, 30000)) {
                        // Estimated time in seconds: the NTP time plus the elapsed time since the
                        // reply arrived. This value is only logged.
                        long now = (slot.getNtpTime() + SystemClock.elapsedRealtime() - slot.getElapsedRealtime()) / 1000;
                        Logger2.log(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 0x35) + now + "");
                        synchronized (impl) {
                            elapsedBase = SystemClock.elapsedRealtime();
                            // Device clock plus the measured offset. For example, a device time of
                            // 1,000,000 ms with offset +500 gives a base of 1,000,500; 2,000 ms of
                            // elapsed time later, getCurrentDate returns 1,002,500.
                            wallTimeBase = (System.currentTimeMillis() + slot.getOffset());
                        }
                        synced = true;
                        break;
                    }
                }
            }
        });
    }

    public long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    // Uses the device clock until a sync has recorded a base
    public synchronized Date getCurrentDate() {
        long currElapsed = SystemClock.elapsedRealtime();
        if (elapsedBase == 0) {
            // Before a sync, the two elapsedRealtime reads nearly cancel, which gives about the
            // device's current time.
            return new Date(System.currentTimeMillis() - SystemClock.elapsedRealtime() + currElapsed);
        }
        return new Date(currElapsed - elapsedBase + wallTimeBase);
    }

}
