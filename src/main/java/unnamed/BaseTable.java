/*
 * Keeps analytics entries in a SQLite database file, through one SQLiteOpenHelper per table
 * object. Subclasses turn entries into ContentValues for insert. For reads, a subclass first gets
 * the cursor in initColumnIndices, so it can cache column positions, and then gets each row in
 * readEntry. The helper opens the database on the first insert or queryAll, and release closes it.
 * All three methods are synchronized on the table object.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Base of the analytics tables in the database "analytics.db". Subclasses turn entries into
 * ContentValues and cursor rows back into entries.
 */
public abstract class BaseTable {
    protected static final String TAG = BaseTable.class.getSimpleName();
    private static final String DB_NAME = "analytics.db";
    private static final int DB_VERSION = 1;

    private final String tableName;
    private final String rowIdColumnName;
    private final SQLiteOpenHelper helper;
    protected int rowIdColumn;

    protected BaseTable(Context context, String tableName, String rowIdColumnName) {
        this.tableName = tableName;
        this.rowIdColumnName = rowIdColumnName;
        // The application context is passed so that the helper does not hold on to the caller's
        // context, such as an activity, for as long as the table lives.
        this.helper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // onCreate runs only when the database file has no schema yet. It creates the
                // sessions table with an autoincrement id, start and end time text and a data
                // blob. IF NOT EXISTS makes a repeated run harmless.
                db.execSQL("CREATE TABLE IF NOT EXISTS sessions (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " _starttime TEXT, _endtime TEXT, _data BLOB)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    protected abstract ContentValues toContentValues(Object obj);

    protected abstract ContentValues toContentValuesWithId(Long rowId, Object obj);

    protected abstract void initColumnIndices(Cursor cursor);

    protected abstract Object readEntry(Cursor cursor);

    /** Returns the new row id, or -1 on failure. */
    public synchronized long insert(Object entry) {
        return helper.getWritableDatabase().insert(tableName, null, toContentValues(entry));
    }

    /** Every entry of the table, or null when it cannot be read. */
    public synchronized Collection queryAll() {
        ArrayList<Object> result = new ArrayList<>();
        // The query has no selection and is ordered ascending by the row id column, so rows come
        // back in id order. try-with-resources closes the cursor on both the normal and the error
        // path.
        try (Cursor c = helper.getReadableDatabase().query(tableName, null, null, null, null, null,
                rowIdColumnName)) {
            // This is called once before the loop, so readEntry can rely on the column indices
            // cached here.
            initColumnIndices(c);
            while (c.moveToNext()) {
                result.add(readEntry(c));
            }
        } catch (RuntimeException e) {
            android.util.Log.e(TAG, "queryAll: " + e.getMessage());
            // SQLiteException is a RuntimeException, so a missing table or an unreadable row ends
            // up here. The entries read so far are dropped and the caller gets null, not a partial
            // list.
            return null;
        }
        return result;
    }

    /**
     * Closing the helper closes its open database. A later insert or queryAll asks the helper
     * again and opens it anew.
     */
    public synchronized void release() {
        helper.close();
    }
}
