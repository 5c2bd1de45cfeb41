package com.syvazo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView for texts in the app's language. No translation table is part of this code, so a
 * text is shown as given.
 */
public class LocalTextView extends TextView {

    public LocalTextView(Context context) {
        super(context);
    }

    public LocalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLocalText(String text) {
        setText(text);
    }
}
