/*
 * Immutable order of the game's own id and amount; SDKPaymentUtil.pay copies both into the pay
 * screen's intent extras.
 */
package com.xiaomi.gamecenter.sdk.entry;

/** What the game sells: its own order id and the amount in cents. */
public class MiBuyInfo {
    private final String cpOrderId;
    private final int amount;

    public MiBuyInfo(String cpOrderId, int amount) {
        this.cpOrderId = cpOrderId;
        this.amount = amount;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public int getAmount() {
        return amount;
    }
}
