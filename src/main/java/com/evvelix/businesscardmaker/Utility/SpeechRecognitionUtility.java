package com.evvelix.businesscardmaker.Utility;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.widget.Toast;

import com.evvelix.businesscardmaker.R;

import java.util.ArrayList;

/**
 * Asks the system speech recognizer for one phrase; the result comes back to the activity under
 * the given request code and is read with onActivityResult here.
 */
public class SpeechRecognitionUtility {

    private Activity activity;
    private String title;
    private int requestCode;

    public SpeechRecognitionUtility(Activity activity, String title, int requestCode) {
        this.activity = activity;
        this.title = title;
        this.requestCode = requestCode;
    }

    public void startRecognize() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, title);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, activity.getString(R.string.str_speech_not_supported), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The best match of the recognizer's result, or "" when there is none.
     */
    public String onActivityResult(Intent data) {
        if (data != null) {
            ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (results != null && !results.isEmpty()) {
                return results.get(0);
            }
        }
        return "";
    }
}
