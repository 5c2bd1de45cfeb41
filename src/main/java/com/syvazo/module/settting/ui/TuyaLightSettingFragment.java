/*
 * Shows and edits one smart light identified by the "id" argument, reading its state from the
 * SDK's cached data points and writing changes back with publishDps. initData binds the device,
 * fills the view once through refreshLightState and only then attaches the seekbar listeners.
 * Every user action only sends a command; the screen changes when the device reports back through
 * onDpUpdate or onStatusChanged, which run refreshLightState again. Data point "2" selects colour
 * or white mode, "5" holds the colour string, "3" holds white-mode brightness and "1" or "20"
 * holds power.
 */
package com.syvazo.module.settting.ui;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syvazo.module.BaseFragment;
import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;
import com.syvazo.util.StringUtil;
import com.ruev.inova.R;
import com.tuya.smart.android.hardware.model.IControlCallback;
import com.tuya.smart.sdk.TuyaDevice;
import com.tuya.smart.sdk.TuyaUser;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.bean.DeviceBean;

public class TuyaLightSettingFragment extends BaseFragment implements IDevListener {

    @BindView(R.id.common_bar_back)
    ImageView commonBarBack;
    @BindView(R.id.common_bar_title)
    LocalTextView commonBarTitle;
    @BindView(R.id.tuya_light_preview)
    ImageView tuyaLightPreview;
    @BindView(R.id.tuya_light_status)
    LocalTextView tuyaLightStatus;
    @BindView(R.id.tuya_light_name)
    LocalTextView tuyaLightName;
    @BindView(R.id.tuya_light_color_hint)
    LocalTextView tuyaLightColorHint;
    @BindView(R.id.tuya_light_color_seekbar)
    SeekBar tuyaLightColorSeekbar;
    @BindView(R.id.tuya_light_saturation_hint)
    LocalTextView tuyaLightSaturationHint;
    @BindView(R.id.tuya_light_saturation_seekbar)
    SeekBar tuyaLightSaturationSeekbar;
    @BindView(R.id.tuya_light_color_mode)
    LocalCustomButton tuyaLightColorMode;
    @BindView(R.id.tuya_light_white_mode)
    LocalCustomButton tuyaLightWhiteMode;

    @BindView(R.id.tuya_btn_layout)
    LinearLayout tuyaBtnLayout;

    @BindView(R.id.tuya_light_saturation_progress)
    LocalTextView tuyaLightSaturationProgress;
    @BindView(R.id.tuya_light_brightness_hint)
    LocalTextView tuyaLightBrightnessHint;
    @BindView(R.id.tuya_light_brightness_seekbar)
    SeekBar tuyaLightBrightnessSeekbar;

    @BindView(R.id.tuya_light_brightness_progress)
    LocalTextView tuyaLightBrightnessProgress;

    @BindView(R.id.tuya_color_seekbar_layout)
    RelativeLayout tuyaColorSeekbarLayout;
    @BindView(R.id.tuya_light_option_layout)
    LinearLayout tuyaLightOptionLayout;
    /**
     * Background of the preview image, painted with the light's current RGB in colour mode and
     * made transparent otherwise; initData assigns it before the first refresh uses it.
     */
    private GradientDrawable previewDrawable;
    @BindView(R.id.tuya_light_saturation_layout)
    RelativeLayout tuyaLightSaturationLayout;
    private Unbinder unbinder;

    /**
     * Cached device record looked up once in initData; the power, mode and colour reads below all
     * dereference it, so the id must name a device the SDK already knows.
     */
    private DeviceBean deviceBean;
    /**
     * Handle used to publish commands and to receive this fragment's IDevListener callbacks.
     */
    private TuyaDevice tuyaDevice;

