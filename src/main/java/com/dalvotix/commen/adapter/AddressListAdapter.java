/*
 * Binds a list of Address records into list_item_pick_address rows and reports row taps to an
 * AddressListener by position. Each row shows getRel_addr() in both its name and detail fields.
 * Every row shows the same number, the saved "con_tel" preference value.
 */
package com.dalvotix.commen.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvotix.commen.R;
import com.dalvotix.commen.data.address.Address;
import com.dalvotix.commen.utils.SharedPreUtils;

import java.util.List;

public class AddressListAdapter extends CommonAdapter<Address> {

    public static final int SHOW_PICK = 0;
    public static final int SHOW_MANAGER = 1;
    AddressListener listener;

    public AddressListAdapter(Context context, List<Address> datas, AddressListener listener) {
        super(context, datas);
        layoutId = R.layout.list_item_pick_address;
        this.listener = listener;
    }

    @Override
    public void convert(final ViewHolder holder, Address address) {
        TextView addressNameTv = holder.getView(R.id.address_name_tv);
        TextView addressNumTv = holder.getView(R.id.address_num_tv);
        TextView addressDetailTv = holder.getView(R.id.address_detail_tv);
        RelativeLayout addressRl = holder.getView(R.id.address_rl);

        addressNameTv.setText(address.getRel_addr());
        addressDetailTv.setText(address.getRel_addr());
        addressNumTv.setText(SharedPreUtils.getString(context, "con_tel"));

        addressRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position held by the row's ViewHolder rather than the Address
                // object, so the listener resolves the item by index.
                listener.selectAddress(holder.position);
            }
        });
    }

    public interface AddressListener {
        void selectAddress(int position);
    }
}
