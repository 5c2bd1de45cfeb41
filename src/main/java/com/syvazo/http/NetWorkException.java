package com.syvazo.http;

/**
 * Unchecked exception carrying a server status and message; the (status, msg) constructor leaves
 * getMessage null, so read getMsgDes.
 */
public class NetWorkException extends RuntimeException {

	public NetWorkException() {
		super();
	}

	public NetWorkException(String msg) {
		super(msg);
		this.msg = msg;
	}

	public NetWorkException(int status, String msg) {
		super();
		this.status = status;
		this.msg = msg;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMsgDes() {
		return msg;
	}

	private int status;
	private String msg;

}
