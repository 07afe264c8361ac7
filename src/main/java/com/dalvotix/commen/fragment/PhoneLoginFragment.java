/*
 * Drives a phone-number login screen: the user types a number, requests a verification code,
 * enters it and submits. Text watchers on the number and code fields keep the get-code and login
 * buttons enabled only while the inputs have the expected lengths. A 90-second CountDownTimer
 * locks the get-code button after a successful request, and a click on login hands the number and
 * code to the hosting LoginOrRegisterActivity. initView must run after ButterKnife binding, and
 * the host must be a LoginOrRegisterActivity or the cast in onCreateView throws.
 */
package com.dalvotix.commen.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvotix.commen.R;
import com.dalvotix.commen.activity.login.LoginOrRegisterActivity;
import com.dalvotix.commen.data.user.AuthCodeResult;
import com.dalvotix.commen.net.ApiException;
import com.dalvotix.commen.net.CodeHandledSubscriber;
import com.dalvotix.commen.net.RetrofitUtil;
import com.dalvotix.commen.utils.LoadDialogUtil;
import com.dalvotix.commen.utils.ToastUtil;
import com.dalvotix.commen.utils.Utils;
import com.dalvotix.commen.widget.MyClearEditText;

public class PhoneLoginFragment extends Fragment {
    /**
     * The bound fields are package-private rather than private so that the generated binder in
     * this package can assign and clear them.
     */
    @BindView(R.id.cell_no)
    MyClearEditText cellNo;
    @BindView(R.id.edit_auth_code)
    EditText editAuthCode;
    @BindView(R.id.tv_get_auth_code)
    TextView tvGetAuthCode;
    @BindView(R.id.ll_auth_code)
    RelativeLayout llAuthCode;
    @BindView(R.id.login)
    Button login;
    @BindView(R.id.tv_warm)
    TextView tvWarm;
    @BindView(R.id.iv_warm)
    ImageView ivWarm;
    @BindView(R.id.phone_cell_rl)
    LinearLayout phoneCellRl;

    /**
     * This takes no arguments and sets no Bundle, so all state is set up later in onCreateView.
     */
    public static Fragment newInstance() {
        Fragment fragment = new PhoneLoginFragment();
        return fragment;
    }

