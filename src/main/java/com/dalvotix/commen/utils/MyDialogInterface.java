/*
 * Callback pair for a two-button dialog: agree on confirm, reject on cancel.
 */
package com.dalvotix.commen.utils;

/**
 * 普通对话框的确认、取消回调
 */
public interface MyDialogInterface {

    void agree();

    void reject();
}
