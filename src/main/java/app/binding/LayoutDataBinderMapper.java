/*
 * Resolves an inflated layout's root view to the binding class that wraps it, and resolves a
 * root-view tag back to its layout resource id, for the androidx data binding library. Two static
 * tables do the work: one maps each R.layout id to a small local index from 1 to 41, and the other
 * maps each expected tag string to its R.layout id. getDataBinder turns the layout id into a local
 * index, reads the root view's tag, checks it against the single string that layout expects, and
 * then builds the matching binding or throws. getLayoutId runs the other way, from tag to layout
 * id. Each layout has to appear in step in the constants, both tables and the switch, or the two
 * directions stop agreeing.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import clickright.educativeApp.R;

import app.databinding.ResultBindingImpl;
import app.databinding.NetworkBindingImpl;
import app.databinding.OptionBindingImpl;
import app.databinding.DialInstructionBindingImpl;
import app.databinding.PlanSelectBindingImpl;
import app.databinding.AnswerDialogBindingImpl;
import app.databinding.SpinnerBindingImpl;
import app.databinding.GradeReportBindingImpl;
import app.databinding.CorrectionItemBinding;
import app.databinding.TestSetupBinding;
import app.databinding.NewsBinding;
import app.databinding.TestPageBinding;
import app.databinding.ExamItemBinding;
import app.databinding.HomeBinding;
import app.databinding.ProfileBinding;
import app.databinding.CorrectionListBinding;
import app.databinding.HeadingRecyclerBinding;
import app.databinding.SignUpBinding;
import app.databinding.PaymentBinding;
import app.databinding.SubscriptionBinding;
import app.databinding.QuestionBinding;
import app.databinding.CalculatorBindingImpl;
import app.databinding.ExamSelectionBinding;
import app.databinding.CorrectionBinding;
import app.databinding.QuestionDetailBinding;
import app.databinding.QuestionHeaderBinding;
import app.databinding.NewsItemBinding;
import app.databinding.ImageChoiceBinding;
import app.databinding.TitleValueBinding;
import app.databinding.ChapterItemBinding;
import app.databinding.PhotoItemBinding;
import app.databinding.TopicsBinding;
import app.databinding.TopicBreakdownBinding;
import app.databinding.ScrollDialogBinding;
import app.databinding.QuizQuestionBinding;
import app.databinding.SingleLayoutBinding;
import app.databinding.ChapterDialogBinding;
import app.databinding.CorrectionBinding2;
import app.databinding.CheckBoxBinding;
import app.databinding.StartExamBinding;
import app.databinding.ExamSettingsBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state: the constants and both lookup tables are static, so every instance
 * answers the same way. The three overridden methods are independent of one another, and none of
 * them keeps anything between calls.
 */
public class LayoutDataBinderMapper extends DataBinderMapper {
  /**
   * Local indices start at 1, not 0, because SparseIntArray.get returns 0 for a key it does not
   * hold. getDataBinder treats 0 as "not one of these layouts", so a constant set to 0 would make
   * its layout unreachable. The indices must also be unique, or two switch cases would collide.
   */
  private static final int LAYOUT_ACTIVITYEXAMSTATISTICS = 1;

  private static final int LAYOUT_ACTIVITYEXAMSUMMARY = 2;

  private static final int LAYOUT_ACTIVITYNEWS = 3;

  private static final int LAYOUT_ACTIVITYOBJECTIVEQUESTIONTEST = 4;

  private static final int LAYOUT_ACTIVITYPROFILE = 5;

  private static final int LAYOUT_ACTIVITYSIGNUP = 6;

  private static final int LAYOUT_ACTIVITYTHEORYTEST = 7;

  private static final int LAYOUT_ADAPTERCORRECTION = 8;

  private static final int LAYOUT_ADAPTERNEWS = 9;

  private static final int LAYOUT_ADAPTERNOVELCHAPTER = 10;

  private static final int LAYOUT_ADAPTERTOPICBREAKDOWN = 11;

  private static final int LAYOUT_ADAPTERTOPICBREAKDOWNHEADER = 12;

  private static final int LAYOUT_ADAPTERTOPICSSELECTION = 13;

