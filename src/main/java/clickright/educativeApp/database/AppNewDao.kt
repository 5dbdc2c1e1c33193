/*
 * Reads and writes objective exam questions through one Realm instance supplied by the caller,
 * which must stay open while queries run and while returned Realm objects are used. Each query
 * filters case-insensitively on exam and subject, then optionally on year, topic and difficulty.
 * The year filter is skipped when Subject.isYearRandom accepts the year, and the difficulty filter
 * is skipped when the difficulty contains "all level". Question lists are capped by
 * calculateSizeOfQuestionToProcess and, for some callers, sampled in random order through
 * getShuffledIndices; English quiz lists drop passage-based questions found by hasPassage.
 */
package clickright.educativeApp.database

import clickright.educativeApp.model.ObjectiveQuestion
import clickright.educativeApp.model.Question
import clickright.educativeApp.model.Subject
import clickright.educativeApp.model.TheExam
import io.realm.Case
import io.realm.Realm
import io.realm.RealmObject
import java.util.Collections
import java.util.Locale

class AppNewDao(private val realm: Realm) {

    fun saveOrUpdate(objs: List<RealmObject>) {
        // Writes every object in a single transaction, so a failure part-way leaves none of them
        // written.
        realm.executeTransaction(SaveObjectsTransaction(objs))
    }

    fun countObjectiveQuestionsByExamSubjectYear(exam: String, subject: String, year: String): Int {
        val query = realm.where(ObjectiveQuestion::class.java)
                .equalTo("exam", exam, Case.INSENSITIVE)
                .equalTo("subject", subject, Case.INSENSITIVE)
        // A random year leaves year unfiltered, so all years are counted; otherwise year goes
        // through Realm's like, which is case-sensitive here and treats * and ? as wildcards.
        if (isYearRandom(year).not()) {
            query.like("year", year)
        }
        return query.count().toInt()
    }

    fun isDistinctTopicsByExamSubjectYearDifficultyEmpty(exam: TheExam): Boolean {
        return getDistinctTopicsByExamSubjectYearDifficulty(exam).isEmpty()
    }

    fun getQuizQuestions(examName: String, subjectCode: String): List<Question> {
        val results = realm.where(ObjectiveQuestion::class.java)
                .equalTo("exam", examName, Case.INSENSITIVE)
                .equalTo("subject", subjectCode, Case.INSENSITIVE)
                .findAll()
        val list = mutableListOf<Question>()
        for (obj in results) {
            val q = Question()
            q.year = obj.year
            q.sn = obj.sn
            q.theQuestion = obj.formattedQuestion()
            q.optionA = obj.optionA
            q.optionB = obj.optionB
            q.optionC = obj.optionC
            q.optionD = obj.optionD
            q.answer = obj.answer
            q.imageString = obj.imageUrl
            // Passage filtering applies only when "english" appears, case-sensitively, in the
            // subject code or exam name; other subjects keep every question.
            if (subjectCode.contains("english") || examName.contains("english")) {
                if (hasPassage(q.theQuestion, q.imageString).not()) {
                    list.add(q)
                }
            } else {
                list.add(q)
            }
        }
        return list
    }

    /**
     * Builds an exam session's question set from the selected subject's topics, year and
     * difficulty; an empty topic selection means all topics.
     */
    fun getObjectiveQuestionsByExamSubjectYearTopicsDifficulty(exam: TheExam, isUserSubActive: Boolean): MutableList<ObjectiveQuestion> {
        val difficulty = exam.theSubject.difficulty

        val query = realm.where(ObjectiveQuestion::class.java)
                .equalTo("exam", exam.name, Case.INSENSITIVE)
                .equalTo("subject", exam.theSubject.code, Case.INSENSITIVE)
        if (exam.theSubject.topicsSelected.isNotEmpty()) {
            val topics = exam.theSubject.topicsSelected.toTypedArray()
            query.`in`("topic", topics)
        }

        if (isYearRandom(exam.theSubject.theYear).not()) {
            query.equalTo("year", exam.theSubject.theYear, Case.INSENSITIVE)
        }

        if (difficulty.contains("all level", true).not()) {
            query.equalTo("difficulty", difficulty, Case.INSENSITIVE)
        }
        val results = query.findAll()
        var questions = results as MutableList<ObjectiveQuestion>
        // Active subscribers get a random sample unless isJambEnglish is true; everyone else gets
        // the first questions in query order. Both paths take the same count, which never exceeds
        // the result size, so subList and indexing stay in range.
        if (isUserSubActive && exam.isJambEnglish().not()) {
            questions = randomizeQuestionAndSetLength(questions, exam.theSubject.theYear, exam)
        } else {
            val size = calculateSizeOfQuestionToProcess(exam.theSubject.theYear, questions.size, exam)
            questions = questions.subList(0, size)
        }

        return questions
    }

