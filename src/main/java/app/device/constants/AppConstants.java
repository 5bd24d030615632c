package app.device.constants;

/**
 * Values the stats store falls back on.
 */
public class AppConstants {
    /** The user id before one is stored: none. */
    public static String defaultUserId = "";
}
