/*
 * Base type for the chapter dialog binding, exposing the chapter body web view, chapter number
 * text, close text and the next and previous arrows as public final fields.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ChapterDialogBaseBinding extends ViewDataBinding {
  public final WebView chapterBodyWebView;

  public final TextView chapterNumberTextView;

  public final TextView closeDialogTextView;

  public final ImageView imageViewNext;

  public final ImageView imageViewPrev;

  /**
   * Each argument is stored as-is into its field; the subclass decides which mapped view goes into
   * which parameter, so the order here must match the order it passes them in.
   */
  protected ChapterDialogBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebView chapterBodyWebView, TextView chapterNumberTextView, TextView closeDialogTextView,
      ImageView imageViewNext, ImageView imageViewPrev) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chapterBodyWebView = chapterBodyWebView;
    this.chapterNumberTextView = chapterNumberTextView;
    this.closeDialogTextView = closeDialogTextView;
    this.imageViewNext = imageViewNext;
    this.imageViewPrev = imageViewPrev;
  }
}
