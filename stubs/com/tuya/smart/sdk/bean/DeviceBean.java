/*
 * Holds only four fields, far fewer than the SDK's device bean.
 */
package com.tuya.smart.sdk.bean;

/**
 * Stand-in for the light SDK's device record (the SDK is not served).
 */
public class DeviceBean {
    private final String devId;
    private final String productId;
    private String name;
    private Boolean isOnline;

    public DeviceBean(String devId, String name, Boolean isOnline, String productId) {
        this.devId = devId;
        this.name = name;
        this.isOnline = isOnline;
        this.productId = productId;
    }

    public String getDevId() {
        return devId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(Boolean isOnline) {
        this.isOnline = isOnline;
    }

    public String getProductId() {
        return productId;
    }
}
