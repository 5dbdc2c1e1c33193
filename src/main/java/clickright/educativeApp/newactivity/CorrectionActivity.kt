/*
 * Shows the results of a finished exam. It decodes the exam from JSON, taken from the intent or
 * from secured preferences, shows a detailed score line and lays out the questions in a
 * five-column grid where tapping one opens that question through QuestionLauncher. Text-to-speech
 * starts in steps: onCreate asks the system to check voice data, onActivityResult creates the
 * engine only when that check passes, and onInit then picks US English. Because tts is lateinit
 * and may never be assigned, question taps, pause and destroy each catch the failure of reading
 * it. The screen stays on only while the activity is resumed.
 */
package clickright.educativeApp.newactivity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager

import app.binding.ResourceIds
import app.databinding.AbstractCorrectionListBinding
import app.dialog.QuestionLauncher
import app.weldatro.RemoteExceptionLogging
import app.weldatro.ToastHelper
import app.weldatro.ToolbarHelper
import app.ui.adapter.ExamQuestionAdapter

import clickright.educativeApp.R
import clickright.educativeApp.activity.MainActivity
import clickright.educativeApp.activity.UiHelper
import clickright.educativeApp.handler.SpeechHelper
import clickright.educativeApp.model.TheExam
import clickright.educativeApp.presenter.RecyclerItemClickListener
import clickright.educativeApp.presenter.SecuredPreferencesHelper

import com.google.gson.Gson

import java.util.Locale

import kotlin.UninitializedPropertyAccessException

class CorrectionActivity : AppCompatActivity(), TextToSpeech.OnInitListener {
    private lateinit var binding: AbstractCorrectionListBinding
    private lateinit var tts: TextToSpeech
    private val ttsHandler = SpeechHelper()
    private lateinit var exam: TheExam

    /**
     * Gson fills fields by reflection, so setQuestionsByIds runs right after decoding, before any
     * view reads the exam's subject.
     */
    private fun loadExam(): TheExam {
        return Gson().fromJson(fetchExamJson(), TheExam::class.java)
            .also { it.theSubject.setQuestionsByIds() }
    }

    // Falls back to the stored exam when the intent carries none
    private fun fetchExamJson(): String? {
        return intent.getStringExtra("examObject") ?: SecuredPreferencesHelper(this).getString("examObject")
    }

    /**
     * Request code 0 must match the check in onActivityResult. If no activity handles the check,
     * tts is never assigned and questions open without speech.
     */
    private fun checkTtsData() {
        try {
            val checkTTSIntent = Intent().apply {
                action = TextToSpeech.Engine.ACTION_CHECK_TTS_DATA
            }
            startActivityForResult(checkTTSIntent, 0)
        } catch (e: ActivityNotFoundException) {
            showToast(getString(R.string.tts_not_supported))
        }
    }

    private fun setStartNewTestOnClickListener() {
        binding.anotherTestButton.setOnClickListener {
            UiHelper(this).openActivityWithFlags(true, true, MainActivity())
        }
    }

    /**
     * If building the score text hits an unassigned lateinit property, the user sees a toast, the
     * exception is reported remotely and the activity closes instead of crashing.
     */
    private fun setTextViews() {
        try {
            findViewById<TextView>(ResourceIds.correctionResultTV).apply {
                text = exam.theSubject.getScoreDetailedText()
                setTextColor(resources.getColor(R.color.green))
            }
        } catch (e: UninitializedPropertyAccessException) {
            showToast(getString(R.string.something_went_wrong_try_again))
            RemoteExceptionLogging.logException(e)
            finish()
        }
    }

    private fun setupRecyclerView() {
        val numberOfColumns = 5
        // Five columns, so for example the sixth question (position 5) starts the second row.
        binding.recyclerList.layoutManager = GridLayoutManager(this, numberOfColumns)
        binding.recyclerList.itemAnimator = DefaultItemAnimator()
        binding.recyclerList.adapter = ExamQuestionAdapter(exam, this)

        // With nested scrolling off, the grid does not scroll on its own and moves with its
        // scrolling parent instead.
        binding.recyclerList.isNestedScrollingEnabled = false

        binding.recyclerList.addOnItemTouchListener(
            RecyclerItemClickListener(this, binding.recyclerList,
                object : RecyclerItemClickListener.OnItemClickListener {
                    override fun onItemClick(view: View, position: Int) {
                        try {
                            // Reading tts before onActivityResult has assigned it throws, and the
                            // catch then opens the same question with no speech engine.
                            QuestionLauncher(this@CorrectionActivity, exam, position, tts).show()
                        } catch (e: UninitializedPropertyAccessException) {
                            // Text to speech is not ready yet, open the question without it
                            QuestionLauncher(this@CorrectionActivity, exam, position, null).show()
                        }
                    }

                    // Long presses are ignored.
                    override fun onItemLongClick(view: View, position: Int) {
                    }
                })
        )
    }

    private fun setupToolbar() {
        // The toolbar view is made visible before ToolbarHelper sets it up with the activity
        // title.
        findViewById<View>(ResourceIds.toolbar).visibility = View.VISIBLE
        ToolbarHelper(this).setup(findViewById<View>(ResourceIds.toolbar) as Toolbar, title.toString(), true)
    }

    /**
     * Catching any Exception covers a pause that comes before tts was ever created.
     */
    private fun stopTts() {
        try {
            ttsHandler.stopSpeech(tts)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Request code 0 is the voice data check. When it passes, the engine is created with this
     * activity as its init listener and a speech rate of 0.8, slower than the normal 1.0.
     * Otherwise the install screen opens. Since checkTtsData runs only from onCreate, tts then
     * stays unassigned for the rest of this activity's life.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 0) {
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                tts = TextToSpeech(this, this)
                tts.setSpeechRate(0.8f)
            } else {
                try {
                    val installTTSIntent = Intent().apply {
                        action = TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA
                    }
                    startActivity(installTTSIntent)
                } catch (e: ActivityNotFoundException) {
                    showToast("Text to speech is not supported")
                }
            }
        }
    }


    /**
     * Order matters: binding must be set before the setup methods touch its views, and exam must
     * be loaded before setTextViews and setupRecyclerView read it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.correction)
        exam = loadExam()

        setupToolbar()
        setTextViews()
        setupRecyclerView()
        checkTtsData()
        setStartNewTestOnClickListener()
    }

    /**
     * Shutting the engine down frees it. The catch covers the case where tts was never created.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            tts.shutdown()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            // Results of LANG_AVAILABLE or higher, which include the country and variant matches,
            // set US English. Negative results leave the engine's default language in place.
            if (tts.isLanguageAvailable(Locale.US) >= TextToSpeech.LANG_AVAILABLE) {
                tts.language = Locale.US
            }
        } else if (status == TextToSpeech.ERROR) {
            showToast("Sorry! Text To Speech failed...")
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Speech stops and the keep-screen-on flag is dropped whenever the activity leaves the
     * foreground. onResume adds the flag back.
     */
    override fun onPause() {
        super.onPause()
        stopTts()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onResume() {
        super.onResume()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    private fun showToast(message: String) {
        ToastHelper(this).showToast(message)
    }
}
