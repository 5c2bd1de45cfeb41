package com.tuya.smart.android.hardware.model;

/**
 * Stand-in for the light SDK's command callback (the SDK is not served).
 */
public interface IControlCallback {
    void onSuccess();

    void onError(String code, String error);
}
