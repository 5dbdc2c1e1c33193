/*
 * Reads the subject and year from the intent and fills the header with them. It then loads that
 * subject's "waec" questions from the Room database and passes them, with the binding, to a
 * QuestionHandler. That handler is set as the layout's handler and draws the first question.
 */
package clickright.educativeApp.newactivity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import app.databinding.QuestionBindingBase
import app.weldatro.DrawableHelper
import app.weldatro.ToolbarHelper
import clickright.educativeApp.R
import clickright.educativeApp.database.AppRoomDb
import clickright.educativeApp.handler.QuestionHandler

/**
 * The WAEC theory test: the stored questions of the subject and year it is started with
 * (KEY_SUBJECT_NAME, KEY_EXAM_YEAR), in order, paged by QuestionHandler.
 */
class TheoryTestActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: QuestionBindingBase = DataBindingUtil.setContentView(this, R.layout.activity_theory_test)
        // The !! throws at once if the screen is started without a subject name.
        val subjectName = intent.getStringExtra("KEY_SUBJECT_NAME")!!
        // A missing year reads as 0 and goes to the query unchanged.
        val examYear = intent.getIntExtra("KEY_EXAM_YEAR", 0)

        ToolbarHelper(this).setup(binding.toolbar as Toolbar, "WAEC Theory", false)
        binding.textViewSubjectName.text = subjectName
        binding.textViewExamYear.text = examYear.toString()
        binding.imageSubjectIcon.setImageResource(DrawableHelper.getSubjectIcon(subjectName))

        val questions = AppRoomDb.getInstance().theoryQuestionDao().getQuestions("waec", subjectName, examYear)
        val handler = QuestionHandler(this, binding, questions)
        binding.setHandler(handler)
        handler.showQuestion()
    }
}
