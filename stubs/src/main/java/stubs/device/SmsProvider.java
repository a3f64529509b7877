// Stand-in for the device's SMS store (android.provider.Telephony.Sms, content://sms and its sub-paths
// inbox, sent, draft, outbox, which stand for the message types 1-4): columns _id, thread_id, address, person,
// date (epoch ms), type, subject, body, read. Tests register it with
// Robolectric.setupContentProvider(SmsProvider.class, "sms") and put rows in with
// ContentResolver.insert(Telephony.Sms.CONTENT_URI or Telephony.Sms.Inbox.CONTENT_URI, values).
package stubs.device;

import android.net.Uri;

import java.util.Arrays;
import java.util.List;

public class SmsProvider extends LogTableProvider {
    public static final String AUTHORITY = "sms";

    private static final List<String> TYPE_PATHS = Arrays.asList("inbox", "sent", "draft", "outbox");

    @Override
    String table() {
        return "sms";
    }

    @Override
    String createSql() {
        return "CREATE TABLE sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER, address TEXT,"
                + " person TEXT, date INTEGER, type INTEGER, subject TEXT, body TEXT, read INTEGER DEFAULT 0)";
    }

    @Override
    Integer typeOfPath(Uri uri) {
        List<String> segments = uri.getPathSegments();
        int index = segments.isEmpty() ? -1 : TYPE_PATHS.indexOf(segments.get(0));
        return index < 0 ? null : index + 1;
    }
}
