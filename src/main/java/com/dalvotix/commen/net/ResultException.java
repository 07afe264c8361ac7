/*
 * Unchecked exception pairing a fixed integer error code with a message, read back through
 * getErrorCode.
 */
package com.dalvotix.commen.net;

/**
 * 接口返回失败结果时的异常，message 为接口返回的提示
 */
public class ResultException extends RuntimeException {

    private final int errorCode;

    public ResultException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
