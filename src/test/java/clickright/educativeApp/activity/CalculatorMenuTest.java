/*
 * Opens the calculator from the main screen's options menu and clicks 7 X 6 - 2 =, expecting 40 on
 * the display. Each key is found by its exact label anywhere in the dialog window's view tree, so
 * if two views share a label, the first one met in depth-first order is clicked.
 */
package clickright.educativeApp.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import clickright.educativeApp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The calculator that MainActivity's menu opens (app.dialog.CalculatorDialog). */
@RunWith(RobolectricTestRunner.class)
public class CalculatorMenuTest {

    @Test
    public void theMenuOpensTheCalculator() throws Exception {
        MainActivity main = StartTest.launch();
        shadowOf(main).clickMenuItem(R.id.open_calculator);
        AppDriver.idle();
        View keypad = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        for (String key : new String[]{"7", "X", "6", "-", "2", "="}) {
            AppDriver.find(keypad, key).performClick();
        }
        assertEquals("40", ((TextView) keypad.findViewById(R.id.display)).getText().toString());
    }
}
