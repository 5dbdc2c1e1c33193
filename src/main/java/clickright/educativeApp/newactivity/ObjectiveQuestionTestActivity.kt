/*
 * Runs a timed multiple-choice test for one exam subject. On creation it reads the exam as JSON
 * from the intent extra or from secured preferences, shows the topic list and the duration
 * spinner, and starts a text-to-speech data check. Proceed stores the chosen topics and duration,
 * and the button in the instruction dialog loads matching questions from the database and starts
 * the countdown. While the test runs, counter picks the question on screen, each option tap writes
 * a letter into the subject's optionsSelected at that index, and Next and Previous move counter
 * and redraw the views. Submitting, through the confirm dialog or when the timer runs out, scores
 * the exam, saves statistics and passes the exam JSON to ExamSummaryActivity.
 */
package clickright.educativeApp.newactivity

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.speech.tts.TextToSpeech
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog as AppCompatAlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import clickright.educativeApp.R
import clickright.educativeApp.activity.SubscriptionManager
import app.ui.adapter.TopicsSelectionAdapter
import clickright.educativeApp.database.AppNewDb
import app.databinding.TestPageBinding
import app.databinding.StartExamBinding
import app.dialog.CalculatorDialog
import app.dialog.ExitDialog
import app.dialog.PassageDialog
import app.dialog.UserIdDialog
import clickright.educativeApp.handler.ImageLoader2
import clickright.educativeApp.handler.SpeechHelper
import clickright.educativeApp.handler.WebViewHelper
import app.weldatro.AnalyticsLogger
import app.weldatro.WeldaTroReporter
import clickright.educativeApp.helper.WidgetsHelper
import clickright.educativeApp.model.ObjectiveQuestion
import clickright.educativeApp.model.TheExam
import clickright.educativeApp.presenter.SecuredPreferencesHelper
import com.google.gson.Gson
import java.util.Locale
import uk.co.senab.photoview.PhotoView

class ObjectiveQuestionTestActivity : AppCompatActivity(), TextToSpeech.OnInitListener {

    private lateinit var mBinding: TestPageBinding
    lateinit var mExam: TheExam
    private lateinit var mWidgetsHelper: WidgetsHelper
    private lateinit var mAdapter: TopicsSelectionAdapter

    /**
     * Index in mExam.theSubject.questions of the question on screen. It is also the index used in
     * optionsSelected.
     */
    private var counter = 0
    /**
     * Created only when the exam starts, so onDestroy checks isInitialized because the activity
     * can close before that happens.
     */
    private lateinit var cdt: CountDownTimer
    private lateinit var mCurrentQuestion: ObjectiveQuestion
    /**
     * Assigned only after the TTS data check passes in onActivityResult, which is why every use is
     * wrapped in a try or catches UninitializedPropertyAccessException.
     */
    private lateinit var mTts: TextToSpeech
    private lateinit var ttsHandler: SpeechHelper
    /**
     * Remaining time from the latest timer tick, copied into timeLeftInMilli on submit. It stays 0
     * until the first tick arrives.
     */
    private var mMillisUntilFinished: Long = 0
    /**
     * Counts the questions reached, as the furthest index shown plus one, rather than the answers
     * given (see the end of setQuestionToViews).
     */
    private var mQuestionsAttemptedCount: Int = 0
    private lateinit var subscription: SubscriptionManager

    /**
     * Shared database instance, closed in onDestroy.
     */
    private val db = AppNewDb.instance

