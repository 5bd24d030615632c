/*
 * Enumerates the outcomes AdActionHandler passes to its listener; FINISHED is the only one.
 */
package app.ads.core.module.state;

/** How a step of the ad SDK went. */
public enum ActionStatus {
    FINISHED
}
