/*
 * Adds no members; implementers satisfy only ActivityProvider.
 */
package app.ads.nativead;

public interface EventSink extends ActivityProvider {
}