    private fun randomizeQuestionAndSetLength(questions: List<ObjectiveQuestion>, year: String, exam: TheExam): MutableList<ObjectiveQuestion> {
        if (questions.isEmpty()) {
            return questions as MutableList<ObjectiveQuestion>
        }
        // A full shuffled index list, of which only the first sizeOfQuestionToProcess entries are
        // used, giving a sample without repeats.
        val indexes = getShuffledIndices(questions.size)
        val sizeOfQuestionToProcess = calculateSizeOfQuestionToProcess(year, questions.size, exam)
        val list = mutableListOf<ObjectiveQuestion>()
        val sizeOfQuestionToProcess1 = sizeOfQuestionToProcess

        for (i in 0..sizeOfQuestionToProcess1 - 1) {
            list.add(questions[indexes[i]])
        }

        return list
    }

    private fun getShuffledIndices(size: Int): List<Int> {
        val ordinals = mutableListOf<Int>()
        for (i in 0..size - 1) {
            ordinals.add(i)
        }
        Collections.shuffle(ordinals)
        return ordinals
    }

    /**
     * Picks a cap of 60 for English or 40 otherwise when the year is new or random, and 100 or 50
     * when it is not new, falling back to the full count when the pool is below the cap. Example:
     * year "2018" with 75 non-English questions gives 40; year "2010" with 80 English questions
     * gives 80, since 80 < 100. A random year matches the first fitting branch, so 70 English
     * questions give 60.
     */
    private fun calculateSizeOfQuestionToProcess(year: String, questionSize: Int, exam: TheExam): Int {
        var size = 0
        if ((isNewYear(year) || isYearRandom(year)) && questionSize >= 60 && exam.theSubject.isEnglishSubject()) {
            size = 60
        } else if ((isNewYear(year) || isYearRandom(year)) && questionSize >= 40 && exam.theSubject.isEnglishSubject().not()) {
            size = 40
        } else if ((isNewYear(year).not() || isYearRandom(year)) && questionSize >= 100 && exam.theSubject.isEnglishSubject()) {
            size = 100
        } else if ((isNewYear(year).not() || isYearRandom(year)) && questionSize >= 50 && exam.theSubject.isEnglishSubject().not()) {
            size = 50
        } else {
            size = questionSize
        }
        return size
    }

    /**
     * True only for "2017", "2018" or "2019", compared ignoring case.
     */
    private fun isNewYear(s: String): Boolean {
        val newYears = arrayOf("2017", "2018", "2019")
        for (year in newYears) {
            if (s.equals(year, ignoreCase = true)) {
                return true
            }
        }
        return false
    }

    /**
     * Returns one entry per distinct topic for the exam's subject, year and difficulty; selected
     * topics are not applied, and a null topic becomes an empty string.
     */
    fun getDistinctTopicsByExamSubjectYearDifficulty(exam: TheExam): List<String> {
        val qry = realm.where(ObjectiveQuestion::class.java)
                .equalTo("exam", exam.name, Case.INSENSITIVE)
                .equalTo("subject", exam.theSubject.code, Case.INSENSITIVE)
                .distinct("topic")

        val year = exam.theSubject.theYear
        if (isYearRandom(year).not()) {
            qry.equalTo("year", year, Case.INSENSITIVE)
        }

        val difficulty = exam.theSubject.difficulty
        if (difficulty.contains("all level", true).not()) {
            qry.equalTo("difficulty", difficulty, Case.INSENSITIVE)
        }

        val results = qry.findAll()
        val topics = mutableListOf<String>()
        for (obj in results) {
            topics.add(obj.topic ?: "")
        }

        return topics
    }

    /**
     * Expects a match: findFirst returns null when no question has this id and subject, and the
     * non-null cast then throws.
     */
    fun getQuestionByIdAndSubjectCode(questionId: String, subjectCode: String): ObjectiveQuestion {
        return realm.where(ObjectiveQuestion::class.java)
                .equalTo("id", questionId, Case.INSENSITIVE)
                .equalTo("subject", subjectCode, Case.INSENSITIVE).findFirst() as ObjectiveQuestion
    }

    /**
     * An image value starting with "passage", or question text containing one of the passage
     * phrases, counts as a passage question; an empty image value otherwise counts as not.
     */
    private fun hasPassage(question: String, imageString: String): Boolean {
        if (imageString.lowercase(Locale.getDefault()).startsWith("passage")) return true
        val q = question.lowercase(Locale.getDefault())
        // The fixed instruction sentence is lowercased too, so the prefix check ignores case on
        // both sides.
        if (q.startsWith("The passage below has gaps numbered. Immediately following each gap, four options are provided. Choose the most appropriate option for each gap.".lowercase(Locale.getDefault()))
                || q.contains("-the passage-") || q.contains("read this passage") || q.contains("passage below")) {
            return true
        }
        if (imageString.isEmpty()) return false
        // A short image marker other than "no" flags a passage question
        if (imageString.trim().length >= 4 || imageString.equals("no", ignoreCase = true)) {
            return false
        }

        // Example: an image value of "a" reaches this line and yields true, while "img.png" or
        // "No" return false above.
        return true
    }

    /**
     * Delegates to Subject so every query here shares one rule for a random year.
     */
    private fun isYearRandom(year: String): Boolean {
        return Subject.isYearRandom(year)
    }

    companion object
}
