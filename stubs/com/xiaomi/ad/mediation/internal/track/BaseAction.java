// Stand-in for the Xiaomi MiMo mediation ad SDK (an ad service): a tracking action, its values as JSON.
package com.xiaomi.ad.mediation.internal.track;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseAction {
    public final JSONObject mContent;

    BaseAction(JSONObject content) {
        this.mContent = content;
    }

    public static class Builder {
        private final JSONObject content = new JSONObject();

        public Builder(Context context) {
            put("packageName", context.getPackageName());
        }

        public Builder action(String action) {
            return put("action", action);
        }

        public Builder tagId(String tagId) {
            return put("tagId", tagId);
        }

        public Builder triggerId(String triggerId) {
            return put("triggerId", triggerId);
        }

        private Builder put(String key, String value) {
            try {
                content.put(key, value);
            } catch (JSONException e) {
                throw new IllegalArgumentException(key, e);
            }
            return this;
        }

        public BaseAction build() {
            return new BaseAction(content);
        }
    }
}
