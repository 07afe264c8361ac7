package com.dalvotix.commen.base;

/**
 * 接口返回的公共部分：code 和 message。
 * Subclasses declare their own "data", "msg" and "id" fields, so none of those names is used here.
 */
public class BaseResult {

    /**
     * Both fields have only getters. They are filled only when the reply is parsed.
     */
    private String code;

    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
