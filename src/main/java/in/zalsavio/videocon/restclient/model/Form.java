/*
 * Models a form as metadata plus a list of Datagram values keyed by string id, with nested
 * subforms and resources. The getters and setters find a datagram by id with a case-insensitive
 * search. A setter creates the datagram and appends it when the id is missing, so reads never add
 * entries but writes always leave one in place. The demography accessors are wrappers that read
 * and write fixed datagram paths.
 */
package in.zalsavio.videocon.restclient.model;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Form {

    public static final String TAG_NAME = "Form";
    public static final int HUNDRED_PERCENTAGE = 100;
    /**
     * This single shared formatter both parses and formats dates in getDob.
     */
    final static SimpleDateFormat SERVER_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    public static final int DATA_GROUP_DEMOGRAPHY = 11;
    public static final int DATA_GROUP_FIRST_TIME_REGISTRATION = 20;
    public static final int DATA_GROUP_VISIT = 21;
    public long uniqueId;
    public String formId;
    public String formName;
    public int formTypeId;
    public int dataGroupId;
    public String formHtmlUrn;
    public String formJson;
    public int percentFilled;
    public long dictionaryId;
    public long languageId;
    public List<Resource> resources;
    public List<Datagram> datagrams;
    public List<Form> subforms;

    @Override
    public String toString() {

        return formName;
    }

    /**
     * Copies the scalar fields and then rebuilds the resources, datagrams and subforms lists with
     * fresh copies of each element. Subforms are copied by calling copy on each one in turn, so
     * nested forms are duplicated to any depth. A source list that is null or empty leaves an
     * empty list here rather than null.
     */
    public void copy(Form source) {

        formId = source.formId;
        formName = source.formName;
        formTypeId = source.formTypeId;
        dataGroupId = source.dataGroupId;
        uniqueId = source.uniqueId;
        percentFilled = source.percentFilled;

        resources = new ArrayList<Resource>();
        datagrams = new ArrayList<Datagram>();
        subforms = new ArrayList<Form>();

        if (source.resources != null && source.resources.size() > 0) {

            for (Resource r : source.resources) {

                Resource cpy = new Resource();
                cpy.copy(r);
                resources.add(cpy);
            }
        }

        if (source.datagrams != null && source.datagrams.size() > 0) {

            for (Datagram d : source.datagrams) {

                Datagram cpy = new Datagram();
                cpy.copy(d);
                datagrams.add(cpy);
            }
        }

        if (source.subforms != null && source.subforms.size() > 0) {

            for (Form f : source.subforms) {

                Form cpy = new Form();
                cpy.copy(f);
                subforms.add(cpy);
            }
        }
    }

    /**
     * Returns the first datagram whose id equals the given one, ignoring case, so
     * "/Demography/Name" matches "/demography/name". Null entries and entries with an empty id are
     * skipped. An empty query or a null list gives null.
     */
    private Datagram lookUpDatagramInForm(String datagramId) {

        if (TextUtils.isEmpty(datagramId))
            return null;

        if (datagrams == null)
            return null;

        for (Datagram datagram : datagrams) {

            if (datagram == null)
                continue;

            if (TextUtils.isEmpty(datagram.datagramId))
                continue;

            if (datagram.datagramId.equalsIgnoreCase(datagramId)) {
                return datagram;
            }
        }

        return null;
    }

    /**
     * Returns "" for a missing datagram and for an empty or null value, so callers never receive
     * null.
     */
    public String getDatagramCurrentValue(String datagramId) {

        Datagram datagram = lookUpDatagramInForm(datagramId);

        if (datagram == null || TextUtils.isEmpty(datagram.currentValue))
            return "";

        else

            return datagram.currentValue;
    }

    /**
     * When the datagram is missing, it creates one and appends it, creating the list first if
     * needed. Each call stamps the current time and sets the UPDATE action id, even when the value
     * is unchanged.
     */
    public void setDatagramCurrentValue(String datagramId, String value) {

        Datagram datagram = lookUpDatagramInForm(datagramId);

        if (datagram == null) {

            datagram = new Datagram(datagramId);
            if (datagrams == null)
                datagrams = new ArrayList<Datagram>();
            datagrams.add(datagram);
        }

        datagram.currentValue = value;
        datagram.lastUpdatedTime = new Date();
        datagram.lastActionId = LastActionId.UPDATE.getValue();
    }

    /**
     * Works like the two-argument setter and also stores the display text.
     */
    public void setDatagramCurrentValue(String datagramId, String value, String displayText) {

        Datagram datagram = lookUpDatagramInForm(datagramId);

        if (datagram == null) {

            datagram = new Datagram(datagramId);
            if (datagrams == null)
                datagrams = new ArrayList<Datagram>();
            datagrams.add(datagram);
        }

        datagram.currentValue = value;
        datagram.lastUpdatedTime = new Date();
        datagram.lastActionId = LastActionId.UPDATE.getValue();
        datagram.displayText = displayText;
    }

    /**
     * Returns the datagram's own list, so changes made through it show up in the form. When there
     * is nothing stored it returns Collections.emptyList(), which cannot be modified.
     */
    public List<String> getDatagramCurrentValues(String datagramId) {

        Datagram datagram = lookUpDatagramInForm(datagramId);

        if (datagram == null || datagram.currentValues == null)
            return Collections.emptyList();

        return datagram.currentValues;
    }

    /**
     * Creates the datagram when it is missing but, unlike the single-value setters, leaves
     * lastUpdatedTime and lastActionId as they were.
     */
    public void setDatagramCurrentValues(String datagramId, List<String> values) {

        Datagram datagram = lookUpDatagramInForm(datagramId);

        if (datagram == null) {

            datagram = new Datagram(datagramId);
            if (datagrams == null)
                datagrams = new ArrayList<Datagram>();
            datagrams.add(datagram);
        }

        datagram.currentValues = values;
    }

    public String getName() {

        return getDatagramCurrentValue("/demography/name");
    }

    public void setName(String name) {

        setDatagramCurrentValue("/demography/name", name);
    }

    /**
     * Parsing and then formatting rewrites the stored text in yyyy-MM-dd form. For example,
     * "2001-2-3" becomes "2001-02-03", and "2001-02-03T10:00" becomes "2001-02-03" because parse
     * stops after the date. Text that cannot be parsed is returned unchanged.
     */
    public String getDob() {

        String dateStr = getDatagramCurrentValue("/demography/dateOfbirth");
        if (TextUtils.isEmpty(dateStr)) {
            return "";
        }
        try {
            dateStr = SERVER_DATE_FORMAT.format(SERVER_DATE_FORMAT.parse(dateStr));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dateStr;
    }

    public void setDob(String name) {

        setDatagramCurrentValue("/demography/dateOfbirth", name);
    }

    public String getZipCode() {

        return getDatagramCurrentValue("/demography/zipCode");
    }

    public void setZipCode(String zipCode) {

        setDatagramCurrentValue("/demography/zipCode", zipCode);
    }

    public String getProfilePicture() {

        return getDatagramCurrentValue("/demography/profilePicture");
    }

    public void setProfilePicture(String url) {

        setDatagramCurrentValue("/demography/profilePicture", url);
    }

    /**
     * Returns -1 when no gender is stored, which matches the "Not specified" id in
     * GenderCollection. Text that is not numeric throws NumberFormatException.
     */
    public int getGender() {

        String genderStr = getDatagramCurrentValue("/demography/gender");
        return TextUtils.isEmpty(genderStr) ? -1 : Integer.parseInt(genderStr);
    }

    /**
     * Stores the id as decimal text, so setGender(2) stores "2".
     */
    public void setGender(int genderId) {

        setDatagramCurrentValue("/demography/gender", String.valueOf(genderId));
    }

    public String getCountryName() {

        return getDatagramCurrentValue("/demography/countryName");
    }

    public void setCountryName(String countryName) {

        setDatagramCurrentValue("/demography/countryName", countryName);
    }

    public int getDatagramsCount() {
        return datagrams == null ? 0 : datagrams.size();
    }
}
