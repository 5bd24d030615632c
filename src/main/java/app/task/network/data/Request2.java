/*
 * Describes a request that is assembled through the nested Builder: callers chain with-methods,
 * call build, and the constructor copies each Builder field through static getters. After
 * building, only url and body have setters, although every field stays public. toString renders
 * each field between decoded label strings.
 */
package app.task.network.data;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class Request2 {
    /**
     * Stays -1 when the Builder's timeout was never set.
     */
    public int timeout = -1;
    public String method;
    public String body;
    public String url;
    public boolean cacheEnabled = false;

    /**
     * Copies the builder's values at this moment, so later changes to the builder do not reach
     * this request.
     */
    public Request2(Builder builder) {
        this.timeout = Builder.getTimeout(builder);
        this.method = Builder.getMethod(builder);
        this.cacheEnabled = Builder.getCacheEnabled(builder);
        this.url = Builder.getUrl(builder);
        this.body = Builder.getBody(builder);
    }

    @Override
    public String toString() {
        return HexDecryptUtils.decrypt(new byte[]{}, 250)
                + timeout + Base64DecryptUtils.decrypt(new byte[]{}, 170) + method + "'" + HexDecryptUtils.decrypt(new byte[]{}, 227)
                + cacheEnabled
                + HexDecryptUtils.decrypt(new byte[]{}, 226)
                + url + "'"
                + HexDecryptUtils.decrypt(new byte[]{}, 10)
                + body + "'}";
    }

    public int getTimeout() {
        return timeout;
    }

    public String getMethod() {
        return method;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBody() {
        return body;
    }

    public String getUrl() {
        return url;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    /**
     * Each with-method changes this instance and returns it so calls can chain; build can be
     * called more than once, and each call gives a separate Request2 with the same values.
     */
    public static class Builder {
        public int timeout = -1;
        public String method;
        /**
         * No with-method sets body, so it keeps whatever was assigned to this public field, null
         * by default; Request2.setBody can replace it after build.
         */
        public String body;
        public String url;
        public boolean cacheEnabled = false;

        public Builder() {

        }

        public Builder withTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder withCacheEnabled(boolean cacheEnabled) {
            this.cacheEnabled = cacheEnabled;
            return this;
        }

        public Builder withUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder withMethod(String method) {
            this.method = method;
            return this;
        }

        public Request2 build() {
            return new Request2(this);
        }

        /**
         * The Request2 constructor reads each setting through these static accessors, which return
         * the field unchanged.
         */
        public static int getTimeout(Builder builder) {
            return builder.timeout;
        }

        public static String getMethod(Builder builder) {
            return builder.method;
        }

        public static boolean getCacheEnabled(Builder builder) {
            return builder.cacheEnabled;
        }

        public static String getUrl(Builder builder) {
            return builder.url;
        }

        public static String getBody(Builder builder) {
            return builder.body;
        }
    }
}
