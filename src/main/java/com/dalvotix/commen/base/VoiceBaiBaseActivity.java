/*
 * Base activity that adds press-and-hold voice search on top of a swipe-refresh list. Holding
 * btn_speak starts BaiduVoice and shows a dialog. Sliding more than 100 px upward arms
 * cancellation, and release then cancels, rejects a press under one second, or stops recording and
 * shows a busy animation. The recognizer callbacks drive the dialog: volume lights one to four
 * bars, an error shows a message, and the top result is stored and announced by broadcast.
 * Subclasses supply the layout through setMyContentView, and every view id that setView looks up
 * must be in it.
 */
package com.dalvotix.commen.base;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvotix.commen.R;
import com.dalvotix.commen.activity.voicefun.BaiduVoice;
import com.dalvotix.commen.data.address.ResponseAddress;
import com.dalvotix.commen.net.ApiException;
import com.dalvotix.commen.net.CodeHandledSubscriber;
import com.dalvotix.commen.net.RetrofitUtil;
import com.dalvotix.commen.utils.ToastUtil;
import com.dalvotix.commen.utils.Utils;

import java.util.ArrayList;

public abstract class VoiceBaiBaseActivity extends SwipeRefreshListViewBaseActivity implements View.OnTouchListener, View.OnClickListener, RecognitionListener, View.OnLayoutChangeListener {
    public String fromPage = "1";//爲1跳转搜索页面,爲2 只在此页面进行搜索

    /**
     * Broadcast action sent from onResults when fromPage is "1".
     */
    public static final String GO_SEARCH_PAGE = "go_search_page";
    public static final String ERROR_UI = "error_ui";
    public static final String UPDATE_VOICE_UI = "update_voice_ui";
    public static final String UPDATE_HISTORY_WORD = "update_history_word";
    private EditText et_search;
    /**
     * Press and release times in ms; onTouch rejects a gap under 1000 ms as too short.
     */
    Long timeStart = 0l;
    Long timeEnd = 0l;
    /**
     * Raw screen Y of the first touch, where 0 means not yet recorded; release resets it to 0 so
     * the next press records a new start.
     */
    float rawY = 0;
    /**
     * Volume bar count from 1 to 4, set by onRmsChanged and drawn by updateMicDialog.
     */
    public int num = 1;


    public TextView tv_songkai;

    public LinearLayout ll_voice_num;
    public LinearLayout ll_voice_dialog;
    public RelativeLayout rl_voice_tv;
    public RelativeLayout rl_voice;
    public RelativeLayout rl_dialog;

    public ImageView iv_dialog;

    /**
     * Busy animation taken from iv_dialog after an accepted release; it stays null until then,
     * which is why updateTextView and onStop check for null.
     */
    AnimationDrawable animation;
    public ImageView imageView1;
    public ImageView imageView2;
    public ImageView imageView3;
    public ImageView imageView4;

    public BaiduVoice baiduVoice;

    public TextView btn_speak;
    public TextView tv_content;
    public ImageView iv_mic;

    /**
     * Re-evaluated on every down and move by the upward-slide test, and read on ACTION_UP.
     */
    boolean isCancel;//是否是取消

    public abstract void setMyContentView();

