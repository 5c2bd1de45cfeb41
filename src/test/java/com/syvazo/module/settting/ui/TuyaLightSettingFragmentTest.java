/*
 * Opens MainActivity with a device id extra, which shows TuyaLightSettingFragment as its first
 * fragment. The tests check what the screen draws for each light in the device data, and what it
 * writes back into that light's data points when its buttons, bars and rename dialog are used.
 * Each action is followed by idling the main looper, so posted work is finished before the
 * asserts. setUp reloads the device data because the tests change it.
 */
package com.syvazo.module.settting.ui;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ruev.inova.R;
import com.syvazo.module.MainActivity;
import com.syvazo.ui.LocalCustomButton;
import com.tuya.smart.sdk.TuyaUser;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The light settings screen as MainActivity opens it, on the devices of the light SDK stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TuyaLightSettingFragmentTest {
    private MainActivity activity;
    private TuyaLightSettingFragment screen;

    @Before
    public void setUp() {
        TuyaUser.reload();
    }

    private void open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("id", id);
        // setup takes the activity through create, start and resume, so the fragment is attached
        // once the looper idles.
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        screen = (TuyaLightSettingFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(View view) {
        view.performClick();
        idle();
    }

    private static void release(SeekBar bar, int progress) {
        bar.setProgress(progress);
        // setProgress alone does not count as a release, so onStopTrackingTouch is called by hand
        // to send the value the way lifting a finger would.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        idle();
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    private static Map<String, Object> dps(String id) {
        return TuyaUser.getDeviceInstance().getDps(id);
    }

    private int previewColor() {
        // Reads the fill colour of the preview's GradientDrawable background.
        return ((GradientDrawable) screen.tuyaLightPreview.getBackground()).getColor().getDefaultColor();
    }

    private int previewIcon() {
        return shadowOf(screen.tuyaLightPreview.getDrawable()).getCreatedFromResId();
    }

    private int fill(LocalCustomButton button) {
        // getCurrent returns the drawable for the button's present state, which lets a selected
        // mode be told apart from an unselected one.
        return ((GradientDrawable) button.getBackground().getCurrent()).getColor().getDefaultColor();
    }

    private int color(int resId) {
        return ContextCompat.getColor(activity, resId);
    }

    @Test
    public void showsAColourLight() {
        open("light-colour");
        assertEquals("Light Settings", text(screen.commonBarTitle));
        assertEquals("Living room light", text(screen.tuyaLightName));
        assertEquals("On", text(screen.tuyaLightStatus));
        assertEquals("Hue", text(screen.tuyaLightColorHint));
        assertEquals(200, screen.tuyaLightColorSeekbar.getProgress());
        assertEquals(200, screen.tuyaLightSaturationSeekbar.getProgress());
        // Percentages are progress over 255, rounded down: 200 gives 78.4 and shows "78%", and 230
        // gives 90.2 and shows "90%".
        assertEquals("78%", text(screen.tuyaLightSaturationProgress));
        assertEquals(230, screen.tuyaLightBrightnessSeekbar.getProgress());
        assertEquals("90%", text(screen.tuyaLightBrightnessProgress));
        assertEquals(0xFF32AAE6, previewColor());
        assertEquals(R.drawable.icon_plugin_setting_bulb_tuya_on, previewIcon());
        assertEquals(View.VISIBLE, screen.tuyaColorSeekbarLayout.getVisibility());
        assertEquals(color(R.color.colorTuyaBtn), fill(screen.tuyaLightColorMode));
        assertEquals(color(R.color.colorTuyaBtnText), screen.tuyaLightColorMode.getCurrentTextColor());
        assertEquals(color(R.color.transparent), fill(screen.tuyaLightWhiteMode));
        assertEquals(color(R.color.colorTuyaBtn2), screen.tuyaLightWhiteMode.getCurrentTextColor());
    }

    @Test
    public void showsWhiteOffAndOfflineLights() {
        open("light-white");
        // The colour bar keeps its place in the layout but is hidden, while the saturation row is
        // removed from the layout.
        assertEquals(View.INVISIBLE, screen.tuyaColorSeekbarLayout.getVisibility());
        assertEquals(View.GONE, screen.tuyaLightSaturationLayout.getVisibility());
        assertEquals(180, screen.tuyaLightBrightnessSeekbar.getProgress());
        assertEquals("70%", text(screen.tuyaLightBrightnessProgress));
        // A white light gives the preview no fill colour.
        assertEquals(0, previewColor());
        assertEquals(R.drawable.icon_plugin_setting_white_bulb_tuya_on, previewIcon());
        assertEquals(color(R.color.colorTuyaBtn), fill(screen.tuyaLightWhiteMode));

        open("light-off");
        assertEquals("Off", text(screen.tuyaLightStatus));
        // Off and offline lights hide the options; for the off light the mode buttons are hidden
        // too.
        assertEquals(View.GONE, screen.tuyaLightOptionLayout.getVisibility());
        assertEquals(View.GONE, screen.tuyaBtnLayout.getVisibility());
        assertEquals(R.drawable.icon_plugin_setting_bulb_tuya_off, previewIcon());

        open("light-offline");
        assertEquals("Offline", text(screen.tuyaLightStatus));
        assertEquals(View.GONE, screen.tuyaLightOptionLayout.getVisibility());
        assertEquals(R.drawable.icon_plugin_setting_bulb_tuya_offline, previewIcon());
    }

    @Test
    public void tappingThePreviewTogglesThePower() {
        open("light-colour");
        tap(screen.tuyaLightPreview);
        assertEquals(false, dps("light-colour").get("1"));
        assertEquals("Off", text(screen.tuyaLightStatus));
        // Turning the light off hides the mode buttons at once.
        assertEquals(View.GONE, screen.tuyaBtnLayout.getVisibility());
        tap(screen.tuyaLightPreview);
        assertEquals("On", text(screen.tuyaLightStatus));

        // This light has no data point "1": its power is "20" alone.
        open("light-dp20");
        assertEquals("On", text(screen.tuyaLightStatus));
        tap(screen.tuyaLightPreview);
        assertEquals(false, dps("light-dp20").get("20"));
        assertEquals("Off", text(screen.tuyaLightStatus));
    }

    @Test
    public void modeButtonsSwitchTheControls() {
        open("light-colour");
        tap(screen.tuyaLightWhiteMode);
        assertEquals("white", dps("light-colour").get("2"));
        assertEquals(View.INVISIBLE, screen.tuyaColorSeekbarLayout.getVisibility());
        // Switching to white sets the brightness to the top of the bar, 255.
        assertEquals(255, screen.tuyaLightBrightnessSeekbar.getProgress());
        tap(screen.tuyaLightColorMode);
        assertEquals("colour", dps("light-colour").get("2"));
        assertEquals(View.VISIBLE, screen.tuyaLightSaturationLayout.getVisibility());
    }

    @Test
    public void releasingABarSendsTheLightState() {
        open("light-colour");
        screen.tuyaLightColorSeekbar.setProgress(120);
        screen.tuyaLightSaturationSeekbar.setProgress(255);
        release(screen.tuyaLightBrightnessSeekbar, 255);
        // Releasing any bar sends the whole colour state in data point 5. Hue 120 with full
        // saturation and brightness is pure green, 00FF00, followed by the hue 120 as 0078 and
        // then ff and ff. The preview takes the same green.
        assertEquals("00FF000078ffff", dps("light-colour").get("5"));
        assertEquals(0xFF00FF00, previewColor());
        assertEquals(120, screen.tuyaLightColorSeekbar.getProgress());
        assertEquals("100%", text(screen.tuyaLightSaturationProgress));

        release(screen.tuyaLightBrightnessSeekbar, 10);
        // A brightness under 25 is raised to 25 and sent as hex 19; 25 over 255 is 9.8%, shown as
        // "9%".
        assertEquals(25, screen.tuyaLightBrightnessSeekbar.getProgress());
        assertEquals("9%", text(screen.tuyaLightBrightnessProgress));
        assertTrue(((String) dps("light-colour").get("5")).endsWith("0078ff19"));

        open("light-white");
        release(screen.tuyaLightBrightnessSeekbar, 200);
        // A white light sends its brightness as a number in data point 3 instead of as the colour
        // string.
        assertEquals(200, dps("light-white").get("3"));
        assertEquals("78%", text(screen.tuyaLightBrightnessProgress));
    }

    @Test
    public void renamesAndDeletesTheDevice() {
        open("light-colour");
        tap(screen.tuyaLightName);
        // The rename dialog opens as a second fragment above the screen.
        View rename = activity.getSupportFragmentManager().getFragments().get(1).getView();
        EditText input = rename.findViewById(R.id.modify_name_input);
        assertEquals("Living room light", text(input));
        input.setText("Kitchen light");
        tap(rename.findViewById(R.id.modify_save));
        assertEquals("Kitchen light", TuyaUser.getDeviceInstance().getDev("light-colour").getName());
        assertEquals("Kitchen light", text(screen.tuyaLightName));
        // Saving renames the device, updates the name on the screen and closes the dialog.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());

        tap(screen.tuyaLightName);
        rename = activity.getSupportFragmentManager().getFragments().get(1).getView();
        assertEquals(View.VISIBLE, rename.findViewById(R.id.modify_delete).getVisibility());
        tap(rename.findViewById(R.id.modify_delete));
        // Deleting removes the device from the data and closes the dialog, leaving a single
        // fragment.
        assertNull(TuyaUser.getDeviceInstance().getDev("light-colour"));
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void backArrowClosesTheScreen() {
        open("light-colour");
        tap(screen.commonBarBack);
        // The back arrow removes the fragment and finishes the activity.
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void redrawsWhenTheDeviceGoesOffline() {
        open("light-colour");
        TuyaUser.getDeviceInstance().getDev("light-colour").setIsOnline(false);
        // onStatusChanged is called by hand after the device data has been set offline, and the
        // screen must then redraw as offline.
        screen.onStatusChanged("light-colour", false);
        assertEquals("Offline", text(screen.tuyaLightStatus));
        assertEquals(View.GONE, screen.tuyaLightOptionLayout.getVisibility());
    }
}
