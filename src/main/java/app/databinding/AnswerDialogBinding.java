/*
 * Abstract binding for an answer dialog that exposes a title text, a close-dialog text and a web
 * view as final fields filled by a subclass.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AnswerDialogBinding extends ViewDataBinding {

    /**
     * The views arrive already looked up; localFieldCount goes straight to ViewDataBinding, and
     * each argument is stored unchanged.
     */
    protected AnswerDialogBinding(Object bindingComponent, View root, int localFieldCount, TextView answerTitle, TextView closeDialogText, WebView answerWebView ) {
        super(bindingComponent,root,localFieldCount);
        this.answerTitle = answerTitle;
        this.closeDialogText = closeDialogText;
        this.answerWebView = answerWebView;
    }

    public final TextView answerTitle;

    public final TextView closeDialogText;

    public final WebView answerWebView;

}
