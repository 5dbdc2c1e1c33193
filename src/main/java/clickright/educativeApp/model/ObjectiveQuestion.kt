/*
 * Holds one multiple-choice question, stored with Realm and mapped from JSON by Gson, and builds
 * the HTML shown after it is attempted. formatAllContent is the entry point: it takes the chosen
 * option letter and joins the question, the four tagged options, a "You chose" line and an "The
 * answer is" line (both built by getInfo), and an explanation from getComprehensiveExplanation.
 * Each explanation picks per-option text through getOptionExplanation and passes it through
 * formatText. The letter "Z" marks an unanswered question, both here and in the colour lookup.
 */
package clickright.educativeApp.model

import android.text.TextUtils
import clickright.educativeApp.R
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class ObjectiveQuestion : RealmObject() {

    @PrimaryKey
    @SerializedName("id")
    lateinit var id: String

    @SerializedName("no")
    var sn: Int = 0

    @SerializedName("year")
    var year: String? = null

    @SerializedName("subject")
    lateinit var subject: String

    @SerializedName("exam")
    lateinit var exam: String

    @SerializedName("tag")
    var topic: String? = null

    @SerializedName("difficulty")
    var difficulty: String? = null

    @SerializedName("image")
    var imageUrl: String? = null

    @SerializedName("question")
    var question: String? = null

    @SerializedName("explanation")
    var generalExplanation: String? = null

    @SerializedName("optiona")
    var optionA: String? = null

    @SerializedName("optionb")
    var optionB: String? = null

    @SerializedName("optionc")
    var optionC: String? = null

    @SerializedName("optiond")
    var optionD: String? = null

    @SerializedName("explanationa")
    var explanationA: String? = null

    @SerializedName("explanationb")
    var explanationB: String? = null

    @SerializedName("explanationc")
    var explanationC: String? = null

    @SerializedName("explanationd")
    var explanationD: String? = null

    @SerializedName("optionans")
    var answer: String? = null

    @SerializedName("passage")
    var passage: String? = null

    /**
     * Compares letters ignoring case, so "a" matches an answer of "A"; a null answer never matches
     * a non-null selection.
     */
    fun isAnsweredCorrectly(optionSelected: String): Boolean = answer.equals(optionSelected, ignoreCase = true)

    private fun isUnanswered(optionSelected: String): Boolean = optionSelected.equals("Z", ignoreCase = true)

    @Suppress("DEPRECATION")
    private fun getComprehensiveExplanation(optionSelected: String): String {
        val blank = "<br><br>"
        val nestedBlank = "<br><br><br><br>"

        var explanation = ""
        // Unanswered or correct attempts show the correct option's explanation and then the
        // general one. A wrong attempt shows the chosen option's explanation first, then the
        // correct one's, then the general one.
        if (isUnanswered(optionSelected) || isAnsweredCorrectly(optionSelected)) {
            explanation = getOptionExplanation(answer) + blank + formattedGeneralExp()
        } else if (!isAnsweredCorrectly(optionSelected)) {

            // getOptionExplanation catches the null case and returns "" for unknown letters, so
            // this `!!` does not throw.
            val studentExplanation = getOptionExplanation(optionSelected)!!.trim()
            val answerExplanation = getOptionExplanation(answer)
            explanation = studentExplanation + blank + answerExplanation + blank + formattedGeneralExp()
        }

        // Collapse doubled line-break separators left by empty parts and drop any at the ends
        explanation = if (explanation.contains(nestedBlank))
            explanation.replace(nestedBlank, blank)
        else explanation.trim()
        // Example: both option explanations empty and general text "G" give "<br><br><br><br>G".
        // The replace above turns this into "<br><br>G", and removePrefix leaves "G".
        explanation = explanation.removePrefix(blank).removeSuffix(blank).trim()


        return explanation
    }


    /**
     * Maps the letter, ignoring case, to its tagged option text and inserts it into the format
     * string. Null, or any letter other than A to D, gives "NONE", as does any
     * NullPointerException raised while formatting.
     */
    private fun getInfo(opt: String?, string: String) = try {
        when (opt?.toUpperCase()) {
            "A" -> String.format(string, optionAWithTag())
            "B" -> String.format(string, optionBWithTag())
            "C" -> String.format(string, optionCWithTag())
            "D" -> String.format(string, optionDWithTag())
            else -> String.format(string, "NONE")
        }
    } catch (e: NullPointerException) {
        String.format(string, "NONE")
    }


    @Suppress("DEPRECATION")
    private fun formatText(text: String): String {
        var _text = text.replace("\u0085", "...")
        _text = _text.replace("\u0092", "'")

        return _text
    }


    @Suppress("SENSELESS_COMPARISON")
    fun hasValidImageUrl() = if (!TextUtils.isEmpty(imageUrl) && imageUrl!!.contains("https://media.example/question_image", ignoreCase = true)) true
            else false

    /**
     * Returns a colour resource id, not a colour value. Correctness is checked first, so the
     * result is green whenever the selection equals the answer.
     */
    fun getAnswerStatusTaggedColor(optionSelected: String): Int = if (isAnsweredCorrectly(optionSelected)) R.color.green
    else if (isUnanswered(optionSelected)) R.color.blue
    else R.color.red

    /**
     * A null option is concatenated as the text "null", for example "(A) null".
     */
    fun optionAWithTag() = "(A) " + optionA

    fun optionBWithTag() = "(B) " + optionB

    fun optionCWithTag() = "(C) " + optionC

    fun optionDWithTag() = "(D) " + optionD

    fun formattedQuestion() = formatText(question ?: "")

    fun formattedExpA() = formatText(explanationA ?: "")

    fun formattedExpB() = formatText(explanationB ?: "")

    fun formattedExpC() = formatText(explanationC ?: "")

    fun formattedExpD() = formatText(explanationD ?: "")

    private fun formattedGeneralExp() = formatText(generalExplanation ?: "")

    private fun getOptionExplanation(optionSelected: String?): String? = try {
        when (optionSelected!!.toUpperCase()) {
            "A" -> formattedExpA()
            "B" -> formattedExpB()
            "C" -> formattedExpC()
            "D" -> formattedExpD()
            else -> ""
        }
    } catch (e: NullPointerException) {
        ""
    }

    private fun getOptionSelectedInfo(opt: String?) = getInfo(opt, "You chose <b>%s</b>")

    private fun getAnswerInfo() = getInfo(answer, "The answer is <b>%s</b>")

    /**
     * A null optTag shows "NONE" as the choice. It reaches the explanation as "", which is neither
     * "Z" nor an option letter, so it takes the wrong-answer branch unless the answer itself is
     * "".
     */
    fun formatAllContent(optTag: String?): String {
        val optionSelectedInfo = getOptionSelectedInfo(optTag)
        val answer = getAnswerInfo()
        val explanation = getComprehensiveExplanation(optTag ?: "")

        var content = formattedQuestion() + "<br><br>" +
                optionAWithTag() + "<br>" +
                optionBWithTag() + "<br>" +
                optionCWithTag() + "<br>" +
                optionDWithTag() + "<br><br>" +
                optionSelectedInfo + "<br><br>" +
                answer

        // The explanation heading is added only when some explanation text remains after trimming.
        if (!TextUtils.isEmpty(explanation))
            content += "<br><br>" + "<b><u>Explanation:</u></b>" + "<br>" + explanation

        return content
    }


}
