/*
 * Wraps a row view of item_time_task_plugin_edit and looks up its seven child views once, in the
 * private constructor reached through bind. The fields are public and final, so callers read the
 * views directly and cannot reassign them.
 */
package com.syvazo.plugin.widget.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvazo.plugin.widget.R;
import com.syvazo.ui.LocalTextView;

/**
 * Binding of item_time_task_plugin_edit, as the data-binding compiler makes it.
 */
public class ItemPluginEditBinding {
    private final View rootView;
    public final LocalTextView tvTitle;
    public final LocalTextView tvChoiceOn;
    public final LocalTextView tvChoiceOff;
    public final ImageView btnChoiceOn;
    public final ImageView btnChoiceOff;
    public final LinearLayout llChoiceOn;
    public final LinearLayout llChoiceOff;

    private ItemPluginEditBinding(View rootView) {
        this.rootView = rootView;
        // findViewById searches rootView and everything under it, and gives null for an id that is
        // not there, so any field can be null if the layout lacks that id.
        tvTitle = rootView.findViewById(R.id.tv_title);
        tvChoiceOn = rootView.findViewById(R.id.tv_choice_on);
        tvChoiceOff = rootView.findViewById(R.id.tv_choice_off);
        btnChoiceOn = rootView.findViewById(R.id.btn_choice_on);
        btnChoiceOff = rootView.findViewById(R.id.btn_choice_off);
        llChoiceOn = rootView.findViewById(R.id.ll_choice_on);
        llChoiceOff = rootView.findViewById(R.id.ll_choice_off);
    }

    /**
     * Returns the same view that was passed to bind.
     */
    public View getRoot() {
        return rootView;
    }

    public static ItemPluginEditBinding bind(View view) {
        return new ItemPluginEditBinding(view);
    }
}
