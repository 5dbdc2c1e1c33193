package androidx.room;

import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Room's invalidation tracker (Room's runtime ships only as an AAR). It tells
 * observers of tables about changes; this app registers no observer, so it only names the tables.
 */
public class InvalidationTracker {
    public InvalidationTracker(RoomDatabase database, Map<String, String> shadowTablesMap,
                               Map<String, Set<String>> viewTables, String... tableNames) {
    }
}
