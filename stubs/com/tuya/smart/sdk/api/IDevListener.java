package com.tuya.smart.sdk.api;

/**
 * Stand-in for the light SDK's device listener (the SDK is not served): what a device reports.
 */
public interface IDevListener {
    void onDpUpdate(String devId, String dpStr);

    void onRemoved(String devId);

    void onStatusChanged(String devId, boolean online);

    void onNetworkStatusChanged(String devId, boolean status);

    void onDevInfoUpdate(String devId);
}
