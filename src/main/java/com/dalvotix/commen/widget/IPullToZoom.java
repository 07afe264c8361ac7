/*
 * Contract for a pull-to-zoom view exposing its header, zoom view and root view of type T, its
 * state flags, and setup from styled attributes.
 */
package com.dalvotix.commen.widget;

import android.content.res.TypedArray;
import android.view.View;

public interface IPullToZoom<T extends View> {

	View getHeaderView();

	T getPullRootView();

	View getZoomView();

	boolean isHideHeader();

	boolean isParallax();

	boolean isPullToZoomEnabled();

	boolean isZooming();

	void handleStyledAttributes(TypedArray a);

}
