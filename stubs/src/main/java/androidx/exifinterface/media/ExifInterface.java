// Stand-in for AndroidX ExifInterface (androidx.exifinterface:exifinterface, not served where this project builds):
// the members Glide's ExifInterfaceImageHeaderParser calls, reading the image's EXIF through the platform's
// android.media.ExifInterface (API 24+ reads from a stream).
package androidx.exifinterface.media;

import java.io.IOException;
import java.io.InputStream;

public class ExifInterface {
    public static final String TAG_ORIENTATION = "Orientation";
    public static final int ORIENTATION_UNDEFINED = 0;
    public static final int ORIENTATION_NORMAL = 1;

    private final android.media.ExifInterface exif;

    public ExifInterface(InputStream inputStream) throws IOException {
        exif = new android.media.ExifInterface(inputStream);
    }

    public int getAttributeInt(String tag, int defaultValue) {
        return exif.getAttributeInt(tag, defaultValue);
    }
}
