/*
 * Binds the question screen. It maps the toolbar, header, subject icon and name, counter, exam
 * year, question web view and ivTTS image by id, and takes the four answer buttons from tagged
 * slots 1 to 4. setHandler stores a QuestionHandler, sets dirty bit 0x1 and requests a rebind.
 * executeBindings then fills four reusable listeners, one per option, and attaches them to the
 * buttons. Option one calls the handler's a, option two b, three c and four d, each with the
 * clicked view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import clickright.educativeApp.R;
import clickright.educativeApp.handler.QuestionHandler;

public class QuestionBinding extends QuestionBindingBase  {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids take slots 5 to 15, after the tagged root at 0 and the four tagged option buttons at 1
     * to 4.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.theEntireQuestionLL, 6);
        sViewsWithIds.put(R.id.scroll_view_root, 7);
        sViewsWithIds.put(R.id.headerll, 8);
        sViewsWithIds.put(R.id.image_view_subject_icon, 9);
        sViewsWithIds.put(R.id.text_view_subject_name, 10);
        sViewsWithIds.put(R.id.text_view_question_counter, 11);
        sViewsWithIds.put(R.id.questionLL, 12);
        sViewsWithIds.put(R.id.text_view_exam_year, 13);
        sViewsWithIds.put(R.id.web_view_question, 14);
        sViewsWithIds.put(R.id.ivTTS, 15);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private OptionOneListener handlerOptionOne;
    /**
     * There is one listener object per option. It is created the first time a non-null handler is
     * bound and reused on later passes, with only its handler swapped.
     */
    private OptionTwoListener handlerOptionTwo;
    private OptionThreeListener handlerOptionThree;
    private OptionFourListener handlerOptionFour;

    public QuestionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 16 slots cover indices 0 to 15.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private QuestionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Option one is slot 3, two is slot 4, three is slot 2 and four is slot 1, so the casts
        // follow the base parameter order rather than the slot numbers.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[1]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.ScrollView) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[6]
            , (android.view.View) bindings[5]
            , (android.webkit.WebView) bindings[14]
            );
        // Only the four option buttons and the root carried binding tags, so only those views have
        // their tags cleared.
        this.buttonOptionOne.setTag(null);
        this.buttonOptionTwo.setTag(null);
        this.buttonOptionThree.setTag(null);
        this.buttonOptionFour.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 discards a pending 0x1, but the 0x3 mask in executeBindings still
                // matches, so a full invalidate also reattaches the handler.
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are taken and zeroed together. A later setHandler sets 0x1 again and triggers
            // a fresh pass.
            mDirtyFlags = 0;
        }
        // A local copy keeps all four listeners on the same handler for this pass.
        QuestionHandler handler = this.handler;
        android.view.View.OnClickListener handlerOptionThreeAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener handlerOptionTwoAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener handlerOptionFourAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener handlerOptionOneAndroidViewViewOnClickListener = null;

        // listeners are rebuilt when the handler changed or everything was invalidated
        if ((dirtyFlags & 0x3L) != 0) {

                // When the handler is null the four locals stay null, and the buttons below lose
                // their click listeners.
                if (handler != null) {
                    handlerOptionThreeAndroidViewViewOnClickListener = (((handlerOptionThree == null) ? (handlerOptionThree = new OptionThreeListener()) : handlerOptionThree).setHandler(handler));
                    handlerOptionTwoAndroidViewViewOnClickListener = (((handlerOptionTwo == null) ? (handlerOptionTwo = new OptionTwoListener()) : handlerOptionTwo).setHandler(handler));
                    handlerOptionOneAndroidViewViewOnClickListener = (((handlerOptionOne == null) ? (handlerOptionOne = new OptionOneListener()) : handlerOptionOne).setHandler(handler));
                    handlerOptionFourAndroidViewViewOnClickListener = (((handlerOptionFour == null) ? (handlerOptionFour = new OptionFourListener()) : handlerOptionFour).setHandler(handler));
                }
        }
        // Example: invalidateAll gives 0x2, and 0x2 & 0x3 = 0x2, so all four buttons are set; with
        // flags at 0 the listeners already attached are left as they are.
        if ((dirtyFlags & 0x3L) != 0) {

            this.buttonOptionOne.setOnClickListener(handlerOptionOneAndroidViewViewOnClickListener);
            this.buttonOptionTwo.setOnClickListener(handlerOptionTwoAndroidViewViewOnClickListener);
            this.buttonOptionThree.setOnClickListener(handlerOptionThreeAndroidViewViewOnClickListener);
            this.buttonOptionFour.setOnClickListener(handlerOptionFourAndroidViewViewOnClickListener);
        }
    }
    // Listeners
    public static class OptionOneListener implements android.view.View.OnClickListener{
        private QuestionHandler value;
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards to a with the clicked view. A null value would throw here, which is why
            // setHandler returns null so that such a listener is not attached.
            this.value.a(arg0); 
        }

        public OptionOneListener setHandler(QuestionHandler value) {
            this.value = value;
            // Returning null for a null handler lets the caller pass the result straight to
            // setOnClickListener, which clears the click.
            return value == null ? null : this;
        }
    }
    public static class OptionTwoListener implements android.view.View.OnClickListener{
        private QuestionHandler value;
        @Override
        public void onClick(android.view.View arg0) {
            // Same pattern as option one, calling b.
            this.value.b(arg0); 
        }

        public OptionTwoListener setHandler(QuestionHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    public static class OptionThreeListener implements android.view.View.OnClickListener{
        private QuestionHandler value;
        @Override
        public void onClick(android.view.View arg0) {
            // Same pattern, calling c.
            this.value.c(arg0); 
        }

        public OptionThreeListener setHandler(QuestionHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    public static class OptionFourListener implements android.view.View.OnClickListener{
        private QuestionHandler value;
        @Override
        public void onClick(android.view.View arg0) {
            // Same pattern, calling d.
            this.value.d(arg0); 
        }

        public OptionFourListener setHandler(QuestionHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    @Override
    public void setHandler(QuestionHandler handler) {
        this.handler = handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property id 10 is the id that setVariable maps to the handler.
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Returns false for any id other than 10, so callers can tell the variable is not part
            // of this layout.
            if (10 == variableId) {
                setHandler((QuestionHandler) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
