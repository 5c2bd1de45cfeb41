/*
 * Models one plugin row as a three-state choice: ON, OFF or NOT_CHOOSE. The constructor derives
 * the starting state from enable, and `setHasChosen(false)` can reset it to NOT_CHOOSE. `convert`
 * paints the two choice buttons from that state. It then installs click handlers that move between
 * states and report each move through `PluginChangeLister`. Pressing the side that is already
 * selected clears the choice and reports a delete. Pressing the other side while chosen switches
 * and reports a change, and pressing either side from NOT_CHOOSE reports an add.
 */
package com.syvazo.plugin.widget.model;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.syvazo.plugin.widget.R;
import com.syvazo.plugin.widget.databinding.ItemPluginEditBinding;
import com.syvazo.plugin.widget.customview.rv.AdapterItem;

public class PluginPickModel implements AdapterItem<ItemPluginEditBinding> {
    private String id;
    private String name;
    private boolean enable;
    /**
     * Read only through its getter; setting it false also resets the state, while setting it true
     * leaves the state alone.
     */
    private boolean isHasChosen = false;
    /**
     * The row's clicks never change this flag; it is only passed through to `onAdd`.
     */
    private boolean isOn = false;
    private PluginChangeLister pluginChangeLister;
    /**
     * The state lives on the model rather than the view, so each rebind of a recycled view
     * repaints it correctly.
     */
    private PluginStatus pluginStatus = PluginStatus.NOT_CHOOSE;

    /**
     * Each callback fires from a click handler in `convert` after pluginStatus and enable have
     * already been updated.
     */
    public interface PluginChangeLister {
        void onDelete(String id);

        void onAdd(String id, String name, boolean enable, boolean isOn);

        void onChange(String id, boolean enable);
    }

    public PluginPickModel(String id, String name, boolean enable) {
        this.id = id;
        this.name = name;
        this.enable = enable;
        // A constructed row always starts chosen: enable true gives ON, false gives OFF.
        this.pluginStatus = this.enable ? PluginStatus.ON : PluginStatus.OFF;
    }

    public boolean isHasChosen() {
        return isHasChosen;
    }

    /**
     * Passing true does not restore ON or OFF; the state stays whatever it was.
     */
    public PluginPickModel setHasChosen(boolean hasChosen) {
        isHasChosen = hasChosen;
        if (!isHasChosen) {
            pluginStatus = PluginStatus.NOT_CHOOSE;
        }
        return this;
    }

    @Override
    public boolean onDo(View view) {
        return false;
    }

    @Override
    public int getLayoutID() {
        return R.layout.item_time_task_plugin_edit;
    }

    @Override
    public void convert(BaseViewHolder helper, ItemPluginEditBinding binding) {
        binding.tvTitle.setLocalText(name);
        binding.tvChoiceOn.setLocalText("On");
        binding.tvChoiceOff.setLocalText("Off");
        // Both images are set on every bind, so a recycled view never keeps the previous row's
        // selection.
        switch (pluginStatus) {
            case ON:
                binding.btnChoiceOn.setImageResource(R.drawable.btn_setting_choose_sel);
                binding.btnChoiceOff.setImageResource(R.drawable.btn_setting_choose_nor);
                break;
            case OFF:
                binding.btnChoiceOn.setImageResource(R.drawable.btn_setting_choose_nor);
                binding.btnChoiceOff.setImageResource(R.drawable.btn_setting_choose_sel);
                break;
            case NOT_CHOOSE:
                binding.btnChoiceOn.setImageResource(R.drawable.btn_setting_choose_nor);
                binding.btnChoiceOff.setImageResource(R.drawable.btn_setting_choose_nor);
                break;

        }

        // Example: a row built with enable false starts OFF; tapping On sets ON, sets enable to
        // true and calls `onChange(id, true)`, and tapping On again clears to NOT_CHOOSE and calls
        // `onDelete(id)`.
        binding.llChoiceOn.setOnClickListener(view -> {
            switch (pluginStatus) {
                case ON:
                    pluginStatus = PluginStatus.NOT_CHOOSE;
                    // In the ON state the Off image is already unselected, so only the On image
                    // needs repainting; enable keeps its last value after a delete.
                    binding.btnChoiceOn.setImageResource(R.drawable.btn_setting_choose_nor);
                    delete();
                    break;
                case OFF:
                    binding.btnChoiceOn.setImageResource(R.drawable.btn_setting_choose_sel);
                    binding.btnChoiceOff.setImageResource(R.drawable.btn_setting_choose_nor);
                    pluginStatus = PluginStatus.ON;
                    enable = true;
                    change();
                    break;
                case NOT_CHOOSE:
                    binding.btnChoiceOn.setImageResource(R.drawable.btn_setting_choose_sel);
                    binding.btnChoiceOff.setImageResource(R.drawable.btn_setting_choose_nor);
                    pluginStatus = PluginStatus.ON;
                    enable = true;
                    add();
                    break;

            }
        });
        // Mirrors the On handler with the roles swapped, and sets enable to false on change or
        // add.
        binding.llChoiceOff.setOnClickListener(view -> {
            switch (pluginStatus) {
                case ON:
                    binding.btnChoiceOff.setImageResource(R.drawable.btn_setting_choose_sel);
                    binding.btnChoiceOn.setImageResource(R.drawable.btn_setting_choose_nor);
                    pluginStatus = PluginStatus.OFF;
                    enable = false;
                    change();
                    break;
                case OFF:
                    // In the OFF state the On image is already unselected, so only the Off image
                    // is repainted.
                    pluginStatus = PluginStatus.NOT_CHOOSE;
                    binding.btnChoiceOff.setImageResource(R.drawable.btn_setting_choose_nor);
                    delete();
                    break;
                case NOT_CHOOSE:
                    binding.btnChoiceOff.setImageResource(R.drawable.btn_setting_choose_sel);
                    binding.btnChoiceOn.setImageResource(R.drawable.btn_setting_choose_nor);
                    pluginStatus = PluginStatus.OFF;
                    enable = false;
                    add();
                    break;

            }
        });

    }


    enum PluginStatus {
        ON,
        OFF,
        NOT_CHOOSE
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isEnable() {
        return enable;
    }

    public PluginChangeLister getPluginChangeLister() {
        return pluginChangeLister;
    }

    public PluginPickModel setPluginChangeLister(PluginChangeLister pluginChangeLister) {
        this.pluginChangeLister = pluginChangeLister;
        return this;
    }

    /**
     * Each of the three helpers skips the callback when no listener is set, but the local state
     * change has already happened.
     */
    private void delete() {
        if (pluginChangeLister != null) {
            pluginChangeLister.onDelete(id);
        }
    }

    /**
     * Sends the enable value the click handler has just set, and isOn as last given to `setOn`.
     */
    private void add() {
        if (pluginChangeLister != null) {
            pluginChangeLister.onAdd(id, name, enable, isOn);
        }
    }

    private void change() {
        if (pluginChangeLister != null) {
            pluginChangeLister.onChange(id, enable);
        }
    }

    public boolean isOn() {
        return isOn;
    }

    public PluginPickModel setOn(boolean on) {
        isOn = on;
        return this;
    }
}
