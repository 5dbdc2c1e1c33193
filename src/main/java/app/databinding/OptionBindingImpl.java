/*
 * Binds the payment options layout to a PaymentDialogs handler. setHandler, or setVariable with id
 * 8, stores the handler, sets a dirty bit and requests a rebind; invalidateAll sets a second bit.
 * executeBindings then reads the handler's payment text and two option flags, shows or hides the
 * bank and airtime rows and their dividers, loads the logo and attaches click listeners that
 * forward to the handler. The three listener objects are created once and re-pointed at the
 * current handler on each pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import clickright.educativeApp.R;
import clickright.educativeApp.handler.ImageLoader;
import clickright.educativeApp.handler.PaymentDialogs;

public class OptionBindingImpl extends OptionBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only textView5 is looked up by id, landing in slot 7; mapBindings fills slots 0 to 6
        // without entries in this map, and each of those views has its tag cleared below.
        sViewsWithIds.put(R.id.textView5, 7);
    }

    // views
    private final ImageView logoImageView;

    /**
     * Bit 0x1 marks a handler change and 0x2 a full invalidation; the starting value -1 has both
     * set, so the first executeBindings applies everything.
     */
    private long dirtyFlags = -1L;

    public OptionBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eight slots, 0 to 7.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }


    private OptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 (the root) becomes optionOne, 3 optionTwo, 1 the airtime row optionThree, 7 the
        // bank payment text, 6 the label, and 2 and 5 the two dividers; slot 4 is the logo taken
        // below.
        super(bindingComponent, root, 0,
                (LinearLayout) bindings[0],
                (LinearLayout) bindings[3],
                (LinearLayout) bindings[1],
                (TextView) bindings[7],
                (TextView) bindings[6],
                (View) bindings[2],
                (View) bindings[5]);

        // Each view filled without an id has its tag cleared, then the root is tagged with this
        // binding.
        optionOne.setTag(null);
        optionTwo.setTag(null);
        optionThree.setTag(null);

        logoImageView = (ImageView) bindings[4];
        logoImageView.setTag(null);

        optionLabel.setTag(null);
        optionDividerOne.setTag(null);
        optionDividerTwo.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {

        boolean variableSet = true;
        // Variable id 8 is the handler; any other id is refused with false so the caller knows it
        // was not applied.
        if (8 == variableId) {
            setHandler((PaymentDialogs) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending handler bit is replaced, but 0x2 alone still
            // passes the 0x3 test in executeBindings.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void setHandler(PaymentDialogs handler) {
        this.handler = handler;
        synchronized (this) {
            // ORs the bit in so an already pending invalidation is kept.
            dirtyFlags |= 0x1L;
        }
        // Notifies observers of property 8 before scheduling the rebind that applies the new
        // handler.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int optionTwoVisibility = 0;
        int optionThreeVisibility= 0;

        ReviewClickListener reviewsOnclick = null;

        synchronized (this) {
            // Snapshots and clears the flags under the lock, so a setHandler arriving during this
            // pass sets a fresh bit and requests its own rebind.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String imageUrl = null;

        SecondaryClickListener paymentOptionOnclick = null;

        PaymentDialogs handler = this.handler;
        PrimaryClickListener subscribeNowOnclick = null;
        // Either bit triggers the pass: 0x1 after setHandler, 0x2 after invalidateAll, and both on
        // the first pass from -1.
        if ((dirtyFlags & 0x3L) != 0) {
            boolean enableBankPayment = false;
            boolean enableBuyAirtime = false;
            // With a null handler every listener and the image source stay null and both flags
            // stay false, so both optional rows and their dividers end up GONE.
            if (handler != null) {


                // Listener objects are created once and reused; withHandler re-points them at the
                // current handler on each pass.
                if (optionTwoOnclickListener == null){
                    optionTwoOnclickListener = new SecondaryClickListener();
                }

                paymentOptionOnclick = optionTwoOnclickListener.withHandler(handler);
                // The handler's payment text becomes the image source loaded into the logo below.
                imageUrl = handler.getPaymentText();
                enableBankPayment = handler.shouldShowBankPaymentOption();



                if (optionThreeOnclickListener == null){
                    optionThreeOnclickListener = new ReviewClickListener();
                }
                reviewsOnclick = optionThreeOnclickListener.withHandler(handler);

                if (optionFourOnclickListener == null){
                    optionFourOnclickListener = new PrimaryClickListener();
                }
                subscribeNowOnclick = optionFourOnclickListener.withHandler(handler);

                enableBuyAirtime = handler.shouldShowAirtimePaymentOption();
            }

            if ((dirtyFlags & 0x3L) != 0) {
                if(enableBankPayment) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }

            if ((dirtyFlags & 0x3L) != 0) {
                if(enableBuyAirtime) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            // Example: bank option enabled and airtime disabled gives optionTwo VISIBLE and
            // optionThree GONE.
            optionTwoVisibility = enableBankPayment ? View.VISIBLE : View.GONE;
            optionThreeVisibility = enableBuyAirtime ? View.VISIBLE : View.GONE;
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // Passing null removes any listener left from an earlier pass that had a handler.
            this.optionTwo.setOnClickListener(paymentOptionOnclick);
            this.optionTwo.setVisibility(optionTwoVisibility);
            this.optionThree.setOnClickListener(subscribeNowOnclick);
            this.optionThree.setVisibility(optionThreeVisibility);
            // Loads the handler's payment text as the image, passing the flyer_bankpayment
            // drawable as well; with a null handler the source is null.
            ImageLoader.loadImage(this.logoImageView, imageUrl, getDrawableFromResource(this.logoImageView, R.drawable.flyer_bankpayment));
            this.optionLabel.setOnClickListener(reviewsOnclick);
            // Divider one follows the airtime row and divider two the bank row, so each divider
            // hides together with its row.
            this.optionDividerOne.setVisibility(optionThreeVisibility);
            this.optionDividerTwo.setVisibility(optionTwoVisibility);
        }
    }

    /**
     * Created lazily in executeBindings and kept for the binding's lifetime.
     */
    private OptionBindingImpl.SecondaryClickListener optionTwoOnclickListener;
    private ReviewClickListener optionThreeOnclickListener;
    private  PrimaryClickListener optionFourOnclickListener;

    public static class SecondaryClickListener implements View.OnClickListener{
        private PaymentDialogs handler;
        public OptionBindingImpl.SecondaryClickListener withHandler(PaymentDialogs handler){
            this.handler = handler;
            // Returns null for a null handler, so the view gets no listener rather than one
            // pointing at nothing.
            return (handler == null) ? null : this;
        }
        @Override
        public void onClick(View view) {
            // Forwards to onPayOptionClicked on the handler last given to withHandler.
            handler.onPayOptionClicked(view);
        }
    }

    public static class ReviewClickListener implements View.OnClickListener{
        private PaymentDialogs handler;
        public ReviewClickListener withHandler(PaymentDialogs handler){
            this.handler = handler;
            return (handler == null) ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Label clicks go to the handler's dismiss callback.
            handler.onDismissClicked(view);
        }
    }

    public static class PrimaryClickListener implements View.OnClickListener {
        private PaymentDialogs handler;
        public PrimaryClickListener withHandler(PaymentDialogs handler){
            this.handler = handler;
            return (handler == null) ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Airtime row clicks go to the handler's subscribe callback.
            handler.onSubscribeClicked(view);
        }
    }
}
