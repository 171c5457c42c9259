/*
 * A sub-field described by an int id, a dictionary reference string and a datagram id string. The
 * id can be compared against the FIELD_* constants. A copy constructor duplicates another
 * instance.
 */
package in.zalsavio.videocon.restclient.model;

public class WidgetSubField
{
    /**
     * 0 is also the default int value, so a sub-field built from null has id FIELD_NONE.
     */
    public static final int FIELD_NONE = 0;
    public static final int FIELD_DRUG_PRESCRIPTION_MEDICATION_NAME = 1;
    public static final int FIELD_DRUG_PRESCRIPTION_DRUG_FREQUENCY = 2;
    public static final int FIELD_DRUG_PRESCRIPTION_DRUG_DURATION = 3;
    public static final int FIELD_DRUG_PRESCRIPTION_DRUG_INSTRUCTIONS = 4;
    public static final int FIELD_DRUG_PRESCRIPTION_DRUG_ROUTE = 5;
    public static final int FIELD_DRUG_PRESCRIPTION_DRUG_STRENGTH = 6;
    public static final int FIELD_DRUG_PRESCRIPTION_DRUG_FORMULATION = 7;
    public static final int FIELD_DRUG_PRESCRIPTION_DRUG_DURATION_UNIT = 8;
    public static final int FIELD_DRUG_PRESCRIPTION_DRUG_UNIT = 9;
    public static final int FIELD_DRUG_PRESCRIPTION_DRUG_DOSAGE = 10;
    public static final int FIELD_INVESTIGATION_PRESCRIPTION_INVESTIGATION = 11;
    public static final int FIELD_INVESTIGATION_PRESCRIPTION_INVESTIGATION_DESC = 12;
    public static final int FIELD_MULTI_LINE_TEXT = 13;
    public static final int FIELD_DRUG_PRESCRIPTION_DRUG_DETAILS = 14;
    /**
     * 999 and 9999 lie outside the run 0 to 14 used by the other codes. A numeric range over that
     * run does not include them.
     */
    public static final int FIELD_SERIAL_NO = 999;
    public static final int FIELD_MESSAGE = 9999;

    public int id;
    public String dicRefId;
    public String datagramId;

    public WidgetSubField(WidgetSubField other)
    {
        // A null source leaves id at 0 and both strings null.
        if (other == null) {
            return;
        }

        // The string fields share references with the source. Strings are immutable, so the two
        // objects cannot change each other through them.
        id = other.id;
        dicRefId = other.dicRefId;
        datagramId = other.datagramId;
    }
}
