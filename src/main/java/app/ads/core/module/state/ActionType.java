/*
 * Enumerates the SDK steps reported through AdActionHandler; INIT is the only one.
 */
package app.ads.core.module.state;

/** A step of the ad SDK. */
public enum ActionType {
    INIT
}
