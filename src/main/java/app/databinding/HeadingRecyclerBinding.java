/*
 * Binds a layout with a heading row and a list to the AbstractExamListBinding base. The heading
 * row, image, three texts, no-internet row, progress bar and recycler view are mapped by id into
 * slots 1 to 8, and the tagged root LinearLayout from slot 0 is kept here. Nothing is bound from
 * data, so executeBindings only clears the dirty flags. setVariable accepts variable id 6 as a
 * ClickHandler and passes it to setHandler.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import clickright.educativeApp.R;
import clickright.educativeApp.handler.ClickHandler;

public class HeadingRecyclerBinding extends AbstractExamListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.headingLinearLayout, 1);
        sViewsWithIds.put(R.id.imageView1, 2);
        sViewsWithIds.put(R.id.textView1, 3);
        sViewsWithIds.put(R.id.textView2, 4);
        sViewsWithIds.put(R.id.textView3, 5);
        sViewsWithIds.put(R.id.noInternetLinearLayout, 6);
        sViewsWithIds.put(R.id.progressBar, 7);
        sViewsWithIds.put(R.id.recycler_view, 8);
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public HeadingRecyclerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 9 slots: the tagged root at 0 plus the ids at 1 to 8.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private HeadingRecyclerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ProgressBar) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // Slot 0 is filled from the root's binding tag, not from the id table.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit this class sets, and hasPendingBindings stays true until
                // executeBindings clears it.
                mDirtyFlags = 0x2L;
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
    protected void executeBindings() {
        synchronized(this) {
            // No view depends on a variable, so clearing the flags completes the pass.
            mDirtyFlags = 0;
        }
    }
    @Override
    public void setHandler(ClickHandler handler) {
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Any id other than 6 returns false.
            if (6 == variableId) {
                setHandler((ClickHandler) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
