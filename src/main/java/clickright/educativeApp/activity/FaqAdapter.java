/*
 * Fills each row of a FAQ list with a question and its answer, both rendered from HTML. The row
 * count comes from the questions array handed to ArrayAdapter, and each position reads the same
 * index from both arrays. Recycled rows keep their two TextViews in a ViewHolder tag, so
 * findViewById only runs when a row is first inflated.
 */
package clickright.educativeApp.activity;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import clickright.educativeApp.R;

public class FaqAdapter extends ArrayAdapter<String> {

    /**
     * The holder is cached on the row through setTag, so a recycled row reuses the views it
     * already looked up.
     */
    static class ViewHolder {
        TextView questionView;
        TextView answerView;
    }

    private final String[] answers;
    private final Activity activity;
    private final String[] questions;

    /**
     * Only the questions array is passed to the superclass, so it alone sets the list length. The
     * imageIds argument is not stored.
     */
    public FaqAdapter(Activity context, String[] questions, String[] answers, int[] imageIds) {
        super(context, R.layout.faq_row, questions);

        activity = context;

        this.questions = questions;

        this.answers = answers;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View rowView = view;

        ViewHolder viewHolder;

        if (rowView == null) {
            LayoutInflater inflater = activity.getLayoutInflater();

            // Because the parent is null, the attach flag has no effect, and the inflated row
            // itself is returned.
            rowView = inflater.inflate(R.layout.faq_row, null, true);

            viewHolder = new ViewHolder();

            viewHolder.questionView = (TextView) rowView.findViewById(R.id.faqQuestionTV);
            viewHolder.answerView = (TextView) rowView.findViewById(R.id.faqAnswerTV);

            rowView.setTag(viewHolder);
        } else {
            // Any non-null view here was inflated by this method, so its tag is the ViewHolder set
            // above.
            viewHolder = (ViewHolder) view.getTag();
        }

        // If answers has fewer entries than questions, the out-of-range index is swallowed here.
        // The question is then shown, and the answer view keeps whatever text the recycled row
        // held.
        try {
            viewHolder.questionView.setText(Html.fromHtml(questions[position]));
            viewHolder.answerView.setText(Html.fromHtml(answers[position]));
        } catch (Exception e) {

        }

        return rowView;
    }

}
