/*
 * Int-keyed front for IdDisplayTextMapperBase: it boxes the ids, keeps text[i] paired with ids[i],
 * and unboxes results back to int.
 */
package in.zalsavio.videocon.util;

public class IdDisplayTextMapper {

    public final static int OPTION_SELECT_ONE = -1001;

    private IdDisplayTextMapperBase<Integer,String> mIdTextMapper;
    public String[] mText;

    public IdDisplayTextMapper(String[] text, int[] ids) {

        Integer[] integerIds = IdDisplayTextMapperBase.makeIntegerArray(ids);
        IdDisplayTextMapperBase<Integer, String> idTextMapper = new IdDisplayTextMapperBase<>(text, integerIds);
        mIdTextMapper = idTextMapper;
        mText = text;
    }

    /**
     * The id is autoboxed, and an id not in the list maps to position 0.
     */
    public int getDisplayTextPosition(int id) {
        return mIdTextMapper.getDisplayTextPosition(id);
    }

    public int getIdAt(int displayTextPosition) {
        Integer idAt = mIdTextMapper.getIdAt(displayTextPosition);
        // Unboxes the id; a position outside the ids array throws ArrayIndexOutOfBoundsException
        // in the base.
        return idAt.intValue();
    }

    public String[] getText() {
        return mIdTextMapper.getText();
    }
}
