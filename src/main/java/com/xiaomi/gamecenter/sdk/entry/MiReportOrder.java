/*
 * Immutable pair of an order id and an amount, the amount held as a long where MiBuyInfo uses an
 * int.
 */
package com.xiaomi.gamecenter.sdk.entry;

/** An order the game reports to the game center after its own payment. */
public class MiReportOrder {
    private final String orderId;
    private final long amount;

    public MiReportOrder(String orderId, long amount) {
        this.orderId = orderId;
        this.amount = amount;
    }

    public String getOrderId() {
        return orderId;
    }

    public long getAmount() {
        return amount;
    }
}
