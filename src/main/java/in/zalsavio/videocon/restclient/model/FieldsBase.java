/*
 * Keeps a list of Field objects keyed by id and builds that list lazily. addField returns the
 * existing field for an id or appends a new one, so ids stay unique while fields are added only
 * through it.
 */
package in.zalsavio.videocon.restclient.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FieldsBase implements Serializable {

    private List<Field> fields;

    public FieldsBase() {

    }

    public FieldsBase(FieldsBase other) {
        copy(other);
    }

    public Field addField(int id) {

        if (fields == null)
            fields = new ArrayList<Field>();

        Field f = lookupField(id);

        if (f == null) {
            f = new Field(id);
            fields.add(f);
        }

        return f;
    }

    /**
     * Linear scan that returns the first field whose id matches, or null when there is no list.
     */
    public Field lookupField(int id) {

        if (fields == null)
            return null;

        for (Field f : fields) {

            if (f.getId() == id)
                return f;
        }

        return null;
    }

    /**
     * Deep-copies each Field. A null source, or one with no list, leaves this object's fields
     * unchanged.
     */
    public void copy(FieldsBase other) {

        if (other == null)
            return;

        if (other.fields == null)
            return;

        fields = new ArrayList<>();

        for (Field f : other.fields) {

            Field copy = new Field(f);

            fields.add(copy);
        }
    }

    public List<Field> getFields() {
        return fields;
    }

    /**
     * Returns "" for an id of 0 or below or for an unknown field. A field that exists but holds no
     * values yields null, from getFirst.
     */
    public String getFieldValue(int fieldId) {

        String value = "";
        if (fieldId <= 0)
            return value;

        Field field = lookupField(fieldId);

        if (field != null) {
            value = field.getFirst();
        }
        return value;
    }
}