    /**
     * Shows the passage button only for English-subject questions or questions that contain '-the
     * passage-', and then only when imageUrl names something. For example, an English question
     * whose imageUrl is "none" hides the button.
     */
    private fun setPassageBtnVisibility() {

        if (!(mExam.theSubject.code.lowercase(Locale.getDefault())
                .startsWith("english") ||
                    mCurrentQuestion.formattedQuestion()!!.lowercase(Locale.getDefault())
                        .contains("-the passage-"))
        ) {
            this.mBinding.questionPreview.findViewById<Button>(R.id.btn_view_passage).visibility =
                View.GONE
            return
        }

        // imageUrl is what PassageDialog receives as the passage, and null, "no" or "none" count
        // as having no passage.
        if (mCurrentQuestion.imageUrl == null ||
            mCurrentQuestion.imageUrl!!.lowercase(Locale.getDefault()).equals("no", ignoreCase = true) ||
            mCurrentQuestion.imageUrl!!.lowercase(Locale.getDefault()).equals("none", ignoreCase = true)
        ) {
            this.mBinding.questionPreview.findViewById<Button>(R.id.btn_view_passage).visibility =
                View.GONE
        } else {
            this.mBinding.questionPreview.findViewById<Button>(R.id.btn_view_passage).visibility =
                View.VISIBLE
        }
    }

    /**
     * Draws the question at counter into the preview and refreshes every dependent view. An index
     * outside the question list returns early and leaves the previous question on screen.
     */
    private fun setQuestionToViews() {

        try {
            // The cast assumes the subject's list holds only objective questions.
            mCurrentQuestion = mExam.theSubject.questions[counter] as ObjectiveQuestion
        } catch (e: IndexOutOfBoundsException) {
            return
        }

        // getTextToSpeak reads this TextView copy of the question aloud, while the WebView below
        // renders the same HTML with asset-relative paths.
        this.mBinding.questionPreview.findViewById<TextView>(R.id.tv_question_monitor).text =
            Html.fromHtml(mCurrentQuestion.formattedQuestion())

        this.mBinding.questionPreview.findViewById<TextView>(R.id.tv_topic).text =
            mCurrentQuestion.topic
        this.mBinding.questionPreview.findViewById<TextView>(R.id.tv_topic).visibility =
            if (TextUtils.isEmpty(mCurrentQuestion.topic))
                View.GONE
            else
                View.VISIBLE
        this.mBinding.questionPreview.findViewById<WebView>(R.id.tv_question)
            .loadDataWithBaseURL(
                "file:///android_asset/",
                mCurrentQuestion.formattedQuestion(), "text/html", "UTF-8", null
            )

        this.mBinding.questionPreview.findViewById<WebView>(R.id.tv_question)
            .setBackgroundColor(ContextCompat.getColor(this, R.color.questionback))

        this.mBinding.questionPreview.findViewById<RadioButton>(R.id.rb_option_a).text =
            Html.fromHtml(mCurrentQuestion.optionAWithTag())
        this.mBinding.questionPreview.findViewById<RadioButton>(R.id.rb_option_b).text =
            Html.fromHtml(mCurrentQuestion.optionBWithTag())
        this.mBinding.questionPreview.findViewById<RadioButton>(R.id.rb_option_c).text =
            Html.fromHtml(mCurrentQuestion.optionCWithTag())
        this.mBinding.questionPreview.findViewById<RadioButton>(R.id.rb_option_d).text =
            Html.fromHtml(mCurrentQuestion.optionDWithTag())

        // These helpers read counter and mCurrentQuestion, so they must run after the assignment
        // at the top.
        setVisibilityForNextAndPrevButtons()
        controlQuestionCounterTextView()
        checkOptionsRb()
        setDiagramAndItsVisibility()
        setPassageBtnVisibility()
        scrollViewUp()
        // A null question difficulty is passed as an empty string, which hides the difficulty row.
        setDifficultyViewsAndItsVisibility(mCurrentQuestion.difficulty ?: "")

        // The count grows only when a new furthest question is reached: viewing indexes 0, 1 and
        // then 0 again gives 1, 2, 2.
        if (counter >= mQuestionsAttemptedCount)
            mQuestionsAttemptedCount += 1
    }

