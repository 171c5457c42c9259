/*
 * Message object with an int type code, set by the constructor, plus optional untyped data and a
 * field key.
 */
package in.zalsavio.videocon.restclient.dict.dto;

public class DictionaryNotifier {


    public static final int WIDGET_OPTIONS_DATA = 1;
    public int typeId;
    public Object data;
    public String fieldKey;

    public DictionaryNotifier(int typeId) {
        this.typeId = typeId;
    }
}
