/*
 * Row model for one tool entry: `convert` shows iconResId and text, and `onDo` passes the click to
 * itemClickListener along with this row.
 */
package com.syvazo.plugin.widget.model;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.syvazo.plugin.widget.R;
import com.syvazo.plugin.widget.listener.OnItemClickListener;
import com.syvazo.plugin.widget.databinding.ItemPluginToolsBinding;
import com.syvazo.plugin.widget.customview.rv.AdapterItem;

public class ToolsModel implements AdapterItem<ItemPluginToolsBinding> {
    public OnItemClickListener<ToolsModel> itemClickListener;
    public int iconResId;
    public String text;

    @Override
    public int getLayoutID() {
        return R.layout.plugin_widget_item_fragment_tools;
    }

    @Override
    public boolean onDo(View view) {

        // itemClickListener must be set before any click reaches this row; returning true reports
        // the click as handled.
        itemClickListener.onItemClick(this);
        return true;
    }

    @Override
    public void convert(BaseViewHolder helper, ItemPluginToolsBinding binding) {
        binding.imageView.setImageResource(iconResId);
        binding.tv.setLocalText(text);
    }
}
