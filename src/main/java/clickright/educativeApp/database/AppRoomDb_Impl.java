/*
 * Supplies the concrete database behind AppRoomDb. It creates, drops and checks the TheoryQuestion
 * table for schema version 7, forwards create, open and destructive-migration events to the
 * registered callbacks, and hands out one shared DAO. createOpenHelper wires a RoomOpenHelper
 * delegate into the SQLite open helper, so SQLite's open lifecycle drives the delegate methods.
 * The invalidation tracker watches the TheoryQuestion table.
 */
package clickright.educativeApp.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class AppRoomDb_Impl extends AppRoomDb {
  private volatile TheoryQuestionDao theoryQuestionDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The two hash strings after the delegate are checked against the row stored in
    // room_master_table when the database opens. The first is the same value that createAllTables
    // writes into that table.
    final RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // The columns, types and NOT NULL flags here must agree with the map built in
        // onValidateSchema below. If they differ, validation of this table fails.
        db.execSQL("CREATE TABLE IF NOT EXISTS `TheoryQuestion` (`theId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `year` INTEGER NOT NULL, `no` INTEGER NOT NULL, `question` TEXT, `encryptedQuestion` BLOB, `answer` TEXT, `encryptedAnswer` BLOB, `explanation` TEXT, `tag` TEXT, `subjectName` TEXT, `examId` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the schema hash in room_master_table, so a later open can compare it with the
        // hash passed to RoomOpenHelper.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c74e2dfa37ba38d9e722c4799af0f631')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Runs during destructive migration, which AppRoomDb enables. After the table is dropped,
        // each callback is told through onDestructiveMigration.
        db.execSQL("DROP TABLE IF EXISTS `TheoryQuestion`");
        if (AppRoomDb_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppRoomDb_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) AppRoomDb_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase db) {
        // Called once a fresh database has its tables; it only forwards the event to each
        // callback.
        if (AppRoomDb_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppRoomDb_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) AppRoomDb_Impl.this.mCallbacks.get(_i)).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The database is stored before internalInitInvalidationTracker(db) and the callbacks
        // run, so those calls already find it assigned.
        AppRoomDb_Impl.this.mDatabase = db;
        AppRoomDb_Impl.this.internalInitInvalidationTracker(db);
        if (AppRoomDb_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppRoomDb_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) AppRoomDb_Impl.this.mCallbacks.get(_i)).onOpen(db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Removes full-text-search sync triggers before any migration runs.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Builds the expected column map, sized for its 11 columns. Only theId has a primary-key
        // position (1), and only theId, year and no are marked not-null, matching the NOT NULL
        // columns in createAllTables.
        final HashMap<String, TableInfo.Column> _columnsTheoryQuestion = new HashMap<String, TableInfo.Column>(11);
        _columnsTheoryQuestion.put("theId", new TableInfo.Column("theId", "INTEGER", true, 1, null, 1));
        _columnsTheoryQuestion.put("year", new TableInfo.Column("year", "INTEGER", true, 0, null, 1));
        _columnsTheoryQuestion.put("no", new TableInfo.Column("no", "INTEGER", true, 0, null, 1));
        _columnsTheoryQuestion.put("question", new TableInfo.Column("question", "TEXT", false, 0, null, 1));
        _columnsTheoryQuestion.put("encryptedQuestion", new TableInfo.Column("encryptedQuestion", "BLOB", false, 0, null, 1));
        _columnsTheoryQuestion.put("answer", new TableInfo.Column("answer", "TEXT", false, 0, null, 1));
        _columnsTheoryQuestion.put("encryptedAnswer", new TableInfo.Column("encryptedAnswer", "BLOB", false, 0, null, 1));
        _columnsTheoryQuestion.put("explanation", new TableInfo.Column("explanation", "TEXT", false, 0, null, 1));
        _columnsTheoryQuestion.put("tag", new TableInfo.Column("tag", "TEXT", false, 0, null, 1));
        _columnsTheoryQuestion.put("subjectName", new TableInfo.Column("subjectName", "TEXT", false, 0, null, 1));
        _columnsTheoryQuestion.put("examId", new TableInfo.Column("examId", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTheoryQuestion = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTheoryQuestion = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTheoryQuestion = new TableInfo("TheoryQuestion", _columnsTheoryQuestion, _foreignKeysTheoryQuestion, _indicesTheoryQuestion);
        // Reads the live table's columns, foreign keys and indices. Any difference from the
        // expected TableInfo fails validation with a message showing both.
        final TableInfo _existingTheoryQuestion = TableInfo.read(db, "TheoryQuestion");
        if (! _infoTheoryQuestion.equals(_existingTheoryQuestion)) {
          return new RoomOpenHelper.ValidationResult(false, "TheoryQuestion(clickright.educativeApp.model.TheoryQuestion).\n"
                  + " Expected:\n" + _infoTheoryQuestion + "\n"
                  + " Found:\n" + _existingTheoryQuestion);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c74e2dfa37ba38d9e722c4799af0f631", "f38432b1c6880322c4daafe1ff8e6254");
    // The SQLite config uses the configured name and this openHelper as its callback, and the
    // configured factory creates the actual helper.
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _sqliteConfig.name(configuration.name);
    _sqliteConfig.callback(openHelper);
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig.build());
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views exist, so only TheoryQuestion changes are tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "TheoryQuestion");
  }

  @Override
  public TheoryQuestionDao theoryQuestionDao() {
    // The volatile field is first read without a lock. The DAO is built inside synchronized(this)
    // only if the field is still null, so every caller shares one TheoryQuestionDaoImpl.
    if (theoryQuestionDao != null) {
      return theoryQuestionDao;
    } else {
      synchronized(this) {
        if(theoryQuestionDao == null) {
          theoryQuestionDao = new TheoryQuestionDaoImpl(this);
        }
        return theoryQuestionDao;
      }
    }
  }
}
