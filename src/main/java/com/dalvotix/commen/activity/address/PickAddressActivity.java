/*
 * Loads the current user's consignee addresses from the HTTP service, using the stored user id and
 * token. A loading dialog shows until the request completes or fails. When the adapter reports a
 * tapped position, that address is returned to the caller as result extras and the screen closes.
 */
package com.dalvotix.commen.activity.address;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.dalvotix.commen.R;
import com.dalvotix.commen.adapter.AddressListAdapter;
import com.dalvotix.commen.base.BaseActivity;
import com.dalvotix.commen.data.address.Address;
import com.dalvotix.commen.data.address.ResponseAddress;
import com.dalvotix.commen.net.ApiException;
import com.dalvotix.commen.net.CodeHandledSubscriber;
import com.dalvotix.commen.net.RetrofitUtil;
import com.dalvotix.commen.utils.LoadDialogUtil;
import com.dalvotix.commen.utils.ToastUtil;
import com.dalvotix.commen.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择收货地址：选中后以 RESULT_OK 返回 address_detail、address_id、address_name
 */
public class PickAddressActivity extends BaseActivity implements AddressListAdapter.AddressListener {

    private AddressListAdapter adapter;
    /**
     * This list is replaced by the response list, and selectAddress indexes into whatever it
     * currently holds.
     */
    private List<Address> datas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_address);
        ListView listView = (ListView) findViewById(R.id.listview);
        // The adapter starts with the empty list and gets the real data in onBusinessNext.
        adapter = new AddressListAdapter(mContext, datas, this);
        listView.setAdapter(adapter);
        getData();
    }

    /**
     * 获取收货地址列表
     */
    private void getData() {
        // The dialog is dismissed in both onError and onCompleted, because in RxJava an error ends
        // the stream and no onCompleted follows it.
        final Dialog dialog = LoadDialogUtil.createLoadingDialog(mContext);
        dialog.show();
        RetrofitUtil.getHttpService().getConsigneeAddressList(Utils.getUserID(mContext), Utils.getToken(mContext))
                .compose(new RetrofitUtil.CommonOptions<ResponseAddress>())
                .subscribe(new CodeHandledSubscriber<ResponseAddress>() {
                    @Override
                    protected void onError(ApiException apiException) {
                        dialog.dismiss();
                        ToastUtil.show(apiException.getDisplayMessage());
                    }

                    @Override
                    protected void onBusinessNext(ResponseAddress data) {
                        // datas is replaced as well as the adapter's data, so selectAddress
                        // indexes the same list the user sees.
                        datas = data.dataList;
                        adapter.setData(datas);
                    }

                    @Override
                    public void onCompleted() {
                        dialog.dismiss();
                    }
                });
    }

    @Override
    public void selectAddress(int position) {
        Address address = datas.get(position);
        Intent intent = new Intent();
        intent.putExtra("address_detail", address.getRel_addr());
        intent.putExtra("address_id", address.getAddressId());
        intent.putExtra("address_name", address.getRel_addr());
        // RESULT_OK with these extras goes to the caller's onActivityResult once finish() closes
        // this screen.
        setResult(RESULT_OK, intent);
        finish();
    }
}
