/*
 * Binds the calculator layout by finding the display, five row layouts and the keypad buttons in
 * the inflated view tree, then sending their clicks to a Keypad handler. setHandler stores the
 * handler and marks the binding dirty. The data binding framework later calls executeBindings,
 * which wraps the handler in two reusable click listeners and attaches them. Every button, equals
 * and clear included, shares one listener that calls onKeyClick with the clicked view; only the
 * cancel text view calls onCancelClick. A long of dirty bits records what must be rebound: 0x1
 * means the handler changed and 0x2 means everything was invalidated.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import clickright.educativeApp.R;

public class CalculatorBindingImpl extends CalculatorBinding  {
    /**
     * No included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array. Slots 0 to 21 are filled from binding tags on
     * the views instead, which is why the id slots start at 22.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.display, 22);
        sViewsWithIds.put(R.id.first_row, 23);
        sViewsWithIds.put(R.id.second_row, 24);
        sViewsWithIds.put(R.id.third_row, 25);
        sViewsWithIds.put(R.id.four_row, 26);
        sViewsWithIds.put(R.id.five_row, 27);
    }
    // views
    private final Button buttonEquals;
    /**
     * Equals and clear come from slots 2 and 3 in the constructor rather than through the base
     * constructor, and both get the key listener.
     */
    private final Button buttonClear;
    // listeners
    private CancelClickListener cancelListener;
    /**
     * Each listener is created on the first bind with a non-null handler and then reused; later
     * passes only replace its handler reference.
     */
    private KeyClickListener keyListener;

    public CalculatorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 28 is the array size, one slot for each index from 0 to 27, the highest id slot in the
        // table above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private CalculatorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are positional to the base constructor. Each cast must match the view type
        // found at that slot, or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.TextView) bindings[22]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[19]
            , (android.widget.Button) bindings[18]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[20]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.Button) bindings[10]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.Button) bindings[9]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[13]
            , (android.widget.Button) bindings[16]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[11]
            , (android.widget.TextView) bindings[21]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.Button) bindings[15]
            , (android.widget.Button) bindings[14]
            , (android.widget.Button) bindings[17]
            );
        // Clearing each tag removes the layout's binding tag once the view has been mapped, so it
        // does not remain on the view.
        this.keyButton1.setTag(null);
        this.keyButton4.setTag(null);
        this.keyButton19.setTag(null);
        this.keyButton18.setTag(null);
        this.keyButton6.setTag(null);
        this.keyButton20.setTag(null);
        this.keyButton10.setTag(null);
        this.keyButton9.setTag(null);
        this.rootLayout.setTag(null);
        this.buttonEquals = (android.widget.Button) bindings[2]; 
        this.buttonEquals.setTag(null);
        this.buttonClear = (android.widget.Button) bindings[3]; 
        this.buttonClear.setTag(null);
        this.keyButton12.setTag(null);
        this.keyButton8.setTag(null);
        this.keyButton7.setTag(null);
        this.keyButton13.setTag(null);
        this.keyButton16.setTag(null);
        this.keyButton5.setTag(null);
        this.keyButton11.setTag(null);
        this.cancelTextView.setTag(null);
        this.keyButton15.setTag(null);
        this.keyButton14.setTag(null);
        this.keyButton17.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // The all-ones field initializer has already run by now, because it executes right after
        // super returns. This call replaces it with the full-invalidate bit 0x2 and schedules the
        // first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigning rather than OR-ing drops a pending 0x1 handler bit. Since 0x2 alone still
        // passes the 0x3 mask in executeBindings, the handler is reapplied anyway.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, 0x1 for the handler or 0x2 for a full invalidate, means executeBindings
            // still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags in one locked step. A setHandler call that lands after this
        // point sets its bit again and schedules another pass, so the change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so both listeners are given the same handler for this pass.
        app.dialog.CalculatorDialog.Keypad Handler = handler;
        CalculatorBindingImpl.CancelClickListener handlerOnCancelClickAndroidViewViewOnClickListener = null;
        CalculatorBindingImpl.KeyClickListener handlerOnKeyClickAndroidViewViewOnClickListener = null;

        // listeners are rebuilt when the handler changed or everything was invalidated
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null handler both listener locals stay null, so the calls below remove
                // click handling from every button and the cancel view.
                if (Handler != null) {
                    handlerOnCancelClickAndroidViewViewOnClickListener = (((cancelListener == null) ? (cancelListener = new CancelClickListener()) : cancelListener).setHandler(Handler));
                    handlerOnKeyClickAndroidViewViewOnClickListener = (((keyListener == null) ? (keyListener = new KeyClickListener()) : keyListener).setHandler(Handler));
                }
        }
        // Example: after setHandler(k) the flags are 0x1, and 0x1 & 0x3 is non-zero, so all 21
        // views get their listener; with flags at 0 nothing is touched.
        if ((dirtyFlags & 0x3L) != 0) {

            this.keyButton1.setOnClickListener(handlerOnKeyClickAndroidViewViewOnClickListener);
            this.keyButton4.setOnClickListener(handlerOnKeyClickAndroidViewViewOnClickListener);
            this.keyButton19.setOnClickListener(handlerOnKeyClickAndroidViewViewOnClickListener);
            this.keyButton18.setOnClickListener(handlerOnKeyClickAndroidViewViewOnClickListener);
            this.keyButton6.setOnClickListener(handlerOnKeyClickAndroidViewViewOnClickListener);
            this.keyButton20.setOnClickListener(handlerOnKeyClickAndroidViewViewOnClickListener);
            this.keyButton10.setOnClickListener(handlerOnKeyClickAndroidViewViewOnClickListener);
            this.keyButton9.setOnClickListener(handlerOnKeyClickAndroidViewViewOnClickListener);
            this.buttonEquals.setOnClickListener(handlerOnKeyClickAndroidViewViewOnClickListener);
            this.buttonClear.setOnClickListener(handlerOnKeyClickAndroidViewViewOnClickListener);
            this.keyButton12.setOnClickListener(handlerOnKeyClickAndroidViewViewOnClickListener);
            this.keyButton8.setOnClickListener(handlerOnKeyClickAndroidViewViewOnClickListener);
            this.keyButton7.setOnClickListener(handlerOnKeyClickAndroidViewViewOnClickListener);
            this.keyButton13.setOnClickListener(handlerOnKeyClickAndroidViewViewOnClickListener);
            this.keyButton16.setOnClickListener(handlerOnKeyClickAndroidViewViewOnClickListener);
            this.keyButton5.setOnClickListener(handlerOnKeyClickAndroidViewViewOnClickListener);
            this.keyButton11.setOnClickListener(handlerOnKeyClickAndroidViewViewOnClickListener);
            this.cancelTextView.setOnClickListener(handlerOnCancelClickAndroidViewViewOnClickListener);
            this.keyButton15.setOnClickListener(handlerOnKeyClickAndroidViewViewOnClickListener);
            this.keyButton14.setOnClickListener(handlerOnKeyClickAndroidViewViewOnClickListener);
            this.keyButton17.setOnClickListener(handlerOnKeyClickAndroidViewViewOnClickListener);
        }
    }
    // Listeners
    public static class KeyClickListener implements android.view.View.OnClickListener{
        private app.dialog.CalculatorDialog.Keypad value;
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view through, so onKeyClick tells the keys apart by the view it
            // receives.
            this.value.onKeyClick(arg0); 
        }

        public KeyClickListener setHandler(app.dialog.CalculatorDialog.Keypad value) {
            this.value = value;
            // Returns null for a null handler, so the caller attaches no listener rather than one
            // that would call through a null reference.
            return value == null ? null : this;
        }
    }
    public static class CancelClickListener implements android.view.View.OnClickListener{
        private app.dialog.CalculatorDialog.Keypad value;
        @Override
        public void onClick(android.view.View arg0) {
            // Works like the key listener, but executeBindings attaches it only to the cancel text
            // view.
            this.value.onCancelClick(arg0); 
        }

        public CancelClickListener setHandler(app.dialog.CalculatorDialog.Keypad value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    @Override
    public void setHandler(app.dialog.CalculatorDialog.Keypad handler) {
        // Sets bit 0x1 and notifies observers of property id 1, the same id setVariable accepts,
        // then asks for a rebind pass.
        this.handler = handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // Returns false for any other id so the caller knows this binding has no such
            // variable.
            if (1 == variableId) {
                setHandler((app.dialog.CalculatorDialog.Keypad) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
