/*
 * Loads the devices and their data points from the tuya_devices.json resource on first use or on
 * reload, replacing the one static instance and its listeners, unlike the Tuya SDK, whose devices
 * come from the signed-in account in the cloud.
 */
package com.tuya.smart.sdk;

import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the light SDK's user (a device cloud's SDK, which is not served): the user's
 * devices, read from tuya_devices.json, with their data points and listeners.
 */
public class TuyaUser {

    private static DeviceInstance deviceInstance;

    public static synchronized DeviceInstance getDeviceInstance() {
        if (deviceInstance == null) {
            reload();
        }
        return deviceInstance;
    }

    /**
     * Reads the devices again from the file, as at a new login.
     */
    public static synchronized void reload() {
        try (InputStream in = TuyaUser.class.getResourceAsStream("/tuya_devices.json")) {
            deviceInstance = new DeviceInstance(new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("tuya_devices.json", e);
        }
    }

    public static class DeviceInstance {
        private final List<DeviceBean> devices = new ArrayList<>();
        private final Map<String, Map<String, Object>> dps = new HashMap<>();
        final Map<String, List<IDevListener>> listeners = new HashMap<>();

        DeviceInstance(JSONArray list) throws JSONException {
            for (int i = 0; i < list.length(); i++) {
                JSONObject dev = list.getJSONObject(i);
                String id = dev.getString("devId");
                devices.add(new DeviceBean(id, dev.getString("name"), dev.getBoolean("isOnline"), dev.getString("productId")));
                Map<String, Object> points = new LinkedHashMap<>();
                putDps(points, dev.getJSONObject("dps"));
                dps.put(id, points);
            }
        }

        static void putDps(Map<String, Object> points, JSONObject values) throws JSONException {
            for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                String key = keys.next();
                points.put(key, values.get(key));
            }
        }

        public List<DeviceBean> getDevList() {
            return devices;
        }

        public DeviceBean getDev(String devId) {
            for (DeviceBean device : devices) {
                if (device.getDevId().equals(devId)) {
                    return device;
                }
            }
            return null;
        }

        public Map<String, Object> getDps(String devId) {
            return dps.get(devId);
        }

        void remove(String devId) {
            devices.remove(getDev(devId));
            dps.remove(devId);
        }

        List<IDevListener> listenersOf(String devId) {
            List<IDevListener> of = listeners.get(devId);
            return of == null ? new ArrayList<>() : new ArrayList<>(of);
        }
    }
}
