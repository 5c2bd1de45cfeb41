/*
 * Runs HttpTasks one at a time on a single background thread fed by a pending queue. A second,
 * backup list tracks every task passed to addTask for acknowledgement, retry and timeout. The
 * pendingTasks monitor guards both lists. init must run before getInstance returns anything but
 * null, and each call to checkTaskIsTimeOut retries or drops backup entries according to their
 * age.
 */
package com.syvazo.http;

import com.syvazo.model.EventListTimeOutCheck;
import com.syvazo.util.UserSession;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TaskQueueManager {
    private static TaskQueueManager instance;
    /**
     * This is the queue the worker drains, and its monitor is also the lock for backupTasks.
     */
    private final LinkedList<HttpTask> pendingTasks = new LinkedList<HttpTask>();
    private final WorkerThread worker;
    /**
     * Tasks stay here after running; they leave only through the remove methods, clearTask or a
     * timeout.
     */
    private final LinkedList<HttpTask> backupTasks = new LinkedList<HttpTask>();

    /**
     * The worker thread starts at construction and loops forever.
     */
    public TaskQueueManager() {
        worker = new WorkerThread();
        worker.start();
    }

    public static void init() {
        if (instance == null) {
            synchronized (TaskQueueManager.class) {
                if (instance == null) {
                    instance = new TaskQueueManager();
                }
            }
        }
    }

    public static TaskQueueManager getInstance() {
        return instance;
    }


    /**
     * 追加task，仅执行
     *
     * @param httpTask
     */
    public void addTask(HttpTask httpTask) {
        synchronized (pendingTasks) {

            pendingTasks.addLast(httpTask);
            // notify wakes the single worker if it is waiting on an empty queue.
            pendingTasks.notify();

            //同时添加到备份池
            backupTasks.addLast(httpTask);
        }
    }

    /**
     * 追加task，仅重试
     *
     * @param httpTask
     */
    public void redoTask(HttpTask httpTask) {
        synchronized (pendingTasks) {

            // A retry goes only to the pending queue, so the task is not listed twice in the
            // backup list.
            pendingTasks.addLast(httpTask);
            pendingTasks.notify();
        }
    }

    /**
     * 清空task
     */
    public void clearTask() {
        synchronized (pendingTasks) {

            // A task the worker has already taken off the queue still runs to completion.
            pendingTasks.clear();
            pendingTasks.notify();


            //同时清空备份池
            backupTasks.clear();
        }
    }

    /**
     * 清除task by taskId
     */
    public boolean removeTaskById(String taskId) {
        synchronized (pendingTasks) {
            boolean isRemove = false;

            // Only the first backup entry with this id is removed; a copy still waiting in the
            // pending queue will still run.
            for (int i = 0; i < backupTasks.size(); i++) {
                if (backupTasks.get(i).taskId.equals(taskId)) {
                    backupTasks.remove(i);
                    isRemove = true;
                    break;
                }
            }
            return isRemove;
        }
    }

    /**
     * 将task设置为已确认by taskId
     */
    public void setAckTaskById(String taskId) {
        synchronized (pendingTasks) {
            for (int i = 0; i < backupTasks.size(); i++) {
                if (backupTasks.get(i).taskId.equals(taskId)) {
                    // An acked task is no longer retried, but it still times out and is removed.
                    backupTasks.get(i).acked = true;
                    break;
                }
            }
        }
    }


    public void removeTaskByIndex(int index) {
        synchronized (pendingTasks) {
            backupTasks.remove(index);
        }
    }

    public int getQueueBackUpSize() {
        synchronized (pendingTasks) {
            return backupTasks.size();
        }
    }

    public LinkedList<HttpTask> getQueueBackUp() {
        synchronized (pendingTasks) {
            // Returns the list itself, not a copy; the lock covers only the return statement.
            return backupTasks;
        }
    }

    public void checkTaskIsTimeOut() {
        if (backupTasks.size() > 0) {

            synchronized (pendingTasks) {

                List<String> timeOutTaskIds = new ArrayList<String>();

                long nowTime = System.currentTimeMillis();
                if (UserSession.getInstance().getMultiDataEntry() != null) {
                    int exitDelayTime = UserSession.getInstance().getMultiDataEntry().getResult()
                            .getAdvanced_setting().getExitdelay();

                    for (int i = 0; i < backupTasks.size(); i++) {

                        // The age is in whole seconds since the first run.
                        long gapTime = (nowTime - backupTasks.get(i).startTime) / 1000;

                        // Arm tasks with a positive exit delay may live for exitdelay + 20
                        // seconds; for example, an exit delay of 30 removes the task once 50
                        // seconds have passed. Every other task gets 20 seconds.
                        if (exitDelayTime > 0 && ("TASK_ARM".equals(backupTasks.get(i).type)
                                || "TASK_HOMEARM".equals(backupTasks.get(i).type))) {

                            if (backupTasks.get(i).startTime > 0 && gapTime >= exitDelayTime + 20) {
                                timeOutTaskIds.add(backupTasks.get(i).taskId);
                                backupTasks.remove(i);
                                // Stepping back keeps i on the element that shifted into the
                                // removed slot.
                                i--;
                            } else if (backupTasks.get(i).startTime > 0 && !backupTasks.get(i).acked && gapTime > 0 && gapTime % 5 == 0 && backupTasks.get(i).retryCount < 3) {
                                backupTasks.get(i).retryCount++;
                                // redoTask locks the same monitor again, which works because Java
                                // monitors are reentrant.
                                redoTask(backupTasks.get(i));
                            }

                        } else {

                            if (backupTasks.get(i).startTime > 0 && gapTime >= 20) {
                                timeOutTaskIds.add(backupTasks.get(i).taskId);
                                backupTasks.remove(i);
                                i--;
                            } else if (backupTasks.get(i).startTime > 0 && !backupTasks.get(i).acked && gapTime > 0 && gapTime % 5 == 0 && backupTasks.get(i).retryCount < 3) {
                                backupTasks.get(i).retryCount++;
                                redoTask(backupTasks.get(i));
                            }
                        }
                    }

                    if (timeOutTaskIds.size() > 0) {
                        // Posts all the timed-out ids in one event while the lock is still held.
                        EventBus.getDefault().post(new EventListTimeOutCheck(timeOutTaskIds));
                    }
                }
            }

        }
    }

    private class WorkerThread extends Thread {
        @Override
        public void run() {
            HttpTask task = null;
            while (true) {
                synchronized (pendingTasks) {
                    // Waking re-checks the queue, and an interrupt just goes back to waiting.
                    while (pendingTasks.isEmpty()) {
                        try {
                            pendingTasks.wait();
                        } catch (InterruptedException e) {
                            continue;
                        }

                    }
                    // The task is taken under the lock but runs outside it, so addTask is not
                    // blocked while a request runs.
                    task = pendingTasks.removeFirst();
                }
                try {
                    // A RuntimeException from run is swallowed so the loop keeps going; an Error
                    // is not caught and would end the thread.
                    task.run();
                    try {
                        Thread.sleep(0);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } catch (RuntimeException e) {
                }
            }
        }

    }

}
