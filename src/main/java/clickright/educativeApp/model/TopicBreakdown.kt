package clickright.educativeApp.model

/**
 * One topic's share of a test: how many of its questions there were and how many were answered
 * correctly.
 */
class TopicBreakdown {

    var topic: String = ""

    var obtainableScore: Int = 0

    var obtainedScore: Int = 0


    /**
     * The same bar as the whole test's: at least half of the topic's questions answered correctly.
     */
    fun hasCutOffMark(): Boolean {
        return obtainedScore >= obtainableScore / 2.toDouble()
    }
}
