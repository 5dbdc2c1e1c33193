/*
 * Holds one subject's questions, the option chosen for each, time left and score, mapped to JSON
 * through Gson names, and turns them into result text. optionsSelected is read by position against
 * questions, so it needs at least one entry per question before calculateScore or
 * generateTopicBreakdowns run. setQuestionsIds and setQuestionsByIds convert between the question
 * list and its id list. All time texts derive from durationInMin and timeLeftInMilli.
 */
package clickright.educativeApp.model

import app.weldatro.DrawableHelper
import clickright.educativeApp.database.AppNewDb
import com.google.gson.annotations.SerializedName

class Subject {


    /**
     * Each lateinit field below throws UninitializedPropertyAccessException if read before being
     * assigned or filled from JSON.
     */
    @SerializedName("code")
    lateinit var code : String

    @SerializedName("difficulty")
    lateinit var difficulty : String

    @SerializedName("questions")
    lateinit var questions: MutableList<ObjectiveQuestion>

    @SerializedName("questionsAttemptedCount")
    var questionsAttemptedCount : Int = 0

    @SerializedName("questionsIds")
    lateinit var questionsIds: MutableList<String>

    @SerializedName("score")
    var score : Int = 0

    @SerializedName("theName")
    lateinit var theName : String

    @SerializedName("theYear")
    lateinit var theYear : String

    /**
     * Subtracted from the duration to get time used: with the 40-minute default and 600000 left,
     * 1800000 ms count as used.
     */
    @SerializedName("timeLeftInMilli")
    var timeLeftInMilli: Long = 0

    @SerializedName("durationInMin")
    var durationInMin : Int = 40

    @SerializedName("topicsSelected")
    var topicsSelected : MutableList<String> = ArrayList()

    @SerializedName("optionsSelected")
    var optionsSelected : MutableList<String> = ArrayList()




    /**
     * Gives zero when questionsAttemptedCount is not above zero, because Long division by zero
     * throws ArithmeticException.
     */
    private fun calculateAverageTimeUsedPerQuestion() : Long {
        if(questionsAttemptedCount <= 0) return 0L
        return calculateTimeUsedInMilli() / questionsAttemptedCount
    }


    private fun calculateTimeUsedInMilli() : Long {
        return getDurationInMilliSec() - timeLeftInMilli
    }



    /**
     * Adds one for each question whose option at the same position is correct; an optionsSelected
     * shorter than questions throws IndexOutOfBoundsException.
     */
    fun calculateScore() {

        score = 0

        for(forQuestion in questions) {
            val index = questions.indexOf(forQuestion)

            if(forQuestion.isAnsweredCorrectly(optionsSelected[index])) {
                score ++
            }
        }
    }


    /**
     * Half the question count: with 15 questions the line is 7.5, so a score of 7 counts as below
     * it.
     */
    private fun getAverageScore() : Double {
        return getQuestionsCount() / 2.toDouble()
    }


    /**
     * An average of 125000 ms gives "02 mins 05 secs"; with no attempted questions it gives "00
     * mins 00 secs".
     */
    fun getAverageTimeUsedPerQuestionText() : String {
        val timeArray = getTimerValue(calculateAverageTimeUsedPerQuestion()).split(":")

        return "${timeArray[0]} mins ${timeArray[1]} secs"
    }


    /**
     * One breakdown per distinct topic, counting each question whose topic matches ignoring case;
     * the list follows HashSet order, not question order.
     */
    fun generateTopicBreakdowns() : List<TopicBreakdown> {
        val theBreakdowns : MutableList<TopicBreakdown> = ArrayList()

        for(forThisTopic in getUniqueTopicsDisplayedToUser()) {

            val theBreakdown = TopicBreakdown()
            theBreakdown.topic = forThisTopic

            for(forQuestion in questions) {
                if(forThisTopic.equals(forQuestion.topic,true)) {

                    theBreakdown.obtainableScore = theBreakdown.obtainableScore.plus(1)

                    val thisQuestionIndex = questions.indexOf(forQuestion)
                    if(forQuestion.isAnsweredCorrectly(optionsSelected[thisQuestionIndex])) {

                        theBreakdown.obtainedScore = theBreakdown.obtainedScore.plus(1)
                    }
                }
            }

            theBreakdowns.add(theBreakdown)
        }


        return theBreakdowns
    }


