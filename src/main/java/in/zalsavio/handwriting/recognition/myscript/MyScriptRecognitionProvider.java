/*
 * Builds the shared engine context once and hands out one recognizer per calling thread.
 * createGlobalContext creates the context under a lock only if none exists, so later calls with a
 * different certificate or paths change nothing. createRecognizer should follow it, because each
 * new recognizer keeps whatever context is set at that moment.
 */
package in.zalsavio.handwriting.recognition.myscript;

import android.content.Context;

import in.zalsavio.handwriting.recognition.base.RecognitionProvider;
import in.zalsavio.handwriting.recognition.base.Recognizer;

public class MyScriptRecognitionProvider implements RecognitionProvider
{
    private final Object mSyncObject = new Object();
    private volatile MyScriptRecognitionGlobalContext mApplicationContext;

    private ThreadLocal<Recognizer> mRecognizerThreadLocal = new ThreadLocal<>();

    @Override
    public void createGlobalContext(final Context context, final byte[] certificate, final String customTextDicFile, final String customTextDicFileResPath) {
        synchronized (mSyncObject) {
            if (mApplicationContext == null) {
                mApplicationContext = new MyScriptRecognitionGlobalContext(context, certificate,
                    customTextDicFile, customTextDicFileResPath);
            }
        }
    }

    @Override
    public Recognizer createRecognizer()
    {
        // A thread gets the same recognizer on every later call.
        Recognizer recognizer = mRecognizerThreadLocal.get();
        if (recognizer == null) {
            recognizer = new MyScriptRecognizer(mApplicationContext);
            mRecognizerThreadLocal.set(recognizer);
        }
        return recognizer;
    }

    @Override
    public String getCustomDicPath() {
        // Returns an empty string until the context exists.
        return mApplicationContext != null ? mApplicationContext.getCustomDicResPath() : "";
    }
}
