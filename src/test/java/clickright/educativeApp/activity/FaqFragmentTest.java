/*
 * Checks the FAQ screen opened from the options menu. After the menu click, the main looper is
 * drained so the fragment change is applied. Then the list must hold twelve rows, and its first
 * row must read the first question followed by its answer.
 */
package clickright.educativeApp.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import clickright.educativeApp.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** FAQ from the menu: the twelve questions with their answers. */
@RunWith(RobolectricTestRunner.class)
public class FaqFragmentTest {

    @Test
    public void faqShowsTheQuestionsAndAnswers() throws Exception {
        MainActivity main = StartTest.launch();
        shadowOf(main).clickMenuItem(R.id.action_faq);
        // Runs the work queued by the menu click. Without it, the FAQ list may not be in the
        // layout yet.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = main.findViewById(R.id.myTestimonialList);
        assertEquals(12, list.getCount());
        // getView with a null convertView builds row 0 fresh from the adapter.
        assertEquals(Arrays.asList("What is BRIGHTPREP.EXAMPLE?", "BRIGHTPREP.EXAMPLE helps you prepare for your next exam and pass in ONE SITTING"),
                StartTest.texts(list.getAdapter().getView(0, null, list), true));
    }
}
