/*
 * Fills a RecyclerView in a bare Activity with a mix of the widget's row models: two time tasks,
 * two plugin picks, a task pick and a tool. A single AdapterItemRvAdapter shows them all. The main
 * looper is then idled so the rows are bound and laid out. Nothing is asserted; Screen.texts and
 * Screen.writePng read the result back.
 */
package com.syvazo.plugin.widget;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.syvazo.Screen;
import com.syvazo.plugin.widget.customview.rv.AdapterItem;
import com.syvazo.plugin.widget.customview.rv.AdapterItemRvAdapter;
import com.syvazo.plugin.widget.model.PluginModel;
import com.syvazo.plugin.widget.model.PluginPickModel;
import com.syvazo.plugin.widget.model.TaskPickModel;
import com.syvazo.plugin.widget.model.TimeTaskModel;
import com.syvazo.plugin.widget.model.TimeTaskViewModel;
import com.syvazo.plugin.widget.model.ToolsModel;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * The plugin widget's rows in its adapter, in a plain Activity. Prints the texts shown and writes
 * target/widget-example.png. Run: mvn test -Dtest=WidgetExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetExample {

    @Test
    public void show() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // These plugin models carry only a name and an icon, and they are shown inside the
        // time-task rows below.
        PluginModel light = new PluginModel().setName("Hall light").setResId(R.drawable.icon_plugin_setting_bulb_tuya_on);
        PluginModel plug = new PluginModel().setName("Heater").setResId(R.drawable.icon_plugin_setting_bulb_tuya_off);
        ToolsModel tool = new ToolsModel();
        tool.iconResId = R.drawable.btn_setting_choose_sel;
        tool.text = "Timer";
        // The listener only prints; nothing in this example taps the row.
        tool.itemClickListener = item -> System.out.println("Tool tapped: " + item.text);
        // The list holds rows of different model types behind the common AdapterItem type, so one
        // adapter can take them all.
        List<AdapterItem<?>> rows = Arrays.asList(
                new TimeTaskViewModel().setTimeTaskModel(new TimeTaskModel().setLabel("Morning").setTimeClick("07:30")
                        .setDays(new boolean[]{false, true, true, true, true, true, false}).setOpen(true)
                        .setPlugins(Arrays.asList(light, plug)).setColor(Color.rgb(0x1E, 0x88, 0xE5))),
                new TimeTaskViewModel().setTimeTaskModel(new TimeTaskModel().setLabel("Night").setTimeClick("22:00")
                        .setDays(new boolean[]{false, true, false, true, false, false, false})
                        .setPlugins(Arrays.asList(light)).setColor(Color.rgb(0x8E, 0x24, 0xAA))),
                new PluginPickModel("p1", "Hall light", true),
                new PluginPickModel("p2", "Heater", false).setHasChosen(false),
                new TaskPickModel().setName("Arm").setResId(R.drawable.icon_plugin_setting_bulb_tuya_offline).setHasPlugin(true),
                tool);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new AdapterItemRvAdapter(rows));
        activity.setContentView(list);
        // Idling lets the RecyclerView bind and lay out its rows before their texts and picture
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Widget texts: " + Screen.texts(list));
        // The native graphics mode set on the class makes the decor view draw real pixels, which
        // gives the picture its content.
        System.out.println("Widget picture: " + Screen.writePng(activity.getWindow().getDecorView(), "widget-example.png"));
    }
}
