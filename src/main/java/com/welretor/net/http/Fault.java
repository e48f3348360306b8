package com.welretor.net.http;

/** A failure answered by the server (or found before sending), with its code and message. */
public class Fault extends RuntimeException {
    private final int errorCode;

    public Fault(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
