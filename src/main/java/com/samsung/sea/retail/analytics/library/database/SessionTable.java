/*
 * Maps session records to and from rows of a "sessions" table keyed by "_id", through hooks that
 * the base table calls. Writing stores the start and end times in their own columns and the whole
 * session as UTF-8 JSON in the "_data" blob. Reading prefers the decoded blob and falls back to
 * the plain columns. initColumnIndices must run on a cursor before readSession, since the read
 * uses the indices it stores.
 */
package com.samsung.sea.retail.analytics.library.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.samsung.sea.retail.analytics.library.JsonUtil;
import com.samsung.sea.retail.analytics.library.LogUtil;
import com.samsung.sea.retail.analytics.library.SessionInfo;

import java.io.UnsupportedEncodingException;
import java.util.Collection;

import unnamed.BaseTable;

public class SessionTable extends BaseTable {
    private static SessionTable sInstance;
    /**
     * Column positions taken from the last cursor passed to initColumnIndices; getColumnIndex
     * gives -1 for a column the query did not return.
     */
    public int idColumn;
    public int startTimeColumn;
    public int endTimeColumn;
    public int dataColumn;

    private SessionTable(Context context) {
        super(context, "sessions", "_id");
    }

    /**
     * One instance per process; only the first caller's context builds it, and later contexts are
     * ignored.
     */
    public static synchronized SessionTable getInstance(Context context) {
        if (sInstance == null)
            sInstance = new SessionTable(context);
        return sInstance;

    }

    protected ContentValues toContentValues(SessionInfo entry) {
        String jsonStr = JsonUtil.toJson(entry);
        byte data[] = null;
        // If toJson gives null or the encoding throws, data stays null and the row gets a null
        // "_data" blob while the time columns are still written.
        if (jsonStr != null) {
            try {
                data = jsonStr.getBytes("UTF-8");
            } catch (UnsupportedEncodingException ex) {
                LogUtil.e(TAG, "UnsupportedEncodingException: " + ex.getMessage());
            }
        }
        ContentValues values = new ContentValues();
        // An id of 0 or less leaves "_id" out, so an insert gets a new row id from the database;
        // an id of 5 puts "_id" = 5 into the values.
        if (entry.id > 0L)
            values.put("_id", Long.valueOf(entry.id));
        values.put("_starttime", entry.startTime);
        values.put("_endtime", entry.endTime);
        values.put("_data", data);
        return values;
    }

    protected ContentValues toContentValuesWithId(Long rowId, SessionInfo entry) {
        // Writes the row id back into the caller's entry first, so the JSON in the blob carries
        // the same id as the "_id" column.
        entry.id = rowId.longValue();
        return toContentValues(entry);
    }

    @Override
    protected ContentValues toContentValuesWithId(Long rowId, Object obj) {
        // Any object that is not a SessionInfo fails here with a ClassCastException; the same
        // holds for the override below.
        return toContentValuesWithId(rowId, (SessionInfo) obj);
    }

    @Override
    protected ContentValues toContentValues(Object obj) {
        return toContentValues((SessionInfo) obj);
    }

    @Override
    protected void initColumnIndices(Cursor cursor) {
        // the base table keeps its own copy of the id column index
        rowIdColumn = idColumn = cursor.getColumnIndex("_id");
        startTimeColumn = cursor.getColumnIndex("_starttime");
        endTimeColumn = cursor.getColumnIndex("_endtime");
        dataColumn = cursor.getColumnIndex("_data");
    }

    public SessionInfo[] getAll() {
        Collection data = queryAll();
        // A null result from queryAll becomes an empty array, so callers of getAll never receive
        // null.
        return data == null ? new SessionInfo[0] : (SessionInfo[]) data.toArray(new SessionInfo[data.size()]);
    }

    protected SessionInfo readSession(Cursor cursor) {
        // The id is read as an int and overrides any id stored inside the JSON; the column-built
        // session gets null as its last argument.
        int id = cursor.getInt(idColumn);
        String startTimeStr = cursor.getString(startTimeColumn);
        String endTimeStr = cursor.getString(endTimeColumn);
        byte[] dataStr = cursor.getBlob(dataColumn);
        SessionInfo result = new SessionInfo(id, startTimeStr, endTimeStr, null);
        // A null blob only skips parsing; the session built from the columns is returned then.
        if (dataStr != null) {
            try {
                // the parsed copy is returned when available, keeping the row id from the column
                SessionInfo parsed = (SessionInfo) JsonUtil.fromJson(new String(dataStr, "UTF-8"), SessionInfo.class);
                if (parsed != null) {
                    parsed.id = id;
                    result = parsed;
                }
            } catch (UnsupportedEncodingException ex) {
                LogUtil.e(TAG, "UnsupportedEncodingException: " + ex.getMessage());
            }
        }
        return result;
    }

    @Override
    public Collection queryAll() {
        return super.queryAll();
    }

    @Override
    protected Object readEntry(Cursor cursor) {
        return readSession(cursor);
    }

    @Override
    public void release() {
        super.release();
    }
}
