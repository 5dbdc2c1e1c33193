package androidx.sqlite.db;

/** Stand-in for androidx.sqlite's bindable program (the library ships only as an AAR). */
public interface SupportSQLiteProgram {
    void bindNull(int index);

    void bindLong(int index, long value);

    void bindString(int index, String value);

    void bindBlob(int index, byte[] value);
}
