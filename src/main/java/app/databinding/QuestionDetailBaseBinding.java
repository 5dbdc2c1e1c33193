/*
 * Base for a question detail screen binding that exposes fifteen views as public final fields: the
 * question number, topic and difficulty texts, the passage button and passage text, the scroll
 * container, the question PhotoView, the explanation WebView with the image view
 * imageExplanationTts, the next, previous and flag-error layouts, and imageDone. The constructor
 * stores each argument in the field of the same name and binds no data, so subclasses only have to
 * pass their views in parameter order.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class QuestionDetailBaseBinding extends ViewDataBinding {

    public final android.widget.Button buttonViewPassage;
    /**
     * Declared as a TextView even though its name says image, so code that uses it must treat it
     * as a TextView.
     */
    public final TextView imageDone;
    public final ImageView imageExplanationTts;
    public final LinearLayout layoutFlagError;
    public final LinearLayout layoutNext;
    public final LinearLayout layoutPrev;
    public final uk.co.senab.photoview.PhotoView questionImage;
    public final android.widget.ScrollView scrollContent;
    public final android.widget.TextView textMonitorQuestion;
    public final android.widget.TextView textQuestionNumber;
    public final android.widget.TextView textDifficultyTitle;
    public final android.widget.TextView textDifficultyValue;
    public final android.widget.TextView textPassage;
    public final android.widget.TextView textTopic;
    public final android.webkit.WebView webExplanation;

    /**
     * The parameters follow the field order above. A subclass must pass its cast slots in exactly
     * this order, because several share the TextView type and a swap between them would still
     * compile.
     */
    protected QuestionDetailBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button buttonViewPassage
        , TextView imageDone
        , ImageView imageExplanationTts
        , LinearLayout layoutFlagError
        , LinearLayout layoutNext
        , LinearLayout layoutPrev
        , uk.co.senab.photoview.PhotoView questionImage
        , android.widget.ScrollView scrollContent
        , android.widget.TextView textMonitorQuestion
        , android.widget.TextView textQuestionNumber
        , android.widget.TextView textDifficultyTitle
        , android.widget.TextView textDifficultyValue
        , android.widget.TextView textPassage
        , android.widget.TextView textTopic
        , android.webkit.WebView webExplanation
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonViewPassage = buttonViewPassage;
        this.imageDone = imageDone;
        this.imageExplanationTts = imageExplanationTts;
        this.layoutFlagError = layoutFlagError;
        this.layoutNext = layoutNext;
        this.layoutPrev = layoutPrev;
        this.questionImage = questionImage;
        this.scrollContent = scrollContent;
        this.textMonitorQuestion = textMonitorQuestion;
        this.textQuestionNumber = textQuestionNumber;
        this.textDifficultyTitle = textDifficultyTitle;
        this.textDifficultyValue = textDifficultyValue;
        this.textPassage = textPassage;
        this.textTopic = textTopic;
        this.webExplanation = webExplanation;
    }
}
