/*
 * Shows the logged-in customer's profile read from local storage, opens an edit screen and reloads
 * after a successful edit, and logs out. onCreate binds the views, then initData loads the
 * customer and initViews copies its fields into text views. The same pair runs again when the edit
 * screen returns RESULT_OK. Log-out clears the stored user, the cart and the customer data before
 * returning to MainActivity.
 */
package com.dalvotix.commen.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvotix.commen.R;
import com.dalvotix.commen.activity.MainActivity;
import com.dalvotix.commen.base.BaseActivity;
import com.dalvotix.commen.data.shoppingcart.SimpleShoppingCart;
import com.dalvotix.commen.data.user.Customer;
import com.dalvotix.commen.data.user.SimpleCustomer;
import com.dalvotix.commen.utils.Utils;

public class MineInformationActivity extends BaseActivity {

    private static final String TAG = MineInformationActivity.class.getSimpleName();

    /**
     * Extra key put on the log-out intent to MainActivity, always with the value true.
     */
    public static final String EXIT_APP = "exit_app";

    @BindView(R.id.ke_hu_code)
    TextView keHuCode;
    @BindView(R.id.code_value)
    TextView codeValue;

    @BindView(R.id.ku_hu_level)
    TextView kuHuLevel;
    @BindView(R.id.level_tv)
    TextView levelTv;
    @BindView(R.id.xin_value)
    TextView xinValue;
    @BindView(R.id.xin_name_value)
    TextView xinNameValue;
    @BindView(R.id.cell_no)
    TextView cellNo;
    @BindView(R.id.gs_name)
    TextView gsName;
    @BindView(R.id.mobile)
    TextView mobile;
    @BindView(R.id.mobile_tv)
    TextView mobileTv;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.user_name_value)
    TextView userNameValue;
    @BindView(R.id.tv_log_out)
    TextView tvLogOut;
    @BindView(R.id.main)
    LinearLayout main;


    /**
     * Null until initData runs, and still null when no user info is stored; initViews then leaves
     * every text view as the layout set it.
     */
    private Customer customer = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_information);

        // Binding must come before initViews, which writes to the bound fields.
        ButterKnife.bind(this);

        initData();
        initViews();
    }

    private void initData() {
        customer = Utils.getUserInfo(mContext);
    }

    private void initViews() {
        if (customer != null) {
            userNameValue.setText(customer.getCust_con());
            mobileTv.setText(customer.getCon_tel());
            codeValue.setText(customer.getCust_no());

            levelTv.setText(customer.getRisk_type());
            xinNameValue.setText(customer.getControl_lines());
            gsName.setText(customer.getCust_name());
        }
    }

    public void infor_redact(View view) {
        Intent intent = new Intent(this, AmendInformationActivity.class);
        // A saved edit comes back to onActivityResult, which shows the fields again.
        startActivityForResult(intent, CUSTOMER_INFO_MODIFY);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CUSTOMER_INFO_MODIFY && resultCode == RESULT_OK) {
            initData();
            initViews();
        }
    }


    private static final int PHOTO_REQUEST_CAREMA = 0;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 1;// 从相册中选择
    private static final int PHOTO_REQUEST_CUT = 2;// 结果
    /**
     * Request code shared by infor_redact and onActivityResult; only this code together with
     * RESULT_OK triggers a reload.
     */
    private static final int CUSTOMER_INFO_MODIFY = 3;//修改个人资料


    @OnClick(R.id.tv_log_out)
    public void onClick() {
        Intent intent = new Intent(this, MainActivity.class);
        // If MainActivity is already in the task, CLEAR_TOP closes the activities above it, this
        // screen among them.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(EXIT_APP, true);
        // Stored credentials and both in-memory singletons are cleared first, so they are already
        // empty when update_home is sent and MainActivity starts.
        Utils.cleanUserInfo(mContext);
        SimpleShoppingCart.getInstance().setData(null);//清空购物车
        SimpleCustomer.getInstance().setData(null);
        mContext.sendBroadcast(new Intent("update_home"));
        startActivity(intent);
    }
}
