package com.baidu.speech;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;

/**
 * Stand-in for the Baidu speech SDK's recognition service: the speech engine and the microphone
 * cannot be had here. It reports ready when listening starts and, having heard nothing, "no
 * speech input" when listening stops.
 */
public class VoiceRecognitionService extends RecognitionService {

    @Override
    protected void onStartListening(Intent recognizerIntent, Callback listener) {
        try {
            listener.readyForSpeech(new Bundle());
        } catch (RemoteException e) {
            // the client is gone
        }
    }

    @Override
    protected void onStopListening(Callback listener) {
        try {
            // Never gives results, unlike the real engine.
            listener.error(SpeechRecognizer.ERROR_SPEECH_TIMEOUT);
        } catch (RemoteException e) {
            // the client is gone
        }
    }

    @Override
    protected void onCancel(Callback listener) {
    }
}
