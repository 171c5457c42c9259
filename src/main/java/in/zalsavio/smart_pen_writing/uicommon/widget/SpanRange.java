package in.zalsavio.smart_pen_writing.uicommon.widget;

/**
 * Start, end and span found by a span search. The fields are public and can be changed.
 */
public class SpanRange<T> {
    /**
     * start character position of a span
     */
    public int mSpanStart;

    /**
     * end character position of a span
     */
    public int mSpanEnd;

    /**
     * instance of span which is found in span range search
     */
    public T mTag;

    public SpanRange(int start, int end, T span){
        mSpanStart = start;
        mSpanEnd = end;
        mTag = span;
    }
}
