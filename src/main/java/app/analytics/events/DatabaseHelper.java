/*
 * SQLite open helper that creates its database by running one SQL statement, obtained from
 * HexDecryptUtils, in onCreate; the caller supplies the name, cursor factory and version.
 */
package app.analytics.events;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

import com.android.lib.string.decrypt.HexDecryptUtils;

public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(@Nullable Context context, @Nullable String name, @Nullable SQLiteDatabase.CursorFactory cursorFactory, int version) {
        super(context,name,cursorFactory, version);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate runs only when the database file does not yet exist, so this statement never
        // runs against an existing database.
        String decryptSQL = HexDecryptUtils.decrypt(new byte[]{}, 114);
        db.execSQL(decryptSQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

}
