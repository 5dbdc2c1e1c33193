/*
 * Lists novel chapters and opens a chosen one in a full-screen dialog that pages through chapters
 * with previous and next arrows. Tapping a row's button or its number stores the position in
 * selectedPosition and goes through openChapter, which locks chapters past index 2 behind an
 * expired subscription. The dialog binding and selectedPosition are fields shared by the row
 * listeners, the arrow listeners and bindChapter, so the arrows always move on from the chapter
 * last shown. The context must be an Activity for the subscribe prompt to open the subscription
 * dialog.
 */
package app.ui.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import clickright.educativeApp.R;
import clickright.educativeApp.activity.SubscriptionManager;
import clickright.educativeApp.handler.WebViewHelper;
import clickright.educativeApp.model.NovelChapter;

import app.databinding.ChapterBaseBinding;
import app.databinding.ChapterDialogBaseBinding;

import java.util.List;

public class NovelChapterAdapter extends RecyclerView.Adapter<NovelChapterAdapter.NovelChapterViewHolder> {

    /**
     * Index of the chapter shown in the open dialog; row taps set it, and the arrows step it.
     */
    private int selectedPosition;
    private List<NovelChapter> chapters;
    /**
     * Binding of the most recently opened chapter dialog; bindChapter writes into whatever this
     * points at.
     */
    private ChapterDialogBaseBinding dialogBinding;
    private Context context;

    public NovelChapterAdapter(List<NovelChapter> chapters, Context context) {
        this.chapters = chapters;
        this.context = context;
    }

    /**
     * Builds a new SubscriptionManager on each check, so the adapter itself keeps no subscription
     * state between taps.
     */
    private boolean needsSubscription() {

        SubscriptionManager subscriptionManager = new SubscriptionManager(context);

        return subscriptionManager.isExpired();
    }

    private void showSubscribeDialog() {

        new AlertDialog.Builder(context)
                .setTitle("Info")
                .setMessage("You need to subscribe to read other summaries. " +
                        "This also gives access to practise any Exam on the App.\n\n" +
                        "You can read chapter 1 - 3 without subscription.\n\n" +
                        "Would you like to subscribe now?")

                .setNegativeButton("NO", (dialog, id) -> {
                    dialog.cancel();
                })
                .setPositiveButton("YES", (dialog, id) -> {
                    dialog.cancel();
                    // The cast throws ClassCastException unless the adapter was given an Activity
                    // context.
                    new SubscriptionManager(context).showSubscriptionDialog((Activity) context);
                })
                .create()
                .show();
    }

    @Override
    public void onBindViewHolder(final NovelChapterAdapter.NovelChapterViewHolder holder, final int position) {

        NovelChapter chapter = chapters.get(position);

        holder.getBinding().setVariable(7, chapter);
        holder.getBinding().executePendingBindings();

        // The button and the number text open the same chapter. Both listeners are set again on
        // every bind, so the position they capture is always the row's current one.
        holder.binding.chapterButton.setOnClickListener(v -> {

            selectedPosition = position;

            openChapter(v, position);
        });

        holder.binding.numberText.setOnClickListener(v -> {

            selectedPosition = position;

            openChapter(v, position);
        });
    }

    @Override
    public NovelChapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_novel_chapter, parent, false);

        return new NovelChapterViewHolder(itemView);
    }

    private void openChapter(View v, int position) {

        // Only the first three chapters are readable without a subscription
        if (needsSubscription() && position > 2) {
            showSubscribeDialog();
        } else {
            showChapterDialog(v, position);
        }
    }

    private void showChapterDialog(View v, int position) {

        // The placeholder view is replaced by the chapter layout through setContentView below, and
        // the window is stretched to full screen only after show().
        Dialog dialog = new AlertDialog.Builder(v.getContext())
                .setView(new View(v.getContext()))
                .create();

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;

        dialog.show();

        dialog.getWindow().setAttributes(layoutParams);

        LayoutInflater layoutInflater = LayoutInflater.from(v.getContext());

        // Inflated with no parent and then made the dialog's content; it must exist before
        // bindChapter runs, because bindChapter writes into it.
        dialogBinding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_novel_chapter, null, false);

        dialog.setContentView(dialogBinding.getRoot());

        bindChapter(v.getContext(), position);

        dialogBinding.closeDialogTextView.setOnClickListener(v1 -> {

            new WebViewHelper(dialogBinding.chapterBodyWebView).expand();

            dialog.cancel();
        });

        // imageViewPrev steps to the lower index. bindChapter hides it at index 0.
        dialogBinding.imageViewPrev.setOnClickListener(v1 -> {

            selectedPosition = selectedPosition - 1;

            bindChapter(v1.getContext(), selectedPosition);
        });

        dialogBinding.imageViewNext.setOnClickListener(v1 -> {

            // The check comes before the step. From index 2 the next step would reach index 3, the
            // first locked chapter, which matches the position > 2 rule in openChapter. Example
            // with an expired subscription: at index 1, Next moves to 2; at index 2 it shows the
            // prompt instead.
            if (needsSubscription() && selectedPosition > 1) {
                showSubscribeDialog();
            } else {
                selectedPosition = selectedPosition + 1;

                bindChapter(v1.getContext(), selectedPosition);
            }
        });

    }

    private void bindChapter(Context context, int position) {

        try {
            // An index outside the list throws here, before any view changes, and the catch below
            // leaves the dialog as it was.
            NovelChapter chapter = chapters.get(position);

            dialogBinding.chapterNumberTextView.setText(String.format("CHAPTER %s", chapter.getNo()));

            // Wraps the chapter HTML in a body styled for justified black text; getBody is
            // inserted as markup and is not escaped.
            String body = "<body style=\"text-align:justify;color:black;\">" + chapter.getBody() + "</body>";

            dialogBinding.chapterBodyWebView.setBackgroundColor(ContextCompat.getColor(context, R.color.questionback));
            // Loads the wrapped markup as text/html decoded as UTF-8, with no base URL.
            dialogBinding.chapterBodyWebView.loadDataWithBaseURL(null, body, "text/html", "utf-8", null);

            // The arrows hide at the ends: imageViewPrev at index 0 and imageViewNext at the last
            // index.
            dialogBinding.imageViewPrev.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
            dialogBinding.imageViewNext.setVisibility(position == chapters.size() - 1 ? View.INVISIBLE : View.VISIBLE);

            WebViewHelper helper = new WebViewHelper(dialogBinding.chapterBodyWebView);

            helper.loadContent();

        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {

        // A null list gives zero rows.
        return chapters == null ? 0 : chapters.size();
    }

    public static class NovelChapterViewHolder extends RecyclerView.ViewHolder {

        public ChapterBaseBinding binding;

        public NovelChapterViewHolder(View view) {
            super(view);

            binding = (ChapterBaseBinding) DataBindingUtil.bind(view);
        }

        public ViewDataBinding getBinding() {
            return binding;
        }
    }
}
