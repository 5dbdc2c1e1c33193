/*
 * Carries out TheoryQuestionDao against a RoomDatabase. Inserts go through an
 * EntityInsertionAdapter that binds every TheoryQuestion field to one INSERT OR ABORT statement,
 * and deletes reuse a shared prepared DELETE statement. Reads bind three arguments to a pooled
 * query and copy each cursor row into a new TheoryQuestion. Each write runs inside its own
 * transaction, and every call first asserts that no suspending transaction is open.
 */
package clickright.educativeApp.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import clickright.educativeApp.model.TheoryQuestion;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TheoryQuestionDaoImpl implements TheoryQuestionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TheoryQuestion> __insertionAdapterOfTheoryQuestion;

  private final SharedSQLiteStatement __preparedStmtOfDeleteQuestions;

  public TheoryQuestionDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTheoryQuestion = new EntityInsertionAdapter<TheoryQuestion>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a theId of 0 into NULL, so SQLite assigns the next AUTOINCREMENT id.
        // Any other theId is stored as given, and if that id already exists, OR ABORT makes the
        // insert throw.
        return "INSERT OR ABORT INTO `TheoryQuestion` (`theId`,`year`,`no`,`question`,`encryptedQuestion`,`answer`,`encryptedAnswer`,`explanation`,`tag`,`subjectName`,`examId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TheoryQuestion value) {
        // Placeholders 1 to 11 follow the column order in createQuery. Each nullable column gets
        // bindNull instead of a value when its field is null.
        stmt.bindLong(1, value.theId);
        stmt.bindLong(2, value.year);
        stmt.bindLong(3, value.no);
        if (value.question == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.question);
        }
        if (value.encryptedQuestion == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindBlob(5, value.encryptedQuestion);
        }
        if (value.answer == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.answer);
        }
        if (value.encryptedAnswer == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindBlob(7, value.encryptedAnswer);
        }
        if (value.explanation == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.explanation);
        }
        if (value.tag == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.tag);
        }
        if (value.subjectName == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.subjectName);
        }
        if (value.examId == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.examId);
        }
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String query = "DELETE FROM TheoryQuestion";
        return query;
      }
    };
    // Under SQL's = comparison, a null examId or subject bound here matches no row, so such a call
    // deletes nothing.
    this.__preparedStmtOfDeleteQuestions = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String query = "DELETE FROM TheoryQuestion WHERE examId = ? AND subjectName = ?";
        return query;
      }
    };
  }

  @Override
  public void insertQuestions(List<TheoryQuestion> questions) {
    // All rows are inserted between beginTransaction() and endTransaction().
    // setTransactionSuccessful() is reached only if every row went in, and endTransaction() runs
    // in finally even when an insert throws.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If any row throws, setTransactionSuccessful is skipped and endTransaction rolls back the
      // rows already inserted in this call.
      __insertionAdapterOfTheoryQuestion.insert(questions);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteQuestions(String examId, String subject) {
    __db.assertNotSuspendingTransaction();
    // The statement is taken from the shared prepared object and handed back in finally, after
    // endTransaction(), even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteQuestions.acquire();
    if (examId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, examId);
    }
    if (subject == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, subject);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteQuestions.release(_stmt);
    }
  }

  @Override
  public List<TheoryQuestion> getQuestions(String examId, String subject, int year) {
    final String _sql = "SELECT * FROM TheoryQuestion WHERE examId = ? AND subjectName = ? AND year = ? ORDER BY theId";
    // The query comes from a pool sized for three arguments and is released in finally. As with
    // delete, a null examId or subject matches no rows.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (examId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, examId);
    }
    _argIndex = 2;
    if (subject == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, subject);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, year);
    __db.assertNotSuspendingTransaction();
    // No cancellation signal is passed, and the cursor is used directly rather than copied.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each index lookup throws if the column is missing from the result, so a schema change
      // surfaces here rather than as wrong data.
      final int _cursorIndexOfTheId = CursorUtil.getColumnIndexOrThrow(_cursor, "theId");
      final int _cursorIndexOfYear = CursorUtil.getColumnIndexOrThrow(_cursor, "year");
      final int _cursorIndexOfNo = CursorUtil.getColumnIndexOrThrow(_cursor, "no");
      final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
      final int _cursorIndexOfEncryptedQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "encryptedQuestion");
      final int _cursorIndexOfAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "answer");
      final int _cursorIndexOfEncryptedAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "encryptedAnswer");
      final int _cursorIndexOfExplanation = CursorUtil.getColumnIndexOrThrow(_cursor, "explanation");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfSubjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "subjectName");
      final int _cursorIndexOfExamId = CursorUtil.getColumnIndexOrThrow(_cursor, "examId");
      // The list is sized from the row count, so an empty result returns an empty list, never
      // null.
      final List<TheoryQuestion> _result = new ArrayList<TheoryQuestion>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TheoryQuestion _item;
        final int _tmpTheId;
        _tmpTheId = _cursor.getInt(_cursorIndexOfTheId);
        final int _tmpYear;
        _tmpYear = _cursor.getInt(_cursorIndexOfYear);
        final int _tmpNo;
        _tmpNo = _cursor.getInt(_cursorIndexOfNo);
        final String _tmpQuestion;
        _tmpQuestion = _cursor.getString(_cursorIndexOfQuestion);
        final String _tmpAnswer;
        _tmpAnswer = _cursor.getString(_cursorIndexOfAnswer);
        final String _tmpExplanation;
        _tmpExplanation = _cursor.getString(_cursorIndexOfExplanation);
        final String _tmpTag;
        _tmpTag = _cursor.getString(_cursorIndexOfTag);
        final String _tmpSubjectName;
        _tmpSubjectName = _cursor.getString(_cursorIndexOfSubjectName);
        final String _tmpExamId;
        _tmpExamId = _cursor.getString(_cursorIndexOfExamId);
        // The constructor takes the nine plain fields. The two blob columns are set on the object
        // afterwards and stay null when the column holds NULL.
        _item = new TheoryQuestion(_tmpTheId,_tmpYear,_tmpNo,_tmpQuestion,_tmpAnswer,_tmpExplanation,_tmpTag,_tmpSubjectName,_tmpExamId);
        final byte[] _tmpEncryptedQuestion;
        _tmpEncryptedQuestion = _cursor.getBlob(_cursorIndexOfEncryptedQuestion);
        _item.encryptedQuestion = _tmpEncryptedQuestion;
        final byte[] _tmpEncryptedAnswer;
        _tmpEncryptedAnswer = _cursor.getBlob(_cursorIndexOfEncryptedAnswer);
        _item.encryptedAnswer = _tmpEncryptedAnswer;
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released in finally, even if reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
