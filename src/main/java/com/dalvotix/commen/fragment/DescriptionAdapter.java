/*
 * List adapter for product description images: each row loads one image address into a screen-wide
 * square.
 */
package com.dalvotix.commen.fragment;

import android.content.Context;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalvotix.commen.R;
import com.dalvotix.commen.adapter.CommonAdapter;
import com.dalvotix.commen.adapter.ViewHolder;
import com.dalvotix.commen.utils.Utils;

import java.util.List;

public class DescriptionAdapter extends CommonAdapter<String> {

    private int width = 0;
    private int height = 0;

    public DescriptionAdapter(Context context, List<String> datas) {
        super(context, datas);
        // The row layout is set by assigning CommonAdapter's layoutId field after the super call.
        layoutId = R.layout.adapter_description;
        width = Utils.getScreenWidth(context);
        height = width;
    }

    @Override
    public void convert(ViewHolder holder, String description) {
        SimpleDraweeView networkImageView = (SimpleDraweeView) holder.getView(R.id.img);
        // Width and height both use the screen width, so each image is square whatever its source
        // size.
        networkImageView.getLayoutParams().width = width;
        networkImageView.getLayoutParams().height = width;
        networkImageView.setImageURI(description);
    }
}
