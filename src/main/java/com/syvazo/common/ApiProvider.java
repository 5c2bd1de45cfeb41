/*
 * Lazily builds one shared Api; synchronized, so concurrent first calls create only one.
 */
package com.syvazo.common;

public class ApiProvider {
    private static Api api;

    public static synchronized Api getApi() {
        if (api == null) {
            api = new Api();
        }
        return api;
    }
}