    private Context mContext;
    /**
     * Both watchers read this as an extra condition for enabling login; it starts true and is set
     * true again after each successful code request.
     */
    private boolean isGetAuthCode = true;
    private CountDownTimer timer;
    /**
     * These are snapshots of the inputs, while the watchers always read the text fields directly.
     */
    private String telPhone = "";
    private String authCode = "";
    private LoginOrRegisterActivity mActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_normal_register_login, container, false);
        // Binding must come before initView, which uses the bound fields at once.
        ButterKnife.bind(this, view);
        mContext = getActivity();
        mActivity = (LoginOrRegisterActivity) getActivity();
        initView();
        return view;
    }

    private void initView() {
        tvWarm.setText(Utils.getHtmlRedFormat("未注册账号的手机，登录时将自动注册，且代表您已同意", "《用户服务协议》"));
        // Both buttons start disabled, and only the watchers below enable them.
        tvGetAuthCode.setEnabled(false);
        login.setEnabled(false);
        cellNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any length of 11 or more counts as a full number here. For example, 11 digits
                // enable get-code, and login also needs exactly 4 code characters, while 10 digits
                // disable both buttons.
                if (cellNo.getText().toString().length() < 11) {
                    tvGetAuthCode.setEnabled(false);
                    login.setEnabled(false);
                } else {
                    tvGetAuthCode.setEnabled(true);
                    if (editAuthCode.getText().toString().length() == 4 && isGetAuthCode) {
                        login.setEnabled(true);
                    } else {
                        login.setEnabled(false);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This repeats the onTextChanged check against the settled text.
                if (cellNo.getText().toString().length() < 11) {
                    tvGetAuthCode.setEnabled(false);
                    login.setEnabled(false);
                } else {
                    tvGetAuthCode.setEnabled(true);
                    if (editAuthCode.getText().toString().length() == 4 && isGetAuthCode) {
                        login.setEnabled(true);
                    } else {
                        login.setEnabled(false);
                    }
                }
            }
        });
        editAuthCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // This requires a number of exactly 11 characters. For example, code "1234" with
                // an 11-digit number enables login, while code "123" disables it.
                if (editAuthCode.getText().toString().length() == 4 && cellNo.getText().toString().length() == 11 && isGetAuthCode) {
                    login.setEnabled(true);
                } else {
                    login.setEnabled(false);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This runs after onTextChanged and applies the same 4-character rule.
                if (editAuthCode.getText().toString().length() == 4 && cellNo.getText().toString().length() == 11 && isGetAuthCode) {
                    login.setEnabled(true);
                } else {
                    login.setEnabled(false);
                }
            }
        });

        // The timer runs 90000 ms in 1000 ms ticks, and l / 1000 truncates, so 89700 ms left shows
        // 89.
        timer = new CountDownTimer(90000, 1000) {
            @Override
            public void onTick(long l) {
                // The button is disabled again on every tick because the number watcher re-enables
                // it whenever the number text changes.
                tvGetAuthCode.setEnabled(false);
                tvGetAuthCode.setText("已发送(" + l / 1000 + "s)");
            }

            @Override
            public void onFinish() {
                // The button is enabled whatever the current number length is, and the next edit
                // of the number field re-applies the watcher rule.
                tvGetAuthCode.setEnabled(true);
                tvGetAuthCode.setText("重新获取");
            }
        };
    }

    @OnClick({R.id.cell_no, R.id.edit_auth_code, R.id.tv_get_auth_code, R.id.login, R.id.tv_warm})
    public void onClick(View view) {
        // Clicks on cell_no and edit_auth_code are bound too but match no case, so they do
        // nothing.
        switch (view.getId()) {
            case R.id.tv_warm:
                ToastUtil.show("用户服务协议");
                break;
            case R.id.tv_get_auth_code:
                getAuthCode();
                break;
            case R.id.login:
                // Both fields are read at click time, and login is only clickable when the
                // watchers have accepted these lengths.
                authCode = editAuthCode.getText().toString();
                telPhone = cellNo.getText().toString();
                mActivity.loginByCode(telPhone, authCode);
                break;
        }
    }


    void getAuthCode() {
        // With no network nothing happens: no dialog, no request and no message.
        if (Utils.isNetworkConnected(mContext)) {
            final Dialog dialog = LoadDialogUtil.createLoadingDialog(mContext);
            dialog.show();
            RetrofitUtil.getHttpService().getAuthCode(cellNo.getText().toString(), "login")
                    .compose(new RetrofitUtil.CommonOptions<>())
                    .subscribe(new CodeHandledSubscriber<AuthCodeResult>() {
                        @Override
                        protected void onError(ApiException e) {
                            // The dialog is dismissed here as well as in onCompleted so that it
                            // also closes on the error path.
                            if (dialog != null)
                                dialog.dismiss();
                            ToastUtil.show(e.getDisplayMessage());
                        }

                        @Override
                        protected void onBusinessNext(AuthCodeResult data) {
                            // The countdown starts only after the server accepts the request.
                            // Clearing the code field fires its watcher, so login stays disabled
                            // until a new 4-character code is typed, and the number the code was
                            // sent to is recorded.
                            ToastUtil.show(data.getMessage());
                            isGetAuthCode = true;
                            timer.start();
                            editAuthCode.setText("");
                            authCode = null;
                            telPhone = cellNo.getText().toString();
                        }

                        @Override
                        public void onCompleted() {
                            if (dialog != null)
                                dialog.dismiss();
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 离开时停止倒计时
        if (timer != null) {
            // Cancelling stops any later tick or finish callback from updating tvGetAuthCode after
            // the fragment is destroyed.
            timer.cancel();
        }
    }
}
