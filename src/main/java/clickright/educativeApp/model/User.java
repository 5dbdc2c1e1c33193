/*
 * Profile holder with plain accessors and no validation or copying. Strings start as null and the
 * two counts start at 0 until a setter fills them.
 */
package clickright.educativeApp.model;

import android.graphics.Bitmap;

/**
 * The user's profile as it is stored on the device and sent on registration.
 */
public class User {
    /**
     * A single full-name string; nothing here splits it into parts.
     */
    private String fullName;
    /**
     * Holds whatever id it is given; this class neither makes nor checks one.
     */
    private String id;
    /**
     * Stored exactly as set; no transformation happens in this class.
     */
    private String password;
    private String email;
    /**
     * Only the URL text is kept here; nothing in this class fetches it.
     */
    private String photoUrl;
    private String course;
    private String state;
    private String varsity;
    /**
     * totalScore and totalQuestion are set independently; nothing here keeps the score at or below
     * the question count.
     */
    private int totalScore;
    private int totalQuestion;
    private Bitmap photoBitmap;

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getVarsity() {
        return varsity;
    }

    public void setVarsity(String varsity) {
        this.varsity = varsity;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public int getTotalQuestion() {
        return totalQuestion;
    }

    public void setTotalQuestion(int totalQuestion) {
        this.totalQuestion = totalQuestion;
    }

    public void setPhotoBitmap(Bitmap photoBitmap) {
        this.photoBitmap = photoBitmap;
    }
}
