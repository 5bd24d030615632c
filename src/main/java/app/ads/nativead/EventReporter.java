/*
 * Counts ad events and sends one-off reports through EventTracker and AnalyticsReporter when
 * counts reach set values, when events arrive in quick succession, or when event patterns cross
 * limits. recordEvent is the main entry: it bumps counters, checks a nine-timestamp window, runs
 * reportCountMilestones, then writes into a 16-slot ring that markSlot also writes under the
 * numbers lock. countBurst keeps its own per-minute count and calls stopLogChannel. All state
 * lives in the shared instance.
 */
package app.ads.nativead;

import android.text.TextUtils;

import com.analytics2.AnalyticsReporter;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.device.DeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.base.AdActionHandler;
import app.util.Logger2;
import u8975u8070u8070u8070u77d8.u8975u77d8u8070u6b1au7e92.u6b1au8975u6b1au7e92u7e92.u6b1au8975u6b1au7e92u7e92.u6b1au8070u6b1au6b1au8070.EventTracker;

public class EventReporter extends AdActionHandler {
    /**
     * The shared instance whose public fields hold every counter.
     */
    public static final EventReporter instance = new EventReporter();

    public static EventReporter getInstance() {
        return instance;
    }

    public int firstIndex = 0;
    /**
     * trackOffset always equals how many entries of numbers hold 2, because it changes only when a
     * 2 is written over a non-2 or a 2 is overwritten.
     */
    public int trackOffset = 0;
    // Last 16 slot states: 2 written by recordEvent, 1 by markSlot
    public final int[] numbers = new int[16];

    public int burstRecordCount;
    public long burstRecordStartTime;

    /**
     * reportedClicks holds the clickCount last seen by reportCountMilestones; startCount counts
     * every recordEvent call.
     */
    public int clickCount = 0;
    public int reportedClicks = 0;
    public int startCount = 0;

    /**
     * Uptime timestamps of recent recordEvent calls, at most nine.
     */
    public ArrayList<Long> list = new ArrayList<>();

    /**
     * Both checks need exact equality, so each value fires only on the call that reaches it. For
     * clicks, an unchanged clickCount switches on 0 and reports nothing: at 9→10 the value 10
     * fires once, and the next call with no new click cannot repeat it.
     */
    public void reportCountMilestones() {
        switch (startCount) {
            case 20:
                reportSimple(HexDecryptUtils.decrypt(new byte[]{}, 107));
                break;
            case 30:
                reportSimple(Base64DecryptUtils.decrypt(new byte[]{}, 49));
                break;
            case 40:
                reportSimple(HexDecryptUtils.decrypt(new byte[]{}, 170));
                break;
            case 50:
                reportSimple(HexDecryptUtils.decrypt(new byte[]{}, 186));
                break;
        }
        switch (clickCount == reportedClicks ? 0 : (reportedClicks = clickCount)) {
            case 10:
                reportSimple(HexDecryptUtils.decrypt(new byte[]{}, 8));
                break;
            case 20:
                reportSimple(HexDecryptUtils.decrypt(new byte[]{}, 123));
                break;
            case 30:
                reportSimple(Base64DecryptUtils.decrypt(new byte[]{}, 24));
                break;
        }
    }

    /**
     * Returns true only for a non-empty event whose lowercased text contains none of the three
     * substrings; false makes the ring and burst logic skip the event.
     */
    public final boolean filterEventOrNot(String event) {
        if (TextUtils.isEmpty(event)) return false;
        event = event.toLowerCase();
        return !event.contains(Base64DecryptUtils.decrypt(new byte[]{}, 12))
                && !event.contains(Base64DecryptUtils.decrypt(new byte[]{}, 103))
                && !event.contains(Base64DecryptUtils.decrypt(new byte[]{}, 42));
    }

