/*
 * Shows a product's detail images, taken from the "product" argument, in a list, or a single
 * placeholder image when there are none. Visibility changes load the product, and onCreateView
 * draws the views if the fragment was already marked visible.
 */
package com.dalvotix.commen.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalvotix.commen.R;
import com.dalvotix.commen.data.product.Product;
import com.dalvotix.commen.widget.AutoHeightListView;

import java.util.List;

public class DetailsFragment extends Fragment {

	private View view;
	private ScrollView bottomImage;
	private Product result;
	private AutoHeightListView listview;
    private SimpleDraweeView details_netimgNetworkImageView;
	protected boolean isVisible;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.fragment_deatils, container, false);
		findViews();
		// 视图建好前已被设为可见时，现在显示
		if (isVisible) {
			// setViews draws nothing until both the product and the view exist, so whichever of
			// this call and onVisible runs second fills the screen.
			setViews();
		}
		return view;
	}

	/**
	 * 绑定控件
     */
	private void findViews() {
		details_netimgNetworkImageView = (SimpleDraweeView) view.findViewById(R.id.details_netimg);
		bottomImage = (ScrollView) view.findViewById(R.id.bottomImage);
		listview = (AutoHeightListView) view.findViewById(R.id.description);
	}

	/**
	 * netImageView设置图片
	 */
	private void setViews() {
		// Nothing is drawn until onVisible has read a product from the arguments and the view
		// exists.
		if (result != null && view != null) {
			setDetailTab();
			List<String> images = result.getImageDetailPath();
			// With at least one image, the list gets a DescriptionAdapter and the single image
			// view is hidden. With a null or empty list, only the single image view is shown.
			if (images != null && images.size() > 0) {
				listview.setVisibility(View.VISIBLE);
				listview.setAdapter(new DescriptionAdapter(getActivity(), images));
				details_netimgNetworkImageView.setVisibility(View.GONE);
			} else {
				details_netimgNetworkImageView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 商品详情
	 */

	public void setDetailTab() {
		// Shows the detail image area; setStanderTab hides it again.
		bottomImage.setVisibility(View.VISIBLE);
	}

	/**
	 * 商品规格
     */
	public void setStanderTab() {
		bottomImage.setVisibility(View.GONE);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	/**
	 * This can be called before onCreateView; the views are then filled once they exist.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (getUserVisibleHint()) {
			isVisible = true;
			onVisible();
		} else {
			isVisible = false;
			onInvisible();
		}
	}
	
	protected void onVisible() {
		// Reads the product each time the fragment becomes visible, so the arguments must already
		// contain a "product" parcelable.
		result = (Product) getArguments().getParcelable("product");
		setViews();
	}
	
	protected void onInvisible() {
	}
 
}