    /**
     * setMyContentView must run before setView, because setView looks up views in that layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setMyContentView();
        setView();
    }

    private void setView() {
        et_search = (EditText) findViewById(R.id.et_search);

        tv_songkai = (TextView) findViewById(R.id.tv_songkai);
        ll_voice_num = (LinearLayout) findViewById(R.id.ll_voice_num);
        ll_voice_dialog = (LinearLayout) findViewById(R.id.ll_voice_dialog);

        rl_voice_tv = (RelativeLayout) findViewById(R.id.rl_voice_tv);
        rl_voice = (RelativeLayout) findViewById(R.id.rl_voice);

        rl_dialog = (RelativeLayout) findViewById(R.id.rl_dialog);
        // Tapping the dimmed dialog area hides it.
        rl_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                rl_dialog.setVisibility(View.GONE);
            }
        });

        // Each relayout of rl_voice_tv re-runs onLayoutChange, which decides whether rl_voice is
        // visible.
        rl_voice_tv.addOnLayoutChangeListener(this);
        iv_dialog = (ImageView) findViewById(R.id.iv_dialog);
        imageView1 = (ImageView) findViewById(R.id.iv_1);
        imageView2 = (ImageView) findViewById(R.id.iv_2);
        imageView3 = (ImageView) findViewById(R.id.iv_3);
        imageView4 = (ImageView) findViewById(R.id.iv_4);

        iv_mic = (ImageView) findViewById(R.id.iv_mic);
        btn_speak=(TextView) findViewById(R.id.btn_speak);
        tv_content = (TextView) findViewById(R.id.tv_content);

        btn_speak.setOnClickListener(this);

        btn_speak.setOnTouchListener(this);
        baiduVoice = new BaiduVoice(this,btn_speak,this);

    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom){
        // rl_voice is shown only when the bottom edge sits more than 120 px above the height from
        // Utils.getScreenHight. For example, with 1920, a bottom of 1000 shows it and 1850 hides
        // it.
        if (bottom < Utils.getScreenHight(mContext) - 120) {
            rl_voice.setVisibility(View.VISIBLE);
        } else {
            rl_voice.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                ll_voice_dialog.setVisibility(View.VISIBLE);
                iv_dialog.setVisibility(View.GONE);
                timeStart = System.currentTimeMillis();


                et_search.setText("");
                tv_content.setText("");

                rl_dialog.setVisibility(View.VISIBLE);

                // rawY is recorded only while still 0, so the reference point is the first press
                // of the gesture.
                baiduVoice.start();
                if (rawY == 0) {
                    rawY = event.getRawY();
                }
            // ACTION_DOWN has no break and falls through to here, so the prompt and isCancel are
            // set at once. Every action other than ACTION_UP, such as ACTION_MOVE, also lands
            // here.
            default:


                // Cancellation is armed while the finger is over 100 px above the start. For
                // example, starting at 1500, moving to 1390 arms it and moving back to 1450 clears
                // it.
                if (rawY - 100 > event.getRawY()) {
                    tv_songkai.setText("松开手指,取消搜索");
                    ll_voice_num.setVisibility(View.GONE);
                    iv_mic.setImageResource(R.mipmap.icon_mic_back);
                    isCancel = true;
                } else {
                    tv_songkai.setText("向上滑动,取消语音");
                    ll_voice_num.setVisibility(View.VISIBLE);
                    iv_mic.setImageResource(R.mipmap.icon_microphone);
                    isCancel = false;
                }

                break;
            case MotionEvent.ACTION_UP:

                ll_voice_dialog.setVisibility(View.GONE);
                timeEnd = System.currentTimeMillis();
                if (isCancel) {
                    tv_content.setText("语音搜索已取消");
                    tv_content.setVisibility(View.VISIBLE);
                    baiduVoice.cancel();
                } else {

                    // Short presses are discarded. For example, down at 5000 ms and up at 5600 ms
                    // gives 600, so the recognizer is cancelled rather than stopped.
                    if (timeEnd - timeStart < 1000) {
                        baiduVoice.cancel();
                        tv_content.setText("说话时间太短");
                        tv_content.setVisibility(View.VISIBLE);
                    } else {
                        baiduVoice.stop();
                        tv_content.setText("语音识别中");
                        tv_content.setVisibility(View.VISIBLE);
                        iv_dialog.setVisibility(View.VISIBLE);
                        // iv_dialog's drawable must be an AnimationDrawable, or this cast throws.
                        animation = (AnimationDrawable) iv_dialog.getDrawable();
                        animation.start();
                    }

                }


                rawY = 0;

                break;
        }

        // Returning false leaves the event unconsumed, so btn_speak still handles it itself and
        // its click listener can fire.
        return false;
    }

    /**
     * Event type matched in onEvent.
     */
    public static final int EVENT_ERROR = 11;

    /**
     * Reports a voice search for the current user id to the server. Only an error is surfaced, as
     * a toast; a successful response does nothing.
     */
    public void pushVoiceSearch() {
        RetrofitUtil.getHttpService().pushVoiceSearch(Utils.getUserID(mContext))
                .compose(new RetrofitUtil.CommonOptions<>())
                .subscribe(new CodeHandledSubscriber<ResponseAddress>() {
                    @Override
                    protected void onError(ApiException apiException) {
                        ToastUtil.show(apiException.getDisplayMessage());
                    }

                    @Override
                    protected void onBusinessNext(ResponseAddress data) {

                    }


                    @Override
                    public void onCompleted() {

                    }
                });
    }

