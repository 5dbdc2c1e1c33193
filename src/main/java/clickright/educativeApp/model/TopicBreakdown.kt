package clickright.educativeApp.model

/**
 * One topic's share of a finished test: how many of its questions were asked and how many were
 * answered correctly.
 */
class TopicBreakdown {
    var topic: String = ""
    var obtainableScore: Int = 0
    var obtainedScore: Int = 0
}
