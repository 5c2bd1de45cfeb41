package com.syvazo.config;

public class ServerConfig {
    /**
     * The API host name. The stored "apikey" setting (ConfigStore) replaces it.
     */
    public static String host = "api.inova.example";
}
