/*
 * Collects feedback text and submits it to the server. A click on commit reads the edit field into
 * content, rejects empty input with a toast, and otherwise hands a loading dialog to
 * userSpeakContent. That method posts the user id, token and content if the user is logged in, or
 * opens the login screen if not. On success it shows a toast and leaves through onBackPressed, and
 * each result path dismisses the dialog. Nothing is sent and no message is shown when the network
 * is not connected.
 */
package com.dalvotix.commen.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvotix.commen.R;
import com.dalvotix.commen.activity.login.LoginOrRegisterActivity;
import com.dalvotix.commen.base.BaseActivity;
import com.dalvotix.commen.base.BaseResult;
import com.dalvotix.commen.net.ApiException;
import com.dalvotix.commen.net.CodeHandledSubscriber;
import com.dalvotix.commen.net.RetrofitUtil;
import com.dalvotix.commen.utils.LoadDialogUtil;
import com.dalvotix.commen.utils.ToastUtil;
import com.dalvotix.commen.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class MineSpeakActivity extends BaseActivity {


    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.edit_content)
    EditText editContent;
    @BindView(R.id.page_title)
    TextView pageTitle;
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;

    /**
     * Holds the text read at the last click; userSpeakContent sends this field, so onClick must
     * set it before calling.
     */
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_speak);
        // Binding must follow setContentView because the binder looks up the views in the layout
        // that was just set.
        ButterKnife.bind(this);

    }

    /**
     * 反馈信息提交
     */
    private void userSpeakContent(final Dialog dialog) {
        // When offline the method simply returns, so the dialog built by onClick is never shown
        // and the user gets no message.
        if (Utils.isNetworkConnected(this)) {
            // onClick always passes a dialog, so a new one is created here only if null is passed.
            final Dialog finalDialog = (dialog == null ?
                    LoadDialogUtil.createLoadingDialog(this)
                    : dialog);

            Map<String, String> data = new HashMap<>();
            if (Utils.isLoginUser(this)) {
                data.put("user_id", Utils.getUserID(this));
                data.put("token", Utils.getToken(this));
                data.put("consult_content", content);

                // The dialog is shown only on the logged-in path; error, success and completion
                // each dismiss it again.
                finalDialog.show();
                RetrofitUtil.getHttpService().userSpeakContent(data)
                        .compose(new RetrofitUtil.CommonOptions<BaseResult>())
                        .subscribe(new CodeHandledSubscriber<BaseResult>() {

                            @Override
                            protected void onError(ApiException apiException) {
                                finalDialog.dismiss();
                                ToastUtil.show(apiException.getMessage());

                            }

                            @Override
                            protected void onBusinessNext(BaseResult data) {

                                ToastUtil.show("反馈成功");
                                finalDialog.dismiss();
                                // Returning through onBackPressed closes this screen once the
                                // feedback is accepted.
                                onBackPressed();
                            }
                            @Override
                            public void onCompleted() {
                                finalDialog.dismiss();
                            }

                        });
            } else {
                // 跳转登陆页面
                Intent intent = new Intent(mContext, LoginOrRegisterActivity.class);
                // The dialog is not shown on this path, and the typed text stays in the field, so
                // the user presses commit again after logging in.
                startActivity(intent);
            }
        }
    }

    @OnClick(R.id.tv_commit)
    public void onClick() {
        content = editContent.getText().toString();
        // isEmpty only checks for null or zero length, so text made of spaces alone, such as "
        // ", is still submitted.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show("请输入要反馈的内容");
        }else{
            Dialog dialog = LoadDialogUtil.createLoadingDialog(mContext);
            userSpeakContent(dialog);
        }

    }
}
