package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Home screen base binding; it keeps the welcome text, the exams list and three layouts as final
 * fields set once here.
 */
public abstract class AbstractHomeBinding extends ViewDataBinding {
  /** The welcome text. */
  public final TextView welcomeText;

  /** The more exams layout. */
  public final LinearLayout moreExamsLayout,
  /** The news layout. */
  newsLayout,
  /** The root layout. */
  rootLayout;

  /** The exams list. */
  public final RecyclerView examsList;

  /**
   * Instantiates a new Abstract home binding.
   *
   * @param bindingComponent the binding component
   * @param root the root
   * @param localFieldCount the local field count
   * @param addMoreExams the add more exams
   * @param couponButton the coupon button
   * @param moreExamsLin the more exams lin
   * @param newsLin the news lin
   * @param examsList the exams list
   * @param couponApplied the coupon applied
   * @param rootHomeLin the root home lin
   * @param welcomeText the welcome text
   */
  protected AbstractHomeBinding(Object bindingComponent, View root, int localFieldCount,
      Button addMoreExams,
      Button couponButton, LinearLayout moreExamsLin, LinearLayout newsLin,
      RecyclerView examsList, TextView couponApplied, LinearLayout rootHomeLin,
      TextView welcomeText) {
    super(bindingComponent, root, localFieldCount);
    // The parameter names differ from the field names: moreExamsLin, newsLin and rootHomeLin
    // become moreExamsLayout, newsLayout and rootLayout. The subclass relies on rootLayout being
    // set here.
    this.moreExamsLayout = moreExamsLin;
    this.newsLayout = newsLin;
    this.examsList = examsList;
    this.rootLayout = rootHomeLin;
    this.welcomeText = welcomeText;
  }

}
