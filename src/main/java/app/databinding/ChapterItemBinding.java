/*
 * Binds one chapter row. setChapter stores the chapter, sets dirty bit 0x1 and asks for a rebind;
 * executeBindings then writes the chapter number as text onto the chapter button. Dirty bits live
 * in mDirtyFlags under this object's lock, and 0x2 stands for invalidateAll; either bit triggers
 * the same update. The constructor maps the views and then calls invalidateAll, so a first bind
 * pass runs even before any chapter is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import clickright.educativeApp.R;
import clickright.educativeApp.model.NovelChapter;

public class ChapterItemBinding extends ChapterBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The view with this id lands in slot 2 of the three-slot bindings array, and the
        // constructor passes it on as numberText.
        sViewsWithIds.put(R.id.chapterTextButton, 2);
    }
    // views
    private final android.widget.LinearLayout rootLayout;

    public ChapterItemBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills an array of 3 views, which the private constructor then casts into the
        // typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ChapterItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Only views without an id entry in sViewsWithIds have their tag cleared; numberText,
        // found by id, keeps its tag.
        this.rootLayout.setTag(null);
        this.chapterButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending 0x1 bit is replaced; executeBindings
                // treats both bits the same, so the pending update still runs.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 7 is handled here, the same id that setChapter reports through
        // notifyPropertyChanged; any other id is left unset and returns false.
        if (7 == variableId) {
            setChapter((NovelChapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setChapter(NovelChapter Chapter) {
        this.mChapter = Chapter;
        synchronized(this) {
            // The OR keeps a pending invalidate bit, and the lock pairs with the read-and-clear in
            // executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared under the lock, so a setter that runs during this
            // pass sets fresh bits for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NovelChapter chapter = mChapter;
        int chapterNo = 0;
        String chapterJavaLangStringChapterget = null;

        // The 0x3 mask covers both the chapter bit and the invalidate bit; for example, 0x2 from
        // construction plus 0x1 from setChapter gives a snapshot of 0x3, and the text is rebuilt
        // once.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null chapter, chapterNo keeps its 0, so the button shows "0".
                if (chapter != null) {
                    // read chapter.no
                    chapterNo = chapter.getNo();
                }


                // read String.valueOf(chapter.no)
                chapterJavaLangStringChapterget = java.lang.String.valueOf(chapterNo);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The number goes on chapterButton; numberText is never written in this method.
            TextViewBindingAdapter.setText(this.chapterButton, chapterJavaLangStringChapterget);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): chapter
        flag 1 (0x2L): null
    flag mapping end*/
}
