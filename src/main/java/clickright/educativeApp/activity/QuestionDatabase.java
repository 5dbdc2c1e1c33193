/*
 * Stores multiple-choice exam questions in a local SQLite database with one table per subject, all
 * built from the same schema by createTableSql. A caller gets the shared instance, calls open() to
 * create the helper and writable connection, then uses the count, delete, query and insert
 * methods, each taking a table name and usually an exam type that filters rows. insertQuestion
 * Base64-encodes the question text and the link before storing them, and getQuestions decodes the
 * question back into Question objects, dropping passage-style items for English. The cursor
 * methods return the stored bytes unchanged and leave the cursor for the caller to close.
 */
package clickright.educativeApp.activity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;

import clickright.educativeApp.model.Question;

import java.util.ArrayList;
import java.util.List;

public class QuestionDatabase {

    public static final String COLUMN_EXAMTYPE = "examType";

    private static final String DATABASE_NAME = "mertposicbsh";
    /**
     * Raising this on an installed database makes the helper run onUpgrade, which ends in
     * onCreate, so tables added to onCreate appear on existing installs while tables that already
     * exist keep their rows.
     */
    private static final int DATABASE_VERSION = 11;

    /**
     * Table names marked private are referenced only by onCreate here, while the public ones are
     * also open to callers as table arguments.
     */
    private static final String theGenericTable = "genericTable";
    // be sure to add new tables here !!!!!!!!
    public static final String theGeneraKowledgeTable = "generalknowledge";
    public static final String theGeneraScienceTable = "generalscience";
    public static final String theQuantitativeTable = "quantitativereasoning";
    public static final String theSocialStudiesTable = "socialstudies";
    public static final String theVerbalReasoningTable = "verbalreasoning";
    public static final String theMathsTable = "mathematics";
    public static final String theEnglishTable = "english";
    public static final String theISCBSCCHTable = "biology";
    public static final String theIBOTable = "igbo";
    public static final String theHUSTable = "hausa";
    public static final String theCHRTable = "christianreligionknowledge";
    public static final String theCHMTable = "chemistry";
    public static final String theLITTable = "literatureinenglish";
    public static final String theCMMTable = "commerce";
    public static final String theGOVTable = "government";
    public static final String theECOTable = "economics";
    public static final String theGEOTable = "geography";
    public static final String theHISTable = "history";
    public static final String theACTTable = "accounts";
    public static final String theAGGTable = "agric";
    public static final String theISLTable = "irk";
    public static final String theCURTable = "currentaffairs";
    public static final String thePUTMETable = "putme";
    public static final String thePHYTable = "physics";
    public static final String theNPowerTable = "npower";
    public static final String theGENERALTable = "theGenTable";
    private static final String theJUSTTable = "justTestingTable";
    private static final String theCIVICTable = "civiceducation";
    private static final String theVOCTable = "vocationalaptitude";
    private static final String theFURTHERTable = "furthermathematics";
    private static final String theAGRICULTURALSCIENCETable = "agriculturalscience";
    private static final String theARABICTable = "arabic";
    private static final String theBASICTable = "basicscience";
    private static final String theBASICTECHNOLOGYTable = "basictechnology";
    private static final String theBUSINESSTable = "businessstudies";
    private static final String theCOMPUTERTable = "computerstudies";
    private static final String theCULTURALTable = "culturalandcreativeart";
    private static final String theENGLISHLANGUAGETable = "englishlanguage";
    private static final String theFRENCHTable = "french";
    private static final String theHAUSALANGUAGETable = "hausalanguage";
    private static final String theHOMETable = "homeeconomics";
    private static final String theIGBOLANGUAGETable = "igbolanguage";
    private static final String theISLAMICSTUDIESTable = "islamicstudies";
    private static final String theMUSICTable = "music";
    private static final String thePHEATable = "physicalandhealtheducation";

    /**
     * Holds the first instance built by getInstance; later calls return it and ignore the context
     * they pass.
     */
    private static QuestionDatabase instance;
    /**
     * helper and database stay null until open() runs, so every count, delete, query and insert
     * method needs open() first.
     */
    private DatabaseHelper helper;
    private final Context context;
    private SQLiteDatabase database;

    public QuestionDatabase(Context ctx) {
        this.context = ctx;

    }

