/*
 * Drives one Android SpeechRecognizer bound to VoiceRecognitionService and forwards its events to
 * the RecognitionListener passed in at construction. start() builds a recognition Intent from the
 * default SharedPreferences through bindParams, adds the saved "args" string, clears speechEndTime
 * and then begins listening. stop() and cancel() pass straight to the recognizer. cancel() also
 * resets the static status, which every instance shares, to STATUS_None; no other shown method
 * writes status.
 */
package com.dalvotix.commen.activity.voicefun;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.speech.VoiceRecognitionService;
import com.dalvotix.commen.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaiduVoice {


    public static final String TAG = "Sdk2Api";
    public Button setting;
    public TextView txtLog;
    public TextView btn;

    /**
     * 各种状态
     */
    public static final int STATUS_None = 0;
    public static final int STATUS_WaitingReady = 2;
    public static final int STATUS_Ready = 3;
    public static final int STATUS_Speaking = 4;
    public static final int STATUS_Recognition = 5;
    public static int status = STATUS_None;
    public static final int REQUEST_UI = 1;

    public SpeechRecognizer speechRecognizer;
    public long speechEndTime = 0;
    private Activity context;
    public BaiduVoice(Activity context, TextView btn, RecognitionListener listener) {
        // The ComponentName ties recognition to the bundled VoiceRecognitionService rather than
        // the device's default recognizer. The listener is set here, before any start() call, so
        // every session reports to it.
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(context, new ComponentName(context, VoiceRecognitionService.class));
        speechRecognizer.setRecognitionListener(listener);
        this.context=context;
        this.btn=btn;
    }

    public void start() {
        Intent intent = new Intent();
        bindParams(intent);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // getString falls back to "" when the key was never saved, so the null check passes and an
        // "args" extra is put on every call.
        String args = sp.getString("args", "");
        if (args != null) {
            intent.putExtra("args", args);
        }

        // Reset to 0 at the start of each session; nothing else in this class writes it.
        speechEndTime = 0;
        speechRecognizer.startListening(intent);
    }

    public void stop() {
        speechRecognizer.stopListening();
    }

    public void cancel() {
        speechRecognizer.cancel();
        status = STATUS_None;

    }

    /**
     * 把设置中保存的识别参数写入 intent
     */
    public void bindParams(Intent intent) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Tip sounds default to on, so when the key was never saved all five sound resources are
        // attached.
        if (sp.getBoolean("tips_sound", true)) {
            intent.putExtra("sound_start", R.raw.bdspeech_recognition_start);
            intent.putExtra("sound_end", R.raw.bdspeech_speech_end);
            intent.putExtra("sound_success", R.raw.bdspeech_recognition_success);
            intent.putExtra("sound_error", R.raw.bdspeech_recognition_error);
            intent.putExtra("sound_cancel", R.raw.bdspeech_recognition_cancel);
        }
        if (sp.contains("infile")) {
            // Keeps only the text before the first comma, trimmed. Unlike the keys below, infile
            // is put even when that leaves nothing.
            String tmp = sp.getString("infile", "").replaceAll(",.*", "").trim();
            intent.putExtra("infile", tmp);
        }
        if (sp.getBoolean("outfile", false)) {
            intent.putExtra("outfile", "sdcard/outfile.pcm");
        }
        if (sp.getBoolean("grammar", false)) {
            intent.putExtra("grammar", "assets:///baidu_speech_grammar.bsg");
        }
        if (sp.contains("sample")) {
            // Same comma stripping: a stored "16000,16k" becomes "16000" and is put as the int
            // 16000. An empty result is skipped, but text that is not a number makes parseInt
            // throw NumberFormatException out of bindParams and start().
            String tmp = sp.getString("sample", "").replaceAll(",.*", "").trim();
            if (null != tmp && !"".equals(tmp)) {
                intent.putExtra("sample", Integer.parseInt(tmp));
            }
        }
        if (sp.contains("language")) {
            String tmp = sp.getString("language", "").replaceAll(",.*", "").trim();
            if (null != tmp && !"".equals(tmp)) {
                intent.putExtra("language", tmp);
            }
        }
        if (sp.contains("nlu")) {
            String tmp = sp.getString("nlu", "").replaceAll(",.*", "").trim();
            if (null != tmp && !"".equals(tmp)) {
                intent.putExtra("nlu", tmp);
            }
        }

        if (sp.contains("vad")) {
            String tmp = sp.getString("vad", "").replaceAll(",.*", "").trim();
            if (null != tmp && !"".equals(tmp)) {
                intent.putExtra("vad", tmp);
            }
        }
        String tmpOffline = null;
        if (sp.contains("prop")) {
            String tmp = sp.getString("prop", "").replaceAll(",.*", "").trim();
            if (null != tmp && !"".equals(tmp)) {
                // prop is put as an int, and its text is kept in tmpOffline so the language-model
                // path below can be chosen from it.
                intent.putExtra("prop", Integer.parseInt(tmp));
                tmpOffline = tmp;
            }

        }
        // The base resource path is added on every call, whether or not prop was set.
        intent.putExtra("asr-base-file-path", "/sdcard/easr/s_1");
        if (null != tmpOffline) {
            int tmp = Integer.parseInt(tmpOffline);
            // Only the prop values 10060 and 20000 pick an lm-res-file-path. Any other value, or
            // no prop at all, leaves that extra unset.
            if (tmp == 10060) {
                intent.putExtra("lm-res-file-path", "/sdcard/easr/s_2_Navi");

            } else if (tmp == 20000) {
                intent.putExtra("lm-res-file-path", "/sdcard/easr/s_2_InputMethod");
            }
        }
        // Slot data is rebuilt from the fixed lists in buildTestSlotData on every call, not read
        // from preferences.
        intent.putExtra("slot-data", buildTestSlotData());
    }

    /**
     * Returns a JSON object string that maps name, song, artist, app and usercommand each to a
     * two-element array of fixed strings. A JSONException from put is swallowed, so the object is
     * serialised with whatever keys were added before it.
     */
    private String buildTestSlotData() {
        JSONObject slotData = new JSONObject();
        JSONArray name = new JSONArray().put("张三").put("王五");
        JSONArray song = new JSONArray().put("七里香").put("发如雪");
        JSONArray artist = new JSONArray().put("周杰伦").put("赵六");
        JSONArray app = new JSONArray().put("手机百度").put("百度地图");
        JSONArray usercommand = new JSONArray().put("关灯").put("开门");
        try {
            slotData.put("name", name);
            slotData.put("song", song);
            slotData.put("artist", artist);
            slotData.put("app", app);
            slotData.put("usercommand", usercommand);
        } catch (JSONException e) {

        }
        return slotData.toString();
    }
}
