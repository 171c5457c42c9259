package in.zalsavio.videocon.uicommon.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one vertical line per stored amplitude, left to right, centred on the view's middle row.
 */
public class RecordVisualizerView extends View {


    private static final int LINE_WIDTH = 1; // width of visualizer lines
    private static final int LINE_SCALE = 75; // scales visualizer lines
    private List<Float> mAmplitudeList; // amplitudes for line lengths
    private int mWidth; // width of this View
    private int mHeight; // height of this View
    private Paint mWavePaint = new Paint(); // Paint for drawing visualizer lines

    public RecordVisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWavePaint.setColor(Color.rgb(0, 128, 255));
        mWavePaint.setStrokeWidth(LINE_WIDTH);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mWidth = w;
        mHeight = h;
        // A resize discards all stored amplitudes. Until the first size change the list is null,
        // so addAmplitude and onDraw need the view to be laid out.
        mAmplitudeList = new ArrayList<>(mWidth / LINE_WIDTH);
    }

    public void clear() {
        if (mAmplitudeList != null)
            mAmplitudeList.clear();
    }

    public void addAmplitude(float amplitude) {
        mAmplitudeList.add(amplitude); // add the amplitude to the amplitude list
        // if the power lines completely fill the VisualizerView
        if (mAmplitudeList.size() * LINE_WIDTH >= mWidth) {
            mAmplitudeList.remove(0); // remove oldest power value
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        int centerY = mHeight / 2; // y coordinate of canvas center
        float lineLength; // length of a visualizer line
        float startX = 0; // X coordinate to draw line


        // for each of the power amplitudes
        for (float amplitude : mAmplitudeList) {
            // Amplitude 750 gives 750 × 4 / 75 = 40 px, drawn 20 px above and 20 px below the
            // centre.
            lineLength = amplitude * 4.0F / LINE_SCALE;
            // Incremented before drawing, so the first line sits at x = 1.
            startX += LINE_WIDTH;
            canvas.drawLine(startX, centerY + (lineLength / 2),
                    startX,
                    centerY - (lineLength / 2),
                    mWavePaint);
        }
    }
}
