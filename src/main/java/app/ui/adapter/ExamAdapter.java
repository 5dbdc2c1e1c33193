/*
 * Lists Exam items in card_exam rows. Each holder keeps the binding created when its view was
 * inflated. Binding a position sets that Exam on the binding and applies it immediately, so
 * recycled rows show the new exam. A null list counts as zero rows.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import clickright.educativeApp.R;
import clickright.educativeApp.model.Exam;

import app.databinding.AbstractExamItemBinding;

import java.util.List;

public class ExamAdapter extends RecyclerView.Adapter<ExamAdapter.ExamViewHolder> {

    private List<Exam> exams;

    public ExamAdapter(List<Exam> exams) {

        this.exams = exams;
    }

    @Override
    public void onBindViewHolder(final ExamViewHolder holder, final int position) {

        Exam exam = exams.get(position);

        // Variable id 3 must match a variable declared by the card_exam layout; if it does not,
        // setVariable returns false and the exam is silently not set.
        holder.getBinding().setVariable(3, exam);

        holder.getBinding().executePendingBindings();
    }

    @Override
    public ExamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.card_exam, parent, false);

        return new ExamViewHolder(itemView);
    }

    @Override
    public int getItemCount() {

        return exams == null ? 0 : exams.size();
    }

    public static class ExamViewHolder extends RecyclerView.ViewHolder {

        public AbstractExamItemBinding binding;

        public ExamViewHolder(View view) {
            super(view);

            binding = (AbstractExamItemBinding) DataBindingUtil.bind(view);
        }

        public ViewDataBinding getBinding() {
            return binding;
        }
    }
}
