/*
 * Shows a full-screen, title-less start page for one second, then opens the guide or the main
 * screen depending on a stored flag. Push messaging is turned on first unless the stored
 * "app_message_push" setting is false. The one-second wait is an animation whose end callback
 * calls enter(), which starts the next activity and finishes this one. When
 * BaseApplication.isSelectHost is set, a dialog first lets the user pick one of three base
 * addresses for Constant.BASE_URL, and the wait starts only after a choice.
 */
package com.dalvotix.commen.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.message.PushAgent;
import com.dalvotix.commen.R;
import com.dalvotix.commen.base.BaseActivity;
import com.dalvotix.commen.base.BaseApplication;
import com.dalvotix.commen.constants.Constant;
import com.dalvotix.commen.database.DbManager;
import com.dalvotix.commen.utils.SharedPreUtils;

/**
 * Description :程序启动的欢迎页
 */
public class StartActivity extends BaseActivity implements Animation.AnimationListener {

    private static final String TAG = StartActivity.class.getSimpleName();
    private ImageView ibStartPage;
    private DbManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PushAgent mPushAgent = PushAgent.getInstance(mContext);
        // A missing setting counts as true; a false value leaves the agent untouched rather than
        // disabling it.
        boolean pushEnabled = SharedPreUtils.getBoolean(mContext, "app_message_push", true);
        if (pushEnabled) {
            mPushAgent.enable();
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Window features must be requested before setContentView, so this call has to stay above
        // the layout call.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //设置无标题
        setContentView(R.layout.activity_start);
        initView();
    }

    /**
     * Description : 初始化控件
     */
    private void initView() {
        manager = new DbManager(this);
        ibStartPage = (ImageView) findViewById(R.id.start_page);
        /**设置开始页停留1s方法**/
        AlphaAnimation animation = new AlphaAnimation(1f, 1f);
        // Alpha goes from 1 to 1, so nothing visibly changes; the 1000 ms duration only sets the
        // delay before onAnimationEnd.
        animation.setDuration(1000);
        animation.setAnimationListener(this);
        // The default address is written on every start, and the dialog below may overwrite it.
        Constant.BASE_URL = "https://app.example/";
        if (BaseApplication.isSelectHost) {
            // In this branch the animation is not started here; the timer begins only when a
            // dialog option is tapped.
            showSelectHostDialog(mContext, animation);
        } else {
            ibStartPage.startAnimation(animation);
        }
    }

    /**
     * Each option writes its own address, starts the shared one-second animation and clears
     * isSelectHost, so later starts skip the dialog while the flag stays false.
     */
    public void showSelectHostDialog(Context context, AlphaAnimation animation) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_host, null);
        TextView bornHost = view.findViewById(R.id.born_wai_tv);
        TextView testHost = view.findViewById(R.id.test_wai_tv);
        TextView test_nei_tv = view.findViewById(R.id.test_nei_tv);
        bornHost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constant.BASE_URL = "https://app.example/";
                ibStartPage.startAnimation(animation);
                BaseApplication.isSelectHost = false;
            }
        });
        testHost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constant.BASE_URL = "https://app-test.example/";
                ibStartPage.startAnimation(animation);
                BaseApplication.isSelectHost = false;
            }
        });
        test_nei_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constant.BASE_URL = "http://10.0.66.93/";
                ibStartPage.startAnimation(animation);
                BaseApplication.isSelectHost = false;
            }
        });
        Dialog dialog = new AlertDialog.Builder(context)
                .setView(view).show();

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The cast requires context to be an Activity, or it throws ClassCastException.
        WindowManager m = ((Activity) context).getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽
        // The width is the display width in pixels; the changed copy takes effect only through
        // setAttributes on the next line.
        lp.width = d.getWidth();    //宽度设置为屏幕宽度
        dialogWindow.setAttributes(lp);
        dialog.setCancelable(true);
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Both the direct start and the dialog path reach enter() only through this callback.
        enter();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * Description :判断跳转页面
     */
    private void enter() {
        // The flag defaults to false, so with no stored value the splash goes to GuideActivity.
        boolean isGuide = SharedPreUtils.getBoolean(this, "app_isguide", false);
        Class c;
        if (isGuide) {
            c = MainActivity.class;
        } else {
            c = GuideActivity.class;
        }
        Intent intent = new Intent(this, c);
        startActivity(intent);
        // finish() keeps Back on the next screen from returning here.
        finish();
    }

}
