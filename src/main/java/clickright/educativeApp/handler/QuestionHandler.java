package clickright.educativeApp.handler;

import android.view.View;

/**
 * Told which of the four option buttons of the theory test (activity_theory_test) is tapped:
 * a for the first option, b, c and d for the next ones.
 */
public interface QuestionHandler {

    void a(View view);

    void b(View view);

    void c(View view);

    void d(View view);
}
