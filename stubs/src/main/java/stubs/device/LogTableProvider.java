// Base of the device's call log and SMS store stand-ins (CallLogProvider, SmsProvider): one table in an
// in-memory SQLite database, queried the way the platform providers answer ContentResolver.query (selection,
// sort order, and the query-argument Bundle with sort columns/direction and a row limit); rows come in through
// insert (a test or a run puts them in).
package stubs.device;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;

abstract class LogTableProvider extends ContentProvider {
    private SQLiteDatabase db;

    /** Table name and its CREATE statement. */
    abstract String table();

    abstract String createSql();

    /** The row type a sub-path stands for (e.g. content://sms/inbox: 1), or null for the whole table. */
    abstract Integer typeOfPath(Uri uri);

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL(createSql());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, Bundle queryArgs, CancellationSignal signal) {
        Bundle args = queryArgs == null ? Bundle.EMPTY : queryArgs;
        String sort = args.getString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER);
        String[] sortColumns = args.getStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS);
        if (sort == null && sortColumns != null) {
            boolean desc = args.getInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_ASCENDING)
                    == ContentResolver.QUERY_SORT_DIRECTION_DESCENDING;
            sort = String.join(", ", sortColumns) + (desc ? " DESC" : " ASC");
        }
        String limit = args.containsKey(ContentResolver.QUERY_ARG_LIMIT)
                ? String.valueOf(args.getInt(ContentResolver.QUERY_ARG_LIMIT)) : null;
        return select(uri, projection, args.getString(ContentResolver.QUERY_ARG_SQL_SELECTION),
                args.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS), sort, limit);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // A sort order may end in "LIMIT n", as the platform providers accept.
        return select(uri, projection, selection, selectionArgs, sortOrder, null);
    }

    private Cursor select(Uri uri, String[] projection, String selection, String[] selectionArgs, String sort, String limit) {
        Integer type = typeOfPath(uri);
        String where = type == null ? selection : DatabaseUtils.concatenateWhere("type = " + type, selection);
        Cursor cursor = db.query(table(), projection, where, selectionArgs, null, null, sort, limit);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        Integer type = typeOfPath(uri);
        if (type != null) row.put("type", type);
        long id = db.insert(table(), null, row);
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = db.delete(table(), selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    /**
     * An update sends no change notification here, unlike insert and delete, where the platform
     * call log and SMS providers do notify, so an observer of the URI is not told of updated rows.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(table(), values, selection, selectionArgs);
    }

    /**
     * Every URI gets a null type in this stub, whereas the platform call log and SMS providers
     * return a MIME type for their table and row URIs.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }
}
