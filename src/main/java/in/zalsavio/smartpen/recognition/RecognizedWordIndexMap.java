package in.zalsavio.smartpen.recognition;

/**
 * Holds the character indices for a word
 */
public class RecognizedWordIndexMap {
    /**
     * Public mutable holder. Unset fields stay at zero or null.
     */
    public int startOffset;
    public int length;
    public String word;
    public int position;
}
