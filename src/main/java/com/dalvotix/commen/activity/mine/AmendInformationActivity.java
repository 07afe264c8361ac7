/*
 * Edits the company name, phone and contact shown on the profile page. The fields are prefilled
 * from the saved user info. Save sends them with the user id and token to updateUserInfo. On a
 * "200" code, the returned customer is saved to both Utils and SimpleCustomer, and the screen
 * finishes with RESULT_OK.
 */
package com.dalvotix.commen.activity.mine;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dalvotix.commen.R;
import com.dalvotix.commen.base.BaseActivity;
import com.dalvotix.commen.data.user.Customer;
import com.dalvotix.commen.data.user.LoginResult;
import com.dalvotix.commen.data.user.SimpleCustomer;
import com.dalvotix.commen.net.ApiException;
import com.dalvotix.commen.net.CodeHandledSubscriber;
import com.dalvotix.commen.net.RetrofitUtil;
import com.dalvotix.commen.utils.LoadDialogUtil;
import com.dalvotix.commen.utils.ToastUtil;
import com.dalvotix.commen.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改个人资料：个人信息页显示的公司名称、手机号、联系人，保存成功后存下返回的用户信息并以 RESULT_OK 返回
 */
public class AmendInformationActivity extends BaseActivity {

    private EditText etCustName;
    private EditText etConTel;
    private EditText etCustCon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amend_information);
        etCustName = (EditText) findViewById(R.id.et_cust_name);
        etConTel = (EditText) findViewById(R.id.et_con_tel);
        etCustCon = (EditText) findViewById(R.id.et_cust_con);
        // Fields stay empty when no saved user info exists.
        Customer customer = Utils.getUserInfo(mContext);
        if (customer != null) {
            etCustName.setText(customer.getCust_name());
            etConTel.setText(customer.getCon_tel());
            etCustCon.setText(customer.getCust_con());
        }
        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateUserInfo();
            }
        });
    }

    /**
     * 维护用户信息
     */
    private void updateUserInfo() {
        // With no network the method returns without sending a request or showing the loading
        // dialog.
        if (!Utils.isNetworkConnected(mContext)) {
            return;
        }
        // Keys are the form field names sent to the server, and values are taken from the fields
        // as typed, with no trimming.
        Map<String, String> data = new HashMap<>();
        data.put("user_id", Utils.getUserID(mContext));
        data.put("token", Utils.getToken(mContext));
        data.put("cust_name", etCustName.getText().toString());
        data.put("con_tel", etConTel.getText().toString());
        data.put("cust_con", etCustCon.getText().toString());
        final Dialog dialog = LoadDialogUtil.createLoadingDialog(mContext);
        dialog.show();
        RetrofitUtil.getHttpService().updateUserInfo(data)
                .compose(new RetrofitUtil.CommonOptions<LoginResult>())
                .subscribe(new CodeHandledSubscriber<LoginResult>() {
                    @Override
                    protected void onError(ApiException apiException) {
                        // The dialog is dismissed here too, because in RxJava an error ends the
                        // stream without onCompleted.
                        dialog.dismiss();
                        ToastUtil.show(apiException.getDisplayMessage());
                    }

                    @Override
                    protected void onBusinessNext(LoginResult data) {
                        // The server message is shown for every code; a code other than "200" only
                        // shows the message and keeps the screen open.
                        ToastUtil.show(data.getMessage());
                        if ("200".equals(data.getCode())) {
                            // Both stores get the returned customer, so later reads through
                            // Utils.getUserInfo or SimpleCustomer see the new values.
                            Utils.saveUserInfo(mContext, data.customer);
                            SimpleCustomer.getInstance().setData(data.customer);
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        dialog.dismiss();
                    }
                });
    }
}
