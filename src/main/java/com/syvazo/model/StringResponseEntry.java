package com.syvazo.model;

/**
 * The server's envelope, as Gson fills it after ResponseConverter has decoded the Result.
 */
public class StringResponseEntry {
    private int Status;
    private String ErrorMessage;
    private String Result;

    public int getStatus() {
        return Status;
    }

    public String getResult() {
        return Result;
    }
}
