package in.zalsavio.videocon.uicommon.widget.visualizer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.audiofx.Visualizer;
import android.util.AttributeSet;
import android.view.View;

/**
 * View that listens to the waveform of an audio session and redraws with each capture. Subclasses
 * draw `bytes` with `paint` in onDraw.
 */
public abstract class BaseVisualizer extends View {

    protected byte[] bytes;
    protected Paint paint;
    protected Visualizer visualizer;
    protected int color = Color.BLUE;

    public BaseVisualizer(Context context) {
        super(context);
        init(null);
        init();
    }

    public BaseVisualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
        init();
    }

    public BaseVisualizer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
        init();
    }

    private void init(AttributeSet attributeSet) {
        paint = new Paint();
        paint.setColor(color);
    }

    public void setColor(int color) {
        this.color = color;
        paint.setColor(this.color);
    }

    /**
     * Attaches to the audio session of a player, for example MediaPlayer.getAudioSessionId(), and
     * starts capturing its waveform at the largest capture size.
     */
    public void setPlayer(int audioSessionId) {
        release();
        visualizer = new Visualizer(audioSessionId);
        visualizer.setEnabled(false);
        visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
        visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
            @Override
            public void onWaveFormDataCapture(Visualizer visualizer, byte[] waveform, int samplingRate) {
                BaseVisualizer.this.bytes = waveform;
                invalidate();
            }

            @Override
            public void onFftDataCapture(Visualizer visualizer, byte[] fft, int samplingRate) {
            }
        }, Visualizer.getMaxCaptureRate() / 2, true, false);
        visualizer.setEnabled(true);
    }

    /**
     * Stops capturing and frees the audio effect; safe to call when nothing is attached.
     */
    public void release() {
        if (visualizer != null) {
            visualizer.release();
            visualizer = null;
        }
    }

    protected abstract void init();
}
