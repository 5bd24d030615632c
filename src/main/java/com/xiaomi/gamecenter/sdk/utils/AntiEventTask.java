/*
 * Uploads an anti-addiction event of type "anti" carrying its serial; the page and element fields
 * are all null, and the page path is left unchanged.
 */
package com.xiaomi.gamecenter.sdk.utils;

/** An anti-addiction event with its serial number. */
class AntiEventTask extends EventTask {
    AntiEventTask(long serial, String source, String eventCode) {
        super(source, null, eventCode, null, null, null, null, null);
        this.serial = serial;
    }

    @Override
    public void run() {
        upload("anti");
    }
}
