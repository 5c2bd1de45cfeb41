/*
 * Reads a Builder from its arguments, fills the name field from it and shows the delete button
 * only when showDelete is set. Save and delete both act through TuyaDevice on the Builder's id and
 * share CloseCallback. On success it closes this screen; on failure it only logs, and the screen
 * stays open.
 */
package com.syvazo.module.settting.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ruev.inova.R;
import com.syvazo.module.BaseFragment;
import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;
import com.tuya.smart.android.hardware.model.IControlCallback;
import com.tuya.smart.sdk.TuyaDevice;

/**
 * Renames a device, or removes it when showDelete is set, then closes itself.
 */
public class ModifyTuyaFragment extends BaseFragment {

    private Builder builder;
    private EditText nameInput;

    public static ModifyTuyaFragment newInstance(Builder builder) {
        ModifyTuyaFragment fragment = new ModifyTuyaFragment();
        Bundle bundle = new Bundle();
        // The key "builder" must match the one onCreateView reads back.
        bundle.putSerializable("builder", builder);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.modify_tuya_layout, container, false);
        // Arguments are read here, so builder stays null until the view has been created.
        builder = (Builder) getArguments().getSerializable("builder");
        root.findViewById(R.id.common_bar_back).setOnClickListener(v -> removeSelf());
        ((LocalTextView) root.findViewById(R.id.common_bar_title)).setLocalText(getString(R.string.modify_name));
        nameInput = root.findViewById(R.id.modify_name_input);
        nameInput.setText(builder.getName());
        LocalCustomButton save = root.findViewById(R.id.modify_save);
        save.setLocalText(getString(R.string.save));
        save.setOnClickListener(v -> toSave());
        LocalCustomButton delete = root.findViewById(R.id.modify_delete);
        delete.setLocalText(getString(R.string.delete));
        delete.setVisibility(builder.isShowDelete() ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(v -> toDelete());
        return root;
    }

    private void toSave() {
        // The name is trimmed first; for example, "  Lamp " is sent as "Lamp", and blank input is
        // sent as an empty name.
        new TuyaDevice(builder.getId()).renameDevice(nameInput.getText().toString().trim(), new CloseCallback());
    }

    private void toDelete() {
        new TuyaDevice(builder.getId()).removeDevice(new CloseCallback());
    }

    private class CloseCallback implements IControlCallback {
        @Override
        public void onSuccess() {
            // removeSelf goes through MainActivity.removeCommonFragment, which finishes the
            // activity if no fragment remains.
            removeSelf();
        }

        @Override
        public void onError(String code, String error) {
            // Logs through BaseFragment.i, tagged with this class's simple name.
            i("modify failed: " + code + " " + error);
        }
    }
}
