package androidx.room.util;

import android.database.Cursor;

/** Stand-in for Room's cursor helper (Room's runtime ships only as an AAR). */
public class CursorUtil {
    public static int getColumnIndexOrThrow(Cursor c, String name) {
        return c.getColumnIndexOrThrow(name);
    }
}
