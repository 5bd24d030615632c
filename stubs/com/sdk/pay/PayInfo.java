// Stand-in for the pay SDK's order info (an outside billing SDK, not part of this project): the pay type and
// pay attribute it was created with.
package com.sdk.pay;

public class PayInfo {

    public final int payType;
    public final int payAttribute;

    public PayInfo(int payType, int payAttribute) {
        this.payType = payType;
        this.payAttribute = payAttribute;
    }

    public int getPayType() {
        return payType;
    }

    public int getPayAttribute() {
        return payAttribute;
    }
}
