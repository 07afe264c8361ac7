/*
 * Unchecked exception that keeps an integer error code next to its message; getErrorCode returns
 * the code given at construction.
 */
package com.dalvotix.commen.net;

/**
 * 网络状态异常，例如网络未连接（ErrorCode.NET_NOT_CONNECTED）
 */
public class NetStatusException extends RuntimeException {

    private final int errorCode;

    public NetStatusException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
