/*
 * resolveUrl hands back whatever it gets, with no lookup or rewriting, so a null source comes back
 * as null and any text comes back unchanged.
 */
package app.sdk.core.common.util;

/**
 * Turns a cached page source into the text the web view shows; the cache holds the page as it is, so its text
 * is used unchanged.
 */
public class AdAppContext {

    public static String resolveUrl(String source) {
        return source;
    }
}
