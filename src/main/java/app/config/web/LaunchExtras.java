/*
 * A plain data holder with public fields and no behaviour. Ints start at 0 and strings at null
 * until set.
 */
package app.config.web;

/**
 * What a download from a web page is started with.
 */
public class LaunchExtras {
    public int state;
    public int mode;
    public int buildView;
    public int retry;
    public String name;
    public String url;
}
