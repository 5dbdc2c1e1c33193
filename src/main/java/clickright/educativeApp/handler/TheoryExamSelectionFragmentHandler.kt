/*
 * Drives a two-spinner screen where the user picks a subject and an exam year, then opens the
 * theory test for that pair. The subject spinner's listener rebuilds the year spinner from saved
 * preference entries, or from a built-in list. The proceed handler checks both picks, then counts
 * matching questions in the Room database. If none are found, it offers to download them over the
 * network, replaces the subject's stored questions and retries the count. The subject name,
 * subject id and year fields are filled by validation and read by every later step.
 */
package clickright.educativeApp.handler

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.database.sqlite.SQLiteConstraintException
import android.text.Html
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import app.binding.getTheoryQuestionToken
import app.network.ApiClient
import api.response.TheoryResponse
import clickright.educativeApp.R
import clickright.educativeApp.activity.TagRepository
import clickright.educativeApp.activity.MainActivity
import clickright.educativeApp.activity.UiHelper
import clickright.educativeApp.database.AppRoomDb
import app.databinding.ExamSelectionBinding
import clickright.educativeApp.model.TheoryQuestion
import clickright.educativeApp.newactivity.TheoryTestActivity
import clickright.educativeApp.presenter.SecuredPreferencesHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TheoryExamSelectionFragmentHandler (private val binding: ExamSelectionBinding, private val context: Context) {
    /**
     * Placeholder only; validateSelections overwrites it with the chosen year before any query or
     * launch reads it.
     */
    private var examYear: Int = 2017
    private val securedPref = SecuredPreferencesHelper(context)
    /**
     * subjectName and subjectId are set only in validateSelections, so any method reading them
     * must run after it.
     */
    private lateinit var subjectName: String
    private lateinit var subjectId: String

    init {
        // The subject adapter is installed before the listener is attached.
        setAdapterForSubjectSpinner()
        setSubjectSpinnerOnItemSelectedListener()
    }

    private fun startTheoryTestActivity() {
        val intent = Intent(context, TheoryTestActivity::class.java)

        intent.putExtra("KEY_SUBJECT_NAME", subjectName)
        intent.putExtra("KEY_EXAM_YEAR", examYear)
        // The choice is stored in secured preferences as strings, as well as being passed as
        // intent extras.
        securedPref.put("KEY_SUBJECT_NAME", subjectName)
        securedPref.put("KEY_EXAM_YEAR", examYear.toString())

        context.startActivity(intent)
    }

    private fun validateSelections() {
        val subjectPosition = binding.spinnerFirst.selectedItemPosition
        subjectName = binding.spinnerFirst.selectedItem.toString().trim()
        // Derived from the visible label, e.g. "Further Mathematics" becomes
        // "further_mathematics", and sent to the server as the subject key.
        subjectId = binding.spinnerFirst.selectedItem.toString().toLowerCase().replace(" ", "_").trim()

        val yearPosition = binding.spinnerSecond.selectedItemPosition

        // Position 0 of each spinner is the prompt entry, so it counts as no selection; the
        // subject is checked first and only one toast is shown.
        if (subjectPosition == 0) {
            showToast("Kindly select a subject to proceed.")
            return
        } else if (yearPosition == 0) {
            showToast("Kindly select a year to proceed")
            return
        }

        // Parses the picked year label, e.g. "2015" becomes 2015, for the database query and the
        // intent.
        examYear = binding.spinnerSecond.selectedItem.toString().toInt()

        // Local questions open the test directly; with none, the user is asked whether to
        // download.
        if (getLocalDbQuestionsCount() > 0) {
            startTheoryTestActivity()
        } else {
            notifyQuestionUnavailability()
        }
    }

    private fun getLocalDbQuestionsCount(): Int {
        val db = AppRoomDb.getInstance()
        // Counts rows matching exam id, subject name and the chosen year together.
        return db.theoryQuestionDao().getQuestions(getExamId(), subjectName, examYear).size
    }

    private fun deleteQuestionListFromDb() {
        val db = AppRoomDb.getInstance()
        // Deletes by exam and subject only, so every year of that subject is cleared before a
        // fresh download is stored.
        db.theoryQuestionDao().deleteQuestions(getExamId(), subjectName)
    }

    private fun getQuestionsFromServer() {
        val progressDialog = UiHelper(context).createProgressDialog("Connecting...")
        progressDialog.show()

        // The exam id, subject id and stored token go to the request; both callbacks close the
        // progress dialog first.
        ApiClient.fetchQuestions(object : Callback<TheoryResponse> {
            override fun onResponse(call: Call<TheoryResponse>?, response: Response<TheoryResponse>?) {
                progressDialog.cancel()

                if (response!!.isSuccessful()) {
                    val result = response.body()!!

                    // A body with success other than 1 shows the server's own message instead of
                    // storing anything.
                    if (result.success == 1) {
                        deleteQuestionListFromDb()
                        insertQuestionListToDb(result.contents)
                        progressDialog.setMessage("Saving the questions. Almost done...")

                        // The download may cover years other than the one chosen, so the count is
                        // redone for the chosen year before launching.
                        if (getLocalDbQuestionsCount() > 0) {
                            startTheoryTestActivity()
                        } else {
                            showToast("There are no questions for year $examYear at the moment.")
                        }
                    } else {
                        showToast(result.message)
                    }
                } else {
                    showToast(context.getString(R.string.shame_on_us_text))
                }
            }

            override fun onFailure(call: Call<TheoryResponse>?, t: Throwable?) {
                progressDialog.cancel()

                val str = t!!.message.toString()
                // A host-resolution failure is reported as a connectivity problem; any other
                // failure shows the raw exception message.
                if (str.toLowerCase().contains("unable to resolve host"))
                    showToast("Please check your internet connection and try again")
                else
                    showToast(str)
            }
        }, getExamId(), subjectId, securedPref.getTheoryQuestionToken())
    }

    private fun notifyQuestionUnavailability() {
        val alertDialog = AlertDialog.Builder(context)
            alertDialog.setMessage(Html.fromHtml("You need to download <b>" + subjectName + "</b> theory questions. Thereafter, you can always practise them without necessarily re-downloading them.<br><br>Would you like to download the questions now?"))
                .setTitle("Hello")
                .setCancelable(true)
                .setPositiveButton("Download", object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, p1: Int) {
                        dialog!!.cancel()
                        // The connection check runs before any request is made; offline, only a
                        // toast is shown.
                        val connected: Boolean = NetworkChecker().isConnected(context)

                        if (connected)
                            getQuestionsFromServer()
                        else
                            showToast("Internet connection is required. Please check your connection and try again.")
                    }

                })
                .setNegativeButton("Cancel", object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, p1: Int) {
                        dialog!!.cancel()
                    }

                })

        val alert = alertDialog.create()
        alert.show()
    }

    private fun setAdapterForSubjectSpinner() {
        val adapterExamName = ArrayAdapter(
            context,
            android.R.layout.simple_spinner_item,
            TagRepository().getSubjectsWithPrompt(getExamId(), context)
        )
        adapterExamName.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spinnerFirst.setAdapter(adapterExamName)
    }

    private fun setSubjectSpinnerOnItemSelectedListener() {
        binding.spinnerFirst.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parentView: AdapterView<*>, selectedItemView: View?, position: Int, id: Long) {

                // These string resources supply the preference key names for the entry count and
                // the year-list entries.
                val examCounter: String = context.resources.getString(R.string.waecLength)
                val examYearTag: String = context.resources.getString(R.string.waecDetails)

                // The year list is rebuilt on every subject change, including when the prompt
                // entry is selected.
                var years = getExamYears(examCounter, examYearTag)
                binding.spinnerSecond.isClickable = true
                val adapterExamYear = ArrayAdapter(context, android.R.layout.simple_spinner_item, years)
                adapterExamYear.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                binding.spinnerSecond.adapter = adapterExamYear
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }
    }

    private fun getExamYears(examCounter: String, examYearTag: String): Array<String> {
        // With no saved count the default is 0, the loop is skipped and the built-in year list is
        // returned.
        val count = MainActivity.appPrefs.getInt(examCounter, 0)
        var years = arrayOf(
            "Select year", "2019","2018", "2017", "2016", "2015", "2014", "2013", "2012", "2011", "2010", "2009",
            "2008", "2007", "2006", "2005", "2004", "2003", "2002", "2001", "2000"
        )
        var exams: String

        // Use the saved year list of the first entry that belongs to the selected subject
        loop@for (i: Int in 0 until count) {
            // Entries are stored under keys like tag_0, tag_1, and are compared in lowercase with
            // surrounding spaces removed.
            exams = MainActivity.appPrefs.getString(examYearTag + "_" + i, "Nil")!!.toLowerCase().trim()

            // The first entry whose text starts with the selected subject wins; later matches are
            // ignored.
            if (exams.startsWith(binding.spinnerFirst.selectedItem.toString().toLowerCase().trim())) {
                // The entry is read again with its original case, and every "-Random" piece is
                // removed.
                exams = (MainActivity.appPrefs.getString(
                    examYearTag + "_" + i, "Select Year-" +
                            "2017-" +
                            "2016-" +
                            "2015-" +
                            "2014-" +
                            "2013-" +
                            "2012-" +
                            "2011-" +
                            "2010-" +
                            "2009-" +
                            "2008-" +
                            "2007-" +
                            "2006-" +
                            "2005-" +
                            "2004-" +
                            "2003-" +
                            "2002-" +
                            "2001-" +
                            "2000"
                ) ?: "").replace("-Random", "")

                // Example: "Physics-2019-2018-Random" becomes "Physics-2019-2018", which splits
                // into ["Physics", "2019", "2018"]; trailing empty pieces from a final dash are
                // dropped.
                years = exams.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                years[0] = "Select year" //Make first index 'select year' irrespective of the saved value
                break@loop
            }
        }
        return years
    }

    /**
     * Public entry for the proceed button; the view argument is not used.
     */
    fun onClickProceedButton(view: View) {
        validateSelections()
    }

    private fun showToast(str: String) {
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show()
    }

    private fun insertQuestionListToDb(questionList: List<TheoryQuestion>) {
        // Every question is tagged and prepared first; the whole list is inserted once, on the
        // last index. An empty list inserts nothing.
        for (j in questionList.indices) {
            questionList[j].subjectName = subjectName
            questionList[j].examId = getExamId()
            questionList[j].setEncryptedQuestion()
            questionList[j].setEncryptedAnswer()
            // The plain question and explanation are nulled after the encryption calls, before the
            // rows are stored.
            questionList[j].question = null
            questionList[j].explanation = null

            if (j == questionList.size - 1)
                try {
                    val db = AppRoomDb.getInstance()
                    db.theoryQuestionDao().insertQuestions(questionList)
                } catch (e: SQLiteConstraintException) {
                    e.printStackTrace()
                }
        }

    }

    /**
     * One fixed id is used for the subject list, database queries, deletes, inserts and the server
     * request.
     */
    private fun getExamId(): String {
        return "waec"
    }
}
