package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Exposes the views of the SMS subscription instructions (sub_text_mtn_etisalat_layout): what to
 * send, to whom, from which SIM, and the send button. anotherSubTV is looked up by id, not kept.
 */
public abstract class DialInstructionBaseBinding extends ViewDataBinding {
    public final ScrollView rootLayout;
    public final Button sendButton;
    public final ImageView messageIcon;
    public final TextView simInfoText, recipientText, passCodeText, instructionText, subTitleText, sendLabelText;

    protected DialInstructionBaseBinding(Object bindingComponent, View root, int localFieldCount,
            ScrollView rootLayout, TextView anotherSubTV, Button dialBTN, ImageView messageImageView,
            TextView networkTV, TextView smsRecipientTV, TextView smsTV, TextView subInstructionTV,
            TextView subTitle, TextView toTv) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.sendButton = dialBTN;
        this.messageIcon = messageImageView;
        this.simInfoText = networkTV;
        this.recipientText = smsRecipientTV;
        this.passCodeText = smsTV;
        this.instructionText = subInstructionTV;
        this.subTitleText = subTitle;
        this.sendLabelText = toTv;
    }
}