    /**
     * Counts down the subject duration in one-second ticks. onFinish submits through the same path
     * as the confirm dialog, so the exam ends even if Submit is never pressed.
     */
    private fun setTimer() {
        cdt = object : CountDownTimer(mExam.theSubject.getDurationInMilliSec(), 1000) {
            override fun onTick(milliSecToFinish: Long) {
                mMillisUntilFinished = milliSecToFinish
                this@ObjectiveQuestionTestActivity.mBinding.testHeader.timerText.text =
                    getTimerValue(milliSecToFinish)
            }

            override fun onFinish() {
                this@ObjectiveQuestionTestActivity.mBinding.testHeader.timerText.text =
                    "Time up!"
                submitExam()
            }
        }.start()
    }

    /**
     * Position 0 of the spinner is ignored and keeps the subject's current duration. Any other
     * choice overwrites durationInMin and previews the new time in the header.
     */
    private fun setTimerSpinnerOnItemSelectedListener() {
        try {
            mBinding.topicSelection.timerSpinner
                .onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    if (position != 0) {
                        mExam.theSubject.durationInMin = getSelectedTimeInMin()
                        this@ObjectiveQuestionTestActivity.mBinding.testHeader.timerText.text =
                            getTimerValue(mExam.theSubject.getDurationInMilliSec())
                    }
                }

                override fun onNothingSelected(arg0: AdapterView<*>) {}
            }
        } catch (e: IllegalArgumentException) {
            val message = getString(R.string.something_went_wrong)
            showToast(message)
        }
    }

    /**
     * The title is the upper-cased exam name followed by ' UTME', so a name 'jamb' gives 'JAMB
     * UTME'.
     */
    private fun setToolbar() {
        mWidgetsHelper.setupToolbar(
            mBinding.toolbarView as Toolbar,
            "${mExam.name.uppercase(Locale.getDefault())} UTME", mExam.theSubject.theYear, true
        )
    }

    /**
     * Hides the topics header when the database has no topics for this exam, which is also the
     * case where Proceed skips the topic check.
     */
    private fun setTopicsHeaderVisibility() {
        val topicsHeader =
            findViewById<View>(R.id.layout_topic_selection).findViewById<TextView>(R.id.topicsHeaderTv)
        topicsHeader.visibility = if (getDistinctTopics().isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * INVISIBLE keeps the navigation row's layout in place. A hidden button also receives no
     * clicks, which keeps counter inside the list.
     */
    private fun setVisibilityForNextAndPrevButtons() {
        mBinding.previousButton.visibility = if (showPrev()) View.VISIBLE else View.INVISIBLE
        mBinding.nextButton.visibility = if (showNext()) View.VISIBLE else View.INVISIBLE
    }

    /**
     * The adapter is built once from the topic list, and doOnClickProceedButton later reads its
     * selectedTopics.
     */
    private fun setupTopicsRecyclerView() {
        mAdapter = TopicsSelectionAdapter(getDistinctTopics())

        (mBinding.topicSelection.recyclerView as RecyclerView).apply {
            layoutManager = LinearLayoutManager(this@ObjectiveQuestionTestActivity)
            itemAnimator = DefaultItemAnimator()
            adapter = mAdapter
            isNestedScrollingEnabled = false
        }
        setTopicsHeaderVisibility()
    }

    /**
     * The dialog is created with an empty placeholder view and shown, then widened to full width
     * by copying its window attributes with MATCH_PARENT. After that, the instruction layout
     * replaces its content.
     */
    private fun showInstructionDialog() {
        val builder: AppCompatAlertDialog.Builder = AppCompatAlertDialog.Builder(this@ObjectiveQuestionTestActivity)
        builder.setView(View(this@ObjectiveQuestionTestActivity))
        val dialog: AppCompatAlertDialog = builder.create()
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        val lp = WindowManager.LayoutParams()
        val window = dialog.window!!
        lp.copyFrom(window.attributes)
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog.show()
        dialog.window!!.attributes = lp

        val instructionView: StartExamBinding = DataBindingUtil.inflate(
            LayoutInflater.from(this@ObjectiveQuestionTestActivity),
            R.layout.dialog_start_exam, null, false
        )
        dialog.setContentView(instructionView.root)
        // The instruction text receives the duration in minutes as a string, which already
        // reflects any spinner choice made on Proceed.
        instructionView.messageText.text = String.format(
            getString(R.string.exam_instruction),
            mExam.theSubject.durationInMin.toString()
        )
        // Only this button starts the exam. Cancelling the dialog by touching outside it or
        // pressing back leaves the user on topic selection.
        instructionView.button.setOnClickListener {
            dialog.cancel()
            attemptToStartExam()
        }
    }

    /**
     * Returns false only on the last question; with 40 questions, for example, Next hides when
     * counter is 39.
     */
    private fun showNext(): Boolean {
        return counter != mExam.theSubject.getQuestionsCount() - 1
    }

    /**
     * If text-to-speech was never set up, reading mTts throws and the dialog opens again without
     * an engine. A null imageUrl is passed as an empty string.
     */
    private fun showPassageDialog() {

        try {
            PassageDialog(
                this, mExam.name, this.mExam.theSubject.theYear,
                this.mCurrentQuestion.imageUrl ?: "", this.mTts
            ).show()
        } catch (e: UninitializedPropertyAccessException) {
            PassageDialog(
                this, mExam.name, this.mExam.theSubject.theYear,
                this.mCurrentQuestion.imageUrl ?: "", null
            ).show()
        }
    }

    private fun showPrev(): Boolean {
        return counter != 0
    }

    private fun showSubmissionConfirmationDialog() {

        // Cancel only closes this dialog, while Submit closes it and ends the exam through the
        // same path as the timer.
        AlertDialog.Builder(this)
            .setCancelable(true)
            .setTitle("Confirmation")
            .setMessage("Are you sure you want to submit now?")
            .setNegativeButton("Cancel", CancelDialogListener)
            .setPositiveButton("Submit") { dialog, _ ->
                dialog.cancel()
                submitExam()
            }
            .create().show()
    }

    /**
     * Empties the question list before serializing, so the summary receives the rest of the
     * subject's data without the questions. Because this changes mExam, it must come after scoring
     * and saving statistics.
     */
    private fun startExamSummaryActivity() {

        mExam.theSubject.questions = ArrayList()

        val intent = Intent(this, ExamSummaryActivity::class.java)
        intent.putExtra("examObject", Gson().toJson(mExam))
        startActivity(intent)
    }

    /**
     * Any failure to stop, including an uninitialized mTts, is only logged, so navigation
     * continues when speech is unavailable.
     */
    private fun stopTTS() {
        try {
            this.ttsHandler.stopSpeech(mTts)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * calculateScore runs before questionsIds is trimmed below, and both run before the statistics
     * are saved.
     */
    private fun submitExam() {
        this.mExam.theSubject.timeLeftInMilli = this.mMillisUntilFinished
        this.mExam.theSubject.calculateScore()

        // Without an active subscription only the first five questions are kept
        if (subscription.isExpired())
            // With fewer than five ids, subList throws; the exception is caught and the list stays
            // unchanged.
            try {
                mExam.theSubject.questionsIds = mExam.theSubject.questionsIds.subList(0, 5)
            } catch (e: IndexOutOfBoundsException) {
                e.printStackTrace()
            }

        mExam.theSubject.questionsAttemptedCount = mQuestionsAttemptedCount
        // Cancelling the timer stops a later onFinish from submitting a second time.
        this.cdt.cancel()
        saveExamStatistics()
        AnalyticsLogger(this).apply {
            logLevelAchieved(mExam.name, mQuestionsAttemptedCount)
            logTestCompleted(mExam.name)
        }
        // Calling finish() after starting the summary removes this test from the back stack.
        startExamSummaryActivity()
        finish()
    }

    private fun doOnClickNextButton() {

        // Without an active subscription the test stops at the fifth question
        if (counter == 4)
            if (subscription.isExpired()) {
                subscription.showSubscriptionDialog(this)
                showToast(getString(R.string.question_limit_reached))
                return
            }

        counter += 1
        setQuestionToViews()
        // Stopping speech after redrawing silences any reading of the question just left.
        stopTTS()
    }

    /**
     * There is no lower bound check because Previous is invisible at counter 0 and cannot be
     * pressed there.
     */
    private fun doOnClickPrevButton() {
        counter -= 1
        setQuestionToViews()
        stopTTS()
    }

    /**
     * A topic choice is required only when the database offers topics. With none, the empty
     * selection is stored and the flow continues.
     */
    private fun doOnClickProceedButton() {

        if (getDistinctTopics().isNotEmpty()
            && mAdapter.selectedTopics.isEmpty()
        ) {
            val message = getString(R.string.check_a_topic)
            showToast(message)
            return
        }

        mExam.theSubject.topicsSelected = mAdapter.selectedTopics

        if (mBinding.topicSelection.timerSpinner.selectedItemPosition != 0)
            mExam.theSubject.durationInMin = getSelectedTimeInMin()

        showInstructionDialog()
    }

    /**
     * Runs the query on every call, so the recycler, the header and the Proceed check each query
     * the database.
     */
    private fun getDistinctTopics(): List<String> {
        return db.appNewDao()
            .getDistinctTopicsByExamSubjectYearDifficulty(mExam)
    }

    /**
     * The intent extra takes priority, and the secured preference copy is used only when the extra
     * is missing.
     */
    private fun getExamFromIntent(): TheExam {
        val examJson = this.intent.getStringExtra("examObject")
            ?: SecuredPreferencesHelper(this@ObjectiveQuestionTestActivity).getString("examObject")
        return Gson().fromJson(examJson, TheExam::class.java)
    }

    /**
     * Parses the first word of the selected item, so an item '45 minutes' gives 45. An item whose
     * first word is not a number throws NumberFormatException.
     */
    private fun getSelectedTimeInMin(): Int {
        return this.mBinding.topicSelection.timerSpinner.getSelectedItem().toString().split(" ")
            .toTypedArray()[0].toInt()
    }

    /**
     * Builds the spoken text from 'Question', the 1-based number, the question text and then each
     * option with its tag replaced. For example, '(B) 12' becomes ' Option B, 12'.
     */
    private fun getTextToSpeak(): String {
        return (("Question " + (counter + 1)
                + this.mBinding.questionPreview.findViewById<TextView>(R.id.tv_question_monitor).text.toString()
                + ",") + this.mBinding.questionPreview.findViewById<RadioButton>(R.id.rb_option_a).text.toString()
            .replace("\\(A\\)".toRegex(), " Option A,")
                + this.mBinding.questionPreview.findViewById<RadioButton>(R.id.rb_option_b).text.toString()
            .replace("\\(B\\)".toRegex(), " Option B,")
                + this.mBinding.questionPreview.findViewById<RadioButton>(R.id.rb_option_c).text.toString()
            .replace("\\(C\\)".toRegex(), " Option C,")
                + this.mBinding.questionPreview.findViewById<RadioButton>(R.id.rb_option_d).text.toString()
            .replace("\\(D\\)".toRegex(), " Option D,"))
    }

    /**
     * mExam must be parsed before setToolbar and setDefaultViews, which both read it. subscription
     * is set last, and neither of those methods uses it.
     */
    private fun initVariables() {
        this.ttsHandler = SpeechHelper()
        this.mExam = getExamFromIntent()
        this.mWidgetsHelper = WidgetsHelper(this)
        setToolbar()
        setDefaultViews()
        this.subscription = SubscriptionManager(this)
    }

    /**
     * Works on the exam after calculateScore and before startExamSummaryActivity empties the
     * question list.
     */
    private fun saveExamStatistics() {
        val weldaTroReporter = WeldaTroReporter(mExam)
        weldaTroReporter.saveQuestionAndScoreStat()
        weldaTroReporter.attemptToSaveTestSummary()
        weldaTroReporter.attemptToSaveUsersPoint()
        weldaTroReporter.updateProfileTotals()
    }

    /**
     * Both calls scroll to the top, so each new question starts at the beginning of the scroll
     * view.
     */
    private fun scrollViewUp() {
        this.mBinding.scrollRoot.fullScroll(View.FOCUS_UP)
        this.mBinding.scrollRoot.smoothScrollTo(0, 0)
    }

    /**
     * Each option radio button records its letter at the current counter, so nothing is stored for
     * a question until an option is tapped.
     */
    private fun setButtonsOnClickListeners() {

        mBinding.proceedButton.setOnClickListener { doOnClickProceedButton() }
        mBinding.nextButton.setOnClickListener { doOnClickNextButton() }
        mBinding.previousButton.setOnClickListener { doOnClickPrevButton() }

        mBinding.questionPreview.findViewById<RadioButton>(R.id.rb_option_a)
            .setOnClickListener { setOptionSelected("A") }

        mBinding.questionPreview.findViewById<RadioButton>(R.id.rb_option_b)
            .setOnClickListener { setOptionSelected("B") }

        mBinding.questionPreview.findViewById<RadioButton>(R.id.rb_option_c)
            .setOnClickListener { setOptionSelected("C") }

        mBinding.questionPreview.findViewById<RadioButton>(R.id.rb_option_d)
            .setOnClickListener { setOptionSelected("D") }

        try {
            mBinding.ttsImage.setOnClickListener { attemptToSpeak(getTextToSpeak()) }
        } catch (e: UninitializedPropertyAccessException) {
            setIntentForTTS()
        }

        mBinding.submitButton.setOnClickListener { showSubmissionConfirmationDialog() }

        // Speech is stopped first so that reading the question does not overlap the passage
        // dialog.
        mBinding.questionPreview.findViewById<Button>(R.id.btn_view_passage) .setOnClickListener {
            stopTTS()
            showPassageDialog()
        }
    }

    /**
     * Fills the header and the selection screen before the exam starts: the timer shows the full
     * duration and the topic list is loaded.
     */
    private fun setDefaultViews() {

        this.mBinding.testHeader.subjectText.text =
            mExam.theSubject.theName.uppercase(Locale.getDefault())
        this.mBinding.testHeader.timerText.text =
            getTimerValue(mExam.theSubject.getDurationInMilliSec())
        this.mBinding.testHeader.subjectIcon.setImageDrawable(
            resources.getDrawable(mExam.theSubject.getIconValue())
        )
        mBinding.topicSelection.selectedDifficultyText.text =
            Html.fromHtml("(Difficulty: <b>${mExam.theSubject.difficulty}</b>)")
        setupTopicsRecyclerView()
    }

    /**
     * Without a valid image URL the diagram is hidden, so a picture from the previous question
     * does not stay visible.
     */
    private fun setDiagramAndItsVisibility() {
        if (mCurrentQuestion.hasValidImageUrl()) {
            val imageView = mBinding.questionPreview.findViewById<PhotoView>(R.id.iv_diagram)
            ImageLoader2(this@ObjectiveQuestionTestActivity, imageView)
                .apply {
                    setImagePath(mCurrentQuestion.imageUrl)
                }.display()
            mBinding.questionPreview.findViewById<PhotoView>(R.id.iv_diagram).visibility =
                View.VISIBLE
        } else {
            mBinding.questionPreview.findViewById<PhotoView>(R.id.iv_diagram).visibility =
                View.GONE
        }
    }

    /**
     * The result arrives in onActivityResult with request code 0. If no activity handles the
     * check, a toast is shown and no engine is created.
     */
    private fun setIntentForTTS() {
        try {
            val checkTTSIntent = Intent()
            checkTTSIntent.action = TextToSpeech.Engine.ACTION_CHECK_TTS_DATA
            startActivityForResult(checkTTSIntent, 0)
        } catch (e: ActivityNotFoundException) {
            this.showToast(getString(R.string.tts_not_supported))
        }
    }

    private fun setOptionalTimerSpinner() {
        val adapter: ArrayAdapter<String> = ArrayAdapter(
            this, R.layout.spinner_small_text,
            resources.getStringArray(R.array.options_duration)
        )
        adapter.setDropDownViewResource(R.layout.spinner_small_text)
        mBinding.topicSelection.timerSpinner.adapter = adapter
    }

    /**
     * Request 0 is the TTS data check. A pass creates the engine, whose onInit then sets the
     * language; any other result asks the system to install voice data, and mTts stays
     * uninitialized.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            0 -> when (resultCode) {
                TextToSpeech.Engine.CHECK_VOICE_DATA_PASS -> {
                    mTts = TextToSpeech(this, this)
                    // A rate of 0.8 is slower than the normal rate of 1.0.
                    mTts.setSpeechRate(0.8f)
                }
                else -> try {
                    val installTTSIntent = Intent()
                    installTTSIntent.action = TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA
                    startActivity(installTTSIntent)
                } catch (e1: ActivityNotFoundException) {
                    showToast("Text to speech is not supported")
                }
            }
        }

    }

    private fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    private fun attemptToShowUserRegDialog() {
        UserIdDialog(this@ObjectiveQuestionTestActivity, false)
            .checkProfile()
    }

    /**
     * Loads the questions that match the exam's selection, passing the subscription's validity to
     * the query. With no matches, a toast is shown and the selection screen stays up.
     */
    private fun attemptToStartExam() {
        this.mExam.theSubject.questions =
            db.appNewDao().getObjectiveQuestionsByExamSubjectYearTopicsDifficulty(
                this.mExam, subscription.isSubscriptionValid()
            )

        this.mExam.theSubject.setQuestionsIds()

        if (mExam.theSubject.questions.isEmpty()) {
            showToast("You could change the Difficulty Level. There are not questions for your selected options.")
            return
        }

        // Replaces the selection screen with the question preview and navigation, then shows the
        // duration, which may have changed.
        this.mBinding.questionPreview.visibility = View.VISIBLE
        this.mBinding.proceedButton.visibility = View.GONE
        this.mBinding.topicSelection.rootLayout.visibility = View.GONE
        this.mBinding.testHeader.timerText.text =
            getTimerValue(mExam.theSubject.getDurationInMilliSec())
        this.mBinding.navigationLayout.visibility = View.VISIBLE

        // optionsSelected must be filled before setQuestionToViews, because its checkOptionsRb
        // reads the entry at counter.
        mExam.theSubject.setOptionsSelectedDefaultValue()
        setTimer()
        setQuestionToViews()
    }

    /**
     * Back opens the exit dialog instead of closing the test.
     */
    override fun onBackPressed() {
        ExitDialog(this@ObjectiveQuestionTestActivity).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // mBinding is assigned first because every later step reaches views through it.
        this.mBinding = DataBindingUtil.setContentView(
            this@ObjectiveQuestionTestActivity,
            R.layout.activity_objective_question_test
        )
        scrollViewUp()
        initVariables()
        setIntentForTTS()
        setButtonsOnClickListeners()
        setOptionalTimerSpinner()
        setTimerSpinnerOnItemSelectedListener()

        val wv = this.mBinding.questionPreview.findViewById<WebView>(R.id.tv_question)
        WebViewHelper(wv).setup()

        // Shows the subject's difficulty on the selection screen; once the exam starts, each
        // question's difficulty replaces it.
        setDifficultyViewsAndItsVisibility(mExam.theSubject.difficulty)
        attemptToShowUserRegDialog()
    }

    /**
     * Overwrites the stored answer for the current question, so only the last tap is kept.
     */
    private fun setOptionSelected(option: String) {
        this.mExam.theSubject.optionsSelected[counter] = option
    }

    private fun setDifficultyViewsAndItsVisibility(difficulty: String) {
        findViewById<TextView>(R.id.tvDifficultyValue).text = difficulty
        findViewById<LinearLayout>(R.id.llDifficulty).visibility =
            if (TextUtils.isEmpty(difficulty))
                View.GONE
            else
                View.VISIBLE
    }

    /**
     * Restores the stored answer when a question is revisited. Any value other than A to D checks
     * rb_monitor instead.
     */
    private fun checkOptionsRb() {
        when (this.mExam.theSubject.optionsSelected[counter]) {
            "A" -> mBinding.questionPreview.findViewById<RadioButton>(R.id.rb_option_a).isChecked =
                true
            "B" -> mBinding.questionPreview.findViewById<RadioButton>(R.id.rb_option_b).isChecked =
                true
            "C" -> mBinding.questionPreview.findViewById<RadioButton>(R.id.rb_option_c).isChecked =
                true
            "D" -> mBinding.questionPreview.findViewById<RadioButton>(R.id.rb_option_d).isChecked =
                true
            else -> mBinding.questionPreview.findViewById<RadioButton>(R.id.rb_monitor).isChecked =
                true
        }
    }

    /**
     * For example, counter 0 with 40 questions passes 1 and 40 to the format.
     */
    private fun controlQuestionCounterTextView() {
        mBinding.testHeader.questionCount.text = String.format(
            getString(R.string.question_count_format), counter + 1,
            mExam.theSubject.getQuestionsCount()
        )
    }

    private fun getTimerValue(value: Long): String {
        return mExam.theSubject.getTimerValue(value)
    }

    /**
     * US English is set only when the language is reported as available. Other results keep
     * the engine's default language.
     */
    override fun onInit(status: Int) {

        // Statuses other than SUCCESS and ERROR do nothing.
        if (status == TextToSpeech.SUCCESS) {
            if (mTts.isLanguageAvailable(Locale.US) >= TextToSpeech.LANG_AVAILABLE) {
                mTts.language = Locale.US
            }
        } else if (status == TextToSpeech.ERROR) {
            showToast("Sorry! Text To Speech failed...")
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        this.menuInflater.inflate(R.menu.menu_test, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.open_calculator -> {
                CalculatorDialog(this@ObjectiveQuestionTestActivity)
                true
            }
            // The toolbar Up button leads to the same exit dialog as Back.
            android.R.id.home -> {
                ExitDialog(this@ObjectiveQuestionTestActivity).show()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The screen is kept on only while the test is in the foreground, and speech stops when the
     * test leaves it.
     */
    override fun onPause() {
        super.onPause()
        stopTTS()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onResume() {
        super.onResume()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The timer exists only after the exam has started. mTts may never have been created, so
        // its shutdown is wrapped in a try.
        if (::cdt.isInitialized) this.cdt.cancel()
        try {
            this.mTts.shutdown()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            this.db.close()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    /**
     * Works as a toggle: a tap while speaking stops the speech, otherwise the text is read. With
     * no engine, a toast is shown and the data check starts again.
     */
    private fun attemptToSpeak(text: String) {

        try {
            if (this.mTts.isSpeaking) {
                this.ttsHandler.stopSpeech(this.mTts)
            } else {
                this.ttsHandler.speakText(this.mTts, text)
            }
        } catch (e: NullPointerException) {
            this.showToast(getString(R.string.tts_not_supported))
            setIntentForTTS()
        } catch (e: UninitializedPropertyAccessException) {
            this.showToast(getString(R.string.tts_not_supported))
            setIntentForTTS()
        }
    }

}
