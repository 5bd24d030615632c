/*
 * Uses the same builder pattern as the page-event bean: chained setters fill a Builder, and build
 * copies its values into final fields. An unset num is 0 and unset strings are null;
 * DataCollectFactory always sends num and drops the null strings.
 */
package com.xiaomi.gamecenter.sdk.statistics;

/** A numbered SDK event (login step, pay result, ...) with its step, type and, on errors, a stack. */
public class OneTrackNumBean {
    private final int num;
    private final String step;
    private final String eventType;
    private final String exStack;

    /**
     * The values are copied here, so later changes to the builder never reach a bean already
     * built.
     */
    OneTrackNumBean(Builder builder) {
        num = builder.num;
        step = builder.step;
        eventType = builder.eventType;
        exStack = builder.exStack;
    }

    public int getNum() {
        return num;
    }

    public String getStep() {
        return step;
    }

    public String getEventType() {
        return eventType;
    }

    public String getExStack() {
        return exStack;
    }

    public static class Builder {
        private int num;
        private String step;
        private String eventType;
        private String exStack;

        public Builder num(int num) {
            this.num = num;
            return this;
        }

        public Builder step(String step) {
            this.step = step;
            return this;
        }

        public Builder eventType(String eventType) {
            this.eventType = eventType;
            return this;
        }

        public Builder exStack(String exStack) {
            this.exStack = exStack;
            return this;
        }

        public OneTrackNumBean build() {
            return new OneTrackNumBean(this);
        }
    }
}
