/*
 * Records the outcome of one finished exam in three places. It adds the subject's score and
 * question count to running totals in shared preferences, and writes a labelled archive row to the
 * local database. When a setting is on, it also sends a practice record and a per-user points
 * record to a Parse backend. The points flow looks up the user's record by id, then either creates
 * one from preference values or refetches and updates it, comparing server totals with the local
 * ones. The points upload reads the stored totals, so calling updateProfileTotals first changes
 * what it sends.
 */
package app.weldatro

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences

import clickright.educativeApp.R
import clickright.educativeApp.activity.App
import clickright.educativeApp.activity.ArchiveDatabase
import clickright.educativeApp.handler.AppInfo
import clickright.educativeApp.model.TheExam
import clickright.educativeApp.presenter.SettingsStore

import com.parse.FindCallback
import com.parse.GetCallback
import com.parse.ParseACL
import com.parse.ParseException
import com.parse.ParseObject
import com.parse.ParseQuery

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Works on one exam's subject; every method reads and writes the same preferences file through the
 * shared prefs and editor fields.
 */
class WeldaTroReporter(private val exam: TheExam) {
    private val app = App.getInstance()
    private val prefsName = "thePrefs"
    /**
     * Reassigned by several methods before use, so each step reads the file afresh; editor only
     * exists after one of those methods has run.
     */
    private lateinit var prefs: SharedPreferences
    private lateinit var editor: SharedPreferences.Editor

    init {
        prefs = app.getSharedPreferences(prefsName, 0)
    }

    fun updateProfileTotals() {
        prefs = app.getSharedPreferences(prefsName, 0)
        editor = prefs.edit()

        // Adds to the stored total, e.g. a stored 50 plus a 40-question subject gives 90; a
        // missing key counts as 0.
        editor.putInt("profileTotalQuestions", prefs.getInt("profileTotalQuestions", 0) + exam.theSubject.getQuestionsCount())
        // The key spelling "profileTotalSCore" must match every read of it below, or totals split
        // across two keys.
        editor.putInt("profileTotalSCore", prefs.getInt("profileTotalSCore", 0) + exam.theSubject.score)
        editor.apply()
    }

    fun attemptToSaveUsersPoint() {
        // The same setting gates both this points upload and the practice summary upload.
        if (SettingsStore().getBoolean(app.getString(R.string.enabledSavingTestSummary))) {
            try {
                // Only starts a background query; errors from the query itself arrive in the
                // callback's e argument rather than this catch.
                queryPointsOnServer(exam, app)
            } catch (e: ParseException) {
                e.printStackTrace()
            }

        }
    }

    fun saveQuestionAndScoreStat() {

        // Stored as text such as "7/10".
        val score = exam.theSubject.score.toString() + "/" + exam.theSubject.getQuestionsCount().toString()
        // Locale.US keeps the month abbreviation in English whatever the device language.
        val sdf = SimpleDateFormat("dd-MMM-yy HH:mm", Locale.US)
        val date = Date()

        val subject = subjectLabel
        val subjectId: String
        // The first matching branch wins, so an exam name containing both "putme" and the N-Power
        // string is labelled PUTME. For example, subjectLabel "MATHEMATICS" with exam name "jamb"
        // gives "Mathematics (JAMB)". subjectLabel must be non-empty, since substring(0, 1) throws
        // on an empty string.
        when {
            //HANDLE SUBJECT DESCRIPTION LABELLING
            exam.name.contains("putme") ->
                subjectId = subject.substring(0, 1).uppercase(Locale.getDefault()) + subject.lowercase(Locale.getDefault()).subSequence(1, subject.length) + " (PUTME)"
            exam.name.contains(app.resources.getString(R.string.nPower)) ->
                subjectId = subject.substring(0, 1).uppercase(Locale.getDefault()) + subject.lowercase(Locale.getDefault()).subSequence(1, subject.length) + " (N-POWER)"
            else -> subjectId = subject.substring(0, 1).uppercase(Locale.getDefault()) + subject.lowercase(Locale.getDefault()).subSequence(1, subject.length) + " (" + exam.name.uppercase(Locale.getDefault()) + ")"
        }

        val dbHelper = ArchiveDatabase.getInstance(app)
        // The catch swallows open or insert failures, so a failed archive write is silent; close
        // runs in every case.
        try {
            dbHelper.open()
            dbHelper.insertArchive(subjectId, score, sdf.format(date))
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            dbHelper.close()
        }
    }

