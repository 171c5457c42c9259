package in.zalsavio.smartpen.renreria;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PointF;
import android.graphics.RectF;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.renreria.cdl.InkDeviceInfo;
import com.renreria.ink.path.PathBuilder;
import com.renreria.ink.path.PathChunk;
import com.renreria.ink.path.PressurePathBuilder;

import in.zalsavio.smartpen.base.BluetoothManager;

import java.nio.FloatBuffer;

public class Util {

    /**
     * NEW_TASK lets the activity start from a non-Activity context, and SINGLE_TOP reuses an
     * instance already on top. The extra keys are case-sensitive and must be read back exactly as
     * written.
     */
    static Intent createMainActivityIntent(String packageName, int type,  int deviceType, String deviceId) {
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_NO_USER_ACTION);

        intent.setClassName(packageName, RenreriaMainActivity.class.getName());
        intent.putExtra("type", type);
        intent.putExtra("devicetype", deviceType);
        intent.putExtra("deviceId", deviceId);
        return intent;
    }

    /**
     * Utility method to construct {@link InkDeviceInfo} from event's intent extra string data.
     * @param json JSON string to construct {@link InkDeviceInfo} from.
     * @return newly constructed {@link InkDeviceInfo}.
     */
    static InkDeviceInfo jsonToInkDeviceInfo(String json) {
        // Gson returns null for a null or empty string and throws JsonSyntaxException on malformed
        // JSON.
        Gson gson = new GsonBuilder().create();
        return gson.fromJson(json, InkDeviceInfo.class);
    }

    /**
     * Utility method to convert {@link InkDeviceInfo} to JSON string. String is used as
     * intent extra.
     * @param inkDeviceInfo Object to be converted to JSON.
     * @return String containing serialized {@link InkDeviceInfo} object.
     */
    static String inkDeviceInfoToJson(InkDeviceInfo inkDeviceInfo) {
        Gson gson = new GsonBuilder().create();
        return gson.toJson(inkDeviceInfo);
    }

    public static void turnOnBluetooth(Activity activity) {
        BluetoothManager.instance().turnOnBluetooth(activity);
    }

    /**
     * Compute scale ration.
     * This scale is total factor for scale raw points into view port.
     *
     * @param viewPortWidth view port width in pixels
     * @param viewPortHeight view port height in pixels
     * @return scale ratio
     */
    public static ScaleRatio computeScaleRatio(float viewPortWidth, float viewPortHeight, float canvasLogicalWidth, float canvasLogicalHeight) {
        // Logical size times 35.3, floored. For example, a width of 2000 gives w = 70600, and a
        // 1412 px viewport then gives sx = 0.02. A logical size of 0 makes the ratio infinite, or
        // NaN if the viewport is also 0.
        float w = (float)Math.floor(canvasLogicalWidth * 0.353f * 100);
        float h = (float)Math.floor(canvasLogicalHeight * 0.353f * 100);

        float sx = viewPortWidth / w;
        float sy = viewPortHeight / h;

        return new ScaleRatio(sx, sy);
    }

    /**
     * Changes points in place, subtracting the screen rectangle's left and top before scaling.
     */
    static void scaleRawPoints(final FloatBuffer points, final int size, final int stride,
                                      final RectF logicalScreenDim, ScaleRatio scaleRatio) {
        scaleRawPoints(points, size, stride, logicalScreenDim, scaleRatio, null);
    }

    /**
     * This method scales points in raw data, based on computed scale ratio and point offset.
     * Raw data are updated in place.
     *
     * @param points buffer of points
     * @param size size buffer
     * @param stride interval
     * @param logicalScreenDim logical screen dimensions or null
     * @param scaleRatio the scale ratio
     * @param pointOffset point
     */
    public static void scaleRawPoints(final FloatBuffer points, final int size, final int stride,
            final RectF logicalScreenDim, ScaleRatio scaleRatio, PointF pointOffset) {
        float[] p2 = new float[2];
        int i;

        // scale points
        float deltaX = 0;
        float deltaY = 0;
        float logicalOffsetX = 0;
        float logicalOffsetY = 0;

        if (logicalScreenDim != null) {
            deltaX = logicalScreenDim.left;
            deltaY = logicalScreenDim.top;
        }

        if (pointOffset != null) {
            logicalOffsetY = pointOffset.y;
            logicalOffsetX = pointOffset.x;
        }

        // size counts floats, not points. Only the first two floats of each point change; any
        // other fields are kept. The order is screen origin, then offset, then scale. For example,
        // x = 1500, left = 500, offset 0 and sx = 0.02 give 20.
        for (i = 0; i < size; i += stride) {
            p2[0] = points.get(i);
            p2[1] = points.get(i + 1);

            p2[0] -= deltaX;
            p2[1] -= deltaY;

            p2[0] -= logicalOffsetX;
            p2[1] -= logicalOffsetY;

            p2[0] *= scaleRatio.mScaleX;
            p2[1] *= scaleRatio.mScaleY;

            points.put(i, p2[0]);
            points.put(i + 1, p2[1]);
        }
    }

    /**
     * Same transform, but written to dst with no screen-origin subtraction, since deltaX and
     * deltaY stay 0. Absolute get and put leave both buffer positions untouched, and dst must have
     * room for size floats.
     */
    public static void scaleRawPoints(final FloatBuffer src,
                                      final FloatBuffer dst,
                                      final int size, final int stride,
                                      final RectF logicalScreenDim, ScaleRatio scaleRatio,
                                      PointF pointOffset) {
        float[] p2 = new float[2];
        int i;

        // scale points
        float deltaX = 0f;
        float deltaY = 0f;
        float logicalOffsetX = 0;
        float logicalOffsetY = 0;

        if (pointOffset != null) {
            logicalOffsetY = pointOffset.y;
            logicalOffsetX = pointOffset.x;
        }

        for (i = 0; i < size; i += stride) {
            p2[0] = src.get(i);
            p2[1] = src.get(i + 1);

            p2[0] -= deltaX;
            p2[1] -= deltaY;

            p2[0] -= logicalOffsetX;
            p2[1] -= logicalOffsetY;

            p2[0] *= scaleRatio.mScaleX;
            p2[1] *= scaleRatio.mScaleY;

            dst.put(i, p2[0]);
            dst.put(i + 1, p2[1]);
        }
    }

    /**
     * Pressure is normalized over 0 to 1024 and mapped to a width between 1 and 2 through a power
     * function.
     */
    static PressurePathBuilder createPathBuilder() {
        PressurePathBuilder strokePathBuilder = new PressurePathBuilder();
        strokePathBuilder.setNormalizationConfig(0.0f, 1024.0f);
        strokePathBuilder.setPropertyConfig(PathBuilder.PropertyName.Width, 1.0f, 2.0f, Float.NaN, Float.NaN, PathBuilder.PropertyFunction.Power, 1.0f, false);
        return strokePathBuilder;
    }

    private static void buildPath(PathBuilder pathBuilder, FloatBuffer data, int count) {
        // With no data the builder gets no part, so createPathChunk returns an empty chunk.
        if (data == null || count == 0) {
            return;
        }
        pathBuilder.addPathPart(data, count);
    }

    static PathChunk createPathChunk(FloatBuffer data, int count) {
        // A fresh builder is used on each call, so the chunk reflects only this data and no
        // earlier input.
        PathBuilder pathBuilder = createPathBuilder();
        buildPath(pathBuilder, data, count);
        PathChunk pathChunk = new PathChunk();
        pathBuilder.getCurrentPathChunk(pathChunk);
        return pathChunk;
    }

    /**
     * Return top-left point.
     * @param points         points original buffer
     * @param size           count of points
     * @param stride         field counts in point
     * @return top-left point
     */
    static PointF findTopLeft(final FloatBuffer points, final int size, final int stride) {
        // The first point seeds both minimums. With size 0 the result is (0,0).
        PointF topLeft = new PointF();
        for (int i = 0; i < size; i += stride) {
            float x = points.get(i);
            float y = points.get(i + 1);

            if (i == 0 || x < topLeft.x)  {
                topLeft.x = x;
            }
            if (i == 0 || y < topLeft.y) {
                topLeft.y = y;
            }
        }
        return topLeft;
    }

    /**
     * Multiplies by 1000; for example, 2.5 gives 2500.
     */
    public static float cmTo100um(float cm) {
        return cm * 10 * 100;
    }
}
