/*
 * Robolectric tests that inflate the app's data-binding layouts without a screen and check the
 * generated bindings. The LAYOUTS table drives the first test. Each layout goes through the shared
 * inflate helper, which also asserts the binding's class. Reflection then checks each View field
 * of the binding's generated classes: it must be non-null and must sit under the binding's root.
 * The other two tests check that named fields hold views with the expected ids, and that set
 * variables reach the views once the bindings run.
 */
package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.databinding.*;
import clickright.educativeApp.R;
import clickright.educativeApp.model.CorrectionView;
import clickright.educativeApp.model.TopicBreakdown;

/**
 * Robolectric supplies the Android framework on the JVM, so layouts inflate without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {

    /** Each of the 41 bound layouts, with the binding LayoutDataBinderMapper makes for it. */
    private static final Object[][] LAYOUTS = {
            {R.layout.activity_exam_statistics, ResultBindingImpl.class},
            {R.layout.activity_objective_question_test, TestPageBinding.class},
            {R.layout.dialog_subscription_selection, OptionBindingImpl.class},
            {R.layout.fragment_novel, HeadingRecyclerBinding.class},
            {R.layout.fragment_theory_exam_selection, ExamSelectionBinding.class},
            {R.layout.activity_exam_summary, GradeReportBindingImpl.class},
            {R.layout.activity_news, NewsBinding.class},
            {R.layout.activity_profile, ProfileBinding.class},
            {R.layout.activity_sign_up, SignUpBinding.class},
            {R.layout.activity_theory_test, QuestionBinding.class},
            {R.layout.adapter_correction, CorrectionBinding.class},
            {R.layout.adapter_news, NewsItemBinding.class},
            {R.layout.adapter_novel_chapter, ChapterItemBinding.class},
            {R.layout.adapter_topic_breakdown, TopicBreakdownBinding.class},
            {R.layout.adapter_topic_breakdown_header, SingleLayoutBinding.class},
            {R.layout.adapter_topics_selection, CheckBoxBinding.class},
            {R.layout.airtel_mtn_etisalat_sub_selection, NetworkBindingImpl.class},
            {R.layout.airtel_mtn_sub, PlanSelectBindingImpl.class},
            {R.layout.card_correction, CorrectionItemBinding.class},
            {R.layout.card_exam, ExamItemBinding.class},
            {R.layout.correction, CorrectionListBinding.class},
            {R.layout.dialog_bank_payment_option, PaymentBinding.class},
            {R.layout.dialog_calculator, CalculatorBindingImpl.class},
            {R.layout.dialog_correction, QuestionDetailBinding.class},
            {R.layout.dialog_exam_mode, ImageChoiceBinding.class},
            {R.layout.dialog_fullimage, PhotoItemBinding.class},
            {R.layout.dialog_how_to_activate, ScrollDialogBinding.class},
            {R.layout.dialog_novel_chapter, ChapterDialogBinding.class},
            {R.layout.dialog_start_exam, StartExamBinding.class},
            {R.layout.dialog_theory_question_answer, AnswerDialogBindingImpl.class},
            {R.layout.fragment_home, TestSetupBinding.class},
            {R.layout.fragment_home_page, HomeBinding.class},
            {R.layout.fragment_subscription_page, SubscriptionBinding.class},
            {R.layout.layout_test_header, QuestionHeaderBinding.class},
            {R.layout.layout_title_value, TitleValueBinding.class},
            {R.layout.layout_topic_selection, TopicsBinding.class},
            {R.layout.question, QuizQuestionBinding.class},
            {R.layout.question_correction_interface, CorrectionBinding2.class},
            {R.layout.quiz_home, ExamSettingsBinding.class},
            {R.layout.sub_text_mtn_etisalat_layout, DialInstructionBindingImpl.class},
            {R.layout.subject_update_selection, SpinnerBindingImpl.class},
    };

    /**
     * Inflates with no parent and without attaching, so the binding's root is the top of its own
     * tree. The class check uses exact equality, so a row naming a superclass of the real binding
     * fails.
     */
    private static ViewDataBinding inflate(int layout, Class<?> bindingClass) {
        ViewDataBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(RuntimeEnvironment.getApplication()), layout, null, false);
        assertEquals(bindingClass, binding.getClass());
        return binding;
    }

    @Test
    public void everyLayoutInflatesIntoItsBindingWithEveryViewFieldBound() throws Exception {
        // Pins the table's size, so adding or dropping a row without updating the count fails
        // here.
        assertEquals(41, LAYOUTS.length);
        for (Object[] entry : LAYOUTS) {
            ViewDataBinding binding = inflate((Integer) entry[0], (Class<?>) entry[1]);
            // Walks from the concrete class up to, but not including, ViewDataBinding. Fields
            // declared on both the abstract binding and its Impl are checked; ViewDataBinding's
            // own fields never are.
            for (Class<?> c = binding.getClass(); c != ViewDataBinding.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    // Fields of other types, such as bound variables, are skipped.
                    if (!View.class.isAssignableFrom(field.getType())) {
                        continue;
                    }
                    // Needed to read private fields as well as public ones.
                    field.setAccessible(true);
                    View view = (View) field.get(binding);
                    // Class.toString() starts with "class ", so a field f of TestPageBinding is
                    // reported as "class app.databinding.TestPageBinding.f".
                    String name = entry[1] + "." + field.getName();
                    assertNotNull(name, view);
                    // Climbs until it reaches the root or a parent that is not a View. The root
                    // itself stops at once; a view outside the tree stops at its own top and fails
                    // the check below.
                    while (view != binding.getRoot() && view.getParent() instanceof View) {
                        view = (View) view.getParent();
                    }
                    assertEquals(name + " lies in the layout", binding.getRoot(), view);
                }
            }
        }
    }

    @Test
    public void networkLogosAndPlanTextsHoldTheViewsTheyAreNamedFor() throws Exception {
        NetworkBinding networks = (NetworkBinding) inflate(R.layout.airtel_mtn_etisalat_sub_selection,
                NetworkBindingImpl.class);
        // The field names differ from the layout ids, so this pins each field to the view with the
        // intended id.
        assertEquals(R.id.airtelNetwork, networks.airtelLogo.getId());
        assertEquals(R.id.mtnNetwork, networks.mtnLogo.getId());
        assertEquals(R.id.etisalatNetwork, networks.etisalatLogo.getId());

        PlanSelectBinding plan = (PlanSelectBinding) inflate(R.layout.airtel_mtn_sub, PlanSelectBindingImpl.class);
        assertEquals(R.id.tvDailyPrice, plan.dailyPriceText.getId());
        assertEquals(R.id.tvWeeklyPrice, plan.weeklyPriceText.getId());
        assertEquals(R.id.tvMonthlyPrice, plan.monthlyPriceText.getId());
        assertEquals(R.id.theLabel, plan.labelText.getId());
        assertEquals(R.id.textview_dnd_info, plan.dndInfoText.getId());
    }

    @Test
    public void variablesShowOnExecutePendingBindingsAndOnTheMainLooper() throws Exception {
        ViewDataBinding card = inflate(R.layout.card_correction, CorrectionItemBinding.class);
        // The variable ids are passed as raw numbers; setVariable returns true only when this
        // binding accepts that id.
        assertTrue(card.setVariable(2, new CorrectionView(7, Color.RED, "", 0)));
        // Applies the pending bindings at once, so the new text and colour can be read on the next
        // lines.
        card.executePendingBindings();
        Button number = (Button) ((ViewGroup) card.getRoot()).getChildAt(0);
        assertEquals("7", number.getText().toString());
        // The cast needs the background to be a plain ColorDrawable; any other drawable fails
        // here.
        assertEquals(Color.RED, ((ColorDrawable) number.getBackground()).getColor());

        ViewDataBinding row = inflate(R.layout.adapter_topic_breakdown, TopicBreakdownBinding.class);
        TopicBreakdown breakdown = new TopicBreakdown();
        breakdown.setTopic("Algebra");
        breakdown.setObtainedScore(3);
        breakdown.setObtainableScore(5);
        // No executePendingBindings here: the rebind is left to the main thread, and idling the
        // main looper on the next line runs it. This half therefore checks the scheduled path.
        row.setVariable(12, breakdown);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup cells = (ViewGroup) row.getRoot();
        assertEquals("Algebra", ((TextView) cells.getChildAt(0)).getText().toString());
        // The int scores appear as plain decimal text, 3 and 5.
        assertEquals("3", ((TextView) cells.getChildAt(1)).getText().toString());
        assertEquals("5", ((TextView) cells.getChildAt(2)).getText().toString());
    }
}
