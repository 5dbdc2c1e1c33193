package androidx.sqlite.db;

/** Stand-in for androidx.sqlite's compiled statement (the library ships only as an AAR). */
public interface SupportSQLiteStatement extends SupportSQLiteProgram {
    int executeUpdateDelete();

    long executeInsert();

    void clearBindings();
}
