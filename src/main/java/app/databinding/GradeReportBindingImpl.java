/*
 * Concrete grade report binding that maps thirteen view ids to slots 1 to 13, looks them up into a
 * fourteen-slot array with the root in slot 0, and hands the slots to the base constructor in its
 * parameter order. No variables are bound; invalidateAll marks the binding dirty and requests a
 * rebind, and executeBindings only clears the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import clickright.educativeApp.R;

public class GradeReportBindingImpl extends GradeReportBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These slot numbers decide which array index each view lands in below.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.tv_info1, 2);
        sViewsWithIds.put(R.id.tv_info2, 3);
        sViewsWithIds.put(R.id.tv_info3, 4);
        sViewsWithIds.put(R.id.iv_icon, 5);
        sViewsWithIds.put(R.id.examGrade, 6);
        sViewsWithIds.put(R.id.gradeReport, 7);
        sViewsWithIds.put(R.id.tv_result, 8);
        sViewsWithIds.put(R.id.btn_view_answers, 9);
        sViewsWithIds.put(R.id.btn_view_statistics, 10);
        sViewsWithIds.put(R.id.shareScoreBtn, 11);
        sViewsWithIds.put(R.id.takeTestAgainTv, 12);
        sViewsWithIds.put(R.id.takeNewExamTv, 13);
    }

    private long mDirtyFlags = -1L;

    public GradeReportBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes,
                sViewsWithIds));
    }

    private GradeReportBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Traced from the id map: btn_view_answers in slot 9 becomes the answers button,
        // btn_view_statistics in slot 10 the statistics button, slot 0 (the root) is cast to the
        // action layout, and toolbar in slot 1 becomes the divider view.
        super(bindingComponent, root, 0,
                (Button) bindings[9],
                (Button) bindings[10],
                (TextView) bindings[6],
                (TextView) bindings[7],
                (ImageView) bindings[5],
                (LinearLayout) bindings[0],
                (Button) bindings[11],
                (TextView) bindings[13],
                (TextView) bindings[12],
                (View) bindings[1],
                (TextView) bindings[2],
                (TextView) bindings[3],
                (TextView) bindings[4],
                (TextView) bindings[8]);
        // actionLayout holds the root from slot 0, so this clears the root's tag before setRootTag
        // tags it with this binding.
        actionLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any id and reports success without storing the value.
        return true;
    }
}
