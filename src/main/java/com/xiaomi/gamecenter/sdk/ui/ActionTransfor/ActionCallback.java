/*
 * A single-method callback that receives the DataAction a screen hands back.
 */
package com.xiaomi.gamecenter.sdk.ui.ActionTransfor;

/** Result of an SDK screen started through ActionTransferUtils. */
public interface ActionCallback {
    void onAction(DataAction action);
}