    public final void stopLog() {
        reportSimple(HexDecryptUtils.decrypt(new byte[]{}, 28));
        Logger2.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 178), HexDecryptUtils.decrypt(new byte[]{}, 202));
    }

    public void reportWithParams(Map<String, String> params) {
        sendEvent(HexDecryptUtils.decrypt(new byte[]{}, 91), params);
        Logger2.logEvent(HexDecryptUtils.decrypt(new byte[]{}, 52), HexDecryptUtils.decrypt(new byte[]{}, 73));
    }

    /**
     * Null params sends a bare track call, otherwise the map goes with the event. Params are then
     * copied into an Object map for AnalyticsReporter, and its exceptions are swallowed so they
     * never reach the caller.
     */
    public void sendEvent(String event, Map<String, String> params) {
        if (params != null) {
            EventTracker.sendEvent(event, params);
        } else {
            EventTracker.track(event);
        }
        try {
            Map<String, Object> map = new HashMap<>();
            if (params != null) map.putAll(params);
            AnalyticsReporter.onEvent(event, map);
        } catch (Exception ignored) {

        }
    }

    public void recordEvent(String event) {
        startCount++;
        if (event.equals(HexDecryptUtils.decrypt(new byte[]{}, 234))) {
            clickCount++;
        }
        // Nine timestamps within 180 of each other trigger a report
        if (list.size() >= 9) {
            if (list.size() == 9) {
                // Runs once nine stamps exist, so ten calls within 180 ms produce a report. For
                // example, stamps 1000 to 1160 and a call at 1170 give 170. The call that clears
                // the list adds no stamp of its own.
                if (DeviceInfo.getUptimeMillis() - list.get(0) <= 180) {
                    list.clear();
                    reportSimple(Base64DecryptUtils.decrypt(new byte[]{}, 224));
                } else {
                    list.remove(0);
                    list.add(DeviceInfo.getUptimeMillis());
                }
            }
        } else {
            list.add(DeviceInfo.getUptimeMillis());
        }

        // Runs before the filter, so filtered events still count toward milestones.
        reportCountMilestones();

        if (!filterEventOrNot(event)) return;

        synchronized (numbers) {
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 114), Base64DecryptUtils.decrypt(new byte[]{}, 127)
                    + firstIndex + Base64DecryptUtils.decrypt(new byte[]{}, 218) + trackOffset);
            int index = firstIndex % 16;
            if (numbers[index] != 2) {
                trackOffset++;
            }
            index = firstIndex % 16;
            numbers[index] = 2;
            firstIndex++;
            // Reaching six slots holding 2 calls stopLog and resets the ring.
            int MAX_INVENTORY = 6;
            Logger2.log(HexDecryptUtils.decrypt(new byte[]{}, 59), Base64DecryptUtils.decrypt(new byte[]{}, 96)
                    + firstIndex + Base64DecryptUtils.decrypt(new byte[]{}, 253) + trackOffset);
            if (trackOffset >= MAX_INVENTORY) {
                stopLog();
                firstIndex = 0;
                trackOffset = 0;
                // Zeroing the array keeps it consistent with trackOffset being reset to 0.
                System.arraycopy(new int[16], 0, numbers, 0, 16);
            }
        }
    }

    public void countBurst(String event) {
        if (!filterEventOrNot(event)) return;
        String tag = HexDecryptUtils.decrypt(new byte[]{}, 143),
                content = Base64DecryptUtils.decrypt(new byte[]{}, 68)
                        + burstRecordCount + HexDecryptUtils.decrypt(new byte[]{}, 112) + burstRecordStartTime;
        Logger2.log(tag, content);
        // Window restarts after a minute or when the clock went backwards
        long duration = DeviceInfo.getUptimeMillis() - burstRecordStartTime;
        // The first call sees a start time of 0 and therefore opens a new window.
        if (duration > 60000L || duration < 0) {
            burstRecordStartTime = DeviceInfo.getUptimeMillis();
            burstRecordCount = 0;
        }
        ++burstRecordCount;
        // The 101st event within one window calls stopLogChannel and starts a fresh window.
        if (burstRecordCount > 100) {
            burstRecordStartTime = DeviceInfo.getUptimeMillis();
            burstRecordCount = 0;
            stopLogChannel();
        }
    }

    public void reportSimple(String event) {
        sendEvent(event, null);
    }

    /**
     * Writing 1 over a 2 lowers trackOffset, moving it away from the limit checked in recordEvent;
     * this method never checks the limit itself.
     */
    public void markSlot(String event) {
        if (!filterEventOrNot(event)) return;
        synchronized (numbers) {
            String tag = Base64DecryptUtils.decrypt(new byte[]{}, 190),
                    content = HexDecryptUtils.decrypt(new byte[]{119, 24, 118, 31, 107, 4, 118, 37, 77, 34, 85, 117, 85, 117, 22, 122, 19, 112, 27, 90, 52, 80, 3, 107, 4, 115, 48, 95, 42, 68, 48, 67, 99, 94, 126}, 26)
                            + firstIndex + Base64DecryptUtils.decrypt(new byte[]{}, 132) + trackOffset;
            Logger2.log(tag, content);
            int index = firstIndex % 16;
            if (numbers[index] == 2) {
                trackOffset--;
            }
            index = firstIndex % 16;
            numbers[index] = 1;
            firstIndex++;
        }
    }

    public final void stopLogChannel() {
        reportSimple(Base64DecryptUtils.decrypt(new byte[]{}, 171));
        Logger2.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 250), HexDecryptUtils.decrypt(new byte[]{}, 136));
    }
}
