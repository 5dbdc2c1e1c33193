/*
 * Binds a result screen whose header layout in slot 1 includes five layout_title_value layouts and
 * one adapter_topic_breakdown_header layout, each with its own child binding. This binding holds
 * no variables, so its lifecycle mostly delegates: invalidateAll marks itself and invalidates
 * every child, executeBindings runs each child's bindings, and hasPendingBindings is true while
 * this binding or any child is dirty.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import clickright.educativeApp.R;

public class ResultBindingImpl extends ResultBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Twelve slots in total; the includes below all sit inside the layout in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // Each included layout gets its own child binding, in slots 4 to 8 for the five
        // layout_title_value copies and slot 9 for adapter_topic_breakdown_header, matching the
        // order of names and layout ids.
        sIncludes.setIncludes(
                1,
                new String[]{"layout_title_value", "layout_title_value", "layout_title_value",
                        "layout_title_value", "layout_title_value", "adapter_topic_breakdown_header"},
                new int[]{4, 5, 6, 7, 8, 9},
                new int[]{R.layout.layout_title_value, R.layout.layout_title_value, R.layout.layout_title_value,
                        R.layout.layout_title_value, R.layout.layout_title_value, R.layout.adapter_topic_breakdown_header});
        // Plain views found by id: toolbar in slot 2, the list in 3, correctionT1 in 10 and the
        // conclusion text in 11.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
        sViewsWithIds.put(R.id.correctionT1, 10);
        sViewsWithIds.put(R.id.tv_performance_conclusion, 11);
    }

    private long dirtyFlags = -1L;
    private final LinearLayout headerLayout;
    private final SingleLayoutBaseBinding topicBreakdownHeader;

    public ResultBindingImpl(
            DataBindingComponent bindingComponent, View root) {
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
        // Only the child bindings are run; this binding applies nothing itself.
        ViewDataBinding.executeBindingsOn(titleThree);
        ViewDataBinding.executeBindingsOn(titleFive);
        ViewDataBinding.executeBindingsOn(titleTwo);
        ViewDataBinding.executeBindingsOn(titleFour);
        ViewDataBinding.executeBindingsOn(titleOne);
        ViewDataBinding.executeBindingsOn(topicBreakdownHeader);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending if this binding or any child still has work.
        if (titleThree.hasPendingBindings()) {
            return true;
        }
        if (titleFive.hasPendingBindings()) {
            return true;
        }
        if (titleTwo.hasPendingBindings()) {
            return true;
        }
        if (titleFour.hasPendingBindings()) {
            return true;
        }
        if (titleOne.hasPendingBindings()) {
            return true;
        }
        if (topicBreakdownHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 marks this binding dirty; the children are invalidated separately so they
            // rebind too.
            dirtyFlags = 0x20L;
        }
        titleThree.invalidateAll();
        titleFive.invalidateAll();
        titleTwo.invalidateAll();
        titleFour.invalidateAll();
        titleOne.invalidateAll();
        topicBreakdownHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Reports success for any id without storing anything.
        return true;
    }

    private ResultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Titles map by slot: 8 becomes titleOne, 6 titleTwo, 4 titleThree, 7 titleFour and 5
        // titleFive; slot 0 is the root, stored as ll_details. Unlike the other bindings here, 5
        // is passed as the local field count.
        super(bindingComponent, root, 5
                , (TextView) bindings[10]
                , (CoordinatorTitleBaseBinding) bindings[8]
                , (CoordinatorTitleBaseBinding) bindings[6]
                , (CoordinatorTitleBaseBinding) bindings[4]
                , (CoordinatorTitleBaseBinding) bindings[7]
                , (CoordinatorTitleBaseBinding) bindings[5]
                , (View) bindings[3]
                , (LinearLayout) bindings[0]
                , (View) bindings[2]
                , (TextView) bindings[11]
        );
        this.headerLayout = (LinearLayout) bindings[1];
        this.headerLayout.setTag(null);
        // The topic header child is kept in this class rather than the base, and registered as
        // contained like the titles.
        this.topicBreakdownHeader = (SingleLayoutBaseBinding) bindings[9];
        setContainedBinding(this.topicBreakdownHeader);
        this.ll_details.setTag(null);
        setRootTag(root);
        // Must follow the assignments above, since invalidateAll calls invalidateAll on every
        // child, including topicBreakdownHeader.
        invalidateAll();
    }

}
