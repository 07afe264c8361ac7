/*
 * Shows toasts through the application-wide BaseApplication.globalContext, either as plain system
 * toasts or as a custom view inflated from toast_layout with an icon and a message. show delegates
 * to showSuccess, so the default toast carries the success icon. showDebug displays only while
 * isDebug is set. The short and custom toasts are centered, while showLong keeps the default
 * position.
 */
package com.dalvotix.commen.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvotix.commen.R;
import com.dalvotix.commen.base.BaseApplication;

public class ToastUtil {

	/**
	 * Gates showDebug; it starts as true and nothing in this class changes it.
	 */
	private static boolean isDebug = true;

	public static void show(String content) {
		showSuccess(content);
	}

	public static void showShort(String content) {
		// Zero offsets keep the toast exactly at the screen center.
		Toast toast = Toast.makeText(BaseApplication.globalContext, content, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
	public static void showLong(String content) {
		Toast.makeText(BaseApplication.globalContext, content, Toast.LENGTH_LONG).show();
	}
	
	public static void showDebug(String content) {
		if (isDebug) {
			showShort(content);
		}
	}
	
	/**
	 * Uses the same layout as showSuccess but with the error icon; the view is inflated without a
	 * parent because the toast owns it.
	 */
	public static void showAlert(String msg) {
		Toast toast = new Toast(BaseApplication.globalContext);
		LayoutInflater inflater = (LayoutInflater) BaseApplication.globalContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.toast_layout, null);
		ImageView img = (ImageView) view.findViewById(R.id.img);
		TextView message = (TextView) view.findViewById(R.id.message);
		img.setImageResource(R.mipmap.icon_error);
		message.setText(msg);
		toast.setView(view);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
	public static void showSuccess(String msg) {
		Toast toast = new Toast(BaseApplication.globalContext);
		LayoutInflater inflater = (LayoutInflater) BaseApplication.globalContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.toast_layout, null);
		ImageView img = (ImageView) view.findViewById(R.id.img);
		TextView message = (TextView) view.findViewById(R.id.message);
		img.setImageResource(R.mipmap.icon_success);
		message.setText(msg);
		toast.setView(view);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

}
