/*
 * Gives CalculatorDialog typed access to the calculator layout. The generated subclass fills the
 * fields through the constructor and implements setHandler, which receives the Keypad that the
 * keys report to.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.dialog.CalculatorDialog;

/**
 * Exposes the calculator's display, its keys (keyButtonN is the key in slot N), the cancel text and
 * the root; every key and the cancel text call the Keypad set through setHandler.
 */
public abstract class CalculatorBinding extends ViewDataBinding {
    public final TextView display, cancelTextView;
    public final LinearLayout rootLayout;
    public final Button keyButton1, keyButton4, keyButton5, keyButton6, keyButton7, keyButton8, keyButton9,
            keyButton10, keyButton11, keyButton12, keyButton13, keyButton14, keyButton15, keyButton16,
            keyButton17, keyButton18, keyButton19, keyButton20;

    /**
     * The Keypad last passed to setHandler, kept where the generated subclass can reach it.
     */
    protected CalculatorDialog.Keypad handler;

    /**
     * Views arrive in the layout's own order, not slot order, so each one is assigned by name. The
     * five row layouts are accepted only to match that signature and are not kept.
     */
    protected CalculatorBinding(Object bindingComponent, View root, int localFieldCount,
            Button keyButton1, TextView display, Button keyButton4, Button keyButton19, Button keyButton18,
            Button keyButton6, Button keyButton20, LinearLayout firstRow, Button keyButton10,
            LinearLayout fiveRow, Button keyButton9, LinearLayout fourRow, LinearLayout rootLayout,
            Button keyButton12, Button keyButton8, Button keyButton7, Button keyButton13, Button keyButton16,
            LinearLayout secondRow, Button keyButton5, Button keyButton11, TextView cancelTextView,
            LinearLayout thirdRow, Button keyButton15, Button keyButton14, Button keyButton17) {
        super(bindingComponent, root, localFieldCount);
        this.display = display;
        this.cancelTextView = cancelTextView;
        this.rootLayout = rootLayout;
        this.keyButton1 = keyButton1;
        this.keyButton4 = keyButton4;
        this.keyButton5 = keyButton5;
        this.keyButton6 = keyButton6;
        this.keyButton7 = keyButton7;
        this.keyButton8 = keyButton8;
        this.keyButton9 = keyButton9;
        this.keyButton10 = keyButton10;
        this.keyButton11 = keyButton11;
        this.keyButton12 = keyButton12;
        this.keyButton13 = keyButton13;
        this.keyButton14 = keyButton14;
        this.keyButton15 = keyButton15;
        this.keyButton16 = keyButton16;
        this.keyButton17 = keyButton17;
        this.keyButton18 = keyButton18;
        this.keyButton19 = keyButton19;
        this.keyButton20 = keyButton20;
    }

    /**
     * The generated subclass implements this, and the Keypad given here receives the key and
     * cancel taps.
     */
    public abstract void setHandler(CalculatorDialog.Keypad handler);
}
