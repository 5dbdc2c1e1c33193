/*
 * Rebuilds the finished exam from the JSON extra it was started with, restores its questions, and
 * builds one GradeCalculator from its name, score and question count. setViews and shareScore both
 * read that same subject and calculator, so the screen and the shared text agree. The buttons pass
 * the exam on in different forms: the answers screen gets the JSON unchanged, the statistics
 * screen gets only the subject, and the retake button opens the test screen with no extras.
 */
package clickright.educativeApp.newactivity

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import app.databinding.GradeReportBinding
import app.weldatro.AnalyticsLogger
import app.weldatro.ToolbarHelper
import clickright.educativeApp.R
import clickright.educativeApp.activity.MainActivity
import clickright.educativeApp.activity.UiHelper
import clickright.educativeApp.model.TheExam
import clickright.educativeApp.presenter.GradeCalculator
import com.google.gson.Gson

/**
 * The submitted test's summary: score, grade and remark, and the ways on to the answers, the
 * statistics, sharing the score, the same test again or a new exam.
 */
class ExamSummaryActivity : AppCompatActivity() {
    private lateinit var binding: GradeReportBinding
    private lateinit var examJson: String
    private lateinit var exam: TheExam
    private lateinit var grade: GradeCalculator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_exam_summary)
        // The test screen sends the exam without its questions; they are read back by id.
        examJson = intent.getStringExtra("examObject")!!
        // The raw JSON is also kept in examJson, because the answers and statistics buttons pass
        // it on or parse it again.
        exam = Gson().fromJson(examJson, TheExam::class.java)
        // Called before the grade and the views are built, so both read the subject after its
        // questions are back.
        exam.theSubject.setQuestionsByIds()
        grade = GradeCalculator(exam.name, exam.theSubject.score, exam.theSubject.getQuestionsCount())

        ToolbarHelper(this).setup(findViewById<Toolbar>(R.id.toolbar), "Result", true)
        setViews()
        setButtonsOnClickListeners()
    }

    private fun setViews() {
        val subject = exam.theSubject
        binding.gradeIcon.setImageResource(subject.getIconValue())
        binding.resultText.text = subject.getScoreText()
        binding.infoTextOne.text = subject.getPerfInfo1()
        binding.infoTextTwo.text = subject.getPerfInfo2()
        binding.infoTextThree.text = exam.getSubjectDetailedInfo()
        findViewById<TextView>(R.id.examGrade).apply {
            text = grade.getGradeCode()
            setTextColor(grade.getGradeColor())
        }
        findViewById<TextView>(R.id.gradeReport).text = grade.getGradeLabel()
    }

    private fun setButtonsOnClickListeners() {
        binding.viewAnswersButton.setOnClickListener {
            // The event is logged with the exam name before the screen opens. The statistics
            // button logs the same way with its own tag.
            AnalyticsLogger(this).logCheckTestResult("answers", exam.name)
            startActivity(Intent(this, CorrectionActivity::class.java).putExtra("examObject", examJson))
        }
        binding.viewStatisticsButton.setOnClickListener {
            AnalyticsLogger(this).logCheckTestResult("statistics", exam.name)
            // A fresh parse of examJson, so nothing set on exam in onCreate is carried into the
            // subject that is sent on.
            val subjectJson = Gson().toJson(Gson().fromJson(examJson, TheExam::class.java).theSubject)
            startActivity(Intent(this, ExamStatisticsActivity::class.java).putExtra("subjectObject", subjectJson))
        }
        findViewById<TextView>(R.id.shareScoreBtn).setOnClickListener { shareScore() }
        // The test screen reads the exam last set up on the exam screen, so it starts afresh.
        findViewById<TextView>(R.id.takeTestAgainTv).setOnClickListener {
            startActivity(Intent(this, ObjectiveQuestionTestActivity::class.java))
            // Finishing here keeps this summary off the back stack under the new test.
            finish()
        }
        findViewById<TextView>(R.id.takeNewExamTv).setOnClickListener {
            UiHelper(this).openActivityWithFlags(true, true, MainActivity())
        }
    }

    private fun shareScore() {
        // Puts the pieces the screen shows into one line: the score text, then "Grade" with the
        // code, the label in brackets, then the subject details and a full stop.
        val text = "${exam.theSubject.getScoreText()} Grade ${grade.getGradeCode()} " +
                "(${grade.getGradeLabel()}) in ${exam.getSubjectDetailedInfo()}."
        val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        startActivity(Intent.createChooser(share, "Share your score"))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Up only closes this screen, returning to whatever started it.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