  /**
   * This index and the next one, together with the later sub-text index, belong to three separate
   * layouts that each get their own binding class in the switch. Because the names are alike,
   * check the switch before changing any of them.
   */
  private static final int LAYOUT_AIRTELMTNETISALATSUBSELECTION = 14;

  private static final int LAYOUT_AIRTELMTNSUB = 15;

  private static final int LAYOUT_CARDCORRECTION = 16;

  private static final int LAYOUT_CARDEXAM = 17;

  private static final int LAYOUT_CORRECTION = 18;

  private static final int LAYOUT_DIALOGBANKPAYMENTOPTION = 19;

  private static final int LAYOUT_DIALOGCALCULATOR = 20;

  private static final int LAYOUT_DIALOGCORRECTION = 21;

  private static final int LAYOUT_DIALOGEXAMMODE = 22;

  private static final int LAYOUT_DIALOGFULLIMAGE = 23;

  private static final int LAYOUT_DIALOGHOWTOACTIVATE = 24;

  private static final int LAYOUT_DIALOGNOVELCHAPTER = 25;

  private static final int LAYOUT_DIALOGSTARTEXAM = 26;

  private static final int LAYOUT_DIALOGSUBSCRIPTIONSELECTION = 27;

  private static final int LAYOUT_DIALOGTHEORYQUESTIONANSWER = 28;

  private static final int LAYOUT_FRAGMENTHOME = 29;

  private static final int LAYOUT_FRAGMENTHOMEPAGE = 30;

  private static final int LAYOUT_FRAGMENTNOVEL = 31;

  private static final int LAYOUT_FRAGMENTSUBSCRIPTIONPAGE = 32;

  private static final int LAYOUT_FRAGMENTTHEORYEXAMSELECTION = 33;

  private static final int LAYOUT_LAYOUTTESTHEADER = 34;

  private static final int LAYOUT_LAYOUTTITLEVALUE = 35;

  private static final int LAYOUT_LAYOUTTOPICSELECTION = 36;

  private static final int LAYOUT_QUESTION = 37;

  private static final int LAYOUT_QUESTIONCORRECTIONINTERFACE = 38;

  private static final int LAYOUT_QUIZHOME = 39;

  private static final int LAYOUT_SUBTEXTMTNETISALATLAYOUT = 40;

  /**
   * This is the highest index, 41. It matches the number of put calls in each table and the
   * initial capacity of 41 given to both of them. Adding a layout means a new constant here, a put
   * in each table, and a new switch case.
   */
  private static final int LAYOUT_SUBJECTUPDATESELECTION = 41;

  // Maps resource layout ids to the local indices used in the switch below
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(41);

