package in.zalsavio.videocon.uicommon.widget;

/**
 * Word span of the recognized free-flow text. Besides the word index it keeps the word and the
 * point where it was touched, which the click handler stores on the field.
 */
public class FreeFlowTextSpan extends in.zalsavio.smart_pen_writing.uicommon.widget.FreeFlowTextSpan {

    private String mWord;
    private float mX;
    private float mY;

    public FreeFlowTextSpan(int index) {
        super(index);
    }

    public FreeFlowTextSpan(int index, String word) {
        super(index);
        mWord = word;
    }

    public String getWord() {
        return mWord;
    }

    public float getX() {
        return mX;
    }

    public void setX(float x) {
        mX = x;
    }

    public float getY() {
        return mY;
    }

    public void setY(float y) {
        mY = y;
    }
}
