package com.dalvotix.commen.widget;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Labels and visuals a pull-to-refresh header shows during its pull, release and refreshing
 * states.
 */
public interface ILoadingLayout {

	/**
	 * Set the Label to display when the user has pulled, but not enough to
	 * refresh
	 * 
	 * @param pullLabel
	 *            - CharSequence to display
	 */
	public void setPullLabel(CharSequence pullLabel);

	/**
	 * Set the Label to display when it is refreshing
	 * 
	 * @param refreshingLabel
	 *            - CharSequence to display
	 */

	public void setRefreshingLabel(CharSequence refreshingLabel);

	/**
	 * Set the Label to display when the user can release an item
	 * 
	 * @param releaseLabel
	 *            - CharSequence to display
	 */
	public void setReleaseLabel(CharSequence releaseLabel);

	/**
	 * Drawable shown as the loading indicator.
	 */
	public void setLoadingDrawable(Drawable imageDrawable);
	
	public void setTextTypeface(Typeface tf);
	
	/**
	 * Text telling when content was last refreshed.
	 */
	void setLastUpdatedLabel(CharSequence label);

}
