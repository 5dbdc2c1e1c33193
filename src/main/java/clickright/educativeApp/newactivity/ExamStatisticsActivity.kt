/*
 * Shows the statistics of one finished subject. It decodes the subject from JSON taken from the
 * intent or from secured preferences, fills five title and value rows plus an HTML conclusion, and
 * lists the per-topic breakdowns in a recycler view. Because subject is lateinit, onCreate closes
 * the activity before any view setup when no JSON is found. After that, initSubject must run
 * before setupRecyclerView, since both read subject.
 */
package clickright.educativeApp.newactivity

import android.os.Bundle
import android.text.Html
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import app.databinding.ResultBinding
import app.weldatro.ToolbarHelper
import app.ui.adapter.TopicBreakdownAdapter

import clickright.educativeApp.R
import clickright.educativeApp.model.Subject
import clickright.educativeApp.presenter.SecuredPreferencesHelper

import com.google.gson.Gson

class ExamStatisticsActivity : AppCompatActivity() {
    private lateinit var binding: ResultBinding
    private lateinit var subject: Subject

    /**
     * setQuestionsByIds runs straight after Gson decoding, so the score, time and topic methods
     * that follow see the prepared subject.
     */
    private fun loadSubject(subjectJson: String): Subject {
        return Gson().fromJson(subjectJson, Subject::class.java)
            .also { it.setQuestionsByIds() }
    }

    // Falls back to the stored subject when the intent carries none
    private fun fetchSubjectJson(): String? {
        return intent.getStringExtra("subjectObject") ?: SecuredPreferencesHelper(this).getString("subjectObject")
    }

    /**
     * subject is assigned here before setViews reads it.
     */
    private fun initSubject(subjectJson: String) {
        subject = loadSubject(subjectJson)
        setViews()
    }

    private fun setToolbar() {
        ToolbarHelper(this).setup(binding.toolbar as Toolbar, title.toString(), true)
    }

    private fun setViews() {
        binding.titleThree.titleText.text = "Total Score"
        binding.titleThree.valueText.text = subject.getScoreToQuestionCountText()

        binding.titleFive.titleText.text = "Total Time Taken"
        binding.titleFive.valueText.text = subject.getTimeUsedText()

        binding.titleTwo.titleText.text = "Questions Attempted"
        binding.titleTwo.valueText.text = "${subject.questionsAttemptedCount} Questions"

        binding.titleFour.titleText.text = "Average Time per Question"
        binding.titleFour.valueText.text = subject.getAverageTimeUsedPerQuestionText()

        binding.titleOne.titleText.text = "Difficulty"
        binding.titleOne.valueText.text = subject.difficulty

        // fromHtml turns the markup in the conclusion into styled text for the TextView.
        binding.performanceConclusion.text =
            Html.fromHtml(subject.generateTopicsBreakdownConclusion())
    }

    /**
     * Each entry from generateTopicBreakdowns becomes an adapter item, and ToolbarHelper is given
     * the recycler view and that adapter.
     */
    private fun setupRecyclerView() {
        val data = subject.generateTopicBreakdowns()
        val adapter = TopicBreakdownAdapter(data)
        ToolbarHelper(this).setup(binding.recyclerView as RecyclerView, adapter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_exam_statistics)

        val subjectJson = fetchSubjectJson()
        // With no JSON in either place, the activity finishes and returns, so the lateinit subject
        // is never read.
        if (subjectJson == null) {
            finish()
            return
        }
        initSubject(subjectJson)
        setToolbar()
        setupRecyclerView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow only closes this screen.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
