/*
 * Shows a list of reason strings, writing each one into the tv_reason text view of an
 * adapter_cancel_reason row that CommonAdapter provides.
 */
package com.dalvotix.commen.adapter;

import android.content.Context;
import android.widget.TextView;

import com.dalvotix.commen.R;

import java.util.List;

public class ReturnResonListAdapter extends CommonAdapter<String> {

    public ReturnResonListAdapter(Context context, List<String> datas) {
        super(context, datas);
        layoutId = R.layout.adapter_cancel_reason;
    }

    @Override
    public void convert(ViewHolder holder, String reason) {
        TextView tvReasonValue = (TextView) holder.getView(R.id.tv_reason);
        tvReasonValue.setText(reason);
    }

}
