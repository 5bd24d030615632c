/*
 * Declares a single call that buys a gem item given its integer type.
 */
package ads.core;

/**
 * The game's purchase of a gem item, by the item's type.
 */
public interface GemPurchaser {
    void buy(int type);
}
