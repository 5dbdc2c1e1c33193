package app.core.exam.rules;

/**
 * Which exams keep their questions in the new (Realm) question database: JAMB. The exam home
 * screen counts and the subject updater downloads JAMB questions there; the other exams use the
 * older stores.
 */
public class ExamRules {

    public static boolean usesNewDatabase(String examType) {
        return examType.startsWith("jamb");
    }
}
