/*
 * Full-width, wrap-height share popup inflated from popup_share, with two image views and a cancel
 * text. The constructor sets the window size, focus, outside touch and a transparent background,
 * then setView wires all three views to this class's onClick. The cancel id is the only one with
 * its own case, and it dismisses the popup.
 */
package com.dalvotix.commen.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvotix.commen.R;

public class SharePopu extends PopupWindow implements View.OnClickListener {

    private TextView canel;
    private ImageView weChat;
    private ImageView weChatFriend;
    private View conentView;
    private Context mContext;


    public SharePopu(final Context context) {
        // 让布局解析生成View
        conentView = LayoutInflater.from(context).inflate(
                R.layout.popup_share, null);
        //设置弹出窗体的View
        setContentView(conentView);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可点
        this.setFocusable(true);
        // Together with setFocusable and a background drawable, this lets a touch outside the
        // popup dismiss it.
        this.setOutsideTouchable(true);
        //刷新状态
        this.update();
        //实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // Assigned after the layout is inflated; the inflation uses the constructor argument
        // directly.
        mContext =context;

        setView();
    }


    private void setView(){
        weChat=(ImageView)conentView.findViewById(R.id.weixin_iv);
        weChatFriend=(ImageView)conentView.findViewById(R.id.friend);
        canel=(TextView)conentView.findViewById(R.id.cancel);

        weChat.setOnClickListener(this);
        weChatFriend.setOnClickListener(this);
        canel.setOnClickListener(this);

    }
    @Override
    public void onClick(View v) {
        // Branches on the clicked view's id, because this one listener serves all three views.
        int id = v.getId();
        switch (id) {
            case R.id.cancel:
                this.dismiss();
                break;
            default:

                break;
        }


    }
}
