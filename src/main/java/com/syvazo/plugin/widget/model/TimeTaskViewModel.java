/*
 * Row model that wraps a `TimeTaskModel` for a list of timed tasks; timeTaskModel must be set
 * before the row is bound. `convert` rebuilds the repeat-day text and fills in the label, time,
 * switch, the nested plugin icon list, the color band and the edit label. A switch toggle writes
 * the new open state back into the wrapped model and then hands this row to
 * btnAddIconClickListener.
 */
package com.syvazo.plugin.widget.model;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.syvazo.plugin.widget.R;
import com.syvazo.plugin.widget.databinding.ItemTimeTaskBinding;
import com.syvazo.plugin.widget.utils.DayUtils;
import com.syvazo.plugin.widget.utils.LocaleUtils;
import com.syvazo.plugin.widget.customview.IOSSwitch;
import com.syvazo.plugin.widget.customview.rv.AdapterItem;
import com.syvazo.plugin.widget.view.common.adapter.SimpleListAdapter;

public class TimeTaskViewModel implements AdapterItem<ItemTimeTaskBinding> {

    private TimeTaskModel timeTaskModel;


    public TimeTaskModel getTimeTaskModel() {
        return timeTaskModel;
    }

    public TimeTaskViewModel setTimeTaskModel(TimeTaskModel timeTaskModel) {
        this.timeTaskModel = timeTaskModel;
        return this;
    }

    @Override
    public boolean onDo(View view) {
        return false;
    }

    @Override
    public int getLayoutID() {
        return R.layout.item_time_task;
    }

    @Override
    public void convert(BaseViewHolder helper, ItemTimeTaskBinding itemTimeTaskBinding) {
        // The repeat text is recomputed from `getDays` on every bind and stored on the model
        // before being shown, so edited days appear on the next bind.
        timeTaskModel.setTimeDay(DayUtils.getRepeatDay(timeTaskModel.getDays()));
        itemTimeTaskBinding.tvLabel.setText(timeTaskModel.getLabel());
        itemTimeTaskBinding.tvTimeClick.setText(timeTaskModel.getTimeClick());
        itemTimeTaskBinding.tvTimeDay.setText(timeTaskModel.getTimeDay());
        itemTimeTaskBinding.btnSwitch.setOn(timeTaskModel.isOpen());
        itemTimeTaskBinding.btnSwitch.setOnSwitchStateChangeListener(new IOSSwitch.OnSwitchStateChangeListener() {
            @Override
            public void onStateSwitched(boolean isChecked) {
                // The open state is written only when a listener is present; without one the
                // switch moves but `isOpen` keeps its old value.
                if (btnAddIconClickListener != null) {
                    timeTaskModel.setOpen(isChecked);
                    // TimeTaskViewModel.this is this row model, not the listener object.
                    btnAddIconClickListener.onClick(itemTimeTaskBinding.btnSwitch, TimeTaskViewModel.this);
                }
            }
        });


        // A new adapter is built on every bind over the task's plugin list; each entry shows its
        // icon and name.
        SimpleListAdapter<PluginModel> pluginAdapter = new SimpleListAdapter<PluginModel>(timeTaskModel.getPlugins(), R.layout.item_plugin) {
            @Override
            public void bindView(ItemViewHolder holder, PluginModel model) {
                holder.setImageResource(R.id.icon, model.getResId());
                holder.setText(R.id.tv_name, model.getName());
            }
        };

        itemTimeTaskBinding.rvPlugin.setAdapter(pluginAdapter);
        itemTimeTaskBinding.rvPlugin.setEnabled(false);
        itemTimeTaskBinding.llColor.setBackgroundColor(timeTaskModel.getColor());
        // Only the word "Edit" is passed through `LocaleUtils.s`; the " >>" suffix is appended as
        // is.
        itemTimeTaskBinding.tvEdit.setLocalText(LocaleUtils.s("Edit") + " >>");
    }


    /**
     * The switch handler reads this field when the toggle happens, so a listener set after binding
     * is still used.
     */
    public BtnAddIconClickListener btnAddIconClickListener;

    public BtnAddIconClickListener getBtnAddIconClickListener() {
        return btnAddIconClickListener;
    }

    public TimeTaskViewModel setBtnAddIconClickListener(BtnAddIconClickListener btnAddIconClickListener) {
        this.btnAddIconClickListener = btnAddIconClickListener;
        return this;
    }

    /**
     * `onClick` receives the switch view and the row model; the task is reached through
     * `getTimeTaskModel`, whose open flag is already updated by then.
     */
    public interface BtnAddIconClickListener {
        void onClick(View view, TimeTaskViewModel timeTaskModel);
    }
}
