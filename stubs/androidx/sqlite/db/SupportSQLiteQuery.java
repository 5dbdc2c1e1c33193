package androidx.sqlite.db;

/** Stand-in for androidx.sqlite's query (the library ships only as an AAR): SQL and its arguments. */
public interface SupportSQLiteQuery {
    String getSql();

    void bindTo(SupportSQLiteProgram statement);
}
