/*
 * Picks the binding class for a row view by comparing layoutId against four layout ids in turn,
 * then calls that class's bind on the view. Any other id throws IllegalArgumentException with the
 * id in its message. The result is typed Object, so the caller must know which binding class a
 * given layout produces.
 */
package com.syvazo.plugin.widget;

import android.view.View;

import com.syvazo.plugin.widget.databinding.ItemPluginEditBinding;
import com.syvazo.plugin.widget.databinding.ItemPluginToolsBinding;
import com.syvazo.plugin.widget.databinding.ItemTimeTaskBinding;
import com.syvazo.plugin.widget.databinding.ItemTimeTaskPluginBinding;

/**
 * From a layout id to the binding of a view of that layout, as the data-binding compiler's mapper
 * gives it.
 */
public class DataBinderMapperImpl {

    public static Object getDataBinder(View view, int layoutId) {
        if (layoutId == R.layout.plugin_widget_item_fragment_tools) {
            return ItemPluginToolsBinding.bind(view);
        } else if (layoutId == R.layout.item_time_task_plugin_edit) {
            return ItemPluginEditBinding.bind(view);
        } else if (layoutId == R.layout.item_time_task_plugin) {
            return ItemTimeTaskPluginBinding.bind(view);
        } else if (layoutId == R.layout.item_time_task) {
            return ItemTimeTaskBinding.bind(view);
        }
        throw new IllegalArgumentException("no binding for layout " + layoutId);
    }
}
