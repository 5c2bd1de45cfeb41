/*
 * Draws a two-state switch whose state is one boolean flag. The click listener set in the
 * constructor flips the flag, redraws and then notifies any registered listener. setOn changes the
 * flag and redraws without notifying. onDraw takes every size from the view's current width and
 * height.
 */
package com.syvazo.plugin.widget.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A two-state switch: a rounded track, green when on and grey when off, with a white knob at the
 * right or the left. A tap flips it and tells the listener; setOn does not.
 */
public class IOSSwitch extends View {

    public interface OnSwitchStateChangeListener {
        void onStateSwitched(boolean isOn);
    }

    private static final int ON_COLOR = Color.rgb(0x4C, 0xD9, 0x64);
    private static final int OFF_COLOR = Color.rgb(0xBD, 0xBD, 0xBD);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean on;
    private OnSwitchStateChangeListener listener;

    public IOSSwitch(Context context) {
        this(context, null);
    }

    public IOSSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A later setOnClickListener call on this view replaces this lambda, and then taps no
        // longer flip the state.
        super.setOnClickListener(v -> {
            on = !on;
            invalidate();
            // The listener sees the new state, because the flag is flipped before this call.
            if (listener != null) {
                listener.onStateSwitched(on);
            }
        });
    }

    public boolean isOn() {
        return on;
    }

    public void setOn(boolean on) {
        this.on = on;
        invalidate();
    }

    public void setOnSwitchStateChangeListener(OnSwitchStateChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        // Half the height makes the track's ends semicircles. For a height of 60, radius is 30 and
        // the knob radius is 24. The knob centre is at width minus 30 when on and at 30 when off,
        // so it fits inside the track with a 6 pixel margin.
        float radius = height / 2;
        track.set(0, 0, getWidth(), height);
        paint.setColor(on ? ON_COLOR : OFF_COLOR);
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(on ? getWidth() - radius : radius, radius, radius * 0.8f, paint);
    }
}
