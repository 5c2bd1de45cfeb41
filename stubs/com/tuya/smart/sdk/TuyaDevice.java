/*
 * Changes the devices held by TuyaUser in memory and calls every listener of the device, then the
 * callback, at once on the calling thread, unlike the Tuya SDK, which sends the command to the
 * device and reports back asynchronously.
 */
package com.tuya.smart.sdk;

import com.tuya.smart.android.hardware.model.IControlCallback;
import com.tuya.smart.sdk.api.IDevListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the light SDK's device handle (the SDK is not served). A command is applied to the
 * device of TuyaUser at once and reported to every listener of that device.
 */
public class TuyaDevice {
    private final String devId;
    private final List<IDevListener> registered = new ArrayList<>();

    public TuyaDevice(String devId) {
        this.devId = devId;
    }

    public void registerDevListener(IDevListener listener) {
        TuyaUser.getDeviceInstance().listeners.computeIfAbsent(devId, id -> new ArrayList<>()).add(listener);
        registered.add(listener);
    }

    public void publishDps(String dps, IControlCallback callback) {
        TuyaUser.DeviceInstance devices = TuyaUser.getDeviceInstance();
        if (!known(devices, callback)) {
            return;
        }
        try {
            TuyaUser.DeviceInstance.putDps(devices.getDps(devId), new JSONObject(dps));
        } catch (JSONException e) {
            callback.onError("11002", "bad dps: " + dps);
            return;
        }
        for (IDevListener listener : devices.listenersOf(devId)) {
            listener.onDpUpdate(devId, dps);
        }
        callback.onSuccess();
    }

    public void renameDevice(String name, IControlCallback callback) {
        TuyaUser.DeviceInstance devices = TuyaUser.getDeviceInstance();
        if (!known(devices, callback)) {
            return;
        }
        devices.getDev(devId).setName(name);
        for (IDevListener listener : devices.listenersOf(devId)) {
            listener.onDevInfoUpdate(devId);
        }
        callback.onSuccess();
    }

    public void removeDevice(IControlCallback callback) {
        TuyaUser.DeviceInstance devices = TuyaUser.getDeviceInstance();
        if (!known(devices, callback)) {
            return;
        }
        devices.remove(devId);
        for (IDevListener listener : devices.listenersOf(devId)) {
            listener.onRemoved(devId);
        }
        callback.onSuccess();
    }

    private boolean known(TuyaUser.DeviceInstance devices, IControlCallback callback) {
        if (devices.getDev(devId) == null) {
            callback.onError("11001", "device not found: " + devId);
            return false;
        }
        return true;
    }

    public void onDestroy() {
        List<IDevListener> of = TuyaUser.getDeviceInstance().listeners.get(devId);
        if (of != null) {
            of.removeAll(registered);
        }
        registered.clear();
    }
}
