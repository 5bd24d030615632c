/*
 * Queries an NTP server over UDP and keeps the result. requestTime sends one 48-byte client
 * packet, reads the reply into the same buffer, checks its header with validateHeader and derives
 * the clock offset from four timestamps. writeTimestamp and readTimestamp convert between Java
 * epoch milliseconds and NTP's seconds-plus-fraction format, using readUInt32 for big-endian
 * words. Only a successful request updates the fields behind the getters.
 */
package app.util;

import android.os.SystemClock;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

public   class AdSlot {

    /**
     * Milliseconds to add to local wall-clock time to get server time.
     */
    public long offset;
    /**
     * elapsedRealtime and ntpTime describe the same instant, the reply's arrival, on the monotonic
     * clock and on the corrected clock.
     */
    public long elapsedRealtime;
    public long ntpTime;

    /**
     * Rejects replies NTP marks unusable: leap indicator 3 (clock unsynchronized), modes other
     * than server (4) or broadcast (5), stratum 0 or above 15, and a zero transmit timestamp.
     */
    public static void validateHeader(byte leapIndicator, byte mode, int stratum, long transmitTimestamp) throws ValidationException {
        if (leapIndicator == 3) {
            throw new ValidationException(Base64DecryptUtils.decrypt(new byte[]{}, 25 ));
        }
        if (mode != 4 && mode != 5) {
            throw new ValidationException(Base64DecryptUtils.decrypt(new byte[]{}, 59)
                    + mode);
        }
        if (stratum == 0 || stratum > 15) {
            throw new ValidationException(Base64DecryptUtils.decrypt(new byte[]{}, 187)+ stratum);
        }
        if (transmitTimestamp == 0) {
            throw new ValidationException(HexDecryptUtils.decrypt(new byte[]{}, 69));
        }
    }

    public final long readTimestamp(byte[] buffer, int pointer) {
        long seconds = readUInt32(buffer, pointer);
        long fraction = readUInt32(buffer, pointer + 4);
        if (seconds == 0 && fraction == 0) {
            return 0;
        }
        // Removes the gap between the NTP and Unix epochs and scales the 32-bit fraction to
        // milliseconds, e.g. fraction 0x80000000 gives 2147483648*1000/2^32 = 500 ms; all-zero
        // input returns 0 instead.
        return ((seconds - 2208988800L) * 1000) + ((fraction * 1000L) / 0x100000000L);
    }

    public final long readUInt32(byte[] buffer, int pointer) {
        int b0 = buffer[pointer];
        int b1 = buffer[pointer + 1];
        int b2 = buffer[pointer + 2];
        int b3 = buffer[pointer + 3];
        // Adds the sign bit back as +128 so each byte lands in 0..255, e.g. -1 becomes 127+128 =
        // 255; a long result keeps words above 2^31 positive.
        b0 = ((b0 & 0x80) == 0x80) ? (b0 & 0x7F) + 0x80 : b0;
        b1 = ((b1 & 0x80) == 0x80) ? (b1 & 0x7F) + 0x80 : b1;
        b2 = ((b2 & 0x80) == 0x80) ? (b2 & 0x7F) + 0x80 : b2;
        b3 = ((b3 & 0x80) == 0x80) ? (b3 & 0x7F) + 0x80 : b3;
        return ((long) b0 << 24) + ((long) b1 << 16) + ((long) b2 << 8) + (long) b3;
    }

    public  long getElapsedRealtime() {
        return elapsedRealtime;
    }


    public  long getOffset() {
        return offset;
    }

