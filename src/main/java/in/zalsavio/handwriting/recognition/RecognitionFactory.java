/*
 * Hands out recognition providers by numeric type, creating the single MyScript provider on first
 * request and caching it in a static field so every later call gets the same instance. Type codes
 * other than PROVIDER_MY_SCRIPT give null.
 */
package in.zalsavio.handwriting.recognition;

import in.zalsavio.handwriting.recognition.base.RecognitionProvider;
import in.zalsavio.handwriting.recognition.myscript.MyScriptRecognitionProvider;

/**
 * 手写识别工厂类
 */
public class RecognitionFactory {
    /** 识别类型：MyScript */
    public static final int PROVIDER_MY_SCRIPT = 1;

    //--- 相关变量 ---
    private static final Object mSyncObj = new Object();
    /** MyScript服务 */
    private static MyScriptRecognitionProvider mMyScriptRecognitionProvider = null;


    /**
     * 创建识别提供者服务
     * @param type 识别类型
     * @return 识别提供者服务
     */
    public static RecognitionProvider createProvider(int type) {
        switch (type) {
            case PROVIDER_MY_SCRIPT:
                // The lock makes the null check and the creation one step, so two threads asking
                // at once cannot each build a provider.
                synchronized (mSyncObj) {
                    if (mMyScriptRecognitionProvider == null) {
                        mMyScriptRecognitionProvider = new MyScriptRecognitionProvider();
                    }
                }
                return mMyScriptRecognitionProvider;
        }
        // Unknown type codes fall through to here, so callers must handle null.
        return null;
    }
}