    public void updateMicDialog() {

        // Lights the first num bars and hides the rest with INVISIBLE, which keeps their layout
        // space; a num outside 1 to 4 leaves the bars as they were.
        if (num == 1) {
            imageView1.setVisibility(View.VISIBLE);
            imageView2.setVisibility(View.INVISIBLE);
            imageView3.setVisibility(View.INVISIBLE);
            imageView4.setVisibility(View.INVISIBLE);
        } else if (num == 2) {
            imageView1.setVisibility(View.VISIBLE);
            imageView2.setVisibility(View.VISIBLE);
            imageView3.setVisibility(View.INVISIBLE);
            imageView4.setVisibility(View.INVISIBLE);
        } else if (num == 3) {
            imageView1.setVisibility(View.VISIBLE);
            imageView2.setVisibility(View.VISIBLE);
            imageView3.setVisibility(View.VISIBLE);
            imageView4.setVisibility(View.INVISIBLE);
        } else if (num == 4) {
            imageView1.setVisibility(View.VISIBLE);
            imageView2.setVisibility(View.VISIBLE);
            imageView3.setVisibility(View.VISIBLE);
            imageView4.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onReadyForSpeech(Bundle params) {

    }

    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onRmsChanged(float rmsdB) {
//        根据音量显示

        if (rmsdB <= 500) {
            num = 1;
        } else if (rmsdB <= 1000 && rmsdB > 500) {
            num = 2;
        } else if (rmsdB <= 1500 && rmsdB > 1000) {
            num = 3;
        } else if (rmsdB > 1500) {
            num = 4;
        }

        updateMicDialog();

    }

    @Override
    public void onBufferReceived(byte[] buffer) {

    }

    @Override
    public void onEndOfSpeech() {
    }

    /**
     * Pending error text, set by onError and cleared by updateTextView once shown.
     */
    public String msg = "";

    @Override
    public void onError(int error) {
        StringBuilder sb = new StringBuilder();
        // Only the nine listed codes set msg; any other code leaves it empty, so updateTextView
        // then shows nothing.
        switch (error) {
            case SpeechRecognizer.ERROR_AUDIO:
                sb.append("音频问题");
                msg = "音频问题";
                break;
            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                sb.append("没有语音输入");
                msg = "没有语音输入";
                break;
            case SpeechRecognizer.ERROR_CLIENT:
                sb.append("其它客户端错误");
                msg = "其它客户端错误";
                break;
            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                sb.append("连接超时");
                msg = "连接超时";
                break;
            case SpeechRecognizer.ERROR_NETWORK:
                sb.append("网络问题");
                msg = "网络问题";
                break;
            case SpeechRecognizer.ERROR_NO_MATCH:
                sb.append("没有匹配的识别结果");
                msg = "没有匹配的识别结果";
                break;
            case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                sb.append("引擎忙");
                msg = "引擎忙";
                break;
            case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                sb.append("权限不足");
                msg = "权限不足";
                break;
            case SpeechRecognizer.ERROR_SERVER:
                sb.append("服务端错误");
                msg = "服务端错误";
                break;
        }
        sb.append(":" + error);

        updateTextView();
    }

    /**
     * Does nothing when msg is empty. Otherwise it shows msg, hides and stops the busy animation,
     * and clears msg so the same text is not shown twice.
     */
    public void updateTextView() {
        if (!TextUtils.isEmpty(msg)) {
            tv_content.setText(msg);
            tv_content.setVisibility(View.VISIBLE);
            iv_dialog.setVisibility(View.GONE);
            if (animation != null) animation.stop();
            msg = "";
        }
    }

    /**
     * Latest top recognition result, set in onResults.
     */
    public String strEnd2Finish = "";

    @Override
    public void onResults(Bundle results) {
        ArrayList<String> nbest = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        String json_res = results.getString("origin_result");

        // Takes the first candidate, which SpeechRecognizer orders as the most confident; an empty
        // or absent list makes this throw.
        strEnd2Finish = nbest.get(0);
        tv_content.setText(strEnd2Finish);

        // Any fromPage other than "1" sends the plain "search_page" action instead of
        // GO_SEARCH_PAGE.
        if (fromPage.equals("1")) {
            mContext.sendBroadcast(new Intent(GO_SEARCH_PAGE));
        } else {
            mContext.sendBroadcast(new Intent("search_page"));
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (animation != null)
            animation.stop();
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
        // Only types 11 (EVENT_ERROR) and 12 are matched; any other event type is ignored.
        switch (eventType) {
            case EVENT_ERROR:
                String reason = params.get("reason") + "";
                break;
            case 12:
                int engineType = params.getInt("engine_type");

                break;
        }
    }

}
