/*
 * Declares bulk insertion of TheoryQuestion rows, deletion by exam id and subject, and lookup by
 * exam id, subject and year.
 */
package clickright.educativeApp.database;

import clickright.educativeApp.model.TheoryQuestion;

import java.util.List;

public interface TheoryQuestionDao {

    void insertQuestions(List<TheoryQuestion> questions);

    void deleteQuestions(String examId, String subject);

    List<TheoryQuestion> getQuestions(String examId, String subject, int year);

}
