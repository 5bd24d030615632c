/*
 * Runnable that deletes the rows matching one key from a table in the database owned by the given
 * EventConfigStore, passing the key as the selection argument.
 */
package com.xiaomi.onetrack.config;

import android.database.sqlite.SQLiteDatabase;

import com.android.lib.string.decrypt.HexDecryptUtils;

public class DeleteTask implements Runnable {

    public final EventConfigStore helper;
    public final String key;

    public DeleteTask(EventConfigStore helper, String key) {
        this.helper = helper;
        this.key = key;
    }

    @Override
    public void run() {
        try {
            SQLiteDatabase db = EventConfigStore.getDbHelper(helper).getWritableDatabase();
            String selection = HexDecryptUtils.decrypt(new byte[] {}, 211);
            db.delete(HexDecryptUtils.decrypt(new byte[] {}, 232), selection, new String[] {key});
        } catch (Exception e) {
            // Exceptions are printed and swallowed, so a failed delete leaves rows in place
            // without stopping the calling thread.
            e.printStackTrace();
        }
    }
}
