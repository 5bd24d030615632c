package com.xiaomi.onetrack.config;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.json.JSONObject;

public class DbRecord {
    public String key;
    public long ttl;
    public long timestamp;
    public String value;
    public JSONObject extras;

    @Override
    public String toString() {
        return HexDecryptUtils.decrypt(new byte[]{}, 7) + this.key + '\'' + Base64DecryptUtils.decrypt(new byte[]{}, 111)
                + this.ttl + HexDecryptUtils.decrypt(new byte[]{}, 203)
                + this.timestamp + Base64DecryptUtils.decrypt(new byte[]{}, 48)
                + this.value + '\'' + Base64DecryptUtils.decrypt(new byte[]{}, 208)
                + this.extras + '\'' + '}';
    }
}
