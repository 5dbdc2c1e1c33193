/*
 * Checks that results come back as Double strings, that * and / bind tighter than + and -, that
 * brackets and a leading minus work, that 7-4-2 runs left to right to 1, and that bad input gives
 * Error.
 */
package clickright.educativeApp.handler;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ExpressionEvaluatorTest {

    @Test
    public void evaluatesWithPrecedenceBracketsAndSignAndRefusesWhatItCannotRead() {
        ExpressionEvaluator evaluator = new ExpressionEvaluator();
        assertEquals("14.0", evaluator.evaluate("2+3*4"));
        assertEquals("20.0", evaluator.evaluate("(2+3)*4"));
        assertEquals("2.5", evaluator.evaluate("10/4"));
        assertEquals("-1.5", evaluator.evaluate("-3/2"));
        assertEquals("1.0", evaluator.evaluate("7-4-2"));
        assertEquals("Error", evaluator.evaluate("2*"));
        assertEquals("Error", evaluator.evaluate("(1+2"));
        assertEquals("Error", evaluator.evaluate("1..2"));
    }
}
