/*
 * Drives the TaskQueueManager singleton against a local ApiServer that records each device command
 * it receives. setUp points the app at the server, empties the queue, logs a user in with an exit
 * delay of 10 and registers for time-out events; tearDown undoes the session and the registration.
 * The tests set a task's startTime and retryCount directly and call checkTaskIsTimeOut, which
 * reaches resends and time-outs without real waiting. They then read the server's commands, the
 * queue's backup list and the collected timeOuts.
 */
package com.syvazo.http;

import android.app.Application;

import com.google.gson.Gson;
import com.syvazo.model.EventListTimeOutCheck;
import com.syvazo.model.MultiDataEntry;
import com.syvazo.model.UserEntry;
import com.syvazo.server.ApiServer;
import com.syvazo.util.ConfigStore;
import com.syvazo.util.UserSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TaskQueueManagerTest {
    private ApiServer server;
    private TaskQueueManager queue;
    /**
     * One entry per EventListTimeOutCheck, holding the ids that event reports, in the order the
     * events were posted.
     */
    private final List<List<String>> timeOuts = new ArrayList<>();

    /**
     * Shared with other test classes: it gives the session user the uid u7 and a multi-data entry
     * with device token dt9 and the given exit delay.
     */
    public static void login(int exitDelay) {
        Gson gson = new Gson();
        UserSession.getInstance().setUser(gson.fromJson("{\"result\":{\"uid\":\"u7\"}}", UserEntry.class))
                .setMultiDataEntry(gson.fromJson("{\"result\":{\"devicetoken\":\"dt9\",\"advanced_setting\":{\"exitdelay\":"
                        + exitDelay + "}}}", MultiDataEntry.class));
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConfigStore.init(app);
        server = new ApiServer().pointAppAt(app);
        TaskQueueManager.init();
        queue = TaskQueueManager.getInstance();
        // The manager is a singleton, so tasks left over from an earlier test are cleared first.
        queue.clearTask();
        login(10);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        UserSession.getInstance().setUser(null).setMultiDataEntry(null);
        server.stop();
    }

    /**
     * Run inside onTimeOut; it does nothing unless a test needs to act while a check is in
     * progress.
     */
    private Runnable whileChecking = () -> { };

    @Subscribe
    public void onTimeOut(EventListTimeOutCheck event) {
        timeOuts.add(event.getIds());
        // Time-outs are posted from inside the check.
        whileChecking.run();
    }

    private void awaitCommands(int count) throws InterruptedException {
        // Commands are sent on other threads, so this polls every 20 ms for at most 250 rounds,
        // about five seconds. The final assert fails whether the count was never reached or was
        // passed.
        for (int i = 0; i < 250 && server.getCommands().size() < count; i++) {
            Thread.sleep(20);
        }
        assertEquals(count, server.getCommands().size());
    }

    private DeviceCmdTask sent(String taskId, String cmd) throws InterruptedException {
        DeviceCmdTask task = new DeviceCmdTask(taskId, cmd);
        // The expected count is read before the task is added, so the wait covers exactly this
        // task's first send.
        int count = server.getCommands().size() + 1;
        queue.addTask(task);
        awaitCommands(count);
        return task;
    }

    @Test
    public void sendsDeviceCommandsToTheServer() throws Exception {
        queue.addTask(new DeviceCmdTask("t1", "TASK_DISARM"));
        queue.addTask(new DeviceCmdTask("t2", "TASK_ARM", true));
        awaitCommands(2);
        // OkHttp sends the two at once, so they may arrive in either order.
        JSONObject first = server.getCommands().get(0);
        JSONObject second = server.getCommands().get(1);
        // Swaps the two when t2 arrived first, so first always holds t1.
        if (first.getString("taskId").equals("t2")) {
            first = second;
            second = server.getCommands().get(0);
        }
        assertEquals("u7", first.getString("uid"));
        assertEquals("dt9", first.getString("devicetoken"));
        assertEquals("t1", first.getString("taskId"));
        assertEquals("TASK_DISARM", first.getString("cmd"));
        assertFalse(first.getBoolean("force"));
        assertTrue(first.has("gmtime"));
        assertEquals("t2", second.getString("taskId"));
        assertTrue(second.getBoolean("force"));
        // Sent tasks stay in the backup list until they are acked or time out.
        assertEquals(2, queue.getQueueBackUpSize());
    }

    @Test
    public void keepsTasksButSendsNothingWithoutASession() throws Exception {
        // Without a multi-data entry the session has no device token, so tasks are queued but not
        // sent; the 300 ms sleep gives any send time to show up.
        UserSession.getInstance().setMultiDataEntry(null);
        queue.addTask(new DeviceCmdTask("a", "TASK_DISARM"));
        queue.addTask(new DeviceCmdTask("b", "TASK_DISARM"));
        queue.addTask(new DeviceCmdTask("c", "TASK_DISARM"));
        Thread.sleep(300);
        assertTrue(server.getCommands().isEmpty());

        queue.setAckTaskById("b");
        // Index 1 is b because tasks keep the order in which they were added.
        assertTrue(queue.getQueueBackUp().get(1).acked);
        assertTrue(queue.removeTaskById("a"));
        assertFalse(queue.removeTaskById("x"));
        // Once a is gone, index 0 is b, which leaves c alone.
        queue.removeTaskByIndex(0);
        assertEquals("c", queue.getQueueBackUp().get(0).taskId);
        queue.clearTask();
        assertEquals(0, queue.getQueueBackUpSize());
    }

    @Test
    public void resendsUnackedTasksAtFiveSecondMarksAtMostThreeTimes() throws Exception {
        DeviceCmdTask task = sent("r1", "TASK_DISARM");
        DeviceCmdTask acked = sent("r2", "TASK_DISARM");
        queue.setAckTaskById("r2");
        long now = System.currentTimeMillis();
        // Five seconds back puts both tasks at the first resend mark. Only the unacked r1 is sent
        // again, as the third command.
        task.startTime = now - 5000;
        acked.startTime = now - 5000;
        queue.checkTaskIsTimeOut();
        awaitCommands(3);
        assertEquals("r1", server.getCommands().get(2).getString("taskId"));

        // At 7 s no resend is due, and with retryCount at 3 even the 10 s mark sends nothing, so
        // the server still holds three commands after the sleep.
        task.startTime = System.currentTimeMillis() - 7000;
        queue.checkTaskIsTimeOut();
        task.retryCount = 3;
        task.startTime = System.currentTimeMillis() - 10000;
        queue.checkTaskIsTimeOut();
        Thread.sleep(300);
        assertEquals(3, server.getCommands().size());
        assertEquals(0, acked.retryCount);
    }

    @Test
    public void dropsTasksAfterTwentySecondsAndArmingAfterTheExitDelayToo() throws Exception {
        DeviceCmdTask disarm = sent("d1", "TASK_DISARM");
        DeviceCmdTask arm = sent("a1", "TASK_ARM");
        DeviceCmdTask homeArm = sent("h1", "TASK_HOMEARM");
        long now = System.currentTimeMillis();
        // At 21 s only the disarm task times out, because arming tasks also get the exit delay set
        // in setUp on top of the 20 s limit.
        disarm.startTime = arm.startTime = homeArm.startTime = now - 21000;
        queue.checkTaskIsTimeOut();
        assertEquals(Arrays.asList(Arrays.asList("d1")), timeOuts);
        assertEquals(2, queue.getQueueBackUpSize());

        // At 30 s both arming tasks time out and are reported together in a single event.
        arm.startTime = homeArm.startTime = now - 30000;
        queue.checkTaskIsTimeOut();
        assertEquals(Arrays.asList("a1", "h1"), timeOuts.get(1));
        assertEquals(0, queue.getQueueBackUpSize());

        // With an exit delay of 0, an arming task times out at 21 s like any other task.
        login(0);
        DeviceCmdTask armNoDelay = sent("a2", "TASK_ARM");
        // now still holds the earlier time, so the task is at least 21 s old.
        armNoDelay.startTime = now - 21000;
        queue.checkTaskIsTimeOut();
        assertEquals(Arrays.asList("a2"), timeOuts.get(2));
    }

    @Test
    public void otherThreadsWaitForARunningTimeOutCheck() throws Exception {
        // w1 is past the 20 s limit and will time out; w2 remains in the queue.
        sent("w1", "TASK_DISARM").startTime = System.currentTimeMillis() - 21000;
        sent("w2", "TASK_DISARM");
        Thread clearing = new Thread(queue::clearTask);
        int[] sizeWhileChecking = new int[1];
        // Runs on the checking thread while the check is still under way. It starts clearTask on
        // another thread, waits up to 500 ms for that thread, then records the queue size. A size
        // of 1 shows that w1 was already removed and that clearTask had not yet run.
        whileChecking = () -> {
            clearing.start();
            try {
                clearing.join(500);
            } catch (InterruptedException e) {
                // Restores the interrupt flag, which catching the exception clears.
                Thread.currentThread().interrupt();
            }
            sizeWhileChecking[0] = queue.getQueueBackUpSize();
        };
        queue.checkTaskIsTimeOut();
        clearing.join();
        assertEquals(1, sizeWhileChecking[0]);
        // Once the check returns, the waiting clearTask goes ahead and empties the queue.
        assertEquals(0, queue.getQueueBackUpSize());
    }
}
