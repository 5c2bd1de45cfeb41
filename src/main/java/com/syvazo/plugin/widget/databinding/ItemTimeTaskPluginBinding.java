/*
 * Wraps a row view of item_time_task_plugin and looks up its logo, choice image and title once,
 * through bind. A field is null if the layout lacks that id.
 */
package com.syvazo.plugin.widget.databinding;

import android.view.View;
import android.widget.ImageView;

import com.syvazo.plugin.widget.R;
import com.syvazo.ui.LocalTextView;

/**
 * Binding of item_time_task_plugin, as the data-binding compiler makes it.
 */
public class ItemTimeTaskPluginBinding {
    private final View rootView;
    public final ImageView ivLogo;
    public final ImageView ivChoice;
    public final LocalTextView tvTitle;

    private ItemTimeTaskPluginBinding(View rootView) {
        this.rootView = rootView;
        ivLogo = rootView.findViewById(R.id.iv_logo);
        ivChoice = rootView.findViewById(R.id.iv_choice);
        tvTitle = rootView.findViewById(R.id.tv_title);
    }

    public View getRoot() {
        return rootView;
    }

    public static ItemTimeTaskPluginBinding bind(View view) {
        return new ItemTimeTaskPluginBinding(view);
    }
}
