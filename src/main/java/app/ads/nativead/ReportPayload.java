package app.ads.nativead;

/**
 * What comes with a loaded ad to its listener; the listeners read nothing from it.
 */
public class ReportPayload {
}
