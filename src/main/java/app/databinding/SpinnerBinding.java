/*
 * Abstract binding for an exam type spinner layout whose constructor passes only the component,
 * root and field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SpinnerBinding extends ViewDataBinding {

    protected SpinnerBinding(Object bindingComponent, View root, int localFieldCount, Spinner examTypeSpinner, TextView textView1, TextView textView2, Button updateSelectionProceed) {
        super(bindingComponent, root, localFieldCount);
    }
}
