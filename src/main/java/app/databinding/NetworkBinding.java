/*
 * Abstract binding for a network selection layout that exposes three operator logo image views as
 * final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class NetworkBinding extends ViewDataBinding {

    public final ImageView airtelLogo;

    public final ImageView mtnLogo;

    public final ImageView etisalatLogo;

    /**
     * Positional order is airtel, etisalat, a layout, mtn, a layout; only the three logos are
     * kept.
     */
    protected NetworkBinding(Object bindingComponent, View root, int localFieldCount, ImageView airtelLogo, ImageView etisalatLogo, LinearLayout rootLayout, ImageView mtnLogo, LinearLayout networkLL) {
        super(bindingComponent,root,localFieldCount);
        this.airtelLogo = airtelLogo;
        this.mtnLogo =  mtnLogo;
        this.etisalatLogo = etisalatLogo;
    }
}
