/*
 * Reuses one Dialog for a whole review: show() wires the buttons once, and showQuestion() refills
 * the views in place for each index. The position field is the shared cursor; question() and
 * content() read it, so every listener, including error reporting and the passage button, acts on
 * whichever question is on screen. Dismissing the dialog stops any speech.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.speech.tts.TextToSpeech
import android.text.Html
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import android.widget.Toast
import clickright.educativeApp.R
import clickright.educativeApp.handler.ImageLoader2
import clickright.educativeApp.handler.SpeechHelper
import clickright.educativeApp.model.ObjectiveQuestion
import clickright.educativeApp.model.TheExam
import uk.co.senab.photoview.PhotoView

/**
 * Shows one question of a submitted test with its options, the option chosen, the answer and the
 * explanations, its topic, difficulty, diagram and passage. Previous and next move through the
 * test's questions; an error in a question can be reported from here.
 */
class QuestionLauncher(
    private val activity: Activity, private val exam: TheExam, private var position: Int,
    private val tts: TextToSpeech?
) {
    private val dialog = Dialog(activity)
    private val speechHelper = SpeechHelper()

    fun show() {
        dialog.setContentView(R.layout.dialog_correction)
        dialog.findViewById<View>(R.id.ivDone).setOnClickListener { dialog.dismiss() }
        // These bounds keep position inside the question list; with 10 questions, Prev on index 0
        // and Next on index 9 do nothing.
        dialog.findViewById<View>(R.id.llPrev).setOnClickListener {
            if (position > 0) showQuestion(position - 1)
        }
        dialog.findViewById<View>(R.id.llNext).setOnClickListener {
            if (position < exam.theSubject.getQuestionsCount() - 1) showQuestion(position + 1)
        }
        dialog.findViewById<View>(R.id.llFlagErrorRL).setOnClickListener {
            QuestionReporterDialog(activity, question()).show()
        }
        dialog.findViewById<View>(R.id.ivExplanationTTS).setOnClickListener { speak() }
        dialog.findViewById<View>(R.id.buttonViewPassage).setOnClickListener {
            // The passage id comes from the question's imageUrl field, and null becomes an empty
            // id.
            PassageDialog(activity, exam.name, exam.theSubject.theYear, question().imageUrl ?: "", tts).show()
        }
        dialog.setOnDismissListener { if (tts != null) speechHelper.stopSpeech(tts) }
        showQuestion(position)
        dialog.show()
    }

    private fun question(): ObjectiveQuestion = exam.theSubject.questions[position]

    /**
     * optionsSelected is indexed like questions, so the option chosen for the current question is
     * passed in to build the HTML that is shown and spoken.
     */
    private fun content(): String =
        question().formatAllContent(exam.theSubject.optionsSelected[position])

    private fun showQuestion(index: Int) {
        // Set before anything reads question() or content(), since both use this field.
        position = index
        val question = question()
        dialog.findViewById<TextView>(R.id.textView_questionNo).text =
            "Question ${index + 1} of ${exam.theSubject.getQuestionsCount()}"
        dialog.findViewById<TextView>(R.id.tv_topic).text = question.topic
        dialog.findViewById<TextView>(R.id.tv_difficulty_value).text = question.difficulty
        dialog.findViewById<WebView>(R.id.wvExplanation)
            .loadDataWithBaseURL("file:///android_asset/", content(), "text/html", "UTF-8", null)

        val diagram = dialog.findViewById<PhotoView>(R.id.questionImage)
        if (question.hasValidImageUrl()) {
            ImageLoader2(activity, diagram).apply { setImagePath(question.imageUrl) }.display()
        } else {
            diagram.visibility = View.GONE
        }
        dialog.findViewById<View>(R.id.buttonViewPassage).visibility =
            if (hasPassage(question)) View.VISIBLE else View.GONE
    }

    /**
     * The test screen's rule: English questions, or those naming "the passage", refer to one
     * unless the passage reference reads "no" or "none".
     */
    private fun hasPassage(question: ObjectiveQuestion): Boolean {
        // A null reference counts as empty, so it never hides the passage. For example, an English
        // question whose reference is "None" gets no button, while a non-English question whose
        // text contains "-the passage-" and whose reference is "3" gets one.
        val reference = question.imageUrl ?: ""
        return (exam.theSubject.isEnglishSubject() ||
                question.formattedQuestion().contains("-the passage-", ignoreCase = true)) &&
                !reference.equals("no", ignoreCase = true) && !reference.equals("none", ignoreCase = true)
    }

    /**
     * The same icon toggles: while speech is running the tap stops it, otherwise it reads the
     * current question's content as plain text.
     */
    private fun speak() {
        if (tts == null) {
            Toast.makeText(activity, R.string.tts_not_supported, Toast.LENGTH_SHORT).show()
        } else if (tts.isSpeaking) {
            speechHelper.stopSpeech(tts)
        } else {
            speechHelper.speakText(tts, Html.fromHtml(content()).toString())
        }
    }
}
