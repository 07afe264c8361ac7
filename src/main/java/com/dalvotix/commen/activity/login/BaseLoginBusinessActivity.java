/*
 * Shared login and registration flows for screens that sign a user in: password login, SMS-code
 * login and real-name registration. Each flow calls a RetrofitUtil HTTP service, applies
 * CommonOptions, and subscribes with a CodeHandledSubscriber whose onError and onBusinessNext
 * separate failure from success. On success the flow saves the token and user info, fills the
 * SimpleCustomer singleton, records mobile and account type in shared preferences, sends three
 * update broadcasts, and returns to LoginOrRegisterActivity through toOriginalPage. A loading
 * dialog is dismissed in onError and onCompleted. Subclasses inherit mContext, which onCreate
 * sets.
 */
package com.dalvotix.commen.activity.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.google.gson.Gson;
import com.dalvotix.commen.base.BaseApplication;
import com.dalvotix.commen.data.user.LoginResult;
import com.dalvotix.commen.data.user.SimpleCustomer;
import com.dalvotix.commen.net.ApiException;
import com.dalvotix.commen.net.CodeHandledSubscriber;
import com.dalvotix.commen.net.RetrofitUtil;
import com.dalvotix.commen.utils.LoadDialogUtil;
import com.dalvotix.commen.utils.SharedPreUtils;
import com.dalvotix.commen.utils.ToastUtil;
import com.dalvotix.commen.utils.Utils;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 登陆或注册时的公共事务逻辑处理类
 */
