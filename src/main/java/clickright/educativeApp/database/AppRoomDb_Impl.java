package clickright.educativeApp.database;

import androidx.room.RoomDatabase;
import androidx.room.f_2;
import androidx.room.j;
import androidx.room.q.e_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class AppRoomDb_Impl extends AppRoomDb {
  private volatile TheoryQuestionDao theoryQuestionDao;

  @Override
  protected d.p.a.c_2 a(androidx.room.a configuration) {
    // The schema version is 7. The first hash string is the same literal written into
    // room_master_table row 42, so both must change together with the CREATE statement.
    final j openHelper = new j(configuration, new j.a(7) {
      @Override
      public void a(d.p.a.b db) {
        // The columns, types and NOT NULL flags here must agree with the map built in g below. If
        // they differ, validation of this table fails.
        db.execSQL("CREATE TABLE IF NOT EXISTS `TheoryQuestion` (`theId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `year` INTEGER NOT NULL, `no` INTEGER NOT NULL, `question` TEXT, `encryptedQuestion` BLOB, `answer` TEXT, `encryptedAnswer` BLOB, `explanation` TEXT, `tag` TEXT, `subjectName` TEXT, `examId` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c74e2dfa37ba38d9e722c4799af0f631')");
      }

      @Override
      public void b(d.p.a.b db) {
        db.execSQL("DROP TABLE IF EXISTS `TheoryQuestion`");
        if (AppRoomDb_Impl.this.g != null) {
          for (int _i = 0, _size = AppRoomDb_Impl.this.g.size(); _i < _size; _i++) {
            ((RoomDatabase.b) AppRoomDb_Impl.this.g.get(_i)).b(db);
          }
        }
      }

      @Override
      protected void c(d.p.a.b db) {
        if (AppRoomDb_Impl.this.g != null) {
          for (int _i = 0, _size = AppRoomDb_Impl.this.g.size(); _i < _size; _i++) {
            ((RoomDatabase.b) AppRoomDb_Impl.this.g.get(_i)).a(db);
          }
        }
      }

      @Override
      public void d(d.p.a.b db) {
        // The database is stored before a(db) and the entries of g run, so those calls already
        // find it assigned.
        AppRoomDb_Impl.this.a_4 = db;
        AppRoomDb_Impl.this.a(db);
        if (AppRoomDb_Impl.this.g != null) {
          for (int _i = 0, _size = AppRoomDb_Impl.this.g.size(); _i < _size; _i++) {
            ((RoomDatabase.b) AppRoomDb_Impl.this.g.get(_i)).c(db);
          }
        }
      }

      @Override
      public void e(d.p.a.b db) {
      }

      @Override
      public void f(d.p.a.b db) {
        androidx.room.q.c_2.a(db);
      }

      @Override
      protected j.b g(d.p.a.b db) {
        // Expected shape: 11 columns, with theId as the only primary-key column and only theId,
        // year and no not null. There are no foreign keys and no indices.
        final HashMap<String, e_2.a> _columnsTheoryQuestion = new HashMap<String, e_2.a>(11);
        _columnsTheoryQuestion.put("theId", new e_2.a("theId", "INTEGER", true, 1, null, 1));
        _columnsTheoryQuestion.put("year", new e_2.a("year", "INTEGER", true, 0, null, 1));
        _columnsTheoryQuestion.put("no", new e_2.a("no", "INTEGER", true, 0, null, 1));
        _columnsTheoryQuestion.put("question", new e_2.a("question", "TEXT", false, 0, null, 1));
        _columnsTheoryQuestion.put("encryptedQuestion", new e_2.a("encryptedQuestion", "BLOB", false, 0, null, 1));
        _columnsTheoryQuestion.put("answer", new e_2.a("answer", "TEXT", false, 0, null, 1));
        _columnsTheoryQuestion.put("encryptedAnswer", new e_2.a("encryptedAnswer", "BLOB", false, 0, null, 1));
        _columnsTheoryQuestion.put("explanation", new e_2.a("explanation", "TEXT", false, 0, null, 1));
        _columnsTheoryQuestion.put("tag", new e_2.a("tag", "TEXT", false, 0, null, 1));
        _columnsTheoryQuestion.put("subjectName", new e_2.a("subjectName", "TEXT", false, 0, null, 1));
        _columnsTheoryQuestion.put("examId", new e_2.a("examId", "TEXT", false, 0, null, 1));
        final HashSet<e_2.b> _foreignKeysTheoryQuestion = new HashSet<e_2.b>(0);
        final HashSet<e_2.d_2> _indicesTheoryQuestion = new HashSet<e_2.d_2>(0);
        final e_2 _infoTheoryQuestion = new e_2("TheoryQuestion", _columnsTheoryQuestion, _foreignKeysTheoryQuestion, _indicesTheoryQuestion);
        final e_2 _existingTheoryQuestion = e_2.a(db, "TheoryQuestion");
        // Any difference from the table read from db returns false, carrying both the expected and
        // found descriptions.
        if (! _infoTheoryQuestion.equals(_existingTheoryQuestion)) {
          return new j.b(false, "TheoryQuestion(clickright.educativeApp.model.TheoryQuestion).\n"
                  + " Expected:\n" + _infoTheoryQuestion + "\n"
                  + " Found:\n" + _existingTheoryQuestion);
        }
        return new j.b(true, null);
      }
    }, "c74e2dfa37ba38d9e722c4799af0f631", "f38432b1c6880322c4daafe1ff8e6254");
    final d.p.a.c_2.b.a _sqliteConfig = d.p.a.c_2.b.a(configuration.b);
    _sqliteConfig.a(configuration.c);
    _sqliteConfig.a(openHelper);
    return configuration.a.a(_sqliteConfig.a());
  }

  @Override
  protected f_2 d() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // TheoryQuestion is the only table listed, with no shadow tables and no views.
    return new f_2(this, _shadowTablesMap, _viewTables, "TheoryQuestion");
  }

  @Override
  public TheoryQuestionDao theoryQuestionDao() {
    // The volatile field is read first without the lock. It is checked again under the lock, so
    // only one TheoryQuestionDaoImpl is created.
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
