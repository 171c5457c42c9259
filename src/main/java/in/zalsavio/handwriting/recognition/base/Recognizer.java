package in.zalsavio.handwriting.recognition.base;

import java.nio.FloatBuffer;

/**
 * 手写识别器接口
 */
public interface Recognizer {
    /** 边界盒单位：mm(毫米) */
    int UNIT_MM = 1;

    /** 输出格式化：JIIX */
    int FORMAT_JIIX = 1;

    /** 笔画绘画阶段：开始 */
    int PHASE_BEGIN = 1;
    /** 笔画绘画阶段：移动中 */
    int PHASE_MOVE = 2;
    /** 笔画绘画阶段：结束 */
    int PHASE_END = 3;

    /**
     * 初始化
     * @param referencePpi 参考PPI
     * @param unsupportedProperties
     * @param boundingBoxUnit 边界盒单位
     * @param outputFormat 输出格式化
     */
    void init(double referencePpi, double unsupportedProperties, int boundingBoxUnit, int outputFormat) throws RecognizerException;

    /**
     * 设置当前Page ID
     * @param pageId 页ID
     */
    void setCurrentPageId(String pageId);

    /**
     * Page变化(开始新的一页)时
     */
    void onNewDocument();

    /**
     * 笔画描绘
     * @param phase 笔画阶段(开始、移动、结束)
     * @param x x坐标
     * @param y y坐标
     * @param pressure 压力
     * @param timeMillis 时间
     */
    void onStrokePoint(int phase, int x, int y, int pressure, long timeMillis);

    /**
     * 笔画结尾
     * @param xyArray X/Y坐标列表
     * @param pointCount 轨迹点个数
     * @param color 笔画颜色
     * @param strokeStartTimeMillis 笔画开始时间
     * @param strokeEndTimeMillis 笔画结束时间
     */
    void onStrokeEnd(FloatBuffer xyArray, int pointCount, int color, long strokeStartTimeMillis, long strokeEndTimeMillis);

    /**
     * 清空
     */
    void clear();

    /**
     * 是否开启实时识别并获取识别结果
     * @param enable 是否开启实时识别
     * @param callback 识别结果的回调操作
     */
    void enableRealtime(boolean enable, Callback callback);

    /**
     * 获取指定页的JSON格式识别结果
     * @param page 页
     * @return JSON格式识别结果
     */
    String getRecognizedJson(String page);

    /**
     * 销毁Recognizer
     */
    void destroy();

    /**
     * 获取边界盒单位
     * @return 边界盒单位
     */
    int getBoundingBoxUnit();

    /**
     * 识别结果的回调操作
     */
    interface Callback {
        /**
         * 识别结果回调
         * @param resultId 识别ID
         * @param recognizedJson 识别结果
         */
        void onRealtimeRecognition(String resultId, String recognizedJson);
    }
}
