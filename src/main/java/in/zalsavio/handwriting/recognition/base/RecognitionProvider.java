package in.zalsavio.handwriting.recognition.base;

import android.content.Context;

/**
 * 识别提供者接口
 */
public interface RecognitionProvider {

    /**
     * 创建全局上下文
     * @param context 上下文
     * @param certificate 证书
     * @param applicationKey 应用程序键
     * @param hmacKey HMAC键值
     */
    void createGlobalContext(Context context, byte[] certificate, String applicationKey, String hmacKey);

    /**
     * 创建手写识别器
     * @return 手写识别器
     */
    Recognizer createRecognizer();

    /**
     * 获取用户自定义词典文件路径
     * @return 用户自定义词典文件路径
     */
    String getCustomDicPath();
}
