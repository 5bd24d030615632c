/*
 * Holds one event-config row as read by RecordQueryTask. Its toString joins all five fields
 * between fixed labels for log output.
 */
package com.xiaomi.onetrack.config;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.json.JSONObject;

public class DbRecord {
    public String eventName;
    public long weight;
    public long expireTime;
    public String configId;
    public JSONObject config;

    @Override
    public String toString() {
        // A row without extras leaves config null, which the string concatenation prints as the
        // text null.
        return HexDecryptUtils.decrypt(new byte[]{}, 7) + this.eventName + '\'' + Base64DecryptUtils.decrypt(new byte[]{}, 111)
                + this.weight + HexDecryptUtils.decrypt(new byte[]{}, 203)
                + this.expireTime + Base64DecryptUtils.decrypt(new byte[]{}, 48)
                + this.configId + '\'' + Base64DecryptUtils.decrypt(new byte[]{}, 208)
                + this.config + '\'' + '}';
    }
}