  static {
    // Each entry maps a resource id from R.layout to its local index. If a layout's put is left
    // out, get returns 0, and getDataBinder then returns null for that layout instead of throwing.
    // The table runs in constant order, though SparseIntArray keeps its keys sorted by resource id
    // no matter the order of insertion.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_exam_statistics, LAYOUT_ACTIVITYEXAMSTATISTICS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_exam_summary, LAYOUT_ACTIVITYEXAMSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_news, LAYOUT_ACTIVITYNEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_objective_question_test, LAYOUT_ACTIVITYOBJECTIVEQUESTIONTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_profile, LAYOUT_ACTIVITYPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sign_up, LAYOUT_ACTIVITYSIGNUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_theory_test, LAYOUT_ACTIVITYTHEORYTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_correction, LAYOUT_ADAPTERCORRECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_news, LAYOUT_ADAPTERNEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_novel_chapter, LAYOUT_ADAPTERNOVELCHAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_topic_breakdown, LAYOUT_ADAPTERTOPICBREAKDOWN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_topic_breakdown_header, LAYOUT_ADAPTERTOPICBREAKDOWNHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_topics_selection, LAYOUT_ADAPTERTOPICSSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.airtel_mtn_etisalat_sub_selection, LAYOUT_AIRTELMTNETISALATSUBSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.airtel_mtn_sub, LAYOUT_AIRTELMTNSUB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_correction, LAYOUT_CARDCORRECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.card_exam, LAYOUT_CARDEXAM);
    // The layout named correction maps to CorrectionListBinding, while adapter_correction maps to
    // CorrectionBinding and card_correction to CorrectionItemBinding. Binding class names do not
    // follow layout names here, so the switch is the only place that shows which class wraps which
    // layout.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.correction, LAYOUT_CORRECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_bank_payment_option, LAYOUT_DIALOGBANKPAYMENTOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_calculator, LAYOUT_DIALOGCALCULATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_correction, LAYOUT_DIALOGCORRECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_exam_mode, LAYOUT_DIALOGEXAMMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_fullimage, LAYOUT_DIALOGFULLIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_how_to_activate, LAYOUT_DIALOGHOWTOACTIVATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_novel_chapter, LAYOUT_DIALOGNOVELCHAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_start_exam, LAYOUT_DIALOGSTARTEXAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_subscription_selection, LAYOUT_DIALOGSUBSCRIPTIONSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_theory_question_answer, LAYOUT_DIALOGTHEORYQUESTIONANSWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_page, LAYOUT_FRAGMENTHOMEPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_novel, LAYOUT_FRAGMENTNOVEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_subscription_page, LAYOUT_FRAGMENTSUBSCRIPTIONPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_theory_exam_selection, LAYOUT_FRAGMENTTHEORYEXAMSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_test_header, LAYOUT_LAYOUTTESTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_title_value, LAYOUT_LAYOUTTITLEVALUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_topic_selection, LAYOUT_LAYOUTTOPICSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.question, LAYOUT_QUESTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.question_correction_interface, LAYOUT_QUESTIONCORRECTIONINTERFACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.quiz_home, LAYOUT_QUIZHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sub_text_mtn_etisalat_layout, LAYOUT_SUBTEXTMTNETISALATLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.subject_update_selection, LAYOUT_SUBJECTUPDATESELECTION);
  }

