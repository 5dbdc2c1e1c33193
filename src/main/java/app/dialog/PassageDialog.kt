/*
 * Builds a plain Dialog for one passage. The text is fetched from PassageRepository by exam and
 * year and looked up by passage id. The same parsed text feeds both the view and the speech
 * engine, and cancelling the dialog stops any speech.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.speech.tts.TextToSpeech
import android.text.Html
import android.view.View
import android.widget.TextView
import android.widget.Toast
import clickright.educativeApp.R
import clickright.educativeApp.handler.SpeechHelper
import clickright.educativeApp.presenter.PassageRepository

/**
 * Shows the comprehension passage a question refers to, by its exam, year and passage number, and
 * reads it aloud when the screen has a speech engine.
 */
class PassageDialog(
    private val context: Context, private val examType: String, private val year: String,
    private val passageId: String, private val tts: TextToSpeech?
) {

    fun show() {
        // Parsed from HTML once; its toString() gives the plain text that is spoken, without tags.
        val passage = Html.fromHtml(PassageRepository(examType, year).getPassage(passageId))
        val dialog = Dialog(context)
        dialog.setContentView(R.layout.custom_passage_dialog)
        dialog.findViewById<TextView>(R.id.textview_passage_heading).text = "PASSAGE"
        dialog.findViewById<TextView>(R.id.customtextView1).text = passage
        dialog.findViewById<View>(R.id.ivPassageTTS).setOnClickListener {
            // A null engine means the screen has none, so the tap only shows a toast.
            if (tts == null) {
                Toast.makeText(context, R.string.tts_not_supported, Toast.LENGTH_SHORT).show()
            } else {
                SpeechHelper().speakText(tts, passage.toString())
            }
        }
        dialog.setOnCancelListener { if (tts != null) SpeechHelper().stopSpeech(tts) }
        dialog.show()
    }
}
