package com.dalvotix.commen.net;

/**
 * 统一的请求异常：code 为 HTTP 状态码、本地错误码或接口返回的 code，displayMessage 为给用户看的提示
 */
public class ApiException extends Exception {

    /**
     * HTTP status, a local error code, or the code from the reply; never changes after
     * construction.
     */
    private final int code;
    private String displayMessage;

    /**
     * Wraps a transport or parsing failure; displayMessage stays null until setDisplayMessage is
     * called.
     */
    public ApiException(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
    }

    /**
     * A business error from the reply: its message is also what the user is shown.
     */
    public ApiException(int code, String message) {
        super(message);
        this.code = code;
        this.displayMessage = message;
    }

    public int getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }
}
