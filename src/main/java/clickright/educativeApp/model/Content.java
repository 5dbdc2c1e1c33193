/*
 * Holds one multiple-choice question record: its number and year, the question text, five options,
 * the answer value, an image reference, a general explanation plus one explanation per option, a
 * passage and a tag. Every field is public and final, and each @SerializedName key equals its
 * field name, so JSON keys map one-to-one onto fields.
 */
package clickright.educativeApp.model;

import com.google.gson.annotations.SerializedName;

public class Content {
    @SerializedName("no") public final int no;
    @SerializedName("year") public final String year;
    @SerializedName("question") public final String question;
    @SerializedName("optiona") public final String optiona;
    @SerializedName("optionb") public final String optionb;
    @SerializedName("optionc") public final String optionc;
    @SerializedName("optiond") public final String optiond;
    @SerializedName("optione") public final String optione;
    @SerializedName("optionans") public final String optionans;
    @SerializedName("image") public final String image;
    @SerializedName("explanation") public final String explanation;
    /**
     * explanationa through explanatione line up letter by letter with optiona through optione,
     * alongside the general explanation.
     */
    @SerializedName("explanationa") public final String explanationa;
    @SerializedName("explanationb") public final String explanationb;
    @SerializedName("explanationc") public final String explanationc;
    @SerializedName("explanationd") public final String explanationd;
    @SerializedName("explanatione") public final String explanatione;
    @SerializedName("passage") public final String passage;
    @SerializedName("tag") public final String tag;

    /**
     * Copies each argument into the field of the same name with no checks, so null strings are
     * stored as given.
     */
    public Content(final int no, final String year, final String question, final String optiona,
                   final String optionb, final String optionc, final String optiond, final String optione,
                   final String optionans, final String image, final String explanation, final String explanationa,
                   final String explanationb, final String explanationc, final String explanationd,
                   final String explanatione, final String passage, final String tag) {
        this.no = no;
        this.year = year;
        this.question = question;
        this.optiona = optiona;
        this.optionb = optionb;
        this.optionc = optionc;
        this.optiond = optiond;
        this.optione = optione;
        this.optionans = optionans;
        this.image = image;
        this.explanation = explanation;
        this.explanationa = explanationa;
        this.explanationb = explanationb;
        this.explanationc = explanationc;
        this.explanationd = explanationd;
        this.explanatione = explanatione;
        this.passage = passage;
        this.tag = tag;
    }
}
