/*
 * Generic lookup between parallel arrays, where the text at position i belongs to the id at
 * position i.
 */
package in.zalsavio.videocon.util;

public class IdDisplayTextMapperBase<K,V> {

    public final static int OPTION_SELECT_ONE = -1001;
    protected K[] mIds;
    protected V[] mText;

    public IdDisplayTextMapperBase(V[] text, K[] ids) {
        mText = text;
        mIds = ids;
    }

    public static Integer[] makeIntegerArray(int[] ids) {

        Integer[] integers = new Integer[ids.length];

        int i=0;

        for (int id : ids) {
            integers[i++] = Integer.valueOf(id);
        }

        return integers;
    }

    public int getDisplayTextPosition(K id) {

        int i=0;

        for (K currId : mIds) {
            // The == test lets a null id match a null entry, and equals compares boxed values.
            // With ids {5,7,9}, 7 gives 1 and 8 gives 0, since a miss falls back to the first
            // position.
            if (currId == id || (currId != null && currId.equals(id))) {
                return i;
            }
            i++;
        }
        return 0;
    }

    public K getIdAt(int displayTextPosition) {
        // There is no bounds check, so an out-of-range position throws
        // ArrayIndexOutOfBoundsException.
        return mIds[displayTextPosition];
    }

    public V[] getText() {
        return mText;
    }
}
