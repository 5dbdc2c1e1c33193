/*
 * Binds one news row. setNews stores the item, sets dirty bit 0x1 and requests a rebind;
 * executeBindings then copies the item's date and headline into the two text views. Dirty bits
 * live in mDirtyFlags under this object's lock, with 0x2 meaning invalidateAll, and either bit
 * triggers the same write. The constructor ends with invalidateAll, so the first pass runs even
 * before an item is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import clickright.educativeApp.model.News;

public class NewsItemBinding extends NewsBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // No view is found by id; the root, date and headline views all come back in slots 0 to 2.
        sViewsWithIds = null;
    }
    // views
    private final android.widget.LinearLayout rootLayout;

    public NewsItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private NewsItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // None of the three views has an id entry, so each one's tag is cleared.
        this.dateText.setTag(null);
        this.headlineText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 5 is taken, the same id that setNews reports through notifyPropertyChanged;
        // other ids return false.
        if (5 == variableId) {
            setNews((News) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setNews(News News) {
        this.mNews = News;
        synchronized(this) {
            // The OR keeps any pending invalidate bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared under the lock, so a setNews call during this pass is
            // kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        News news = mNews;
        String newsDate = null;
        String newsHeadline = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item, both strings stay null and both text views are given null.
                if (news != null) {
                    // read news.date
                    newsDate = news.getDate();
                    // read news.headline
                    newsHeadline = news.getHeadline();
                }
        }
        // This uses the same 0x3 mask: for example, 0x2 from construction plus 0x1 from setNews
        // gives 0x3, and both texts are written once.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.dateText, newsDate);
            TextViewBindingAdapter.setText(this.headlineText, newsHeadline);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): news
        flag 1 (0x2L): null
    flag mapping end*/
}
