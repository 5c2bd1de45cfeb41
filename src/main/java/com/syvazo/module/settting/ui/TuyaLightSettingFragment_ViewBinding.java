/*
 * Connects a TuyaLightSettingFragment to the views of its inflated layout. The constructor finds
 * each required id under source, casts it to the field's type and stores it on the fragment. For
 * the five clickable views it also keeps the view here and sets a listener that calls one fragment
 * method. unbind is meant to run once after construction: it clears the fragment's fields and then
 * detaches the kept views' listeners. If any lookup or cast throws, the constructor stops there,
 * so fields assigned earlier stay set and later ones stay untouched.
 */
package com.syvazo.module.settting.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvazo.ui.LocalCustomButton;
import com.syvazo.ui.LocalTextView;
import com.ruev.inova.R;

/**
 * Binds every annotated field from the inflated root and attaches the five click handlers; unbind
 * reverses both.
 */
public class TuyaLightSettingFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment being bound until unbind sets it to null, which is how a second unbind call
   * is detected.
   */
  private TuyaLightSettingFragment target;

  /**
   * The clickable views are kept so that unbind can detach their listeners.
   */
  private View viewCommonBarBack;

  /**
   * Kept for the same reason as viewCommonBarBack; its listener calls triggerLight.
   */
  private View viewTuyaLightPreview;

  private View viewTuyaLightName;

  private View viewTuyaLightColorMode;

  private View viewTuyaLightWhiteMode;

  /**
   * The listeners capture the final target parameter, not this.target, so clearing this.target in
   * unbind does not stop them; only removing them from the views does.
   */
  public TuyaLightSettingFragment_ViewBinding(final TuyaLightSettingFragment target, View source) {
    this.target = target;

    // Reused for each clickable id, so the one found view is cast into the field, kept in the
    // matching view field and given the listener.
    View view;
    // findRequiredView throws if the id is missing from the layout. The description string is used
    // in that error to name the field and method.
    view = Utils.findRequiredView(source, R.id.common_bar_back, "field 'commonBarBack' and method 'toClose'");
    // castView throws if the view found is not of the field's type.
    target.commonBarBack = Utils.castView(view, R.id.common_bar_back, "field 'commonBarBack'", ImageView.class);
    // The untyped view is kept apart from the fragment field so that unbind can still reach it
    // after the fragment's field is nulled.
    viewCommonBarBack = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a double tap calls toClose once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toClose();
      }
    });
    // findRequiredViewAsType does the find and the cast in one call, for views that get no
    // listener and so need no kept reference.
    target.commonBarTitle = Utils.findRequiredViewAsType(source, R.id.common_bar_title, "field 'commonBarTitle'", LocalTextView.class);
    // Same three steps as for commonBarBack: find, cast into the field, then keep the view and
    // attach a listener. Here a tap calls triggerLight.
    view = Utils.findRequiredView(source, R.id.tuya_light_preview, "field 'tuyaLightPreview' and method 'triggerLight'");
    target.tuyaLightPreview = Utils.castView(view, R.id.tuya_light_preview, "field 'tuyaLightPreview'", ImageView.class);
    viewTuyaLightPreview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.triggerLight();
      }
    });
    target.tuyaLightStatus = Utils.findRequiredViewAsType(source, R.id.tuya_light_status, "field 'tuyaLightStatus'", LocalTextView.class);
    view = Utils.findRequiredView(source, R.id.tuya_light_name, "field 'tuyaLightName' and method 'toChangeName'");
    target.tuyaLightName = Utils.castView(view, R.id.tuya_light_name, "field 'tuyaLightName'", LocalTextView.class);
    viewTuyaLightName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toChangeName();
      }
    });
    // The seek bars are only stored; no change listener is set here, so any progress handling has
    // to be attached by the fragment itself.
    target.tuyaLightColorHint = Utils.findRequiredViewAsType(source, R.id.tuya_light_color_hint, "field 'tuyaLightColorHint'", LocalTextView.class);
    target.tuyaLightColorSeekbar = Utils.findRequiredViewAsType(source, R.id.tuya_light_color_seekbar, "field 'tuyaLightColorSeekbar'", SeekBar.class);
    target.tuyaLightSaturationHint = Utils.findRequiredViewAsType(source, R.id.tuya_light_saturation_hint, "field 'tuyaLightSaturationHint'", LocalTextView.class);
    target.tuyaLightSaturationSeekbar = Utils.findRequiredViewAsType(source, R.id.tuya_light_saturation_seekbar, "field 'tuyaLightSaturationSeekbar'", SeekBar.class);
    // Both mode buttons must be LocalCustomButton in the layout, or castView throws while
    // constructing.
    view = Utils.findRequiredView(source, R.id.tuya_light_color_mode, "field 'tuyaLightColorMode' and method 'toColorMode'");
    target.tuyaLightColorMode = Utils.castView(view, R.id.tuya_light_color_mode, "field 'tuyaLightColorMode'", LocalCustomButton.class);
    viewTuyaLightColorMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toColorMode();
      }
    });
    view = Utils.findRequiredView(source, R.id.tuya_light_white_mode, "field 'tuyaLightWhiteMode' and method 'toWhiteMode'");
    target.tuyaLightWhiteMode = Utils.castView(view, R.id.tuya_light_white_mode, "field 'tuyaLightWhiteMode'", LocalCustomButton.class);
    viewTuyaLightWhiteMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toWhiteMode();
      }
    });
    // The remaining fields are layouts and labels with no handler, so none of them is kept in this
    // class.
    target.tuyaBtnLayout = Utils.findRequiredViewAsType(source, R.id.tuya_btn_layout, "field 'tuyaBtnLayout'", LinearLayout.class);
    target.tuyaLightSaturationProgress = Utils.findRequiredViewAsType(source, R.id.tuya_light_saturation_progress, "field 'tuyaLightSaturationProgress'", LocalTextView.class);
    target.tuyaLightBrightnessHint = Utils.findRequiredViewAsType(source, R.id.tuya_light_brightness_hint, "field 'tuyaLightBrightnessHint'", LocalTextView.class);
    target.tuyaLightBrightnessSeekbar = Utils.findRequiredViewAsType(source, R.id.tuya_light_brightness_seekbar, "field 'tuyaLightBrightnessSeekbar'", SeekBar.class);
    target.tuyaLightBrightnessProgress = Utils.findRequiredViewAsType(source, R.id.tuya_light_brightness_progress, "field 'tuyaLightBrightnessProgress'", LocalTextView.class);
    target.tuyaColorSeekbarLayout = Utils.findRequiredViewAsType(source, R.id.tuya_color_seekbar_layout, "field 'tuyaColorSeekbarLayout'", RelativeLayout.class);
    target.tuyaLightOptionLayout = Utils.findRequiredViewAsType(source, R.id.tuya_light_option_layout, "field 'tuyaLightOptionLayout'", LinearLayout.class);
    target.tuyaLightSaturationLayout = Utils.findRequiredViewAsType(source, R.id.tuya_light_saturation_layout, "field 'tuyaLightSaturationLayout'", RelativeLayout.class);
  }

  /**
   * Clears all 19 fragment fields set by the constructor, then removes the five listeners. A
   * second call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    TuyaLightSettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the views, so any repeated call fails the check above instead of
    // nulling fields twice.
    this.target = null;

    // After this point, fragment code that reads any bound field sees null rather than a view of
    // the old layout.
    target.commonBarBack = null;
    target.commonBarTitle = null;
    target.tuyaLightPreview = null;
    target.tuyaLightStatus = null;
    target.tuyaLightName = null;
    target.tuyaLightColorHint = null;
    target.tuyaLightColorSeekbar = null;
    target.tuyaLightSaturationHint = null;
    target.tuyaLightSaturationSeekbar = null;
    target.tuyaLightColorMode = null;
    target.tuyaLightWhiteMode = null;
    target.tuyaBtnLayout = null;
    target.tuyaLightSaturationProgress = null;
    target.tuyaLightBrightnessHint = null;
    target.tuyaLightBrightnessSeekbar = null;
    target.tuyaLightBrightnessProgress = null;
    target.tuyaColorSeekbarLayout = null;
    target.tuyaLightOptionLayout = null;
    target.tuyaLightSaturationLayout = null;

    // The anonymous listeners capture target. Removing them stops the views from keeping the
    // fragment reachable after unbind.
    viewCommonBarBack.setOnClickListener(null);
    // Dropping the reference as well leaves this binding holding no views once unbind returns.
    viewCommonBarBack = null;
    viewTuyaLightPreview.setOnClickListener(null);
    viewTuyaLightPreview = null;
    viewTuyaLightName.setOnClickListener(null);
    viewTuyaLightName = null;
    viewTuyaLightColorMode.setOnClickListener(null);
    viewTuyaLightColorMode = null;
    viewTuyaLightWhiteMode.setOnClickListener(null);
    viewTuyaLightWhiteMode = null;
  }
}
