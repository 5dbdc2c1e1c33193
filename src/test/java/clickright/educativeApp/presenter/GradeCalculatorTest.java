/*
 * Grades come from score over total: jamb, waec and neco use the default bands, and JSCE, in
 * either case, uses its own.
 */
package clickright.educativeApp.presenter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The grade a result gets: the default scale's bands and the JSCE scale. */
@RunWith(RobolectricTestRunner.class)
public class GradeCalculatorTest {

    private static String grade(String exam, int score, int total) {
        GradeCalculator calculator = new GradeCalculator(exam, score, total);
        return calculator.getGradeCode() + " " + calculator.getGradeLabel();
    }

    @Test
    public void bandsFollowThePercentage() {
        assertEquals("A1 Excellent", grade("jamb", 30, 40));
        // 30/40 is 75% and gives A1, while 37/50 is 74% and gives B2.
        assertEquals("B2 Very Good", grade("jamb", 37, 50));
        assertEquals("C6 Credit", grade("waec", 1, 2));
        // 1/2 (50%) gives C6 and 2/5 (40%) gives E8, while 39/100 fails.
        assertEquals("E8 Pass", grade("waec", 2, 5));
        assertEquals("F9 Fail", grade("neco", 39, 100));
        assertEquals("A Excellent", grade("JSCE", 7, 10));
        // For JSCE, 70% gives A and 69% gives B.
        assertEquals("B Very Good", grade("jsce", 69, 100));
        assertEquals("F Fail", grade("jsce", 0, 5));
    }
}
