package clickright.educativeApp.handler;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.databinding.AnswerDialogBinding;
import app.databinding.QuestionBindingBase;

import clickright.educativeApp.R;
import clickright.educativeApp.model.TheoryQuestion;

import java.util.List;

/**
 * Pages through the theory questions of one subject and year on activity_theory_test. Its four
 * buttons call a (finish), b (next question), c (previous question) and d (view the answer).
 */
public class QuestionHandler {

    private final Activity activity;
    private final QuestionBindingBase binding;
    private final List<TheoryQuestion> questions;
    private int counter = 0;

    public QuestionHandler(Activity activity, QuestionBindingBase binding, List<TheoryQuestion> questions) {
        this.activity = activity;
        this.binding = binding;
        this.questions = questions;
    }

    /**
     * Shows the question at the counter, read through its own decoding of the stored text.
     */
    public void showQuestion() {
        binding.textViewQuestionCounter.setText(activity.getString(R.string.question_count_format, counter + 1, questions.size()));
        binding.webViewQuestion.loadDataWithBaseURL(null, questions.get(counter).getDecryptedQuestion(), "text/html", "UTF-8", null);
        binding.scrollViewRoot.scrollTo(0, 0);
    }

    public void a(View view) {
        activity.finish();
    }

    public void b(View view) {
        if (counter < questions.size() - 1) {
            counter++;
            showQuestion();
        }
    }

    public void c(View view) {
        if (counter > 0) {
            counter--;
            showQuestion();
        }
    }

    public void d(View view) {
        final Dialog dialog = new Dialog(activity);
        AnswerDialogBinding answerBinding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.dialog_theory_question_answer, null, false);
        dialog.setContentView(answerBinding.getRoot());
        answerBinding.answerWebView.loadDataWithBaseURL(null, questions.get(counter).getDecryptedAnswer(), "text/html", "UTF-8", null);
        answerBinding.closeDialogText.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }
}
