package com.syvazo.model;

/**
 * The logged-in user, as the login answer fills it.
 */
public class UserEntry {
    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        private String uid;

        public String getUid() {
            return uid;
        }
    }
}
