/*
 * Integer result codes: 0 means success and 9000 means no network.
 */
package com.dalvotix.commen.constants;

public class ErrorCode {
    public static final int SUCCESS = 0;

    public static final int NET_NOT_CONNECTED = 9000;//网络未连接
}
