/*
 * Row model for one selectable task: setters chain by returning this, and `convert` draws the icon
 * from resId and the title from name, and shows the choice mark only when isHasPlugin is true.
 */
package com.syvazo.plugin.widget.model;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.syvazo.plugin.widget.R;
import com.syvazo.plugin.widget.databinding.ItemTimeTaskPluginBinding;
import com.syvazo.plugin.widget.customview.rv.AdapterItem;

public class TaskPickModel implements AdapterItem<ItemTimeTaskPluginBinding> {
    private String name;
    private int resId;
    /**
     * Defaults to false, so the mark stays hidden until `setHasPlugin(true)` is called.
     */
    private boolean isHasPlugin = false;

    public boolean isHasPlugin() {
        return isHasPlugin;
    }

    public TaskPickModel setHasPlugin(boolean hasPlugin) {
        isHasPlugin = hasPlugin;
        return this;
    }

    public String getName() {
        return name;
    }

    public TaskPickModel setName(String name) {
        this.name = name;
        return this;
    }

    public int getResId() {
        return resId;
    }

    public TaskPickModel setResId(int resId) {
        this.resId = resId;
        return this;
    }

    @Override
    public boolean onDo(View view) {
        return false;
    }

    @Override
    public int getLayoutID() {
        return R.layout.item_time_task_plugin;
    }

    @Override
    public void convert(BaseViewHolder helper, ItemTimeTaskPluginBinding binding) {

        binding.ivLogo.setImageResource(resId);
        // GONE rather than INVISIBLE, so the hidden mark takes no layout space.
        binding.ivChoice.setVisibility(isHasPlugin ? View.VISIBLE : View.GONE);
        binding.tvTitle.setLocalText(name);
    }
}
