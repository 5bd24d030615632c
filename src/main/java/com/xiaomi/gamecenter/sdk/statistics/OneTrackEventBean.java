/*
 * Built only through its Builder: each setter returns the builder for chaining, build copies the
 * four strings into final fields, and a field that was never set stays null. DataCollectFactory
 * reads them back and skips the null ones when it builds page-view and click parameters.
 */
package com.xiaomi.gamecenter.sdk.statistics;

/** A page view or click on an SDK page: page name and id, event name and id. */
public class OneTrackEventBean {
    private final String curpageName;
    private final String curpageId;
    private final String curpageEventName;
    private final String curpageEventId;

    /**
     * Package-private, so code outside the package must use the Builder; because the values are
     * copied here, changing and rebuilding the builder leaves beans already made untouched.
     */
    OneTrackEventBean(Builder builder) {
        curpageName = builder.curpageName;
        curpageId = builder.curpageId;
        curpageEventName = builder.curpageEventName;
        curpageEventId = builder.curpageEventId;
    }

    public String getCurpageName() {
        return curpageName;
    }

    public String getCurpageId() {
        return curpageId;
    }

    public String getCurpageEventName() {
        return curpageEventName;
    }

    public String getCurpageEventId() {
        return curpageEventId;
    }

    public static class Builder {
        private String curpageName;
        private String curpageId;
        private String curpageEventName;
        private String curpageEventId;

        public Builder curpageName(String curpageName) {
            this.curpageName = curpageName;
            return this;
        }

        public Builder curpageId(String curpageId) {
            this.curpageId = curpageId;
            return this;
        }

        public Builder curpageEventName(String curpageEventName) {
            this.curpageEventName = curpageEventName;
            return this;
        }

        public Builder curpageEventId(String curpageEventId) {
            this.curpageEventId = curpageEventId;
            return this;
        }

        public OneTrackEventBean build() {
            return new OneTrackEventBean(this);
        }
    }
}