    /**
     * Stores the device id under "id"; initData reads that key twice, once for the cached record
     * and once for the control handle.
     */
    public static TuyaLightSettingFragment newInstance(String id) {
        TuyaLightSettingFragment fragment = new TuyaLightSettingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.tuya_light_setting_layout, container, false);
        unbinder = ButterKnife.bind(this, root);
        // initData needs the bound views, so it must run after ButterKnife.bind.
        initData();
        return root;
    }

    @Override
    public void initData() {
        super.initData();

        commonBarTitle.setLocalText(getResources().getString(R.string.tuya_color_light_setting));
        tuyaLightColorMode.setLocalText(getResources().getString(R.string.tuya_light_color_mode));
        tuyaLightWhiteMode.setLocalText(getResources().getString(R.string.tuya_light_white_mode));
        tuyaLightColorHint.setLocalText(getResources().getString(R.string.tuya_light_color_hint));
        tuyaLightSaturationHint.setLocalText(getResources().getString(R.string.tuya_light_saturation_hint));
        tuyaLightBrightnessHint.setLocalText(getResources().getString(R.string.tuya_light_brightness_hint));

        // getDev result is used without a null check at the next dereference.
        deviceBean = TuyaUser.getDeviceInstance().getDev(getArguments().getString("id"));

        tuyaDevice = new TuyaDevice(getArguments().getString("id"));
        // From here on device updates arrive in onDpUpdate, onStatusChanged and onDevInfoUpdate.
        tuyaDevice.registerDevListener(this);

        tuyaLightName.setLocalText(deviceBean.getName());
        i(TuyaUser.getDeviceInstance().getDps(deviceBean.getDevId()).get("5") + "");
        // The cast requires the preview's background to be a GradientDrawable.
        previewDrawable = (GradientDrawable) tuyaLightPreview.getBackground();

        // The maxima match the hex fields written in publishLightState: hue 360 fits four hex
        // digits ("168") and 255 fits two ("ff").
        tuyaLightColorSeekbar.setMax(360);
        tuyaLightSaturationSeekbar.setMax(255);
        tuyaLightBrightnessSeekbar.setMax(255);
        // Runs before the listeners are attached, so the first setProgress calls fire no listener;
        // that is why refreshLightState writes the percent labels itself.
        refreshLightState();
        tuyaLightColorSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Publishing only when the finger lifts sends one command per drag; programmatic
                // setProgress calls from refreshLightState never publish.
                publishLightState();
            }
        });

        tuyaLightSaturationSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Percent is truncated. For example, progress 128 gives 128/255*100 = 50.19, shown
                // as "50%".
                tuyaLightSaturationProgress.setLocalText((int) (1.0 * progress / 255 * 100) + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                publishLightState();
            }
        });
        tuyaLightBrightnessSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // brightness is kept at a minimum of 25
                if (progress < 25) {
                    // The setProgress call fires this listener again with 25, which takes the else
                    // branch and writes the same label, since 25/255*100 = 9.8 truncates to 9.
                    tuyaLightBrightnessSeekbar.setProgress(25);
                    tuyaLightBrightnessProgress.setLocalText("9%");
                } else {
                    tuyaLightBrightnessProgress.setLocalText((int) (1.0 * progress / 255 * 100) + "%");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                publishLightState();
            }
        });

    }

    /**
     * Builds the command from the three seekbars and the mode currently cached in data point "2",
     * not from which mode button looks active.
     */
    private void publishLightState() {
        i("toSetColor");
        float brightness;
        float saturation;
        // Seekbar values 0-255 are scaled to the 0-1 range HSVToColor expects. For example, 128
        // becomes 0.502.
        saturation = (float) (1.0 * tuyaLightSaturationSeekbar.getProgress() / 255);
        brightness = (float) (1.0 * tuyaLightBrightnessSeekbar.getProgress() / 255);
        if ("colour".equals(TuyaUser.getDeviceInstance().getDps(deviceBean.getDevId()).get("2"))) {

            // HSVToColor takes hue in degrees and saturation and value in 0-1. For example, hue
            // 120, saturation 1 and brightness 1 give pure green, and the low 24 bits format as
            // "00FF00".
            int rgb = Color.HSVToColor(new float[]{tuyaLightColorSeekbar.getProgress(), saturation, brightness});

            // colour value: RRGGBB, then hue (4 hex digits), saturation and value (2 hex digits each)
            String data = String.format("%06X", 0xFFFFFF & rgb);


            // Integer.toHexString writes lowercase digits while %06X writes uppercase;
            // refreshLightState parses with Color.parseColor and radix 16, which accept both
            // cases.
            data += StringUtil.addZeroForNum(Integer.toHexString(tuyaLightColorSeekbar.getProgress()), 4);
            data += StringUtil.addZeroForNum(Integer.toHexString(tuyaLightSaturationSeekbar.getProgress()), 2);
            data += StringUtil.addZeroForNum(Integer.toHexString(tuyaLightBrightnessSeekbar.getProgress()), 2);

            i(data);
            // Example with hue 120, saturation 255 and brightness 255: {"5": "00FF000078ffff"}, a
            // 14-character value that refreshLightState later splits at 6, 10, 12 and 14.
            String command = "{\"5\": \"" + data + "\"}";
            skipNextUpdate = false;
            // Both callbacks are empty; the view only reflects the new colour once the device
            // echoes it through onDpUpdate.
            tuyaDevice.publishDps(command, new IControlCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(String code, String error) {

                }
            });
        } else {
            // White mode sends only brightness, as a JSON number, e.g. {"3":200}; hue and
            // saturation are ignored.
            String command = "{\"3\":" + tuyaLightBrightnessSeekbar.getProgress() + "}";
            skipNextUpdate = false;
            tuyaDevice.publishDps(command, new IControlCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(String code, String error) {

                }
            });
        }

    }

    /**
     * When true, the next refresh repaints mode and preview but leaves the seekbars untouched,
     * then clears the flag; the offline and off paths clear it as well.
     */
    private boolean skipNextUpdate = false;

    /**
     * Redraws the whole screen from cached state in three tiers: offline, powered off, then colour
     * or white mode. The first two hide the controls and return early.
     */
    private void refreshLightState() {
        // The online check comes first, so an offline light is shown as offline whatever its
        // cached power value.
        if (!deviceBean.getIsOnline()) {
            tuyaLightPreview.setImageResource(R.drawable.icon_plugin_setting_bulb_tuya_offline);
            tuyaLightStatus.setLocalText(getResources().getString(R.string.tuya_plugin_offline));
            tuyaLightOptionLayout.setVisibility(View.GONE);
            tuyaBtnLayout.setVisibility(View.GONE);
            previewDrawable.setColor(ContextCompat.getColor(getDelegateActivity(), R.color.transparent));
            skipNextUpdate = false;
            return;
        }
        // Power is read from the data point that triggerLight toggles: "20" for product
        // dik6z7of4nailf94, else "1". It must be present, because unboxing a null Boolean throws
        // NullPointerException.
        String powerDp = deviceBean.getProductId().equals("dik6z7of4nailf94") ? "20" : "1";
        if (!(Boolean) TuyaUser.getDeviceInstance().getDps(deviceBean.getDevId()).get(powerDp)) {
            tuyaLightPreview.setImageResource(R.drawable.icon_plugin_setting_bulb_tuya_off);
            tuyaLightStatus.setLocalText(getResources().getString(R.string.smart_plugin_off));
            tuyaLightOptionLayout.setVisibility(View.GONE);
            tuyaBtnLayout.setVisibility(View.GONE);
            previewDrawable.setColor(ContextCompat.getColor(getDelegateActivity(), R.color.transparent));
            skipNextUpdate = false;
            return;
        } else {
            tuyaLightStatus.setLocalText(getResources().getString(R.string.smart_plugin_on));
        }
        // Mode is compared by value, so any value other than "colour", including a missing one, is
        // drawn as white mode.
        if ("colour".equals(TuyaUser.getDeviceInstance().getDps(deviceBean.getDevId()).get("2"))) {
            tuyaLightPreview.setImageResource(R.drawable.icon_plugin_setting_bulb_tuya_on);
            tuyaColorSeekbarLayout.setVisibility(View.VISIBLE);
            tuyaLightSaturationLayout.setVisibility(View.VISIBLE);
            activateButton(tuyaLightColorMode);
            deactivateButton(tuyaLightWhiteMode);
            String colourData = (String) TuyaUser.getDeviceInstance().getDps(deviceBean.getDevId()).get("5");
            // The first six characters are the RGB hex used for the preview; colourData must hold
            // at least 14 characters or the substring calls throw.
            String color = colourData.substring(0, 6);
            tuyaLightOptionLayout.setVisibility(View.VISIBLE);
            tuyaBtnLayout.setVisibility(View.VISIBLE);
            previewDrawable.setColor(Color.parseColor("#" + color));
            if (!skipNextUpdate) {
                // Characters 6-10 are the hue, 10-12 the saturation and 12-14 the brightness, the
                // layout publishLightState writes. For example, "0078" parses to 120.
                int progress = Integer.valueOf(colourData.substring(6, 10), 16);
                tuyaLightColorSeekbar.setProgress(progress);
                progress = Integer.valueOf(colourData.substring(10, 12), 16);
                tuyaLightSaturationSeekbar.setProgress(progress);
                // Setting progress also fires the saturation listener once it is attached, which
                // writes the same label; writing it here covers the first call from initData.
                tuyaLightSaturationProgress.setLocalText((int) (1.0 * progress / 255 * 100) + "%");
                progress = Integer.valueOf(colourData.substring(12, 14), 16);
                tuyaLightBrightnessSeekbar.setProgress(progress);
                tuyaLightBrightnessProgress.setLocalText((int) (1.0 * progress / 255 * 100) + "%");
            } else {
                skipNextUpdate = false;
            }
        } else {
            tuyaLightPreview.setImageResource(R.drawable.icon_plugin_setting_white_bulb_tuya_on);
            // INVISIBLE keeps the hue row's space while the saturation row collapses with GONE.
            tuyaColorSeekbarLayout.setVisibility(View.INVISIBLE);
            tuyaLightSaturationLayout.setVisibility(View.GONE);
            tuyaLightOptionLayout.setVisibility(View.VISIBLE);
            tuyaBtnLayout.setVisibility(View.VISIBLE);
            deactivateButton(tuyaLightColorMode);
            activateButton(tuyaLightWhiteMode);
            previewDrawable.setColor(ContextCompat.getColor(getDelegateActivity(), R.color.transparent));
            if (!skipNextUpdate) {
                // The cast unboxes data point "3", so it must be present in white mode.
                int progress = (Integer) TuyaUser.getDeviceInstance().getDps(deviceBean.getDevId()).get("3");
                tuyaLightBrightnessSeekbar.setProgress(progress);
                tuyaLightBrightnessProgress.setLocalText((int) (1.0 * progress / 255 * 100) + "%");
            } else {
                skipNextUpdate = false;
            }
        }


    }

    /**
     * The three color setters receive resource ids, while setTextColor receives a resolved color
     * int.
     */
    private void activateButton(LocalCustomButton b) {
        b.setPressedColor(R.color.colorTuyaBtn);
        b.setNormalColor(R.color.colorTuyaBtn);
        b.setStrokeColor(R.color.colorTuyaBtn);
        b.setTextColor(ContextCompat.getColor(getDelegateActivity(), R.color.colorTuyaBtnText));
    }

    /**
     * Inactive look: transparent fill and a colorTuyaBtn2 outline and text.
     */
    private void deactivateButton(LocalCustomButton b) {
        b.setPressedColor(R.color.transparent);
        b.setNormalColor(R.color.transparent);
        b.setStrokeColor(R.color.colorTuyaBtn2);
        b.setTextColor(ContextCompat.getColor(getDelegateActivity(), R.color.colorTuyaBtn2));
    }

    @Override
    public void onFinishAnim() {
        super.onFinishAnim();
    }

    @OnClick(R.id.common_bar_back)
    public void toClose() {
        removeSelf();
    }

    @OnClick(R.id.tuya_light_name)
    public void toChangeName() {
        // The edit screen gets the id, type "light", the current name and a delete option; a
        // rename comes back through onDevInfoUpdate.
        getMainActivity().addCommonFragment(ModifyTuyaFragment.newInstance(new Builder().setId(deviceBean.getDevId()).setAdd(false).setType("light").setName(deviceBean.getName()).setShowDelete(true)));

    }

    @OnClick(R.id.tuya_light_color_mode)
    public void toColorMode() {
        // Only the mode data point is sent; the buttons and seekbar layout switch when the device
        // reports the new mode and refreshLightState reruns.
        tuyaDevice.publishDps("{\"2\": \"colour\"}", new IControlCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(String code, String error) {

            }
        });
    }

    @OnClick(R.id.tuya_light_white_mode)
    public void toWhiteMode() {
        tuyaDevice.publishDps("{\"2\": \"white\"}", new IControlCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(String code, String error) {

            }
        });
    }

    /**
     * Tapping the preview toggles power by sending the inverse of the cached power data point for
     * this product.
     */
    @OnClick(R.id.tuya_light_preview)
    public void triggerLight() {
        String command;
        if (deviceBean.getProductId().equals("dik6z7of4nailf94")) {
            // Unboxing throws if data point "20" is missing from the cache.
            if ((boolean) TuyaUser.getDeviceInstance().getDps(deviceBean.getDevId()).get("20")) {
                command = "{\"20\": false}";
            } else {
                command = "{\"20\": true}";
            }
        } else {
            if ((Boolean) TuyaUser.getDeviceInstance().getDps(deviceBean.getDevId()).get("1")) {
                command = "{\"1\": false}";
            } else {
                command = "{\"1\": true}";
            }
        }
        tuyaDevice.publishDps(command, new IControlCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(String code, String error) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // tuyaDevice is null only if initData never ran.
        if (tuyaDevice != null) {
            tuyaDevice.onDestroy();
        }
        // After this the bound view fields are no longer usable, so nothing may call
        // refreshLightState afterwards.
        unbinder.unbind();
    }

    @Override
    public void onDpUpdate(String devId, String dpStr) {
        // dpStr is ignored; the full state is reread from the SDK cache instead.
        refreshLightState();
    }

    @Override
    public void onRemoved(String devId) {

    }

    @Override
    public void onStatusChanged(String devId, boolean online) {
        refreshLightState();
    }

    @Override
    public void onNetworkStatusChanged(String devId, boolean status) {

    }

    @Override
    public void onDevInfoUpdate(String devId) {
        // The name is fetched again from the SDK by devId and copied into the local record so
        // later reads and the edit screen see it.
        deviceBean.setName(TuyaUser.getDeviceInstance().getDev(devId).getName());
        tuyaLightName.setLocalText(deviceBean.getName());
    }
}
