package com.syvazo.http;

/**
 * Base for queued requests; TaskQueueManager reads these fields to retry and time out.
 */
public abstract class HttpTask {
    public String taskId;
    public boolean acked;
    public int retryCount;
    public String type;
    public long startTime = 0;//此任务发起的时间


    abstract void run();
}
