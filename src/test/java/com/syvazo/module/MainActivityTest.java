/*
 * Starts MainActivity on reloaded device data and checks that it shows the first light's name. It
 * then puts an aged task on the shared queue and runs the main looper for one second, so that the
 * activity's periodic time-out check removes the task.
 */
package com.syvazo.module;

import android.os.Looper;
import android.widget.TextView;

import com.ruev.inova.R;
import com.syvazo.http.DeviceCmdTask;
import com.syvazo.http.TaskQueueManager;
import com.syvazo.http.TaskQueueManagerTest;
import com.syvazo.server.ApiServer;
import com.syvazo.util.UserSession;
import com.tuya.smart.sdk.TuyaUser;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void opensTheFirstLightAndChecksTimeOutsEverySecond() throws Exception {
        // Resets the device data, which other tests may have changed.
        TuyaUser.reload();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Living room light", ((TextView) activity.findViewById(R.id.tuya_light_name)).getText().toString());

        ApiServer server = new ApiServer().pointAppAt(RuntimeEnvironment.getApplication());
        try {
            TaskQueueManagerTest.login(0);
            TaskQueueManager.getInstance().clearTask();
            DeviceCmdTask task = new DeviceCmdTask("m1", "TASK_DISARM");
            TaskQueueManager.getInstance().addTask(task);
            // Waits up to about five seconds for the first send, so the task is in flight before
            // it is aged.
            for (int i = 0; i < 250 && server.getCommands().isEmpty(); i++) {
                Thread.sleep(20);
            }
            task.startTime = System.currentTimeMillis() - 21000;
            assertEquals(1, TaskQueueManager.getInstance().getQueueBackUpSize());
            // Advancing the main looper's clock by one second runs the check the activity has
            // scheduled; an age of 21 s is past the 20 s limit.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(0, TaskQueueManager.getInstance().getQueueBackUpSize());
        } finally {
            // Resets the shared session and stops the server even on failure, because later tests
            // reuse both.
            UserSession.getInstance().setUser(null).setMultiDataEntry(null);
            server.stop();
        }
    }
}
