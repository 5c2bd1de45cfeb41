/*
 * Wraps a row view of plugin_widget_item_fragment_tools and looks up its image and text child
 * views once, through bind. A field is null if the layout lacks that id.
 */
package com.syvazo.plugin.widget.databinding;

import android.view.View;
import android.widget.ImageView;

import com.syvazo.plugin.widget.R;
import com.syvazo.ui.LocalTextView;

/**
 * Binding of plugin_widget_item_fragment_tools, as the data-binding compiler makes it.
 */
public class ItemPluginToolsBinding {
    private final View rootView;
    public final ImageView imageView;
    public final LocalTextView tv;

    private ItemPluginToolsBinding(View rootView) {
        this.rootView = rootView;
        imageView = rootView.findViewById(R.id.imageView);
        tv = rootView.findViewById(R.id.tv);
    }

    public View getRoot() {
        return rootView;
    }

    public static ItemPluginToolsBinding bind(View view) {
        return new ItemPluginToolsBinding(view);
    }
}
