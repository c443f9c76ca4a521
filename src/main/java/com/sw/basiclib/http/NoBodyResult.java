package com.sw.basiclib.http;

/** The server's envelope: resultCode 1 is success, any other code comes with resultMsg. */
public class NoBodyResult {
    /**
     * A missing resultCode reads as 0, which the launch helpers treat as failure.
     */
    private int resultCode;
    private String resultMsg;

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }
}