public class BaseLoginBusinessActivity extends AppCompatActivity {
    /**
     * Intent extra key; loginByAuthCode puts the customer, serialized as JSON, under it when
     * opening RealNameRegisterActivity.
     */
    public static final String CUSTOMER = "customer";
    public static final String PARAM_CELL = "param_cell";
    public static final String IS_LOGIN = "is_login";
    public static final String PARAM_USER_TYPE = "param_user_type";
    public static final String USER_ID = "user_id";
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Every flow below reads mContext, so none of them may be called before onCreate has run.
        mContext = this;
        super.onCreate(savedInstanceState);
    }

    /**
     * Public with a single View parameter, so a layout's onClick attribute can bind to it; it
     * simply delegates to onBackPressed.
     */
    public void back(View view) {
        onBackPressed();
    }

    /**
     * 登陆
     *
     * @param account  手机号
     * @param password 密码
     */
    protected void login(String account, String password, final Dialog dialog) {
        // The caller creates and shows the dialog and may pass null; this method only dismisses
        // it, on error, on success and again on completion.
        RetrofitUtil.getHttpService().login(account, password)
                .compose(new RetrofitUtil.CommonOptions<LoginResult>())
                .subscribe(new CodeHandledSubscriber<LoginResult>() {
                    @Override
                    protected void onError(ApiException apiException) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        ToastUtil.show(apiException.getDisplayMessage());
                    }

                    @Override
                    protected void onBusinessNext(LoginResult data) {
                        ToastUtil.show("登陆成功");
                        // The success path stores the token with its expiry, then the full
                        // customer record, then mirrors the customer into the in-memory
                        // SimpleCustomer singleton.
                        Utils.saveAccessToken(mContext, data.customer.token, data.customer.getExpires_in());
                        Utils.saveUserInfo(mContext, data.customer);
                        SimpleCustomer simpleCustomer = SimpleCustomer.getInstance();
                        simpleCustomer.setData(data.customer);
                        //记录手机号和账号类型
                        SharedPreUtils.putString(mContext, "user_mobile", account);
                        // False marks a password login; loginByAuthCode and realNameRegister store
                        // true under the same key.
                        SharedPreUtils.putBoolean(mContext, "account_type", false);
                        //更新用户信息
                        mContext.sendBroadcast(new Intent("update_user_info"));
                        //更新购物车
                        mContext.sendBroadcast(new Intent("update_cart"));
                        //更新首页
                        mContext.sendBroadcast(new Intent("update_home"));
                        // Runs before the dialog is dismissed, so the navigation starts while the
                        // dialog is still showing.
                        toOriginalPage();
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * 验证码登陆
     */
    protected void loginByAuthCode(final String phone, String code) {
        // With no network the method returns at once, with no dialog, message or request.
        if (!Utils.isNetworkConnected(mContext)) {
            return;
        }
        // Unlike login, this flow creates and owns its loading dialog, which is dismissed in
        // onError or onCompleted.
        final Dialog dialog = LoadDialogUtil.createLoadingDialog(mContext);
        dialog.show();
        RetrofitUtil.getHttpService().loginByAuthCode(phone, code)
                .compose(new RetrofitUtil.CommonOptions<LoginResult>())
                .subscribe(new CodeHandledSubscriber<LoginResult>() {
                    @Override
                    protected void onError(ApiException apiException) {
                        ToastUtil.showAlert(apiException.getDisplayMessage());
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    protected void onBusinessNext(LoginResult data) {
                        // The "-600" code sends the user to RealNameRegisterActivity with the
                        // customer JSON instead of completing login. In that branch no token is
                        // saved, no broadcasts are sent and toOriginalPage is not called.
                        if (data.getCode().equals("-600")) {
                            ToastUtil.showAlert(data.getMessage());
                            Intent intent = new Intent();
                            intent.setClass(mContext, RealNameRegisterActivity.class);
                            intent.putExtra(CUSTOMER, new Gson().toJson(data.customer));
                            startActivity(intent);
                        } else {
                            ToastUtil.show("登陆成功");
                            Utils.saveAccessToken(mContext, data.customer.token, data.customer.getExpires_in());
                            Utils.saveUserInfo(mContext, data.customer);
                            SimpleCustomer simpleCustomer = SimpleCustomer.getInstance();
                            simpleCustomer.setData(data.customer);
                            //记录手机号和账号类型
                            SharedPreUtils.putString(mContext, "user_mobile", phone);
                            // Stores the phone passed in, not a value from the response, together
                            // with account type true.
                            SharedPreUtils.putBoolean(mContext, "account_type", true);
                            //更新用户信息
                            mContext.sendBroadcast(new Intent("update_user_info"));
                            //更新购物车
                            mContext.sendBroadcast(new Intent("update_cart"));
                            //更新首页
                            mContext.sendBroadcast(new Intent("update_home"));
                            toOriginalPage();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * 实名注册
     */
    protected void realNameRegister(RequestBody company_name, RequestBody company_purpose, RequestBody company_address,
                                    RequestBody spareTelephone, RequestBody areaId, RequestBody user_id, MultipartBody.Part companyTrade,
                                    MultipartBody.Part companyNature) {
        // The dialog is shown before the request, so the user sees loading until onError or
        // onCompleted closes it.
        final Dialog dialog = LoadDialogUtil.createLoadingDialog(mContext);
        dialog.show();
        RetrofitUtil.getHttpService().realNameRegister(company_name, company_purpose, company_address,
                spareTelephone, areaId, user_id, companyTrade, companyNature)
                .compose(new RetrofitUtil.CommonOptions<LoginResult>())
                .subscribe(new CodeHandledSubscriber<LoginResult>() {
                    @Override
                    protected void onError(ApiException apiException) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        ToastUtil.show(apiException.getDisplayMessage());
                        // Prefixing "" turns the exception code into a string whatever its type,
                        // so a code of -500 becomes "-500" and matches. This case opens
                        // LoginOrRegisterActivity and finishes the current screen.
                        if ("-500".equals("" + apiException.getCode())) {
                            Intent intent = new Intent();
                            intent.setClass(mContext, LoginOrRegisterActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }

                    @Override
                    protected void onBusinessNext(LoginResult data) {
                        // The toast appears before the code is checked, so it shows for any
                        // response that reaches onBusinessNext. Only code "200" goes on to store
                        // the session.
                        ToastUtil.show("注册成功");
                        if ("200".equals(data.getCode())) {
                            // Empties the application-wide areases collection before the new
                            // session is saved.
                            BaseApplication.areases.clear();
                            Utils.saveAccessToken(mContext, data.customer.token, data.customer.getExpires_in());
                            Utils.saveUserInfo(mContext, data.customer);
                            SimpleCustomer simpleCustomer = SimpleCustomer.getInstance();
                            simpleCustomer.setData(data.customer);
                            // Records the customer's cust_no as the mobile, since this method
                            // receives no phone parameter.
                            SharedPreUtils.putString(mContext, "user_mobile", data.customer.getCust_no());
                            SharedPreUtils.putBoolean(mContext, "account_type", true);
                            //更新用户信息
                            mContext.sendBroadcast(new Intent("update_user_info"));
                            //更新购物车
                            mContext.sendBroadcast(new Intent("update_cart"));
                            //更新首页
                            mContext.sendBroadcast(new Intent("update_home"));
                            toOriginalPage();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * 跳转到原始页面
     */
    private void toOriginalPage() {
        // FLAG_ACTIVITY_CLEAR_TOP means that if LoginOrRegisterActivity is already in the task,
        // the activities above it are finished and it comes to the front. Otherwise a new instance
        // starts. mContext is this activity, so no new-task flag is needed.
        Intent intent = new Intent(mContext, LoginOrRegisterActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mContext.startActivity(intent);
    }
}
