/*
 * Turns a score out of a total into a rounded percentage and maps it to a grade code, label and
 * color. JSCE exams use a six-band scale; every other examId uses a nine-band scale. Each public
 * getter recomputes the percentage, so the object keeps no state beyond its constructor arguments.
 */
package clickright.educativeApp.presenter

import androidx.core.content.ContextCompat
import clickright.educativeApp.R
import clickright.educativeApp.activity.App

class GradeCalculator(private val examId: String, private val score: Int, private val total: Int) {

    private fun getPercentage(): Long {
        // Example: 37 of 50 gives 74.0 and 2 of 3 gives 66.67, which rounds to 67. A total of 0
        // with score 0 yields NaN, which Math.round turns into 0, while a positive score over 0
        // yields Long.MAX_VALUE.
        return Math.round(score.toDouble() / total.toDouble() * 100.0)
    }

    private fun getDefaultGradeCode(): String {
        val percentage = getPercentage()
        // Percentages above 100 or below 0 fall to else and get "F" rather than "F9".
        return when (percentage) {
            in 75..100 -> "A1"
            in 70..74 -> "B2"
            in 65..69 -> "B3"
            in 60..64 -> "C4"
            in 55..59 -> "C5"
            in 50..54 -> "C6"
            in 45..49 -> "D7"
            in 40..44 -> "E8"
            in 0..39 -> "F9"
            else -> "F"
        }
    }

    private fun getDefaultGradeLabel(): String {
        val percentage = getPercentage()
        // Three bands (50 to 64) share Credit and two share Pass, so the label alone cannot
        // recover the grade code.
        return when (percentage) {
            in 75..100 -> "Excellent"
            in 70..74 -> "Very Good"
            in 65..69 -> "Good"
            in 60..64 -> "Credit"
            in 55..59 -> "Credit"
            in 50..54 -> "Credit"
            in 45..49 -> "Pass"
            in 40..44 -> "Pass"
            in 0..39 -> "Fail"
            else -> "Fail"
        }
    }

    private fun getDefaultGradeColor(): Int {
        val percentage = getPercentage()
        // Color bands are coarser than grades: B2 and B3 share background_green, C4 through D7
        // share blue, and E8 joins F9 in red.
        val res = when (percentage) {
            in 75..100 -> R.color.green
            in 70..74 -> R.color.background_green
            in 65..69 -> R.color.background_green
            in 60..64 -> R.color.blue
            in 55..59 -> R.color.blue
            in 50..54 -> R.color.blue
            in 45..49 -> R.color.blue
            in 40..44 -> R.color.red
            in 0..39 -> R.color.red
            else -> R.color.red
        }
        // Resolves the resource id to an actual color int through the application context, so
        // callers get a color value, not an R.color id.
        return ContextCompat.getColor(App.getInstance(), res)
    }

    /**
     * The comparison ignores case, so "JSCE" and "jsce" both pick the JSCE scale; 37 of 50 (74)
     * gives B2 on the default scale but A on JSCE.
     */
    fun getGradeCode():String = when {
        examId.equals("jsce", ignoreCase = true) -> getJsceGradeCode()
        else -> getDefaultGradeCode()
    }

    fun getGradeLabel(): String = when {
        examId.equals("jsce", ignoreCase = true) -> getJsceGradeLabel()
        else -> getDefaultGradeLabel()
    }

    fun getGradeColor(): Int = when {
        examId.equals("jsce", ignoreCase = true) -> getJsceGradeColor()
        else -> getDefaultGradeColor()
    }

    private fun getJsceGradeCode(): String {
        val percentage = getPercentage()
        // Uses 10-point bands down to C, then 5-point bands for D and E.
        return when (percentage) {
            in 70..100 -> "A"
            in 60..69 -> "B"
            in 50..59 -> "C"
            in 45..49 -> "D"
            in 40..44 -> "E"
            in 0..39 -> "F"
            else -> "F"
        }
    }

    private fun getJsceGradeLabel(): String {
        val percentage = getPercentage()
        return when (percentage) {
            in 70..100 -> "Excellent"
            in 60..69 -> "Very Good"
            in 50..59 -> "Good"
            in 45..49 -> "Fair"
            in 40..44 -> "Poor"
            in 0..39 -> "Fail"
            else -> "Fail"
        }
    }

    private fun getJsceGradeColor(): Int {
        val percentage = getPercentage()
        // Unlike the default scale, B and C get different colors here.
        val res = when (percentage) {
            in 70..100 -> R.color.green
            in 60..69 -> R.color.background_green
            in 50..59 -> R.color.blue
            in 45..49 -> R.color.blue
            in 40..44 -> R.color.red
            in 0..39 -> R.color.red
            else -> R.color.red
        }
        return ContextCompat.getColor(App.getInstance(), res)
    }
}
