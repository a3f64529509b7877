// Stand-in for the device's contacts provider (android.provider.ContactsContract, authority com.android.contacts),
// for what the app reads: content://com.android.contacts/data (ContactsContract.Data rows: _id, raw_contact_id,
// contact_id, lookup, display_name, mimetype, data1..data15, contact_last_updated_timestamp), the contact lookup
// content://com.android.contacts/contacts/lookup/<key>[/<id>] and content://com.android.contacts/contacts[/<id>]
// (_id, lookup, display_name). Phone rows get data4 (the normalized number) when a row leaves it out. Each data
// row names its contact directly (no raw-contact aggregation). Tests register it with
// Robolectric.setupContentProvider(ContactsProvider.class, ContactsProvider.AUTHORITY) and put rows in with
// ContentResolver.insert(ContactsContract.Data.CONTENT_URI, values).
package stubs.device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;
import java.util.List;

public class ContactsProvider extends ContentProvider {
    public static final String AUTHORITY = "com.android.contacts";

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        StringBuilder data = new StringBuilder("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " raw_contact_id INTEGER, contact_id INTEGER, lookup TEXT, display_name TEXT, mimetype TEXT,"
                + " contact_last_updated_timestamp INTEGER");
        for (int i = 1; i <= 15; i++) data.append(", data").append(i).append(" TEXT");
        db.execSQL(data.append(")").toString());
        db.execSQL("CREATE VIEW contacts AS SELECT contact_id AS _id, MAX(lookup) AS lookup,"
                + " MAX(display_name) AS display_name,"
                + " MAX(contact_last_updated_timestamp) AS contact_last_updated_timestamp FROM data GROUP BY contact_id");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> path = uri.getPathSegments();
        String table;
        String where = selection;
        String[] args = selectionArgs;
        if (!path.isEmpty() && path.get(0).equals("data")) {
            table = "data";
        } else if (!path.isEmpty() && path.get(0).equals("contacts")) {
            table = "contacts";
            if (path.size() >= 3 && path.get(1).equals("lookup")) {
                where = DatabaseUtils.concatenateWhere("lookup = ?", selection);
                args = withArg(path.get(2), selectionArgs);
            } else if (path.size() >= 2) {
                where = DatabaseUtils.concatenateWhere("_id = ?", selection);
                args = withArg(path.get(1), selectionArgs);
            }
        } else {
            return null;
        }
        Cursor cursor = db.query(table, projection, where, args, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    private static String[] withArg(String first, String[] selectionArgs) {
        return selectionArgs == null ? new String[] {first}
                : DatabaseUtils.appendSelectionArgs(new String[] {first}, selectionArgs);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        // As the platform provider does, a phone row gets its number's normalized form in data4
        // (NORMALIZED_NUMBER).
        if ("vnd.android.cursor.item/phone_v2".equals(row.getAsString("mimetype"))
                && !row.containsKey("data4") && row.getAsString("data1") != null) {
            row.put("data4", PhoneNumberUtils.normalizeNumber(row.getAsString("data1")));
        }
        if (!row.containsKey("contact_last_updated_timestamp")) {
            row.put("contact_last_updated_timestamp", System.currentTimeMillis());
        }
        // A data row needs no raw_contact_id here and keeps the contact_id it is given, but the
        // platform provider refuses a data row without raw_contact_id and works out contact_id
        // itself.
        long id = db.insert("data", null, row);
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = db.delete("data", selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    /**
     * An update sends no change notification here, unlike insert and delete here and unlike the
     * platform contacts provider, so registered observers are not told.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update("data", values, selection, selectionArgs);
    }

    /**
     * Every URI gets a null type here, whereas the platform contacts provider returns MIME types
     * for its data and contact URIs.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }
}
