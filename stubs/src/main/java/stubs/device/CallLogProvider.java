// Stand-in for the device's call log provider (android.provider.CallLog.Calls, content://call_log/calls):
// columns _id, number, name (the cached name), type (1 incoming, 2 outgoing, 3 missed, ...), duration (s),
// date (epoch ms). Tests register it with Robolectric.setupContentProvider(CallLogProvider.class, "call_log")
// and put rows in with ContentResolver.insert(CallLog.Calls.CONTENT_URI, values).
package stubs.device;

import android.net.Uri;

public class CallLogProvider extends LogTableProvider {
    public static final String AUTHORITY = "call_log";

    @Override
    String table() {
        return "calls";
    }

    @Override
    String createSql() {
        return "CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, name TEXT, type INTEGER,"
                + " duration INTEGER, date INTEGER)";
    }

    @Override
    Integer typeOfPath(Uri uri) {
        return null;
    }
}
