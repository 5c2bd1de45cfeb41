/*
 * Wraps a row view of item_time_task and looks up its children once, through bind. The row
 * includes an IOSSwitch and a nested RecyclerView, whose state and adapter are left for the caller
 * to set. A field is null if the layout lacks that id.
 */
package com.syvazo.plugin.widget.databinding;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvazo.plugin.widget.R;
import com.syvazo.plugin.widget.customview.IOSSwitch;
import com.syvazo.ui.LocalTextView;

/**
 * Binding of item_time_task, as the data-binding compiler makes it.
 */
public class ItemTimeTaskBinding {
    private final View rootView;
    public final TextView tvLabel;
    public final TextView tvTimeClick;
    public final TextView tvTimeDay;
    public final IOSSwitch btnSwitch;
    public final RecyclerView rvPlugin;
    public final LinearLayout llColor;
    public final LocalTextView tvEdit;

    private ItemTimeTaskBinding(View rootView) {
        this.rootView = rootView;
        tvLabel = rootView.findViewById(R.id.tv_label);
        tvTimeClick = rootView.findViewById(R.id.tv_time_click);
        tvTimeDay = rootView.findViewById(R.id.tv_time_day);
        // The layout must declare this id as an IOSSwitch, since the result is assigned to a field
        // of that type.
        btnSwitch = rootView.findViewById(R.id.btn_switch);
        rvPlugin = rootView.findViewById(R.id.rv_plugin);
        llColor = rootView.findViewById(R.id.ll_color);
        tvEdit = rootView.findViewById(R.id.tv_edit);
    }

    public View getRoot() {
        return rootView;
    }

    public static ItemTimeTaskBinding bind(View view) {
        return new ItemTimeTaskBinding(view);
    }
}