    /**
     * synchronized so two threads calling it at once cannot each create an instance.
     */
    public static synchronized QuestionDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new QuestionDatabase(context);
        }
        return instance;
    }


    /**
     * Column names shared by createTableSql, insertQuestion and the query column lists; existing
     * tables keep their old columns because onCreate only creates tables that are missing.
     */
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_YEAR = "year";
    public static final String COLUMN_SUBJECT = "subject";
    public static final String COLUMN_NO = "no";
    public static final String COLUMN_QUESTION = "question";
    private static final String COLUMN_OPTION_A = "optA";
    private static final String COLUMN_OPTION_B = "optB";
    private static final String COLUMN_OPTION_C = "optC";
    private static final String COLUMN_OPTION_D = "optD";
    private static final String COLUMN_OPTION_ANS = "optCorect";
    public static final String COLUMN_IMAGEBLOB = "imageblob";
    public static final String COLUMN_QUESTIONTAGG = "questionTagg";
    public static final String COLUMN_IMAGESTRING = "imageString";



    /**
     * getWritableDatabase opens or creates the file and runs onCreate or onUpgrade as needed
     * before returning; returning this lets the call be chained onto getInstance.
     */
    public QuestionDatabase open() {
        helper = new DatabaseHelper(context);
        database = helper.getWritableDatabase();
        return this;
    }

    /**
     * Opens the named database at DATABASE_VERSION; SQLiteOpenHelper calls onCreate for a new file
     * and onUpgrade when the stored version is lower.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {
        public DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        /**
         * Each statement uses create table if not exists, so running this again from onUpgrade
         * creates only the tables that are missing and keeps existing rows.
         */
        @Override
        public void onCreate(SQLiteDatabase database) {
            // be sure to add new cases here !!!!!!!!

            database.execSQL(QuestionDatabase.createTableSql(QuestionDatabase.theACTTable));
            database.execSQL(QuestionDatabase.createTableSql(QuestionDatabase.theISCBSCCHTable));
            database.execSQL(QuestionDatabase.createTableSql(QuestionDatabase.theCHMTable));
            database.execSQL(QuestionDatabase.createTableSql(QuestionDatabase.theCHRTable));
            database.execSQL(QuestionDatabase.createTableSql(QuestionDatabase.theCMMTable));
            database.execSQL(QuestionDatabase.createTableSql(QuestionDatabase.theECOTable));
            database.execSQL(QuestionDatabase.createTableSql(QuestionDatabase.theGOVTable));
            database.execSQL(QuestionDatabase.createTableSql(QuestionDatabase.theMathsTable));
            database.execSQL(QuestionDatabase.createTableSql(QuestionDatabase.thePHYTable));
            database.execSQL(QuestionDatabase.createTableSql(QuestionDatabase.theLITTable));
            database.execSQL(QuestionDatabase.createTableSql(QuestionDatabase.theGEOTable));

            database.execSQL(QuestionDatabase.createTableSql(QuestionDatabase.theGenericTable));
            database.execSQL(QuestionDatabase.createTableSql(QuestionDatabase.theEnglishTable));
            database.execSQL(QuestionDatabase.createTableSql(QuestionDatabase.theHUSTable));
            database.execSQL(QuestionDatabase.createTableSql(QuestionDatabase.theIBOTable));
            database.execSQL(QuestionDatabase.createTableSql(QuestionDatabase.theHISTable));
            database.execSQL(QuestionDatabase.createTableSql(QuestionDatabase.theAGGTable));

            database.execSQL(QuestionDatabase.createTableSql(QuestionDatabase.theISLTable));
            database.execSQL(QuestionDatabase.createTableSql(QuestionDatabase.thePUTMETable));
            database.execSQL(QuestionDatabase.createTableSql(QuestionDatabase.theNPowerTable));

            database.execSQL(QuestionDatabase.createTableSql(QuestionDatabase.theGeneraKowledgeTable));
            database.execSQL(QuestionDatabase.createTableSql(QuestionDatabase.theGeneraScienceTable));
            database.execSQL(QuestionDatabase.createTableSql(QuestionDatabase.theQuantitativeTable));
            database.execSQL(QuestionDatabase.createTableSql(QuestionDatabase.theSocialStudiesTable));
            database.execSQL(QuestionDatabase.createTableSql(QuestionDatabase.theVerbalReasoningTable));
            database.execSQL(QuestionDatabase.createTableSql(QuestionDatabase.theGENERALTable));
            database.execSQL(QuestionDatabase.createTableSql(QuestionDatabase.theJUSTTable));
            database.execSQL(QuestionDatabase.createTableSql(QuestionDatabase.theCIVICTable));
            database.execSQL(QuestionDatabase.createTableSql(QuestionDatabase.theVOCTable));
            database.execSQL(QuestionDatabase.createTableSql(QuestionDatabase.theFURTHERTable));
            database.execSQL(QuestionDatabase.createTableSql(QuestionDatabase.theAGRICULTURALSCIENCETable));
            database.execSQL(QuestionDatabase.createTableSql(QuestionDatabase.theARABICTable));

            database.execSQL(QuestionDatabase.createTableSql(QuestionDatabase.theBASICTable));

            database.execSQL(QuestionDatabase.createTableSql(QuestionDatabase.theBASICTECHNOLOGYTable));

            database.execSQL(QuestionDatabase.createTableSql(QuestionDatabase.theBUSINESSTable));

            database.execSQL(QuestionDatabase.createTableSql(QuestionDatabase.theCOMPUTERTable));
            database.execSQL(QuestionDatabase.createTableSql(QuestionDatabase.theCULTURALTable));
            database.execSQL(QuestionDatabase.createTableSql(QuestionDatabase.theENGLISHLANGUAGETable));
            database.execSQL(QuestionDatabase.createTableSql(QuestionDatabase.theFRENCHTable));
            database.execSQL(QuestionDatabase.createTableSql(QuestionDatabase.theHAUSALANGUAGETable));
            database.execSQL(QuestionDatabase.createTableSql(QuestionDatabase.theHOMETable));
            database.execSQL(QuestionDatabase.createTableSql(QuestionDatabase.theIGBOLANGUAGETable));
            database.execSQL(QuestionDatabase.createTableSql(QuestionDatabase.theISLAMICSTUDIESTable));
            database.execSQL(QuestionDatabase.createTableSql(QuestionDatabase.theMUSICTable));
            database.execSQL(QuestionDatabase.createTableSql(QuestionDatabase.thePHEATable));
            database.execSQL(QuestionDatabase.createTableSql(QuestionDatabase.theCURTable));
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            // Drops a table whose name is the same string as DATABASE_NAME, if one exists.
            database.execSQL("DROP TABLE IF EXISTS " + "mertposicbsh");
            // Databases at versions 3 to 5 get a year column added to these five tables before
            // onCreate; an upgrade from 4 runs the five ALTER statements, while one from 7 runs
            // none.
            if(oldVersion==3 || oldVersion==4 || oldVersion==5){
                database.execSQL(addYearColumnSql(theGeneraKowledgeTable));
                database.execSQL(addYearColumnSql(theGeneraScienceTable));
                database.execSQL(addYearColumnSql(theQuantitativeTable));
                database.execSQL(addYearColumnSql(theSocialStudiesTable));
                database.execSQL(addYearColumnSql(theVerbalReasoningTable));
            }
            // Leaves existing tables as they are and adds any subject table the old version
            // lacked.
            onCreate(database);
        }


    }

    /**
     * Returns true when at least one row with that exam type was removed; no match, or an empty
     * table, returns false.
     */
    public boolean deleteByExamType(String theTable, String theExamType){
        return  database.delete(theTable, COLUMN_EXAMTYPE + "=?", new String[]{String.valueOf(theExamType)}) > 0;
    }

    /**
     * The table name is joined into the SQL text because SQLite cannot bind identifiers, so it has
     * to be one of the table constants; only the exam type is bound. The result is the cursor's
     * row count, 0 when nothing matches.
     */
    public int countRecords(String theTable, String theExamType){
        String selectQuery = "SELECT  " + "* FROM " + theTable + " WHERE " + COLUMN_EXAMTYPE +"=?";
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(theExamType)});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }


    /**
     * Gives the same count as countRecords but selects only _id, so each row read carries less
     * data.
     */
    public int countQuestions( String theQuery, String theExamType){
        String selectQuery="";

        selectQuery = "SELECT  " + "_id FROM " + theQuery +
                " WHERE " + COLUMN_EXAMTYPE +"=?";

        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(theExamType)});
        int count = cursor.getCount();
        cursor.close();

        return count;
    }


    /**
     * Flags a row as passage-style when any test holds: imageString starts with passage in any
     * case, the question starts with the gap-filling instruction, the question contains -the
     * passage-, read this passage or passage below, or imageString is non-empty, trims to fewer
     * than 4 characters and is not no. For example imageString "A1" is flagged, "no" and "" are
     * not, and "   " is flagged because it trims to 0 characters.
     */
    private boolean isPassage(String question, String imageString){
        boolean isPassage = false;
        if(imageString.toLowerCase().startsWith("passage")|| question.toLowerCase().startsWith("The passage below has gaps numbered. Immediately following each gap, four options are provided. Choose the most appropriate option for each gap.".toLowerCase())
                ||question.toLowerCase().contains("-the passage-") || question.toLowerCase().contains("read this passage") || question.toLowerCase().contains("passage below") || (imageString.length()>0 && imageString.trim().length()<4 && !imageString.equalsIgnoreCase("no"))){

            // This probably a passage
            isPassage = true;

        }
        return isPassage;
    }

    /**
     * Counts rows whose subject column equals the table name itself, bound as the first parameter,
     * for one year and exam type. The year is written into the SQL as a number; because the year
     * column has TEXT affinity, SQLite compares it as text, so 2015 matches a stored '2015'.
     */
    public int countByYear(String theTable, int theYear, String theExamType){
        int count=0;
        String selectQuery = "SELECT  " + "* FROM " + theTable + " WHERE " + COLUMN_SUBJECT + "=?" + " AND "+COLUMN_YEAR + "=" + theYear + " AND " +COLUMN_EXAMTYPE +"=?";
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(theTable), String.valueOf(theExamType)});
        count = cursor.getCount();
        cursor.close();
        return count;
    }


    /**
     * Every subject table gets this same schema. _id is an integer primary key, so SQLite fills it
     * with the next rowid when insertQuestion leaves it out; the other columns are declared text,
     * yet SQLite keeps the byte arrays put into question and imageblob as blobs.
     */
    private static String createTableSql(String tableName) {

        String theTable = "create table if not exists "
                + tableName + " ("
                + COLUMN_ID + " integer primary key , "
                + COLUMN_YEAR + " text, "
                + COLUMN_SUBJECT + " text, "
                + COLUMN_NO + " integer, "
                + COLUMN_QUESTION + " text, "
                + COLUMN_OPTION_A + " text, "
                + COLUMN_OPTION_B + " text, "
                + COLUMN_OPTION_C + " text, "
                + COLUMN_OPTION_D + " text, "
                + COLUMN_OPTION_ANS + " text, "
                + COLUMN_IMAGEBLOB + " text, "
                + COLUMN_EXAMTYPE + " text, "
                + COLUMN_QUESTIONTAGG + " text, "
                + COLUMN_IMAGESTRING + " text"

                + ");";
        return theTable;
    }

    /**
     * Builds the ALTER statement onUpgrade uses to give an older table the year column; rows
     * already there get NULL in it.
     */
    static String addYearColumnSql(String tableName) {

        String theTable = "ALTER TABLE "
                + tableName + " ADD COLUMN "
                + COLUMN_YEAR + " text;";
        return theTable;
    }

    /**
     * Returns a cursor positioned on the first matching row, or on no row when none match, and the
     * caller must close it. The question column comes back as the stored Base64 bytes, so a reader
     * has to decode it as getQuestions does.
     */
    public Cursor queryByExamType(String theTable, String theExamType) {
        Cursor c = null;
        String[] returnColumns = new String[]{
                QuestionDatabase.COLUMN_ID,
                QuestionDatabase.COLUMN_YEAR,
                QuestionDatabase.COLUMN_NO,
                QuestionDatabase.COLUMN_QUESTION,
                QuestionDatabase.COLUMN_OPTION_A,
                QuestionDatabase.COLUMN_OPTION_B,
                QuestionDatabase.COLUMN_OPTION_C,
                QuestionDatabase.COLUMN_OPTION_D,
                QuestionDatabase.COLUMN_IMAGESTRING,
                QuestionDatabase.COLUMN_OPTION_ANS,
                QuestionDatabase.COLUMN_IMAGEBLOB,
                QuestionDatabase.COLUMN_EXAMTYPE,
                QuestionDatabase.COLUMN_QUESTIONTAGG
        };
        c = database
                .query(true, theTable, returnColumns, QuestionDatabase.COLUMN_EXAMTYPE +"=?" , new String[]{String.valueOf(theExamType)}, null, null, null, null);
        if (c != null) {
            c.moveToFirst();
        }
        return c;
    }

    /**
     * Reads every row for the exam type into Question objects and closes the cursor itself, so
     * unlike the cursor methods the caller has nothing to release. An empty match gives an empty
     * list.
     */
    public List<Question> getQuestions(String theTable, String theExamType) {

        List<Question> questions = new ArrayList<Question>();
        String[] returnColumns = new String[]{
                QuestionDatabase.COLUMN_ID,
                QuestionDatabase.COLUMN_YEAR,
                QuestionDatabase.COLUMN_NO,
                QuestionDatabase.COLUMN_QUESTION,
                QuestionDatabase.COLUMN_OPTION_A,
                QuestionDatabase.COLUMN_OPTION_B,
                QuestionDatabase.COLUMN_OPTION_C,
                QuestionDatabase.COLUMN_OPTION_D,
                QuestionDatabase.COLUMN_IMAGESTRING,
                QuestionDatabase.COLUMN_OPTION_ANS,
                QuestionDatabase.COLUMN_IMAGEBLOB,
                QuestionDatabase.COLUMN_EXAMTYPE,
                QuestionDatabase.COLUMN_QUESTIONTAGG
        };

        Cursor c = database
                .query(true, theTable, returnColumns,  QuestionDatabase.COLUMN_EXAMTYPE +"=?", new String[]{String.valueOf(theExamType)}, null, null, null, null);
        if (c.moveToFirst()) {
            do {
                Question question = new Question();

                question.setYear(c.getString(c.getColumnIndex(QuestionDatabase.COLUMN_YEAR)));
                question.setSn(c.getInt(c.getColumnIndex(QuestionDatabase.COLUMN_NO)));
                // insertQuestion stored the question as Base64 of its default-charset bytes, so it
                // is read as a blob, decoded with the same flag and turned back into a String with
                // the default charset; Base64.DEFAULT decoding also skips the line breaks the
                // encoder added.
                String theQueryQue = new String(Base64.decode(c.getBlob(c.getColumnIndex(QuestionDatabase.COLUMN_QUESTION)), Base64.DEFAULT));
                String theQueryOptA = c.getString(c.getColumnIndex(QuestionDatabase.COLUMN_OPTION_A));
                String theQueryOptB = c.getString(c.getColumnIndex(QuestionDatabase.COLUMN_OPTION_B));
                String theQueryOptC = c.getString(c.getColumnIndex(QuestionDatabase.COLUMN_OPTION_C));
                String theQueryOptD = c.getString(c.getColumnIndex(QuestionDatabase.COLUMN_OPTION_D));
                question.setTheQuestion(theQueryQue);
                question.setOptionA(theQueryOptA);
                question.setOptionB(theQueryOptB);
                question.setOptionC(theQueryOptC);
                question.setOptionD(theQueryOptD);
                question.setAnswer(c.getString(c.getColumnIndex(QuestionDatabase.COLUMN_OPTION_ANS)));
                question.setImageString(c.getString(c.getColumnIndex(QuestionDatabase.COLUMN_IMAGESTRING)));
                // For English tables or exam types, matched case-sensitively on the substring
                // english, passage-style rows are left out, so table englishlanguage is filtered
                // while other tables are kept whole unless the exam type contains english.
                if(theTable.contains("english") || theExamType.contains("english")){
                    if(!isPassage(question.getTheQuestion(), question.getImageString())){
                        questions.add(question);}}
                else {questions.add(question);}
            } while (c.moveToNext());
        }
        c.close();
        return questions;
    }

    /**
     * The integer id is joined into the selection, not bound; since _id is the primary key the
     * cursor holds at most one row, already moved to it when present.
     */
    public Cursor queryById(String theTable, int id) {

        Cursor c = null;
        String[] returnColumns = new String[]{
                QuestionDatabase.COLUMN_ID,
                QuestionDatabase.COLUMN_YEAR,
                QuestionDatabase.COLUMN_NO,
                QuestionDatabase.COLUMN_QUESTION,
                QuestionDatabase.COLUMN_OPTION_A,
                QuestionDatabase.COLUMN_OPTION_B,
                QuestionDatabase.COLUMN_OPTION_C,
                QuestionDatabase.COLUMN_OPTION_D,
                QuestionDatabase.COLUMN_IMAGESTRING,
                QuestionDatabase.COLUMN_OPTION_ANS,
                QuestionDatabase.COLUMN_IMAGEBLOB,
                QuestionDatabase.COLUMN_EXAMTYPE,
                QuestionDatabase.COLUMN_QUESTIONTAGG
        };



        c = database
                .query(true, theTable, returnColumns, QuestionDatabase.COLUMN_ID + "=" + id , null, null, null, null, null);

        if (c != null) {
            c.moveToFirst();
        }
        return c;
    }


    /**
     * Year is bound as a string, which matches the text kept in the year column: a year of 2015
     * saved by insertQuestion is found with "2015".
     */
    public Cursor queryByYearAndExamType(String theTable, String theYear,String theExamType) {
        Cursor c = null;
        String[] returnColumns = new String[]{
                QuestionDatabase.COLUMN_ID,
                QuestionDatabase.COLUMN_YEAR,
                QuestionDatabase.COLUMN_NO,
                QuestionDatabase.COLUMN_QUESTION,
                QuestionDatabase.COLUMN_OPTION_A,
                QuestionDatabase.COLUMN_OPTION_B,
                QuestionDatabase.COLUMN_OPTION_C,
                QuestionDatabase.COLUMN_OPTION_D,
                QuestionDatabase.COLUMN_IMAGESTRING,
                QuestionDatabase.COLUMN_OPTION_ANS,
                QuestionDatabase.COLUMN_IMAGEBLOB,
                QuestionDatabase.COLUMN_EXAMTYPE,
                QuestionDatabase.COLUMN_QUESTIONTAGG
        };

        c = database
                .query(true, theTable, returnColumns, QuestionDatabase.COLUMN_YEAR + "=?" + " AND "+QuestionDatabase.COLUMN_EXAMTYPE+"=?" , new String[]{String.valueOf(theYear), String.valueOf(theExamType)}, null, null, null, null);
        if (c != null) {
            c.moveToFirst();
        }
        return c;
    }


    /**
     * Fetches the writable connection again through helper before inserting, so open() must
     * already have run. year and no come in as longs, and the year column's TEXT affinity keeps
     * year as text such as '2015'. The question and aLink are stored as Base64 bytes, imageFile
     * goes into imageString as given, and no _id is set, so SQLite assigns the next one.
     */
    public long insertQuestion(long year, String theTable, String subject, long no, String question, String optionA, String optionB, String optionC, String optionD, String imageFile, String optionAns, String aLink, String exmType, String qTag) {
        long insertQue = 0;

        ContentValues contentValues = new ContentValues();
        database = helper.getWritableDatabase();

        contentValues.put(COLUMN_YEAR, year);
        contentValues.put(COLUMN_SUBJECT, subject);
        contentValues.put(COLUMN_NO, no);
        byte[] data = question.getBytes();
        byte[] encodedQ = Base64.encode(data, Base64.DEFAULT);
        contentValues.put(COLUMN_QUESTION, encodedQ);
        contentValues.put(COLUMN_OPTION_A, optionA);
        contentValues.put(COLUMN_OPTION_B, optionB);
        contentValues.put(COLUMN_OPTION_C, optionC);
        contentValues.put(COLUMN_OPTION_D, optionD);
        contentValues.put(COLUMN_IMAGESTRING, imageFile);
        contentValues.put(COLUMN_OPTION_ANS, optionAns);
        byte[] fileData = aLink.getBytes();
        byte[] encodedFileData = Base64.encode(fileData, Base64.DEFAULT);
        contentValues.put(COLUMN_IMAGEBLOB, encodedFileData);
        contentValues.put(COLUMN_QUESTIONTAGG, qTag);
        contentValues.put(COLUMN_EXAMTYPE, exmType);


        // insertOrThrow throws SQLException on a failed insert instead of returning -1, so a
        // returned value is always the new row's id.
        insertQue = database.insertOrThrow(theTable, null, contentValues);

        return insertQue;

    }


}
