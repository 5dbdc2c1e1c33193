/*
 * After a past-question test scored 3 of 5, checks the result screen. Sharing must start a send
 * intent with the score text, and the same-test entry must go back to the exam home.
 */
package clickright.educativeApp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import clickright.educativeApp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The result screen after a past-question test: sharing the score and taking the same test again. */
@RunWith(RobolectricTestRunner.class)
public class ResultCorrectionFragmentTest {

    @Test
    public void theScoreIsSharedAndTheSameTestOffered() throws Exception {
        MainActivity main = QuestionFragmentTest.openTest().get();
        QuestionFragmentTest.answerAndSubmit(main);
        // Drains every intent started before the result, so the next read returns the share
        // intent.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // Screens started before the result.
        }

        main.findViewById(R.id.shareMyScore).performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The send intent is addressed to one app package rather than to a chooser.
        assertEquals("com.whatsapp", share.getPackage());
        assertEquals("I just took a test on EXAMPREP and I answered 3 of 5 questions correctly.\n"
                + "\nVisit https://examprep.example to prepare for any examination.", share.getStringExtra(Intent.EXTRA_TEXT));

        // The same-test entry goes back to the exam home, not straight to the questions.
        main.findViewById(R.id.sameTestLL).performClick();
        AppDriver.idle();
        assertTrue(MainActivityTest.shown(main) instanceof ExamHomeFragment);
    }
}
