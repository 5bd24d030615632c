package com.xiaomi.gamecenter.sdk.statistics;

/** The SDK's analytics front: numbered events, page views and clicks, with the account's fuid. */
public class DataCollectFactory {
    private static final DataCollectFactory INSTANCE = new DataCollectFactory();
    private volatile String fuid;

    private DataCollectFactory() {
    }

    public static DataCollectFactory getInstance() {
        return INSTANCE;
    }

    public void updateFuid(String fuid) {
        this.fuid = fuid;
    }

    public void trackNum(OneTrackNumBean bean) {
    }

    public void trackClick(OneTrackEventBean bean) {
    }

    public void trackPV(OneTrackEventBean bean) {
    }
}
