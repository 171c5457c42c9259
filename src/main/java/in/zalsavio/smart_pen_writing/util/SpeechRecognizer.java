/*
 * Wraps the platform speech recognizer. initSpeechRecognizer builds the free-form recognition
 * intent and the recognizer; startListening, stopListening and destroy then drive it, while
 * mStopped tracks whether a session is running. Platform callbacks arrive in mRecognitionListener,
 * which forwards them to an optional SpeechRecognizerListener and reduces each result bundle to
 * one text. In continuous mode, a result, or a no-match, timeout or audio error, calls
 * restartListening, which stops and starts again after 10 ms. Until initSpeechRecognizer runs,
 * start, stop and destroy return early because mSpeechRecognizer is null.
 */
package in.zalsavio.smart_pen_writing.util;

import static android.speech.RecognizerIntent.ACTION_RECOGNIZE_SPEECH;
import static android.speech.RecognizerIntent.EXTRA_LANGUAGE;
import static android.speech.RecognizerIntent.EXTRA_LANGUAGE_MODEL;
import static android.speech.RecognizerIntent.EXTRA_RESULTS;
import static android.speech.RecognizerIntent.LANGUAGE_MODEL_FREE_FORM;
import static android.speech.SpeechRecognizer.CONFIDENCE_SCORES;
import static android.speech.SpeechRecognizer.ERROR_AUDIO;
import static android.speech.SpeechRecognizer.ERROR_NO_MATCH;
import static android.speech.SpeechRecognizer.ERROR_SPEECH_TIMEOUT;
import static android.speech.SpeechRecognizer.RESULTS_RECOGNITION;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;
import java.util.Locale;

public class SpeechRecognizer {
    static final String TAG_NAME = SpeechRecognizer.class.getSimpleName();
    /**
     * Delay in milliseconds before restartListening stops and starts again.
     */
    static final int MAX_PAUSE_TIME = 10;
    android.speech.SpeechRecognizer mSpeechRecognizer;
    Context mContext;
    AudioManager mAudioManager;
    /**
     * Pending restarts are posted here so that stopListening and destroy can cancel them all in
     * one call.
     */
    Handler mRestartHandler;
    Handler mResultHandler;
    Intent mRecognizerIntent;
    /**
     * True while no session runs; it starts true so the first startListening goes through, and
     * becomes true again on stop, destroy, a final result or any error that ends the session.
     */
    boolean mStopped = true;
    SpeechRecognizerListener mSpeechRecognizerListener;
    /**
     * Read each time a result or error arrives, so changing it mid-session affects the next
     * callback.
     */
    boolean mContinuous;
    /**
     * Each forwarding callback checks for a null listener, because setting one is optional.
     */
    RecognitionListener mRecognitionListener = new RecognitionListener() {
        @Override
        public void onReadyForSpeech(Bundle params) {
            if (null != mSpeechRecognizerListener) {
                mSpeechRecognizerListener.onReadyForSpeech(params);
            }
        }

        @Override
        public void onBeginningOfSpeech() {
            if (null != mSpeechRecognizerListener) {
                mSpeechRecognizerListener.onBeginningOfSpeech();
            }
        }

        @Override
        public void onRmsChanged(float rmsdB) {
            if (null != mSpeechRecognizerListener) {
                mSpeechRecognizerListener.onRmsChanged(rmsdB);
            }
        }

        @Override
        public void onBufferReceived(byte[] buffer) {
            if (null != mSpeechRecognizerListener) {
                mSpeechRecognizerListener.onBufferReceived(buffer);
            }
        }

        @Override
        public void onEndOfSpeech() {
            if (null != mSpeechRecognizerListener) {
                mSpeechRecognizerListener.onEndOfSpeech();
            }
        }

        @Override
        public void onError(int error) {
            // Only these three errors restart a continuous session; any other error ends it and is
            // passed on to mSpeechRecognizerListener.
            if (error == ERROR_NO_MATCH
                    || error == ERROR_SPEECH_TIMEOUT
                    || error == ERROR_AUDIO) {
                // A recoverable error restarts only a continuous session that the caller has not
                // stopped; otherwise it falls through and ends the session.
                if (mContinuous && !mStopped) {
                    restartListening();
                    return;
                }
            }
            mStopped = true;
            if (null != mSpeechRecognizerListener) {
                // This call passes an empty text.
                mSpeechRecognizerListener.onError(error, "");
            }
        }

        @Override
        public void onResults(Bundle resultBundle) {
            // The result is delivered before the restart is scheduled, so the listener gets it in
            // continuous mode too.
            processResult(resultBundle);
            if (mContinuous && !mStopped) {
                restartListening();
            } else {
                mStopped = true;
            }
        }

        // Partial results and events are dropped; only final results reach processResult.
        @Override
        public void onPartialResults(Bundle partialResults) {

        }

        @Override
        public void onEvent(int eventType, Bundle params) {

        }
    };

    public SpeechRecognizer(Context context) {
        this.mContext = context;
        // new Handler() binds to the constructing thread's Looper, so the object must be created
        // on a thread that has one.
        mRestartHandler = new Handler();
        mResultHandler = new Handler();
    }

