/*
 * Keeps the saved-documents list in a version-1 SQLite database; the table is created once on
 * first open and onUpgrade does nothing. Callers look a row up by its name column, write through
 * raw SQL, and read every row back as PdfItem objects. Ids autoincrement, so id order is insertion
 * order.
 */
package util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import model.PdfItem;

/** The saved documents: table saved, one row per PDF kept in the app's files folder. */
public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        super(context, "saved.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table saved(id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, dist TEXT, tah TEXT, vil TEXT, type TEXT, photo TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // The id of the row with this name, or "N" when there is none.
    public String findSavedId(String name) {
        // The name is bound as an argument, so quotes or colons in it need no escaping; if names
        // repeat, the first row the query returns is used.
        Cursor cursor = getReadableDatabase().rawQuery("select id from saved where name = ?", new String[]{name});
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : "N";
        } finally {
            cursor.close();
        }
    }

    /**
     * Runs on the writable database with nothing bound, so the caller has to quote every value
     * inside sql itself.
     */
    public void execute(String sql) {
        getWritableDatabase().execSQL(sql);
    }

    // Every row, oldest first.
    public ArrayList<PdfItem> getPdfList() {
        ArrayList<PdfItem> list = new ArrayList<>();
        // The id and photo columns are not read; the five selected columns feed PdfItem's
        // constructor in this order.
        Cursor cursor = getReadableDatabase().rawQuery("select name, dist, tah, vil, type from saved order by id", null);
        try {
            while (cursor.moveToNext()) {
                list.add(new PdfItem(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4)));
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
