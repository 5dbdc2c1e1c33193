/*
 * Draws one numbered button per question of the exam's subject, and colours each one by how the
 * chosen answer relates to that question. The row count comes from getQuestionsCount. Each bind
 * reads the selected option and the question at the same position from two parallel lists on
 * exam.theSubject, so both lists must hold at least that many entries.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import clickright.educativeApp.R;
import clickright.educativeApp.model.ObjectiveQuestion;
import clickright.educativeApp.model.TheExam;

import app.databinding.ButtonBaseBinding;

public class ExamQuestionAdapter extends RecyclerView.Adapter<ExamQuestionAdapter.QuestionViewHolder> {

    private TheExam exam;

    public ExamQuestionAdapter(TheExam exam, Context context) {

        this.exam = exam;
    }

    @Override
    public void onBindViewHolder(final ExamQuestionAdapter.QuestionViewHolder holder, final int position) {

        holder.getBinding().executePendingBindings();

        // Labels are 1-based: position 0 shows "1".
        holder.binding.button.setText(String.valueOf(position + 1));

        // This is a cast to String, so every entry in the selected-options list must be a String
        // or null.
        String selectedOption = (String) exam.theSubject.getOptionsSelected().get(position);

        ObjectiveQuestion question = exam.theSubject.questions.get(position);
        // The question picks the background drawable from the selected option, and the adapter
        // applies it unchanged.
        int backgroundResource = question.getAnswerStatusTaggedColor(selectedOption);

        holder.binding.button.setBackgroundResource(backgroundResource);
    }

    @Override
    public QuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.adapter_correction, parent, false);

        return new QuestionViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return exam.theSubject.getQuestionsCount();
    }

    public static class QuestionViewHolder extends RecyclerView.ViewHolder {

        public ButtonBaseBinding binding;

        public QuestionViewHolder(View view) {
            super(view);

            binding = (ButtonBaseBinding) DataBindingUtil.bind(view);
        }

        public ViewDataBinding getBinding() {
            return binding;
        }
    }

}
