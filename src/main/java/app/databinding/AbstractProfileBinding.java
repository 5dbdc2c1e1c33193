/*
 * Holds the profile screen's views under plain names for UserProfileActivity. The generated
 * binding passes every view of the layout to the constructor, which keeps only the ones the screen
 * reads.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Profile screen base binding: the photo and its camera button, the totals, the user's details and
 * the edit button, as UserProfileActivity reads them.
 */
public abstract class AbstractProfileBinding extends ViewDataBinding {
    public final CircleImageView profileImage;
    public final ImageView cameraButton;
    public final TextView totalQuestionsText, totalScoreText, percentageText, daysRemainingText;
    public final TextView userIdText, courseText, stateText, varsityText, editProfileButton;

    /**
     * Views arrive under the layout's ids and are stored under other names: questions practised go
     * to totalQuestionsText, correct answers to totalScoreText, the rate to percentageText,
     * subscription days to daysRemainingText and the school to varsityText. The app bar, scroll
     * view, toolbar and collapsing layout are accepted but not kept.
     */
    protected AbstractProfileBinding(Object bindingComponent, View root, int localFieldCount,
            AppBarLayout appBar, NestedScrollView generalLL, ImageView imageViewPictureUpload,
            TextView profileCourse, CircleImageView profileImage, TextView profileNoOfCorrectAnswer,
            TextView profileNoOfQuestionPracticed, TextView profileRate, TextView profileSchool,
            TextView profileState, TextView profileSubDays, TextView profileUserID,
            TextView textViewEditDetails, Toolbar toolbar, CollapsingToolbarLayout toolbarLayout) {
        super(bindingComponent, root, localFieldCount);
        this.profileImage = profileImage;
        this.cameraButton = imageViewPictureUpload;
        this.totalQuestionsText = profileNoOfQuestionPracticed;
        this.totalScoreText = profileNoOfCorrectAnswer;
        this.percentageText = profileRate;
        this.daysRemainingText = profileSubDays;
        this.userIdText = profileUserID;
        this.courseText = profileCourse;
        this.stateText = profileState;
        this.varsityText = profileSchool;
        this.editProfileButton = textViewEditDetails;
    }
}