    fun attemptToSaveTestSummary() {
        if (SettingsStore().getBoolean(app.getString(R.string.enabledSavingTestSummary))) {
            try {
                uploadPracticeDetails()
            } catch (e: ParseException) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Returns the row count of the archivecontent table, or 0 if opening or counting fails.
     */
    private fun countArchived(context: Context): Int {
        var totalCount = 0
        val db = ArchiveDatabase.getInstance(context)
        try {
            db.open()
            totalCount = db.countRows("archivecontent")
        } catch (e: Exception) {
            //ignore
        } finally {
            db.close()
        }

        return totalCount
    }

    /**
     * Uses the AppInfo default when the key is absent. If reading throws, it falls back to
     * readStoredUserId, whose default is an empty string.
     */
    private val userId: String
        get() {
            var id = ""

            try {
                id = prefs.getString("theUserID", AppInfo.getDefaultUserId()) ?: ""
            } catch (e: Exception) {
                id = readStoredUserId()
            }

            return id
        }

    private fun readStoredUserId(): String {
        var id = ""

        try {
            id = prefs.getString("theUserID", "") ?: ""
        } catch (e1: Exception) {
            // Reached only when reading the preference throws; the asterisks become the id.
            id = "******"
        }

        return id
    }

    /**
     * "12" gives 12, while "" or "2015/16" give 0, so a non-numeric year is sent as 0.
     */
    private fun parseIntOrZero(str: String): Int {
        var output = 0
        try {
            output = Integer.parseInt(str)
        } catch (e: NumberFormatException) {
            //ignore
        }

        return output
    }

    private fun uploadPracticeDetails() {
        prefs = app.getSharedPreferences(prefsName, 0)
        val phone = prefs.getString("subPhonee", "")
        val name = prefs.getString("name", "Anonymous")

        var percentage = 0
        try {
            // Integer division truncates, e.g. 7 * 100 / 9 gives 77. Zero questions throws
            // ArithmeticException and leaves the percentage at 0.
            percentage = exam.theSubject.score * 100 / exam.theSubject.getQuestionsCount()
        } catch (e: ArithmeticException) {
            //ignore
        }


        val details = ParseObject("practice_details")
        details.put("name", name?:"")
        details.put("year", this@WeldaTroReporter.parseIntOrZero(exam.theSubject.theYear))
        details.put("vendor", "examprep.example")
        details.put("phone", phone?:"")
        details.put("score", exam.theSubject.score)
        details.put("subject", examLabel)
        details.put("noOfQuestionsAccessed", exam.theSubject.getQuestionsCount())
        details.put("percentage", percentage)
        details.put("serial_number", userId)

        // The record can be read by anyone, but public writes are refused.
        val acl = ParseACL()
        acl.publicReadAccess = true
        acl.publicWriteAccess = false

        details.acl = acl
        // Queued and sent when the network allows, so the caller gets no success or failure
        // result.
        details.saveEventually()
    }

    private val examLabel: String
        get() {
            // The literal text "null" is sent if building the label throws.
            var examLabel = "null"
            try {
                // A subject code containing "eng" gives "<exam name> english"; any other code
                // gives "<exam name> <code>".
                examLabel = if (exam.theSubject.code.contains("eng"))
                    exam.name + " english"
                else
                    exam.name + " " + exam.theSubject.code
            } catch (e: Exception) {
                //ignore
            }

            return examLabel
        }

    private fun queryPointsOnServer(exam: TheExam, context: Context) {

        val serialNo = userId
        val query = ParseQuery<ParseObject>("aPassUserPoints")
        query.whereEqualTo("serialNo", serialNo)
        // Only the first matching record is considered, even if several share the serial number.
        query.limit = 1
        query.findInBackground(queryCallback(exam ,context))
    }

    /**
     * Inner class, so it reads the outer prefs, userId and countArchived. It is named like a type,
     * so it is constructed directly.
     */
    private inner class queryCallback(private val exam: TheExam, private val context: Context) : FindCallback<ParseObject> {

        override fun done(objects: List<ParseObject>, e: ParseException?) {
            // On a query error nothing is created or updated.
            if (e == null) {
                if (objects.size > 0) {
                    //set these variables to the old details
                    val initialPointDetails = objects[0]
                    //update this userDetails by invoking get in background
                    val objectId = objects[0].objectId.toString()

                    // Refetches the record by objectId and passes the first query result along as
                    // the baseline for comparing totals.
                    ParseQuery.getQuery<ParseObject>("aPassUserPoints").getInBackground(objectId, pointsUpdateCallback(initialPointDetails))
                } else {
                    // No record exists for this user yet, so one is built entirely from local
                    // preferences, with "NIL" where a value is missing.
                    val aNewPointDetails = ParseObject("aPassUserPoints")
                    aNewPointDetails.put("serialNo", userId)
                    aNewPointDetails.put("points", prefs.getInt("profileTotalSCore", 0))
                    aNewPointDetails.put("counter", countArchived(context))
                    aNewPointDetails.put("name", prefs.getString("name", "NIL")?:"")
                    aNewPointDetails.put("university", prefs.getString("profileVarsity", "NIL")?:"")
                    aNewPointDetails.put("course", prefs.getString("profileCourse", "NIL")?:"")
                    aNewPointDetails.put("state", prefs.getString("profileState", "NIL")?:"")
                    aNewPointDetails.put("phoneNumber", prefs.getString("subPhonee", "NIL")?:"")
                    aNewPointDetails.put("notificationTag", 0)
                    aNewPointDetails.put("password", prefs.getString("theUserPassword", "NIL")?:"")
                    aNewPointDetails.put("photoUrl", prefs.getString("photoUrl", "")?:"")

                    val acl = ParseACL()
                    acl.publicReadAccess = true
                    acl.publicWriteAccess = true

                    aNewPointDetails.acl = acl

                    // The profile image is optional; a null result or a failure still lets the
                    // record be saved.
                    try {
                        val imageBytes = loadProfileImage(context)
                        if (imageBytes != null) {
                            aNewPointDetails.put("image", imageBytes)
                        }
                    } catch (e1: Exception) {
                        e1.printStackTrace()
                    }


                    aNewPointDetails.put("totalQuestions", prefs.getInt("profileTotalQuestions", 0))
                    aNewPointDetails.saveEventually()
                }
            }
        }

        /**
         * Nested inner class, so it can use both the exam and context of queryCallback and the
         * outer preferences.
         */
        private inner class pointsUpdateCallback(private val mPointDetails: ParseObject) : GetCallback<ParseObject> {

            override fun done(parseObject: ParseObject, e: ParseException?) {

                if (e == null) {
                    parseObject.put("phoneNumber", prefs.getString("subPhonee", "NIL")?:"")
                    //extract old values
                    val savedScore = mPointDetails.getInt("points")
                    val savedArchiveCount = mPointDetails.getInt("counter")
                    val savedQuestionCount = mPointDetails.getInt("totalQuestions")

                    // If the local total has caught up, it overwrites the server. Otherwise the
                    // server is ahead: with server 120, local 30 and score 8, the server is
                    // incremented to 128 and the local total is also set to 128.
                    if (prefs.getInt("profileTotalSCore", 0) >= savedScore) {
                        parseObject.put("points", prefs.getInt("profileTotalSCore", 0))
                    } else {
                        parseObject.increment("points", exam.theSubject.score)

                        try {
                            // Uses the callback's context rather than app; both are assumed to
                            // reach the same preferences file.
                            prefs = context.getSharedPreferences(prefsName, 0)
                            editor = prefs.edit()
                            editor.putInt("profileTotalSCore", savedScore + exam.theSubject.score)
                            editor.apply()
                        } catch (e1: Exception) {
                            e1.printStackTrace()
                        }

                    }

                    // The local archive count is read twice, opening the database each time. With
                    // local 5 and server 12, the server counter becomes 13.
                    if (countArchived(context) >= savedArchiveCount) {
                        parseObject.put("counter", countArchived(context))
                    } else {
                        parseObject.increment("counter", 1)
                    }


                    parseObject.put("name", prefs.getString("name", "NIL")?:"")


                    // Same rule as points: the local total wins when it is not behind. Otherwise
                    // the server adds this subject's question count and the local total is
                    // resynced to the server baseline plus that count.
                    if (prefs.getInt("profileTotalQuestions", 0) >= savedQuestionCount) {
                        parseObject.put("totalQuestions", prefs.getInt("profileTotalQuestions", 0))
                    } else {
                        parseObject.increment("totalQuestions", exam.theSubject.getQuestionsCount())

                        try {
                            prefs = context.getSharedPreferences(prefsName, 0)
                            editor = prefs.edit()
                            editor.putInt("profileTotalQuestions", savedQuestionCount + exam.theSubject.getQuestionsCount())
                            editor.apply()
                        } catch (e1: Exception) {
                            e1.printStackTrace()
                        }

                    }

                    parseObject.put("university", prefs.getString("profileVarsity", "NIL")?:"")
                    parseObject.put("course", prefs.getString("profileCourse", "NIL")?:"")
                    parseObject.put("state", prefs.getString("profileState", "NIL")?:"")
                    parseObject.put("password", prefs.getString("theUserPassword", "NIL")?:"")
                    parseObject.put("photoUrl", prefs.getString("photoUrl", "")?:"")

                    // All field changes above go out in a single queued save.
                    parseObject.saveEventually()
                }
            }
        }
    }

    /**
     * Checks case-sensitive prefixes in order and uses the first match, e.g. "Chemistry" gives
     * "CHEMISTRY". An unmatched name such as "Music" is just uppercased to "MUSIC".
     */
    private val subjectLabel: String
        get() {
            //SUBJECT CONDITIONING FOR SUBJECT DESCRIPTION LABEL
            val subject: String
            val theName = exam.theSubject.theName
            subject = if (theName.startsWith("Acc")) "ACCOUNTS"
            else if (theName.startsWith("Agri")) "AGRIC"
            else if (theName.startsWith("Bio")) "BIOLOGY"
            else if (theName.startsWith("Che")) "CHEMISTRY"
            else if (theName.startsWith("Chris")) "C.R.K"
            else if (theName.startsWith("Commer")) "COMMERCE"
            else if (theName.startsWith("Eng")) "ENGLISH"
            else if (theName.startsWith("Eco")) "ECONOMICS"
            else if (theName.startsWith("Govern")) "GOVERNMENT"
            else if (theName.startsWith("Hau")) "HAUSA"
            else if (theName.startsWith("His")) "HISTORY"
            else if (theName.startsWith("Igb")) "IGBO"
            else if (theName.startsWith("IR")) "IRK"
            else if (theName.startsWith("Math")) "MATHEMATICS"
            else if (theName.startsWith("Phy")) "PHYSICS"
            else if (theName.startsWith("Geo")) "GEOGRAPHY"
            else if (theName.startsWith("Lit")) "LITERATURE"
            else
                theName.uppercase(Locale.getDefault())

            return subject
        }

    /**
     * Returns the imageblob column of the first row tagged "theProfileImage1", or null. A context
     * that is not an Activity makes the cast throw, which is caught and also yields null.
     */
    private fun loadProfileImage(context: Context): ByteArray? {
        var imageArray: ByteArray? = null

        val db = ArchiveDatabase.getInstance(context)

        try {
            db.open()
            val cursor = db.getImageByTag("theProfileImage1")
            (context as Activity).startManagingCursor(cursor)
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    imageArray = cursor.getBlob(cursor.getColumnIndexOrThrow("imageblob"))
                }
            }
        } catch (e: Exception) {
            //ignore
        } finally {
            // Closes the database even when the cast or the cursor read fails.
            db.close()
        }

        return imageArray
    }
}
