/*
 * Unchecked error carrying a server status code and a message; `ResponseConverter` throws it for
 * responses whose Status is not 1.
 */
package com.syvazo.plugin.widget.net;

public class NetWorkException extends RuntimeException {

    private int status;
    private String msgDes;

    public NetWorkException() {
    }

    public NetWorkException(String message) {
        super(message);
        this.msgDes = message;
    }

    /**
     * This constructor leaves `getMessage()` null, so read the text from `getMsgDes`; the other
     * constructors leave status at 0.
     */
    public NetWorkException(int status, String msgDes) {
        this.status = status;
        this.msgDes = msgDes;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsgDes() {
        return msgDes;
    }

}
