/*
 * Holds one profile field as a numeric id plus a set of string values, with constants naming the
 * known ids from 1 to 28. Values live in a TreeSet, so they stay sorted in natural order and
 * duplicates collapse. The first value in that order serves as the field's single value.
 */
package in.zalsavio.videocon.restclient.model;

import java.io.Serializable;
import java.util.Set;
import java.util.TreeSet;

public class Field implements Serializable {

    public static final int FIELD_ID_LANDLINE = 3;
    public static final int FIELD_ID_E_MAIL = 2;
    public static final int FIELD_ID_MOBILE_NUMBER = 1;
    public static final int FIELD_ID_FACEBOOK = 4;
    public static final int FIELD_ID_LINKED_IN = 5;
    public static final int FIELD_ID_TWITTER = 6;
    public static final int FIELD_ID_EDUCATION = 7;
    public static final int FIELD_ID_SERVICES = 12;
    public static final int FIELD_ID_SPECIALITIES = 8;
    public static final int FIELD_ID_LANGUAGES = 9;
    public static final int FIELD_ID_REGISTRATIONS = 10;
    public static final int FIELD_ID_MEMBERSHIPS = 11;
    public static final int FIELD_ID_PRACTISING_SINCE = 13;
    public static final int FIELD_ID_ACCOUNT_HOLDER_NAME = 14;
    public static final int FIELD_ID_ACCOUNT_NUMBER = 15;
    public static final int FIELD_ID_BANK_NAME = 16;
    public static final int FIELD_ID_BRANCH_NAME = 17;
    public static final int FIELD_ID_IFSC_CODE = 18;
    public static final int FIELD_ID_TITLE = 19;
    public static final int FIELD_ID_ALTERNATE_MOBILE_NUMBER = 20;
    public static final int FIELD_ID_ALTERNATE_EMAIL = 21;
    public static final int FIELD_ID_UPI_NAME = 22;
    public static final int FIELD_ID_UPI_VPA = 23;
    public static final int FIELD_ID_PAYTM_NAME = 24;
    public static final int FIELD_ID_PAYTM_NUMBER = 25;
    public static final int FIELD_ID_CHEQUE_NO = 26;
    public static final int FIELD_ID_BANK = 27;
    public static final int FIELD_ID_DOCTORS_CODE = 28;
    private int id;
    /**
     * Left null by the no-arg constructor until addValue or setValues supplies a set.
     */
    private Set<String> values;

    /**
     * Builds a new TreeSet, so the copy and the source never share one set; the strings themselves
     * are shared.
     */
    public Field(Field other) {

        id = other.id;

        values = new TreeSet<>();

        for (String s : other.values) {

            values.add(s);
        }
    }

    /**
     * Creates the set lazily. TreeSet throws NullPointerException on a null value, and adding an
     * existing string changes nothing.
     */
    public void addValue(String value) {

        if (values == null)
            values = new TreeSet<>();

        values.add(value);
    }

    public Field() {

    }

    public Field(int id) {
        this.id = id;
        values = new TreeSet<>();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Set<String> getValues() {
        return values;
    }

    /**
     * Keeps the caller's set as given, so that set's own ordering and duplicate rules apply from
     * then on.
     */
    public void setValues(Set<String> values) {
        this.values = values;
    }

    /**
     * Returns the smallest value in the set's order, so values {"b", "a"} give "a". Returns null
     * when the set is empty.
     */
    public String getFirst() {

        return values.size() > 0 ? values.iterator().next() : null;
    }

    /**
     * After this call the set holds exactly the given value, whatever it held before.
     */
    public void setFirst(String first) {
        if (values.size() == 0)
            values.add(first);

        values.clear();
        values.add(first);
    }
}