  /**
   * Gets its result in three steps: it turns the resource id into a local index, it requires a
   * non-null tag on the root view, and it compares that tag with the single expected string. For
   * example, R.layout.activity_news gives index 3, the view's tag must equal
   * "layout/activity_news_0", and the result is a new NewsBinding. A layout that is not in the
   * table gives null, a missing tag throws RuntimeException, and a tag that does not match throws
   * IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // If the layout id is not in the table, this is 0 rather than an exception. So when a caller
    // passes an id from some other module, the code falls through to the null return at the end.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // The tag is read only after the layout is known to belong here. For an unknown layout id, a
    // view with no tag therefore returns null and does not throw.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view has no tag is treated as an error and not as a miss. A view
      // created without the expected tag fails here and never reaches the switch.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case puts the string literal on the left of equals. A tag that is not a String
      // therefore compares as unequal, without a cast or a null risk, and reaches that case's
      // IllegalArgumentException, whose message uses the tag's toString.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYEXAMSTATISTICS: {
          if ("layout/activity_exam_statistics_0".equals(tag)) {
            // The binding's constructor receives the component and view that were passed in,
            // unchanged. This mapper keeps no reference to the binding it returns, so every call
            // builds a new instance.
            return new ResultBindingImpl(component, view);
          }
          // This is reached when the layout id is known but the tag names something else. For
          // example, if the view for activity_exam_statistics carried "layout/activity_news_0",
          // this exception would be thrown, with that tag in the message.
          throw new IllegalArgumentException("The tag for activity_exam_statistics is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEXAMSUMMARY: {
          if ("layout/activity_exam_summary_0".equals(tag)) {
            return new GradeReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_exam_summary is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEWS: {
          if ("layout/activity_news_0".equals(tag)) {
            return new NewsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_news is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOBJECTIVEQUESTIONTEST: {
          if ("layout/activity_objective_question_test_0".equals(tag)) {
            return new TestPageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_objective_question_test is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPROFILE: {
          if ("layout/activity_profile_0".equals(tag)) {
            return new ProfileBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSIGNUP: {
          if ("layout/activity_sign_up_0".equals(tag)) {
            return new SignUpBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sign_up is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTHEORYTEST: {
          if ("layout/activity_theory_test_0".equals(tag)) {
            return new QuestionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_theory_test is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERCORRECTION: {
          if ("layout/adapter_correction_0".equals(tag)) {
            return new CorrectionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_correction is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERNEWS: {
          if ("layout/adapter_news_0".equals(tag)) {
            return new NewsItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_news is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERNOVELCHAPTER: {
          if ("layout/adapter_novel_chapter_0".equals(tag)) {
            return new ChapterItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_novel_chapter is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERTOPICBREAKDOWN: {
          if ("layout/adapter_topic_breakdown_0".equals(tag)) {
            return new TopicBreakdownBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_topic_breakdown is invalid. Received: " + tag);
        }
        // The breakdown header layout is bound by SingleLayoutBinding, not by a class named after
        // the header. The item layout just above uses TopicBreakdownBinding, so keep the two cases
        // apart when editing either one.
        case  LAYOUT_ADAPTERTOPICBREAKDOWNHEADER: {
          if ("layout/adapter_topic_breakdown_header_0".equals(tag)) {
            return new SingleLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_topic_breakdown_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERTOPICSSELECTION: {
          if ("layout/adapter_topics_selection_0".equals(tag)) {
            return new CheckBoxBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_topics_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_AIRTELMTNETISALATSUBSELECTION: {
          if ("layout/airtel_mtn_etisalat_sub_selection_0".equals(tag)) {
            return new NetworkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for airtel_mtn_etisalat_sub_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_AIRTELMTNSUB: {
          if ("layout/airtel_mtn_sub_0".equals(tag)) {
            return new PlanSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for airtel_mtn_sub is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDCORRECTION: {
          if ("layout/card_correction_0".equals(tag)) {
            return new CorrectionItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for card_correction is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDEXAM: {
          if ("layout/card_exam_0".equals(tag)) {
            return new ExamItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for card_exam is invalid. Received: " + tag);
        }
        case  LAYOUT_CORRECTION: {
          if ("layout/correction_0".equals(tag)) {
            return new CorrectionListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for correction is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBANKPAYMENTOPTION: {
          if ("layout/dialog_bank_payment_option_0".equals(tag)) {
            return new PaymentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_bank_payment_option is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCALCULATOR: {
          if ("layout/dialog_calculator_0".equals(tag)) {
            return new CalculatorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_calculator is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCORRECTION: {
          if ("layout/dialog_correction_0".equals(tag)) {
            return new QuestionDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_correction is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGEXAMMODE: {
          if ("layout/dialog_exam_mode_0".equals(tag)) {
            return new ImageChoiceBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_exam_mode is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFULLIMAGE: {
          if ("layout/dialog_fullimage_0".equals(tag)) {
            return new PhotoItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fullimage is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGHOWTOACTIVATE: {
          if ("layout/dialog_how_to_activate_0".equals(tag)) {
            return new ScrollDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_how_to_activate is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGNOVELCHAPTER: {
          if ("layout/dialog_novel_chapter_0".equals(tag)) {
            return new ChapterDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_novel_chapter is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSTARTEXAM: {
          if ("layout/dialog_start_exam_0".equals(tag)) {
            return new StartExamBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_start_exam is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSUBSCRIPTIONSELECTION: {
          if ("layout/dialog_subscription_selection_0".equals(tag)) {
            return new OptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_subscription_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTHEORYQUESTIONANSWER: {
          if ("layout/dialog_theory_question_answer_0".equals(tag)) {
            return new AnswerDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_theory_question_answer is invalid. Received: " + tag);
        }
        // fragment_home maps to TestSetupBinding, while fragment_home_page maps to HomeBinding in
        // the next case. The names cross over, so look here before assuming which class belongs to
        // which fragment layout.
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new TestSetupBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOMEPAGE: {
          if ("layout/fragment_home_page_0".equals(tag)) {
            return new HomeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home_page is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNOVEL: {
          if ("layout/fragment_novel_0".equals(tag)) {
            return new HeadingRecyclerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_novel is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUBSCRIPTIONPAGE: {
          if ("layout/fragment_subscription_page_0".equals(tag)) {
            return new SubscriptionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_subscription_page is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTHEORYEXAMSELECTION: {
          if ("layout/fragment_theory_exam_selection_0".equals(tag)) {
            return new ExamSelectionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_theory_exam_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTESTHEADER: {
          if ("layout/layout_test_header_0".equals(tag)) {
            return new QuestionHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_test_header is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTITLEVALUE: {
          if ("layout/layout_title_value_0".equals(tag)) {
            return new TitleValueBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_title_value is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTOPICSELECTION: {
          if ("layout/layout_topic_selection_0".equals(tag)) {
            return new TopicsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_topic_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_QUESTION: {
          if ("layout/question_0".equals(tag)) {
            return new QuizQuestionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for question is invalid. Received: " + tag);
        }
        // question_correction_interface uses CorrectionBinding2. That is a different class from
        // the CorrectionBinding returned for adapter_correction, even though the names are close.
        case  LAYOUT_QUESTIONCORRECTIONINTERFACE: {
          if ("layout/question_correction_interface_0".equals(tag)) {
            return new CorrectionBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for question_correction_interface is invalid. Received: " + tag);
        }
        case  LAYOUT_QUIZHOME: {
          if ("layout/quiz_home_0".equals(tag)) {
            return new ExamSettingsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for quiz_home is invalid. Received: " + tag);
        }
        case  LAYOUT_SUBTEXTMTNETISALATLAYOUT: {
          if ("layout/sub_text_mtn_etisalat_layout_0".equals(tag)) {
            return new DialInstructionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sub_text_mtn_etisalat_layout is invalid. Received: " + tag);
        }
        // This is the last case, index 41. Each index from 1 to 41 has exactly one case, and every
        // case either returns a binding or throws. The only way to leave the switch without
        // returning is an index with no case, which the table does not produce.
        case  LAYOUT_SUBJECTUPDATESELECTION: {
          if ("layout/subject_update_selection_0".equals(tag)) {
            return new SpinnerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for subject_update_selection is invalid. Received: " + tag);
        }
      }
    }
    // Null is returned only when the layout id is not in the lookup table. That tells the caller
    // this mapper has no binding for the id.
    return null;
  }

  // No layout here binds to multiple root views; only the tag is validated
  @Override
  public ViewDataBinding getDataBinderForViews(DataBindingComponent component, View[] views, int layoutId) {
    // Empty or null input returns null before any lookup. This guard is what makes reading
    // views[0] below safe from an index or null error on the array itself.
    if(views == null || views.length == 0) {
      return null;
    }
    // This uses the same resource-id-to-index lookup as getDataBinder. Here the index is only
    // tested for being positive and is never switched on.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read. If views[0] is itself null, calling getTag on it would
      // throw, because the guard above checks only the array.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Gets its result from the tag-to-layout table, running the opposite way from getDataBinder. It
   * returns 0 for a null tag or an unknown tag. For example, "layout/card_exam_0" gives
   * R.layout.card_exam, while "layout/card_exam_1" gives 0 because only the "_0" forms are stored.
   */
  @Override
  public int getLayoutId(String tag) {
    // This returns 0 before the nested lookup class is touched. A call with a null tag therefore
    // does not trigger the static initializer that fills the tag table.
    if (tag == null) {
      return 0;
    }
    // The first access to sKeys is what causes Java to initialize InnerLayoutIdLookup. The 41 tag
    // strings are put into the map lazily, on the first getLayoutId call with a non-null tag, not
    // when this outer class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key comes back as a null Integer, and unboxing it directly would throw
    // NullPointerException. The conditional maps it to 0, the same "not found" value used
    // elsewhere in this class.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Builds a new list on every call, with capacity 1 for its single entry. The caller gets its own
   * list, and changing it does not affect later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Adds the base adapters mapper from the androidx data binding library as the one dependency,
    // so it is consulted alongside this mapper. A new instance is created each time this method
    // runs.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  // Maps view tags to resource layout ids
  private static class InnerLayoutIdLookup {
    /**
     * HashMap(41) rounds up to 64 buckets. With the default load factor of 0.75 the resize
     * threshold is 48, so the 41 entries fit without rehashing. Adding more than 7 layouts would
     * go past that threshold and cause a single resize while the table is filled.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(41);

    static {
      // Each key must be exactly the literal that the matching switch case compares against. If a
      // string differed between the two places, getLayoutId would resolve a tag that getDataBinder
      // then rejects with IllegalArgumentException.
      sKeys.put("layout/activity_exam_statistics_0", R.layout.activity_exam_statistics);
      sKeys.put("layout/activity_exam_summary_0", R.layout.activity_exam_summary);
      sKeys.put("layout/activity_news_0", R.layout.activity_news);
      sKeys.put("layout/activity_objective_question_test_0", R.layout.activity_objective_question_test);
      sKeys.put("layout/activity_profile_0", R.layout.activity_profile);
      sKeys.put("layout/activity_sign_up_0", R.layout.activity_sign_up);
      sKeys.put("layout/activity_theory_test_0", R.layout.activity_theory_test);
      sKeys.put("layout/adapter_correction_0", R.layout.adapter_correction);
      sKeys.put("layout/adapter_news_0", R.layout.adapter_news);
      sKeys.put("layout/adapter_novel_chapter_0", R.layout.adapter_novel_chapter);
      sKeys.put("layout/adapter_topic_breakdown_0", R.layout.adapter_topic_breakdown);
      sKeys.put("layout/adapter_topic_breakdown_header_0", R.layout.adapter_topic_breakdown_header);
      sKeys.put("layout/adapter_topics_selection_0", R.layout.adapter_topics_selection);
      sKeys.put("layout/airtel_mtn_etisalat_sub_selection_0", R.layout.airtel_mtn_etisalat_sub_selection);
      sKeys.put("layout/airtel_mtn_sub_0", R.layout.airtel_mtn_sub);
      sKeys.put("layout/card_correction_0", R.layout.card_correction);
      sKeys.put("layout/card_exam_0", R.layout.card_exam);
      sKeys.put("layout/correction_0", R.layout.correction);
      sKeys.put("layout/dialog_bank_payment_option_0", R.layout.dialog_bank_payment_option);
      sKeys.put("layout/dialog_calculator_0", R.layout.dialog_calculator);
      sKeys.put("layout/dialog_correction_0", R.layout.dialog_correction);
      sKeys.put("layout/dialog_exam_mode_0", R.layout.dialog_exam_mode);
      sKeys.put("layout/dialog_fullimage_0", R.layout.dialog_fullimage);
      sKeys.put("layout/dialog_how_to_activate_0", R.layout.dialog_how_to_activate);
      sKeys.put("layout/dialog_novel_chapter_0", R.layout.dialog_novel_chapter);
      sKeys.put("layout/dialog_start_exam_0", R.layout.dialog_start_exam);
      sKeys.put("layout/dialog_subscription_selection_0", R.layout.dialog_subscription_selection);
      sKeys.put("layout/dialog_theory_question_answer_0", R.layout.dialog_theory_question_answer);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_home_page_0", R.layout.fragment_home_page);
      sKeys.put("layout/fragment_novel_0", R.layout.fragment_novel);
      sKeys.put("layout/fragment_subscription_page_0", R.layout.fragment_subscription_page);
      sKeys.put("layout/fragment_theory_exam_selection_0", R.layout.fragment_theory_exam_selection);
      sKeys.put("layout/layout_test_header_0", R.layout.layout_test_header);
      sKeys.put("layout/layout_title_value_0", R.layout.layout_title_value);
      sKeys.put("layout/layout_topic_selection_0", R.layout.layout_topic_selection);
      sKeys.put("layout/question_0", R.layout.question);
      sKeys.put("layout/question_correction_interface_0", R.layout.question_correction_interface);
      sKeys.put("layout/quiz_home_0", R.layout.quiz_home);
      sKeys.put("layout/sub_text_mtn_etisalat_layout_0", R.layout.sub_text_mtn_etisalat_layout);
      // This is the 41st entry. The count matches the constants and the resource-id table, and
      // each tag maps back to the same R.layout id that the first table maps forward to a local
      // index.
      sKeys.put("layout/subject_update_selection_0", R.layout.subject_update_selection);
    }
  }
}