    // I hardcoded this
    fun generateTopicsBreakdownConclusion() : String {
        var topicsWithCutOffMark = 0

        val topicBreakdowns = generateTopicBreakdowns()

        for(forTheBreakdown in topicBreakdowns) {
            if(forTheBreakdown.hasCutOffMark()) {
                topicsWithCutOffMark ++
            }
        }


        // The singular wording also covers a count of 0; the <b> tags mark the counts as HTML.
        return if(topicsWithCutOffMark > 1) "You are strong in <b>$topicsWithCutOffMark</b> topics out of <b>${topicBreakdowns.size}</b>"
        else "You are strong in <b>$topicsWithCutOffMark</b> topic out of <b>${topicBreakdowns.size}</b>"
    }



    fun getDurationInMilliSec() : Long {
        // The Long literal makes the product a Long; the 40-minute default gives 2400000.
        return durationInMin * 60000L
    }


    fun getIconValue() : Int {
        return DrawableHelper.getSubjectIcon(code)
    }

    /**
     * A null topic is stored as an empty string.
     */
    private fun getUniqueTopicsDisplayedToUser() : HashSet<String> {
        val topics = HashSet<String>()

        for(forQuestion in questions) {
            topics.add(forQuestion.topic ?: "")
        }

        return topics
    }



    fun isEnglishSubject() : Boolean {
        return code.toLowerCase().contains("english")
    }



    fun getPerfInfo1() : String {
        return  if(isScoreLessThanAverage()) "Oops!" else "Congratulations!"
    }


    fun getPerfInfo2() : String {
        return if(isScoreLessThanAverage()) "You didn't perform well in" else "You performed better in"
    }


    fun getQuestionsCount() : Int {
        return questions.size
    }


    fun getScoreDetailedText() : String {
        return "You have answered $score/${getQuestionsCount()} questions correctly."
    }


    fun getScoreText() : String {
        return "You had $score/${getQuestionsCount()} correct answers."
    }


    fun getScoreToQuestionCountText() : String {
        return "$score/${getQuestionsCount()}"
    }


    /**
     * 1800000 ms used of 40 minutes reads "30mins 00secs/40mins".
     */
    fun getTimeUsedText() : String {
        val timeArray = getTimerValue(calculateTimeUsedInMilli()).split(":")

        return "${timeArray[0]}mins ${timeArray[1]}secs/$durationInMin${"mins"}"
    }


    /**
     * Zero-padded minutes and seconds, e.g. 125000 becomes "02:05"; minutes past 59 are not
     * wrapped into hours.
     */
    fun getTimerValue(timeInMilli: Long) : String {
        return String.format("%01$02d:%02$02d", timeInMilli / 60000, timeInMilli % 60000 / 1000)
    }


    private fun isScoreLessThanAverage() : Boolean {
        return score < getAverageScore()
    }


    /**
     * Appends without clearing, so entries already present stay in front and shift the positions.
     */
    fun setOptionsSelectedDefaultValue() {
        for(forQuestion in 0 until getQuestionsCount()) {
            optionsSelected.add("Z")
        }
    }


    /**
     * Loads questions in questionsIds order for this subject code; finally closes the database
     * even when a lookup throws, leaving only the questions loaded so far.
     */
    fun setQuestionsByIds() {
        val db = AppNewDb.instance

        questions = ArrayList()

        try {
            for (forId in questionsIds) {
                questions.add(db.appNewDao().getQuestionByIdAndSubjectCode(forId,code))
            }
        }
        finally {
            db.close()
        }
    }


    fun setQuestionsIds() {
        // Rebuilds the id list in question order.
        questionsIds = ArrayList()

        for(forQuestion in questions) {
            questionsIds.add(forQuestion.id)
        }
    }


    companion object {

        /**
         * True for any year text containing "rand" in any letter case.
         */
        fun isYearRandom(year : String) : Boolean {
            return year.toLowerCase().contains("rand")
        }
    }
}
