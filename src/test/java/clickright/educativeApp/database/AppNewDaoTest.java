/*
 * Exercises AppNewDao against Realm under Robolectric: questions are built in memory, saved
 * through an AppNewDb that is closed after each save, and then counted and queried with TheExam
 * descriptions. Realm must be initialised with a Context before any Realm opens, hence setUp.
 * Exam, subject and difficulty are queried in another letter case than they were stored in, so the
 * assertions also show that matching ignores case.
 */
package clickright.educativeApp.database;

import static org.junit.Assert.assertEquals;

import clickright.educativeApp.model.ObjectiveQuestion;
import clickright.educativeApp.model.Subject;
import clickright.educativeApp.model.TheExam;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Downloaded questions kept in the question database and served to a test, as SubjectUpdater and the test screen use it. */
@RunWith(RobolectricTestRunner.class)
public class AppNewDaoTest {

    @Before
    public void setUp() {
        Realm.init(RuntimeEnvironment.getApplication());
    }

    private static List<ObjectiveQuestion> download(String year, int count, String answer) {
        List<ObjectiveQuestion> questions = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ObjectiveQuestion q = new ObjectiveQuestion();
            // Ids are the year plus the index, for example 2018-0 to 2018-44, so a second download
            // of the same year reuses every id; even indices get Optics and odd ones Waves.
            q.setId(year + "-" + i);
            q.setExam("jamb");
            q.setSubject("physics");
            q.setYear(year);
            q.setTopic(i % 2 == 0 ? "Optics" : "Waves");
            q.setDifficulty("Easy");
            q.setAnswer(answer);
            questions.add(q);
        }
        return questions;
    }

    private static void save(List<ObjectiveQuestion> questions) {
        AppNewDb db = AppNewDb.getInstance();
        try {
            db.appNewDao().saveOrUpdate(questions);
        } finally {
            db.close();
        }
    }

    private static TheExam exam(String year, String difficulty, String... topics) {
        TheExam exam = new TheExam();
        exam.name = "JAMB";
        Subject subject = new Subject();
        subject.code = "Physics";
        subject.theYear = year;
        subject.difficulty = difficulty;
        subject.setTopicsSelected(new ArrayList<>(Arrays.asList(topics)));
        exam.theSubject = subject;
        return exam;
    }

    @Test
    public void downloadedQuestionsAreCountedAndServedForATest() {
        save(download("2018", 45, "A"));
        save(download("2015", 5, "B"));
        // Downloading the same subject again replaces its questions instead of adding copies.
        save(download("2018", 45, "C"));

        AppNewDao dao = AppNewDb.getInstance().appNewDao();
        // 45 rather than 90 shows the second 2018 save overwrote the rows with the same ids.
        assertEquals(45, dao.countObjectiveQuestionsByExamSubjectYear("JAMB", "PHYSICS", "2018"));
        // The year Random counts every year: 45 + 5 = 50.
        assertEquals(50, dao.countObjectiveQuestionsByExamSubjectYear("jamb", "physics", "Random"));

        // Without a subscription the first 40 of a 2018 paper are served, in stored order.
        List<ObjectiveQuestion> served = dao.getObjectiveQuestionsByExamSubjectYearTopicsDifficulty(exam("2018", "easy"), false);
        assertEquals(40, served.size());
        assertEquals("2018-0", served.get(0).id);
        // The 40th served question carries C, the answer from the later save, and the lowercase
        // easy still matched the stored Easy.
        assertEquals("C", served.get(39).getAnswer());

        // All Levels applies no difficulty filter; the 2015 ids 0 to 4 give both topics, in the
        // order Optics, Waves.
        assertEquals(Arrays.asList("Optics", "Waves"), dao.getDistinctTopicsByExamSubjectYearDifficulty(exam("2015", "All Levels")));
        // Optics holds the even indices 0, 2 and 4, so three questions are served.
        assertEquals(3, dao.getObjectiveQuestionsByExamSubjectYearTopicsDifficulty(exam("2015", "All Levels", "Optics"), false).size());
        // No question is Hard, so the topic list for that difficulty is empty.
        assertEquals(true, dao.isDistinctTopicsByExamSubjectYearDifficultyEmpty(exam("2015", "Hard")));
    }
}
