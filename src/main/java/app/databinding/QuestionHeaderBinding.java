/*
 * Maps the question header layout into typed view fields and binds no data. mapBindings fills a
 * nine-slot array, with the root in slot 0 and eight views found by id in slots 1 to 8. The
 * private constructor casts them into the parent's parameter order. Its only dirty flag, 0x1, is
 * set by invalidateAll and cleared by executeBindings, which writes nothing.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import clickright.educativeApp.R;

public class QuestionHeaderBinding extends DifficultyHeaderBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // llDifficulty, in slot 1, is a separate view from the root in slot 0; the constructor
        // hands the root over as difficultyLayout.
        sViewsWithIds.put(R.id.llDifficulty, 1);
        sViewsWithIds.put(R.id.tvDifficultyTitle, 2);
        sViewsWithIds.put(R.id.tvDifficultyValue, 3);
        sViewsWithIds.put(R.id.iv_subject_icon, 4);
        sViewsWithIds.put(R.id.tv_subject, 5);
        sViewsWithIds.put(R.id.tv_question_count, 6);
        sViewsWithIds.put(R.id.timerll, 7);
        sViewsWithIds.put(R.id.tv_timer, 8);
    }

    public QuestionHeaderBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private QuestionHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's parameter order, not slot order: the icon from slot 4,
        // the root from slot 0, then slots 1, 7, 2, 3, 6, 5 and 8.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            );
        // The root is the only view with no id entry, so only its tag is cleared.
        this.difficultyLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With no variables, 0x1 is the only flag, set here and cleared by the next
                // executeBindings.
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
