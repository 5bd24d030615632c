/*
 * Enumerates the ad kinds passed to the provider's load, isReady and show calls.
 */
package ads.core;

/**
 * The kinds of ad the game asks for; All stands for every kind at once.
 */
public enum AdType {
    All, Inter, Video, Native, Banner
}
