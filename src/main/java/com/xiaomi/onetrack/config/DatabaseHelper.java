/*
 * SQLiteOpenHelper for the config database: the constructor names the database and fixes schema
 * version 1, onCreate runs a single SQL statement and logs, and onUpgrade is empty, so raising the
 * version would keep the existing schema unchanged.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String COLUMN_A = null;
    public static final String COLUMN_B = null;
    public static final String COLUMN_C = null;
    public static final String COLUMN_D = null;
    public static final String COLUMN_E = null;
    public static final String COLUMN_F = null;
    public static final String COLUMN_G = null;
    public static final String COLUMN_H = null;

    private static final String DATABASE_NAME = null;
    private static final int DATABASE_VERSION = 1;

    public DatabaseHelper(Context context) {
        // A null CursorFactory makes queries use the default cursor type.
        super(context, Base64DecryptUtils.decrypt(new byte[]{}, 24), null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate is called only when the database file does not exist yet, so this statement
        // runs once per install.
        String CREATE_TABLE_SQL = Base64DecryptUtils.decrypt(new byte[]{}, 0);
        db.execSQL(CREATE_TABLE_SQL);
        Log.d(HexDecryptUtils.decrypt(new byte[]{}, 139), HexDecryptUtils.decrypt(new byte[]{}, 253));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
