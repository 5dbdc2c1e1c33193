package clickright.educativeApp.activity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The Class ArchiveDatabase.
 */
public class ArchiveDatabase {

    /** The image table columns. */
    public final static String KEY_IMAGETAG = "imageTag",
            KEY_IMAGEBLOB = "imageblob", KEY_SUBJECT = "theSubject";

    /** The Constant DATABASE_TABLE2. */
    private static final String DATABASE_TABLE2 = "imageTable1";

    /** The Constant DATABASE_VERSION. */
    private static final int DATABASE_VERSION = 13;

    /** The db helper. */
    private ArchiveOpenHelper dbHelper;

    /** The database. */
    private SQLiteDatabase database;

    /** The instance. */
    private static ArchiveDatabase instance;

    /** The Constant DATABASE_NAME. */
    private static final String DATABASE_NAME = "archivedb";

    /** The Constant DATABASE_TABLE. */
    private static final String DATABASE_TABLE = "archivecontent";

    /** The Constant KEY_ARCHIVECONTENT. */
    public static final String KEY_ARCHIVECONTENT = "archivecontent",
            KEY_ROWID = "_id";

    /** The Constant KEY_SCORE. */
    public static final String KEY_SCORE = "score";

    public static final String KEY_DATE = "date";

    /** The Constant DATABASE_CREATE. */
    private static final String DATABASE_CREATE = "create table if not exists "
            + DATABASE_TABLE + " (" + KEY_ROWID
            + " integer primary key autoincrement, " + KEY_ARCHIVECONTENT
            + " text not null, " + KEY_SCORE + " text not null, "
            + KEY_DATE + " text not null);";

    /**
     * No key or unique constraint on the tag, so several rows can share one. Callers that want one
     * image per tag delete first.
     */
    private static final String DATABASE_CREATE2 = "create table if not exists " + DATABASE_TABLE2 + " (" + KEY_IMAGETAG + " text, " + KEY_SUBJECT + " text, " + KEY_IMAGEBLOB
            + " blob);";

    private static final String DATABASE_CREATE3 = "create table if not exists question_passage (sn text not null, subject text not null, exam text not null, passage text not null);";

    /** The context. */
    private final Context context;

    /**
     * Instantiates a new archive database.
     *
     * @param ctx the context
     */
    public ArchiveDatabase(Context ctx) {
        this.context = ctx;
    }

    /**
     * Returns the shared archive database.
     *
     * @param ctx the context
     * @return the archive database
     */

    public synchronized static ArchiveDatabase getInstance(Context ctx) {
        // The first context passed is kept for the life of the process, and later calls ignore
        // theirs. synchronized keeps two first callers from building two instances.
        if (instance == null) {
            instance = new ArchiveDatabase(ctx);
        }
        return instance;
    }

    /**
     * The Class ArchiveOpenHelper.
     */
    private static class ArchiveOpenHelper extends SQLiteOpenHelper {

        /**
         * Instantiates a new archive open helper.
         *
         * @param context the context
         */
        public ArchiveOpenHelper(Context context) {
            // Raising DATABASE_VERSION makes SQLiteOpenHelper call onUpgrade the next time an
            // older file is opened.
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        /*
         * (non-Javadoc)
         *
         * @see android.database.sqlite.SQLiteOpenHelper#onCreate(android
         * .database.sqlite.SQLiteDatabase)
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(DATABASE_CREATE);
            db.execSQL(DATABASE_CREATE2);
            db.execSQL(DATABASE_CREATE3);
        }

        /*
         * (non-Javadoc)
         *
         * @see android.database.sqlite.SQLiteOpenHelper#onUpgrade(android
         * .database.sqlite.SQLiteDatabase, int, int)
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + DATABASE_NAME);
            // Each create statement uses "if not exists", so running them again leaves existing
            // tables and their rows in place.
            onCreate(db);
        }
    }

    /**
     * Open.
     *
     * @return the archive database
     */
    // ---opens the database---
    public ArchiveDatabase open() {
        // Each call builds a new helper, and getWritableDatabase creates or upgrades the file as
        // needed. Must run before getImageByTag, getArchiveById, insertArchive and deleteImage,
        // which use the stored handle.
        dbHelper = new ArchiveOpenHelper(this.context);
        database = dbHelper.getWritableDatabase();
        return this;

    }

    public Cursor getImageByTag(String theTag) {
        String[] columns = new String[]{KEY_IMAGETAG, KEY_IMAGEBLOB,
                KEY_SUBJECT};
        String whereClause = KEY_IMAGETAG + "=?";

        // Distinct query with the tag bound as an argument. The returned cursor is already on its
        // first row, or empty when nothing matches.
        Cursor mCursor = database.query(true, DATABASE_TABLE2, columns,
                whereClause, new String[]{theTag}, null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;

    }

    public int countBySubject(String theSubject) {
        // The count is the cursor's row count, 0 when nothing matches.
        String countQuery = "SELECT  * FROM " + DATABASE_TABLE2 + " WHERE "
                + KEY_SUBJECT + "=?";
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, new String[]{theSubject});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public int countRows(String enteredCategory) {
        // A name that is not an existing table makes rawQuery throw.
        String countQuery = "SELECT  * FROM " + enteredCategory;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;

    }

    /**
     * Close.
     *
     */
    // ---closes the database---
    public void close() {
        dbHelper.close();
    }

    /**
     * Gets the archive by id.
     *
     * @param id the id
     * @return the archive by id
     */
    // ---retrieves a particular archive---
    public Cursor getArchiveById(long id) {
    	String whereClause = KEY_ROWID + "=" + id;

        return database.query(DATABASE_TABLE, new String[]{KEY_ROWID, KEY_ARCHIVECONTENT, KEY_SCORE, KEY_DATE}, whereClause, null, null, null, null);
    }

    /**
     * Insert archive.
     *
     * @param archiveContent the archive Content
     * @param scoreMode      the theSCoreMode
     * @return the long
     */
    // ---inserts an archive row into the database---
    public long insertArchive(String archiveContent, String scoreMode, String datum) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_ARCHIVECONTENT, archiveContent);
        initialValues.put(KEY_SCORE, scoreMode);
        initialValues.put(KEY_DATE, datum);

        // insertOrThrow throws SQLException instead of returning -1. A null for any of the three
        // not-null columns fails here.
        return database.insertOrThrow(DATABASE_TABLE, null, initialValues);

    }

    /**
     * Insert image.
     *
     * @param imageTagName      the theTag name
     * @param imageTransformation    the theTransformation
     * @param theSubject the theSubject
     * @return the row id
     */

    public long insertImage(String imageTagName, byte[] imageTransformation,
                            String theSubject) {
        ContentValues initialValues = new ContentValues();
        // Fetches the writable database from the helper instead of relying on the handle set by
        // open().
        database = dbHelper.getWritableDatabase();
        initialValues.put(KEY_IMAGETAG, imageTagName);
        initialValues.put(KEY_IMAGEBLOB, imageTransformation);
        initialValues.put(KEY_SUBJECT, theSubject);
        return database.insertOrThrow(DATABASE_TABLE2, null, initialValues);

    }

    /**
     * Delete image.
     *
     * @param imageTagName the image Tag name
     * @return true, if successful
     */
    public boolean deleteImage(String imageTagName) {
        // Removes every row with the tag. Returns true if at least one went, false when the tag
        // was absent.
        int x = database.delete(DATABASE_TABLE2, KEY_IMAGETAG + "=?",
                new String[]{imageTagName});
        if (x > 0) {
            return true;
        } else {
            return false;
        }
    }

}
