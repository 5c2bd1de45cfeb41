package com.syvazo.model;

/**
 * The current panel's data, as the login answer fills it.
 */
public class MultiDataEntry {
    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        private String devicetoken;
        private AdvancedSetting advanced_setting;

        public String getDevicetoken() {
            return devicetoken;
        }

        public AdvancedSetting getAdvanced_setting() {
            return advanced_setting;
        }
    }

    public static class AdvancedSetting {
        /**
         * Seconds the panel waits before it arms.
         */
        private int exitdelay;

        public int getExitdelay() {
            return exitdelay;
        }
    }
}
