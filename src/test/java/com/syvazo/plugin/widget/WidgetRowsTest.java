/*
 * Robolectric tests that bind each kind of widget row model through AdapterItemRvAdapter into a
 * RecyclerView of a started Activity, then check what the real layouts show (texts, icons, colors,
 * visibility) and which listener calls a click produces. Each call to show builds a fresh Activity
 * and list and idles the main looper before reading the laid-out rows. icon reads which drawable
 * resource an ImageView's drawable was built from. Listeners append to the calls list, which is
 * then asserted in order. The last test checks DayUtils' repeat-day text directly.
 */
package com.syvazo.plugin.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvazo.Screen;
import com.syvazo.plugin.widget.customview.IOSSwitch;
import com.syvazo.plugin.widget.customview.rv.AdapterItem;
import com.syvazo.plugin.widget.customview.rv.AdapterItemRvAdapter;
import com.syvazo.plugin.widget.model.PluginModel;
import com.syvazo.plugin.widget.model.PluginPickModel;
import com.syvazo.plugin.widget.model.TaskPickModel;
import com.syvazo.plugin.widget.model.TimeTaskModel;
import com.syvazo.plugin.widget.model.TimeTaskViewModel;
import com.syvazo.plugin.widget.model.ToolsModel;
import com.syvazo.plugin.widget.utils.DayUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * The widget's rows, shown through its adapter in their real layouts.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetRowsTest {
    /**
     * Listener calls recorded as strings; JUnit builds a new instance for each test, so every test
     * starts with this list empty.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * Shows the rows in a list and gives back the view of each row.
     */
    private static List<View> show(AdapterItem<?>... rows) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new AdapterItemRvAdapter(Arrays.asList(rows)));
        activity.setContentView(list);
        // Runs the pending main-looper work so the RecyclerView measures and lays out its rows;
        // the children are read only after this.
        shadowOf(Looper.getMainLooper()).idle();
        List<View> views = new ArrayList<>();
        // Only rows laid out on screen are children, so a list longer than the screen would give
        // fewer views than rows; each test passes at most two.
        for (int i = 0; i < list.getChildCount(); i++) {
            views.add(list.getChildAt(i));
        }
        return views;
    }

    /**
     * The resource id that Robolectric's shadow records for the drawable in the ImageView with
     * this id inside the row.
     */
    private static int icon(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void timeTaskRowShowsTheTaskAndReportsASwitchFlip() {
        PluginModel light = new PluginModel().setName("Hall light").setResId(R.drawable.btn_setting_choose_sel);
        // Day index 0 is Sunday through 6 Saturday, as the repeat-day test shows, so Monday to
        // Friday set here reads "Weekdays" on the row.
        TimeTaskModel task = new TimeTaskModel().setLabel("Morning").setTimeClick("07:30").setOpen(true)
                .setDays(new boolean[]{false, true, true, true, true, true, false})
                .setPlugins(Arrays.asList(light, new PluginModel().setName("Heater"))).setColor(Color.BLUE);
        TimeTaskViewModel row = new TimeTaskViewModel().setTimeTaskModel(task)
                .setBtnAddIconClickListener((view, model) -> calls.add(view.getId() + " " + model.getTimeTaskModel().getLabel()));
        View view = show(row).get(0);
        // Texts in layout order: label, time, repeat-day text, each plugin's name, then the row's
        // fixed "Edit >>" text.
        assertEquals(Arrays.asList("Morning", "07:30", "Weekdays", "Hall light", "Heater", "Edit >>"), Screen.texts(view));
        assertEquals(Color.BLUE, ((ColorDrawable) view.findViewById(R.id.ll_color).getBackground()).getColor());
        RecyclerView plugins = view.findViewById(R.id.rv_plugin);
        // The plugins show in a nested RecyclerView; its first child is the Hall light row, whose
        // icon is the resource given to light.
        assertEquals(R.drawable.btn_setting_choose_sel, icon(plugins.getChildAt(0), R.id.icon));
        IOSSwitch flip = view.findViewById(R.id.btn_switch);
        assertEquals(true, flip.isOn());
        // Binding set the switch without telling the listener; only the tap below does.
        assertEquals(0, calls.size());
        // The tap turns the switch off; the task model then reads closed and the listener gets the
        // switch view and the row model, so the record is the switch's id and the label.
        flip.performClick();
        assertFalse(task.isOpen());
        assertEquals(Arrays.asList(R.id.btn_switch + " Morning"), calls);
    }

    @Test
    public void pluginPickMovesBetweenOnOffAndNotChosen() {
        // The third argument true starts the row with "On" chosen; a pick is in one of three
        // states: On, Off, or not chosen.
        PluginPickModel pick = new PluginPickModel("p1", "Hall light", true).setPluginChangeLister(new PluginPickModel.PluginChangeLister() {
            @Override
            public void onDelete(String id) {
                calls.add("delete " + id);
            }

            @Override
            public void onAdd(String id, String name, boolean enable, boolean isOn) {
                calls.add("add " + id + " " + name + " " + enable);
            }

            @Override
            public void onChange(String id, boolean enable) {
                calls.add("change " + id + " " + enable);
            }
        });
        View row = show(pick).get(0);
        assertEquals(Arrays.asList("Hall light", "On", "Off"), Screen.texts(row));
        assertEquals(R.drawable.btn_setting_choose_sel, icon(row, R.id.btn_choice_on));
        assertEquals(R.drawable.btn_setting_choose_nor, icon(row, R.id.btn_choice_off));
        View on = row.findViewById(R.id.ll_choice_on);
        View off = row.findViewById(R.id.ll_choice_off);
        // Tapping the chosen side clears the choice (a delete); from not chosen, tapping a side
        // adds the plugin with that side's state.
        on.performClick();
        assertEquals(R.drawable.btn_setting_choose_nor, icon(row, R.id.btn_choice_on));
        off.performClick();
        assertEquals(R.drawable.btn_setting_choose_sel, icon(row, R.id.btn_choice_off));
        // From Off, tapping On gives a change to true; from On, tapping Off a change to false;
        // tapping the chosen Off again deletes; tapping On then adds with true.
        on.performClick();
        off.performClick();
        off.performClick();
        on.performClick();
        // Traced from On: tap On gives delete, Off gives add false, On gives change true, Off
        // gives change false, Off gives delete, On gives add true.
        assertEquals(Arrays.asList("delete p1", "add p1 Hall light false", "change p1 true", "change p1 false", "delete p1",
                "add p1 Hall light true"), calls);
        assertEquals(R.drawable.btn_setting_choose_sel, icon(row, R.id.btn_choice_on));
        assertEquals(R.drawable.btn_setting_choose_nor, icon(row, R.id.btn_choice_off));
    }

    @Test
    public void taskPickShowsTheCheckMarkOnlyWithAPlugin() {
        List<View> rows = show(new TaskPickModel().setName("Arm").setResId(R.drawable.btn_setting_choose_nor).setHasPlugin(true),
                new TaskPickModel().setName("Disarm"));
        assertEquals("Arm", ((TextView) rows.get(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals(R.drawable.btn_setting_choose_nor, icon(rows.get(0), R.id.iv_logo));
        assertEquals(View.VISIBLE, rows.get(0).findViewById(R.id.iv_choice).getVisibility());
        // The second model sets neither icon nor plugin, so its check mark is hidden.
        assertEquals(View.GONE, rows.get(1).findViewById(R.id.iv_choice).getVisibility());
    }

    @Test
    public void toolsRowTapReachesTheItemListener() {
        ToolsModel tool = new ToolsModel();
        tool.iconResId = R.drawable.btn_setting_choose_sel;
        tool.text = "Timer";
        List<ToolsModel> tapped = new ArrayList<>();
        // The listener receives the tapped model, so the list keeps the very object the row was
        // bound to.
        tool.itemClickListener = tapped::add;
        View row = show(tool).get(0);
        assertEquals(Arrays.asList("Timer"), Screen.texts(row));
        assertEquals(R.drawable.btn_setting_choose_sel, icon(row, R.id.imageView));
        // The click goes to the whole row view, not to a child inside it.
        row.performClick();
        assertSame(tool, tapped.get(0));
    }

    @Test
    public void repeatDayText() {
        assertEquals("Every day", DayUtils.getRepeatDay(new boolean[]{true, true, true, true, true, true, true}));
        assertEquals("Weekdays", DayUtils.getRepeatDay(new boolean[]{false, true, true, true, true, true, false}));
        assertEquals("Weekend", DayUtils.getRepeatDay(new boolean[]{true, false, false, false, false, false, true}));
        assertEquals("Once", DayUtils.getRepeatDay(new boolean[7]));
        assertEquals("Sun Mon Wed", DayUtils.getRepeatDay(new boolean[]{true, true, false, true, false, false, false}));
        // Monday to Saturday is not "Weekdays" because Saturday is set too, so the six names are
        // listed.
        assertEquals("Mon Tue Wed Thu Fri Sat", DayUtils.getRepeatDay(new boolean[]{false, true, true, true, true, true, true}));
    }
}
