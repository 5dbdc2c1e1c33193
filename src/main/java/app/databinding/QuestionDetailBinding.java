/*
 * Maps the question detail layout into typed view fields and binds no variables; callers reach the
 * views through the inherited public fields. mapBindings fills a sixteen-slot array, with the root
 * LinearLayout in slot 0 and fifteen views found by id in slots 1 to 15. The private constructor
 * casts each slot into the parent's parameter order. The one dirty flag, 0x1, is set by
 * invalidateAll and cleared by executeBindings, which writes nothing to the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import clickright.educativeApp.R;

public class QuestionDetailBinding extends QuestionDetailBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id maps to its slot in the bindings array; for example, tvPassage goes to slot 7,
        // which the constructor passes on as textPassage.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textView_questionNo, 1);
        sViewsWithIds.put(R.id.tv_topic, 2);
        sViewsWithIds.put(R.id.tv_difficulty_title, 3);
        sViewsWithIds.put(R.id.tv_difficulty_value, 4);
        sViewsWithIds.put(R.id.buttonViewPassage, 5);
        sViewsWithIds.put(R.id.svEntire, 6);
        sViewsWithIds.put(R.id.tvPassage, 7);
        sViewsWithIds.put(R.id.questionImage, 8);
        sViewsWithIds.put(R.id.wvExplanation, 9);
        sViewsWithIds.put(R.id.textViewMonitorQuestion, 10);
        sViewsWithIds.put(R.id.llPrev, 11);
        sViewsWithIds.put(R.id.llNext, 12);
        sViewsWithIds.put(R.id.ivExplanationTTS, 13);
        sViewsWithIds.put(R.id.llFlagErrorRL, 14);
        sViewsWithIds.put(R.id.ivDone, 15);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public QuestionDetailBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private QuestionDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: the first argument is slot 5 and the second is
        // slot 15. A mismatched slot fails at runtime with a ClassCastException, or goes unnoticed
        // if both views are TextViews.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            , (uk.co.senab.photoview.PhotoView) bindings[8]
            , (android.widget.ScrollView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.webkit.WebView) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Only the root has no id entry, so only its tag is cleared before setRootTag links the
        // root to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With no variables, 0x1 is the only flag, and hasPendingBindings reports true
                // until executeBindings clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
