/*
 * Lists saved addresses with a name, a phone number and the address text. Taps on the check box,
 * the edit button and the delete button are forwarded to an AddressListener as a row position. The
 * adapter changes no data itself; whoever implements the listener acts on the reported position.
 */
package com.dalvotix.commen.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvotix.commen.R;
import com.dalvotix.commen.data.address.Address;
import com.dalvotix.commen.data.user.SimpleCustomer;
import com.dalvotix.commen.utils.SharedPreUtils;

import java.util.List;

/**
 * 地址编辑适配器
 */

public class ManagerAddressAdapter extends CommonAdapter<Address>{

    /**
     * Must be non-null, because each of the three buttons calls it directly.
     */
    AddressListener listener;

    public ManagerAddressAdapter(Context context, List<Address> datas,AddressListener listener) {
        super(context, datas);
        layoutId = R.layout.list_item_manage_address;
        this.listener = listener;
    }

    @Override
    public void convert(final ViewHolder holder, Address address) {

        TextView nameTextView = (TextView) holder.getView(R.id.address_name_tv);
        TextView phoneTextView = (TextView) holder.getView(R.id.address_num_tv);
        TextView addressTextView = (TextView) holder.getView(R.id.address_detail_tv);

        final Button btnEdit = (Button) holder.getView(R.id.btn_edit);
        Button btnDel = (Button) holder.getView(R.id.btn_del);
        ImageView ivCheck = (ImageView) holder.getView(R.id.iv_check_box);

        // account_type defaults to true here, so with no stored value the row shows the current
        // customer's B2B user name; otherwise the name line repeats the address text.
        boolean isb2b = SharedPreUtils.getBoolean(context,"account_type",true);
        if(isb2b){
            nameTextView.setText(SimpleCustomer.getInstance().getData().getB2bUserName());
        }else{
            nameTextView.setText(address.getRel_addr());
        }

        addressTextView.setText(address.getRel_addr());
        // The phone number comes from the stored "con_tel" preference, not from the address, so
        // every row shows the same stored number.
        phoneTextView.setText(SharedPreUtils.getString(context,"con_tel"));

        ivCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // holder is final and its position is read when tapped, so the reported index is
                // whatever position that holder was last bound to.
                listener.setDefaultAddress(holder.position);
            }
        });

        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.editAddress(holder.position);
            }
        });

        btnDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.delAddress(holder.position);
            }
        });
    }

    /**
     * Each callback receives the row index into the list given to the adapter.
     */
    public interface AddressListener {
        void delAddress(int position);
        void editAddress(int position);
        void setDefaultAddress(int position);
    }
}
