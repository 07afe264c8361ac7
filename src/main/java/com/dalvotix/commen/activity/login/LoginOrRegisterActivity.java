/*
 * Hosts the phone-number and verification-code login fragment and passes its login request to the
 * base class. After a successful login the page returns here through onNewIntent, broadcasts a tab
 * switch according to which flag launched it, and finishes with RESULT_OK.
 */
package com.dalvotix.commen.activity.login;

import android.content.Intent;
import android.os.Bundle;

import com.dalvotix.commen.R;
import com.dalvotix.commen.activity.company.CompanyActivity;
import com.dalvotix.commen.fragment.PhoneLoginFragment;
import com.dalvotix.commen.utils.Utils;

/**
 * 登陆或注册：承载手机号验证码登陆页；登陆成功后 toOriginalPage 以 CLEAR_TOP 回到这里（singleTop），
 * 按来源切换到购物车或我的，并以 RESULT_OK 返回原始页面
 */
public class LoginOrRegisterActivity extends BaseLoginBusinessActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_or_register);
        // The fragment is added only on first creation; after recreation the FragmentManager
        // restores it, so adding it again would put a duplicate on screen.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentFrame, PhoneLoginFragment.newInstance()).commit();
        }
    }

    public void loginByCode(String tel, String code) {
        // Passes the phone number and code straight to the base class's loginByAuthCode.
        loginByAuthCode(tel, code);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 登陆成功才返回；来源看打开本页时的 intent（getIntent），不是这次的
        if (Utils.isLoginUser(mContext)) {
            if (getIntent().getBooleanExtra("IS_SHOPPING_CART_LOGIN", false)) {
                sendBroadcast(new Intent(CompanyActivity.GOTO_CART));
            }
            if (getIntent().getBooleanExtra("IS_MINE_FRAGMENT_LOGIN", false)) {
                sendBroadcast(new Intent(CompanyActivity.GOTO_MINE));
            }
            // RESULT_OK reaches the activity that started this page for a result; finish() then
            // removes the login page.
            setResult(RESULT_OK);
            finish();
        }
    }
}
