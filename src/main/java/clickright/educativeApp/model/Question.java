/*
 * A plain holder with one getter and setter per field and no checks, defaults or copying. Strings
 * stay null and sn stays 0 until they are set, and each getter returns the value exactly as it was
 * stored.
 */
package clickright.educativeApp.model;

/**
 * One quiz question as the quiz screen shows it: year, number, text, four options, the answer and
 * an image marker.
 */
public class Question {
    /**
     * Text rather than a number, so any ordering or comparison by year is done on strings.
     */
    private String year;
    /**
     * Numeric, unlike year, which is kept as a String.
     */
    private int sn;
    private String theQuestion;
    private String optionA;
    private String optionB;
    private String optionC;
    private String optionD;
    /**
     * Stored as given; nothing here ties it to one of the four option fields.
     */
    private String answer;
    /**
     * Text kept as it arrives; this class neither reads nor decodes it.
     */
    private String imageString;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public int getSn() {
        return sn;
    }

    public void setSn(int sn) {
        this.sn = sn;
    }

    public String getTheQuestion() {
        return theQuestion;
    }

    public void setTheQuestion(String theQuestion) {
        this.theQuestion = theQuestion;
    }

    public String getOptionA() {
        return optionA;
    }

    public void setOptionA(String optionA) {
        this.optionA = optionA;
    }

    public String getOptionB() {
        return optionB;
    }

    public void setOptionB(String optionB) {
        this.optionB = optionB;
    }

    public String getOptionC() {
        return optionC;
    }

    public void setOptionC(String optionC) {
        this.optionC = optionC;
    }

    public String getOptionD() {
        return optionD;
    }

    public void setOptionD(String optionD) {
        this.optionD = optionD;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getImageString() {
        return imageString;
    }

    public void setImageString(String imageString) {
        this.imageString = imageString;
    }
}
