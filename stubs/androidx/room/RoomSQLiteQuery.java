package androidx.room;

import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

/** Stand-in for Room's query (Room's runtime ships only as an AAR): SQL and the values bound to its arguments. */
public class RoomSQLiteQuery implements SupportSQLiteQuery, SupportSQLiteProgram {
    private final String mQuery;
    private final Object[] mArgs;

    private RoomSQLiteQuery(String query, int argumentCount) {
        mQuery = query;
        mArgs = new Object[argumentCount + 1];
    }

    /**
     * Always builds a new query; Room's acquire takes a reusable instance from a shared pool, and
     * Room's release hands that instance back to the pool.
     */
    public static RoomSQLiteQuery acquire(String query, int argumentCount) {
        return new RoomSQLiteQuery(query, argumentCount);
    }

    @Override
    public String getSql() {
        return mQuery;
    }

    @Override
    public void bindTo(SupportSQLiteProgram program) {
        for (int i = 1; i < mArgs.length; i++) {
            Object arg = mArgs[i];
            if (arg == null) {
                program.bindNull(i);
            } else if (arg instanceof Long) {
                program.bindLong(i, (Long) arg);
            } else if (arg instanceof String) {
                program.bindString(i, (String) arg);
            } else {
                program.bindBlob(i, (byte[]) arg);
            }
        }
    }

    @Override
    public void bindNull(int index) {
        mArgs[index] = null;
    }

    @Override
    public void bindLong(int index, long value) {
        mArgs[index] = value;
    }

    @Override
    public void bindString(int index, String value) {
        mArgs[index] = value;
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        mArgs[index] = value;
    }

    /** Done with the query: its bound values are let go. */
    public void release() {
        java.util.Arrays.fill(mArgs, null);
    }
}
