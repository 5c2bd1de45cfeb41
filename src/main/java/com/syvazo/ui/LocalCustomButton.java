/*
 * A Button whose background is a StateListDrawable of two rounded shapes, one for the pressed
 * state and one for every other state. The three colour fields hold colour resource ids, not
 * colour values. Each setter stores one id and rebuilds the whole background, so the current value
 * of all three is always used. Until a setter is called, the background from the layout or theme
 * stays.
 */
package com.syvazo.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A Button for texts in the app's language, with a rounded background built from colour
 * resources: a fill for the normal and the pressed state, and a stroke.
 */
public class LocalCustomButton extends Button {

    /**
     * Transparent defaults mean that the first setter call builds a background in which the two
     * unset colours are transparent.
     */
    private int normalColor = android.R.color.transparent;
    private int pressedColor = android.R.color.transparent;
    private int strokeColor = android.R.color.transparent;

    public LocalCustomButton(Context context) {
        super(context);
    }

    public LocalCustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLocalText(String text) {
        setText(text);
    }

    public void setNormalColor(int colorResId) {
        normalColor = colorResId;
        updateBackground();
    }

    public void setPressedColor(int colorResId) {
        pressedColor = colorResId;
        updateBackground();
    }

    public void setStrokeColor(int colorResId) {
        strokeColor = colorResId;
        updateBackground();
    }

    private GradientDrawable shape(int fillResId) {
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable shape = new GradientDrawable();
        // The radius is 20 dp converted to pixels; at density 2 it is 40 px.
        shape.setCornerRadius(20 * density);
        shape.setColor(ContextCompat.getColor(getContext(), fillResId));
        // The stroke is one dp, rounded to whole pixels. At density 1.5, Math.round gives 2 px.
        shape.setStroke(Math.round(density), ContextCompat.getColor(getContext(), strokeColor));
        return shape;
    }

    private void updateBackground() {
        StateListDrawable background = new StateListDrawable();
        // The pressed state is added first because StateListDrawable uses the first entry that
        // matches. The empty set matches every state, so if it came first the pressed shape would
        // never show.
        background.addState(new int[]{android.R.attr.state_pressed}, shape(pressedColor));
        background.addState(new int[]{}, shape(normalColor));
        setBackground(background);
    }
}
