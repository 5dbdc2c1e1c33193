package androidx.sqlite.db;

import android.database.Cursor;
import android.os.CancellationSignal;

/** Stand-in for androidx.sqlite's database (the library ships only as an AAR). */
public interface SupportSQLiteDatabase {
    void execSQL(String sql);

    Cursor query(String sql);

    Cursor query(SupportSQLiteQuery query, CancellationSignal cancellationSignal);

    SupportSQLiteStatement compileStatement(String sql);

    void beginTransaction();

    void setTransactionSuccessful();

    void endTransaction();
}