    public  boolean requestTime(String dest0, int timeout) {
        String hostName = dest0;
        int port = 123;
        DatagramSocket socket = null;
        InetAddress address;


            try {
            address = InetAddress.getByName(hostName);
            socket = new DatagramSocket();
            // receive waits at most timeout ms, then throws, which the catch turns into false.
            socket.setSoTimeout(timeout);
            byte[] buffer = new byte[48];
            DatagramPacket request = new DatagramPacket(buffer, buffer.length, address, port);
            // 0x1B sets leap indicator 0, version 3, mode 3 (client), the same bit layout parsed
            // below.
            buffer[0] = 0x1B;
            long requestTicks = System.currentTimeMillis();
            long requestTicks_elapsedRealtime = SystemClock.elapsedRealtime();
            // The server echoes this transmit field back as the originate timestamp read at 24.
            writeTimestamp(buffer, 40, requestTicks);
            socket.send(request);
            socket.receive(new DatagramPacket(buffer, buffer.length));
            long responseTicks_elapsedRealtime = SystemClock.elapsedRealtime();
            // Arrival time comes from the monotonic delta, so a wall-clock change during the
            // exchange does not skew it.
            long responseTicks = requestTicks + (responseTicks_elapsedRealtime - requestTicks_elapsedRealtime);
            byte leapIndicator = (byte) ((buffer[0] >> 6) & 0x3);
            byte mode = (byte) (buffer[0] & 0x7);
            int stratum = ((int) buffer[1]) & 0xff;
            long originateTimestamp = readTimestamp(buffer, 24);
            long receiveTimestamp = readTimestamp(buffer, 32);
            long transmitTimestamp = readTimestamp(buffer, 40);

            validateHeader(leapIndicator, mode, stratum, transmitTimestamp);

            long roundTripTime = (responseTicks_elapsedRealtime - requestTicks_elapsedRealtime) - (transmitTimestamp - receiveTimestamp);
            // E.g. sent 1000, received by server 1600, sent back 1610, arrived 1020: offset
            // ((600)+(590))/2 = 595, round trip 20-10 = 10, ntpTime 1615.
            long clockOffset = ((receiveTimestamp - originateTimestamp) + (transmitTimestamp - responseTicks)) / 2;

            Logger2.d(DNTimeUtils.TAG, HexDecryptUtils.decrypt(new byte[]{}, 62) +
                    address.toString() + Base64DecryptUtils.decrypt(new byte[]{}, 221) + roundTripTime);
            Logger2.d(DNTimeUtils.TAG, HexDecryptUtils.decrypt(new byte[]{}, 225) + roundTripTime + HexDecryptUtils.decrypt(new byte[]{}, 13) + clockOffset + HexDecryptUtils.decrypt(new byte[]{}, 40));

            offset = clockOffset;
            ntpTime = responseTicks + offset;
            elapsedRealtime = responseTicks_elapsedRealtime;
            return true;
        } catch (Exception ex) {
            Logger2.d(DNTimeUtils.TAG, Base64DecryptUtils.decrypt(new byte[]{}, 21) + hostName + Base64DecryptUtils.decrypt(new byte[]{}, 33) + ex.getMessage());
            return false;
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
    }

    /**
     * Inverse of readTimestamp; the offset parameter is a byte position shadowing the field. E.g.
     * 1500 gives fraction 500*2^32/1000 = 0x80000000, written as 80 00 00 plus a random byte.
     */
    public final void writeTimestamp(byte[] buffer,int offset, long time) {
        if (time == 0) {
            Arrays.fill(buffer, offset, offset + 8, (byte) 0x0);
            return;
        }
        long seconds = time / 1000L;
        long milliseconds = time - seconds * 1000L;
        seconds += 0x83AA7E80L; // 1900-01-01 00:00:00时间
        /**
         * 秒已经占用了4个字节
         */
        buffer[offset++] = (byte) (seconds >> 24);
        buffer[offset++] = (byte) (seconds >> 16);
        buffer[offset++] = (byte) (seconds >> 8);
        buffer[offset++] = (byte) (seconds >> 0);
        long fraction = milliseconds * 0x100000000L / 1000L;
        buffer[offset++] = (byte) (fraction >> 24);
        buffer[offset++] = (byte) (fraction >> 16);
        buffer[offset++] = (byte) (fraction >> 8);
        //最后一个字节不需要精确,填随机值
        buffer[offset++] = (byte) (Math.random() * 0xFF);
    }


    /**
     * Get NTP Time
     *
     * @return NTP time in milliseconds
     */
    public  long getNtpTime() {
        return ntpTime;
    }

    public static class ValidationException extends Exception {
        public ValidationException(String message) {
            super(message);
        }
    }
}
