/*
 * Bottom-anchored payment chooser dialog with two selectable rows and a confirm button. The layout
 * is inflated in onCreate, then initViews wires row clicks that keep at most one check image
 * visible. The confirm click reads which check is visible, picks a Constant pay type and passes it
 * to the registered PayConfrimListener. show() stretches the window to the display width, whitens
 * it and pins it to the bottom.
 */
package com.dalvotix.commen.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvotix.commen.R;
import com.dalvotix.commen.constants.Constant;
import com.dalvotix.commen.utils.ToastUtil;

public class PayDialog extends Dialog {
    /**
     * Both fields hold the same Activity from the constructor; mActivity keeps the Activity type
     * so show() can reach its WindowManager.
     */
    private Context mContext = null;
    private Activity mActivity = null;
    protected View contentView;
    /**
     * Receives the chosen pay type; if it is never set, confirm only shows the toast.
     */
    private PayDialog.PayConfrimListener payConfrimListener;

    public PayDialog(Activity context) {
        super(context);
        this.mContext = context;
        this.mActivity = context;
    }

    public void setPayConfrimListener(PayDialog.PayConfrimListener payConfrimListener) {
        this.payConfrimListener = payConfrimListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, since the platform rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = View.inflate(mContext, R.layout.dialog_payment, null);
        setContentView(contentView);

        initViews();
    }

    private void initViews() {
        try {
            // If the lookup yields no view, the call on null throws and the catch prints it, so
            // the rest of the view setup still runs.
            int dividerID = mContext.getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = findViewById(dividerID);
            divider.setBackgroundColor(Color.TRANSPARENT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView close = (TextView) contentView.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        RelativeLayout rlAlipay = (RelativeLayout) contentView.findViewById(R.id.rl_alipay);
        RelativeLayout rlWechatPay = (RelativeLayout) contentView.findViewById(R.id.rl_wechatPay);

        final ImageView alipayCheck = (ImageView) contentView.findViewById(R.id.alipay_check);
        final ImageView wechatPayCheck = (ImageView) contentView.findViewById(R.id.wechatPay_check);

        // Tapping a row always hides the other row's check and flips its own, so at most one check
        // is visible; tapping the same row twice clears the selection.
        rlAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wechatPayCheck.setVisibility(View.GONE);
                if(alipayCheck.getVisibility()== View.VISIBLE){
                    alipayCheck.setVisibility(View.GONE);
                }else{
                    alipayCheck.setVisibility(View.VISIBLE);
                }
            }
        });
        rlWechatPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alipayCheck.setVisibility(View.GONE);
                if(wechatPayCheck.getVisibility()== View.VISIBLE){
                    wechatPayCheck.setVisibility(View.GONE);
                }else{
                    wechatPayCheck.setVisibility(View.VISIBLE);
                }
            }
        });

        Button btConfirm = (Button)contentView.findViewById(R.id.confirm);
        btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 means nothing is selected; e.g. only the wechatPay check visible gives
                // Constant.WECHAT_PAY, while neither visible leaves -1.
                int payType = -1;
                if(alipayCheck.getVisibility()== View.VISIBLE){
                    payType = Constant.ALI_PAY; //支付宝
                }else if(wechatPayCheck.getVisibility()== View.VISIBLE){
                    payType = Constant.WECHAT_PAY; //微信
                }

                // A missing listener gets the same toast as a missing selection, and neither path
                // dismisses the dialog.
                if (payType == -1 || payConfrimListener == null) {
                    ToastUtil.show("请选择支付方式");
                    return;
                }
                payConfrimListener.confirm(payType);
            }
        });
    }

    @Override
    public void show() {
        // The window changes run after super.show(), so every call to show() reapplies the full
        // display width, white background and bottom gravity.
        super.show();
        WindowManager windowManager = mActivity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = display.getWidth();
        getWindow().setAttributes(lp);
        getWindow().setBackgroundDrawableResource(android.R.color.white);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * 确认监听器
     *
     */
    public interface PayConfrimListener {
        /**
         * Called only with Constant.ALI_PAY or Constant.WECHAT_PAY, never with -1.
         */
        public void confirm(int payType);
    }

}
