package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;

/** Stand-in for the library's LoginButton (the library ships only as an AAR): a plain button; Facebook sign-in is not rebuilt. */
public class LoginButton extends android.widget.Button {
    public LoginButton(Context context) {
        super(context);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
