/*
 * Drives the lesson-of-the-day screen in two cases: a stored lesson together with a pending
 * mock-test notice, and no lessons at all. The first case depends on an order of steps. The notice
 * is announced before the app starts, and the start copies its number into the
 * mockTestNotification preference. The lesson screen then shows its mock-test shortcut. Visiting
 * the mock test info screen writes the same number to mockTestNotificationOld, after which the
 * shortcut is hidden.
 */
package clickright.educativeApp.activity;

import static clickright.educativeApp.activity.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import clickright.educativeApp.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The lesson of the day from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class LessonOfTheDayFragmentTest {

    @Test
    public void theNewestLessonShowsWithTheShortcutToANewMockTest() throws Exception {
        String question = unique("What is osmosis? ");
        create("LessonOfTheDay", new JSONObject().put("question", question)
                .put("explanation", "The movement of water across a semi-permeable membrane.")
                .put("imageAvailability", false));
        // A mock test newer than the one last seen has been announced, and the start notes it.
        int notice = MockTestFragmentTest.announceMock("Physics");
        setUser(unique("u"), "Halima");
        MainActivity app = startApp();
        SharedPreferences thePrefs = RuntimeEnvironment.getApplication().getSharedPreferences("thePrefs", Context.MODE_PRIVATE);
        // Waiting for the stored number confirms the start's network work has finished before the
        // lesson screen decides whether to show the shortcut.
        waitFor("the notice", () -> thePrefs.getInt("mockTestNotification", 0) == notice);
        openFromDrawer(app, "Lesson of the Day");
        final TextView lesson = app.findViewById(R.id.lessonQuestionTV);
        waitFor("the lesson", () -> question.equals(lesson.getText().toString()));
        assertEquals("The movement of water across a semi-permeable membrane.",
                ((TextView) app.findViewById(R.id.lessonExplanationTV)).getText().toString());

        View mockTest = app.findViewById(R.id.takeMockTestBTN);
        assertEquals(View.VISIBLE, mockTest.getVisibility());
        // The shortcut swaps the mock test info screen into the same activity rather than starting
        // a new one.
        mockTest.performClick();
        idle();
        assertTrue(screen(app) instanceof MockTestInfoFragment);
        // Once the mock tests have been seen, the shortcut goes.
        waitFor("the notice seen", () -> thePrefs.getInt("mockTestNotificationOld", 0) == notice);
        // After back, the lesson's button must be GONE, because both preferences now hold the same
        // notice number.
        app.onBackPressed();
        idle();
        assertEquals(View.GONE, app.findViewById(R.id.takeMockTestBTN).getVisibility());
    }

    @Test
    public void withNoLessonTheAppSaysSo() throws Exception {
        // Every LessonOfTheDay record is deleted first, so the screen's query comes back empty.
        JSONArray lessons = AppDriver.find("LessonOfTheDay", new JSONObject());
        for (int i = 0; i < lessons.length(); i++) delete("LessonOfTheDay", lessons.getJSONObject(i).getString("objectId"));

        setUser(unique("u"), "Halima");
        MainActivity app = startApp();
        openFromDrawer(app, "Lesson of the Day");
        // An empty result is reported only through a toast, and the lesson's layout stays hidden.
        waitFor("the message", () -> "No lesson for today. Check again later.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, app.findViewById(R.id.lessonBiggerLL).getVisibility());
    }
}
