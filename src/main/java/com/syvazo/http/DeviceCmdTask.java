/*
 * Queues one device command to the server, using the session's user uid and device token;
 * TaskQueueManager's worker thread calls run, and redoTask can call it again for a retry.
 */
package com.syvazo.http;

import com.syvazo.common.ApiProvider;
import com.syvazo.model.StringResponseEntry;
import com.syvazo.util.UserSession;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeviceCmdTask extends HttpTask {
    private static final String TAG = "DeviceCmdTask";
    private String cmd;
    private boolean force;

    public DeviceCmdTask(String taskId, String cmd) {
        this.taskId = taskId;
        this.cmd = cmd;
        this.force = false;
    }

    public DeviceCmdTask(String taskId, String cmd, boolean forceArm) {
        this.taskId = taskId;
        this.cmd = cmd;
        this.force = forceArm;
    }

    @Override
    void run() {

        // startTime is set only on the first run, so retries keep the original start that
        // checkTaskIsTimeOut measures from.
        if (startTime <= 0) {
            startTime = System.currentTimeMillis();
        }
        // type is the command string, which the timeout check compares with TASK_ARM and
        // TASK_HOMEARM to pick the longer limit.
        type = cmd;
        // Without session data nothing is sent, but startTime is still set, so the task can still
        // time out.
        if (UserSession.getInstance().getMultiDataEntry() != null) {

            Call<StringResponseEntry> call = ApiProvider.getApi().getDeviceCmdCall(UserSession.getInstance().getUser().getResult().getUid(), UserSession.getInstance().getMultiDataEntry().getResult().getDevicetoken(),
                    taskId, cmd, force);
            // Both callbacks are empty, so the server's reply never marks the task acked; only
            // setAckTaskById does that.
            call.enqueue(new Callback<StringResponseEntry>() {

                @Override
                public void onResponse(Call<StringResponseEntry> call, Response<StringResponseEntry> response) {
                }

                @Override
                public void onFailure(Call<StringResponseEntry> call, Throwable t) {
                }
            });
        }
    }
}