    public void initSpeechRecognizer() {
        mRecognizerIntent = new Intent(ACTION_RECOGNIZE_SPEECH);
        mRecognizerIntent.putExtra(EXTRA_LANGUAGE_MODEL, LANGUAGE_MODEL_FREE_FORM);
        // The Locale is put as an object, not as a language tag string.
        mRecognizerIntent.putExtra(EXTRA_LANGUAGE, Locale.getDefault());
        mRecognizerIntent.putExtra(EXTRA_RESULTS, true);
        // The recognizer is created here and not in the constructor, so its users are no-ops until
        // this runs.
        mSpeechRecognizer = android.speech.SpeechRecognizer.createSpeechRecognizer(mContext);
        mSpeechRecognizer.setRecognitionListener(mRecognitionListener);
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
    }

    public void setSpeechRecognizerListener(SpeechRecognizerListener listener) {
        this.mSpeechRecognizerListener = listener;
    }

    /**
     * Static, so availability can be checked before any instance exists.
     */
    public static boolean isRecognitionAvailable(Context context) {
        return android.speech.SpeechRecognizer.isRecognitionAvailable(context);
    }

    public void startListening() {
        if (mSpeechRecognizer == null) return;
        // The mStopped guard makes repeated starts during a running session do nothing.
        if (mStopped) {
            mSpeechRecognizer.startListening(mRecognizerIntent);
            mStopped = false;
        }
    }

    public void restartListening() {
        // Stopping first sets mStopped, which lets the following startListening begin a new
        // session.
        mRestartHandler.postDelayed(() -> {
            stopListening();
            startListening();
        }, MAX_PAUSE_TIME);

    }

    public void stopListening() {
        if (mSpeechRecognizer == null) return;
        // Clearing every callback cancels any pending restart, so a restart posted just before a
        // stop cannot reopen the session.
        mRestartHandler.removeCallbacksAndMessages(null);
        mSpeechRecognizer.stopListening();
        mStopped = true;
    }

    public void destroy() {
        if (mSpeechRecognizer == null) return;
        mRestartHandler.removeCallbacksAndMessages(null);
        mSpeechRecognizer.cancel();
        mSpeechRecognizer.destroy();
        // Nulling the field turns later calls into no-ops until initSpeechRecognizer runs again.
        mSpeechRecognizer = null;
        mStopped = true;
    }

    /**
     * Returns without notifying when there is no listener, no bundle, no candidates or a blank
     * first candidate; otherwise reports exactly one text.
     */
    void processResult(Bundle resultBundle) {
        if (null == mSpeechRecognizerListener) {
            return;
        }
        if (null == resultBundle) {
            return;
        }
        String result = null;
        List<String> stringList = resultBundle.getStringArrayList(RESULTS_RECOGNITION);
        float[] confidenceScors = resultBundle.getFloatArray(CONFIDENCE_SCORES);
        if (null == stringList || stringList.isEmpty()) {
            return;
        }
        result = stringList.get(0);
        if (TextUtils.isEmpty(result) || TextUtils.isEmpty(result.trim())) {
            return;
        }

        int index = 0;
        // The last non-empty result with a positive confidence is reported
        boolean isConfidence = (null != confidenceScors) && (confidenceScors.length > 0) ? true : false;
        // Example: candidates a, b, c with scores 0.9, 0.0, 0.4 give c; scores 0.0, -1, 0.0 leave
        // the first, a; with no scores each counts as 1.0, so the last non-empty one wins.
        for (String text : stringList) {
            float confidence = isConfidence ? confidenceScors[index] : 1.0f;
            index++;
            if (0.0f == confidence) {
                continue;
            }
            if (TextUtils.isEmpty(text)) {
                continue;
            }
            if (0.0f <= confidence) {
                Log.i(TAG_NAME, text + " : " + confidence);
                result = text;
            }
        }
        // result still holds the first candidate when no later one qualified.
        mSpeechRecognizerListener.onResult(result);
    }

    public void setContinuous(boolean continuous) {
        mContinuous = continuous;
    }

    public boolean isContinuous() {
        return mContinuous;
    }

    /**
     * Receives the callbacks forwarded from the platform listener.
     */
    public interface SpeechRecognizerListener {

        /**
         * Called when the endpointer is ready for the user to start speaking.
         *
         * @param params parameters set by the recognition service.
         */
        void onReadyForSpeech(Bundle params);

        /**
         * The user has started to speak.
         */
        void onBeginningOfSpeech();

        /**
         * The sound level in the audio stream has changed.
         *
         * @param rmsdB the new RMS dB value
         */
        void onRmsChanged(float rmsdB);

        /**
         * More sound has been received.
         *
         * @param buffer a buffer containing the captured audio.
         */
        void onBufferReceived(byte[] buffer);

        /**
         * called after the user stops speaking.
         */
        void onEndOfSpeech();

        /**
         * A network or recognition error occurred.
         *
         * @param error code is defined in {@link android.speech.SpeechRecognizer}
         */
        void onError(int error, String text);

        /**
         * Called with the single text chosen from a result bundle; not called when the first
         * candidate is blank.
         */
        void onResult(String text);

        void onEvent(int eventType, Bundle params);

    }
}
