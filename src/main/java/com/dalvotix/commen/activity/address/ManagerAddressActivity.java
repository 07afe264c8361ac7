/*
 * Manages the logged-in customer's address list in memory. The adapter reports delete, edit and
 * set-default by list position. Each action changes datas and then calls saveAddress, which stores
 * the customer object back into SimpleCustomer and refreshes the adapter. No request is sent for
 * any of these changes.
 */
package com.dalvotix.commen.activity.address;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import com.dalvotix.commen.R;
import com.dalvotix.commen.adapter.ManagerAddressAdapter;
import com.dalvotix.commen.base.BaseActivity;
import com.dalvotix.commen.data.address.Address;
import com.dalvotix.commen.data.user.Customer;
import com.dalvotix.commen.data.user.SimpleCustomer;
import com.dalvotix.commen.utils.MyDialogInterface;
import com.dalvotix.commen.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址管理。接口没有修改地址的请求，设为默认、编辑、删除都改在本地保存的客户地址列表上，
 * 列表第一个即结算页用的默认地址。
 */
public class ManagerAddressActivity extends BaseActivity implements ManagerAddressAdapter.AddressListener {

    private ManagerAddressAdapter adapter;
    /**
     * Starts as an empty list, so the adapter has something to show when the customer has no
     * address list.
     */
    private List<Address> datas = new ArrayList<>();
    /**
     * saveAddress stores this object rather than datas.
     */
    private Customer customer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_address);
        ListView listView = (ListView) findViewById(R.id.listview);
        // 登录时保存的客户信息带有地址列表
        customer = SimpleCustomer.getInstance().getData();
        if (customer != null && customer.getAddress_list() != null) {
            // datas holds the list the customer getter returned, and every later edit is made to
            // that list.
            datas = customer.getAddress_list();
        }
        adapter = new ManagerAddressAdapter(mContext, datas, this);
        listView.setAdapter(adapter);
    }

    /**
     * 保存修改后的地址列表并刷新
     */
    private void saveAddress() {
        SimpleCustomer.getInstance().setData(customer);
        // The adapter is given the list again after every change, so deletions and reordering show
        // at once.
        adapter.setData(datas);
    }

    @Override
    public void delAddress(final int position) {
        // Deletion waits for the confirm dialog; reject leaves the list unchanged.
        Utils.showDialog(mContext, "确认删除该地址吗？", new MyDialogInterface() {
            @Override
            public void agree() {
                // remove(int) removes by index, which is the position the adapter reported.
                datas.remove(position);
                saveAddress();
            }

            @Override
            public void reject() {

            }
        });
    }

    @Override
    public void editAddress(final int position) {
        // The dialog edits only rel_addr. It is prefilled with the current value, and Cancel
        // changes nothing.
        final EditText editText = new EditText(mContext);
        editText.setText(datas.get(position).getRel_addr());
        new AlertDialog.Builder(mContext)
                .setTitle("编辑地址")
                .setView(editText)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        datas.get(position).setRel_addr(editText.getText().toString());
                        saveAddress();
                    }
                })
                .show();
    }

    @Override
    public void setDefaultAddress(int position) {
        // 设为默认即移到第一个
        datas.add(0, datas.remove(position));
        // Example: with [A, B, C] and position 2, remove returns C and add(0) inserts it, giving
        // [C, A, B].
        saveAddress();
    }
}
