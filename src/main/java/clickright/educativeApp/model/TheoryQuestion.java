/*
 * Holds a theory question: JSON-keyed number, year, tag, answer, question and explanation, plus
 * subject, exam id and theId. It also keeps Base64 copies of the answer and question in byte
 * arrays. These are filled only by setEncryptedAnswer and setEncryptedQuestion and read back
 * through the getDecrypted methods, so the set calls must come after the text is set and before
 * any decode.
 */
package clickright.educativeApp.model;

import android.util.Base64;

import com.google.gson.annotations.SerializedName;

public class TheoryQuestion {
    @SerializedName("no") public int no;
    @SerializedName("year") public int year;
    @SerializedName("tag") public String tag;
    @SerializedName("answer") public String answer;
    @SerializedName("question") public String question;
    @SerializedName("explanation") public String explanation;
    /**
     * Both arrays stay null until their setEncrypted method runs; the constructor does not fill
     * them.
     */
    public byte[] encryptedAnswer;
    public byte[] encryptedQuestion;
    public String subjectName, examId;
    public int theId;
    /**
     * Runs each setter in turn but does not build the Base64 copies.
     */
    public TheoryQuestion(int theId, int year, int no, String question, String answer, String explanation, String tag, String subjectName, String examId) {
        setTheId(theId);
        setYear(year);
        setNo(no);
        setQuestion(question);
        setAnswer(answer);
        setExplanation(explanation);
        setTag(tag);
        setSubjectName(subjectName);
        setExamId(examId);
    }

    public String getAnswer() {
        return answer;
    }

    public String getDecryptedAnswer() {
        String ans;
        try {
            // Base64.DEFAULT adds a trailing newline on encode, and decode accepts it. Answer
            // "Yes" encodes to "WWVz" plus a newline and decodes back to "Yes". A null array or
            // malformed input throws, and the catch turns any such exception into "".
            ans = new String(Base64.decode(getEncryptedAnswer(), Base64.DEFAULT));
        }
        catch (Exception e){
            ans = "";
        }
        return ans;
    }

    public String getDecryptedQuestion() {
        String theTheQuestion;
        try {
            // Only NullPointerException is caught here, so a null array gives "". Malformed Base64
            // throws IllegalArgumentException, which reaches the caller.
            theTheQuestion = new String(Base64.decode(getEncryptedQuestion(), Base64.DEFAULT));
        }
        catch (NullPointerException e){
            theTheQuestion = "";
        }

        return theTheQuestion;
    }


    public byte[] getEncryptedAnswer() {
        return encryptedAnswer;
    }

    public byte[] getEncryptedQuestion() {
        return encryptedQuestion;
    }

    public String getExamId() {
        return examId;
    }

    public String getExplanation() {
        return explanation;
    }

    public int getNo() {
        return no;
    }

    public String getQuestion() {
        return question;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getTag() {
        return tag;
    }

    public int getTheId() {
        return theId;
    }

    public int getYear() {
        return year;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setEncryptedAnswer() {
        // Encodes the current answer with the platform default charset, and getDecryptedAnswer
        // decodes with the same default. A null answer throws here. The copy does not follow later
        // setAnswer calls, so call this method again after changing the answer.
        this.encryptedAnswer = Base64.encode(getAnswer().getBytes(), Base64.DEFAULT);
    }

    public void setEncryptedQuestion() {
        this.encryptedQuestion = Base64.encode(getQuestion().getBytes(), Base64.DEFAULT);
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTheId(int theId) {
        this.theId = theId;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
