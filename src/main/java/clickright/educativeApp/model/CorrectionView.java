package clickright.educativeApp.model;

/**
 * Row data for a correction list. All four values are set once here and only read back, since
 * there are no setters.
 */
public class CorrectionView {
    private int sn, color, answerIcon;
    private String passageString;

    /**
     * Purpose: the one and only constructor
     * @param sn the theSn of the question
     * @param color the color for to be used for its background
     * @param passageString the entire passage that contains the question and it's parts
     * @param answerIcon the resource id for the answer icon
     */
    public CorrectionView(int sn, int color, String passageString, int answerIcon) {
        this.sn = sn;
        this.color = color;
        this.passageString = passageString;
        this.answerIcon = answerIcon;
    }

    public int getSn() {
        return sn;
    }

    public int getAnswerIcon() {
        return answerIcon;
    }

    public int getColor() {
        return color;
    }

    public String getPassageString() {
        return passageString;
    }
}
