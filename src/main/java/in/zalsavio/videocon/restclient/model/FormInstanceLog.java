/*
 * Holds one logged form instance, with its status, user, device, customer and external id.
 * getTitle joins the parts that are present into a multi-line label, and copyFrom copies every
 * field from another log.
 */
package in.zalsavio.videocon.restclient.model;

import android.text.TextUtils;

import java.util.Date;

public class FormInstanceLog {

    /**
     * Status ids 1 to 5, kept in statusId.
     */
    public static final int STATUS_CREATED = 1;
    public static final int STATUS_SUBMITTED_INTERNAL = 2;
    public static final int STATUS_RESUBMITTED = 3;
    public static final int STATUS_CANCELLED = 4;
    public static final int STATUS_SUBMITTED = 5;

    public int uniqueId;

    public int formId;

    public String formName;

    public String formInstanceId;

    public int userId;

    public String userName;

    public int encounterId;

    public int statusId;

    public String statusName;

    public Date creationTimeStamp;

    public Date lastModifiedTimestamp;

    public String deletedFlag;

    public int deviceId;

    public String deviceName;

    public String customerName;

    public int formExternalIdType;

    public String formExternalIdTypeName;

    public String formExternalId;

    /**
     * Builds up to three lines, skipping any empty part and adding "\n" only between parts that
     * are present. For example, customer "C", instance "F1", type name "T" and external id "X"
     * give "C\nF1\nT : X". Without the type name the last line is just "X". When all parts are
     * empty the result is "".
     */
    public String getTitle() {

        String title = "";

        if (!TextUtils.isEmpty(customerName))
            title = customerName;

        if (!TextUtils.isEmpty(formInstanceId)) {

            if (!title.isEmpty())
                title = title + "\n";

            title = title + formInstanceId;
        }

        if (!TextUtils.isEmpty(formExternalId)) {

            if (!title.isEmpty())
                title = title + "\n";

            if (!TextUtils.isEmpty(formExternalIdTypeName)) {

                title = title + String.format("%s : %s", formExternalIdTypeName, formExternalId);
            } else {

                title = title + String.format("%s", formExternalId);
            }
        }

        return title;
    }

    /**
     * A null source leaves this log unchanged. The Date fields are copied by reference, so both
     * logs then point to the same Date objects.
     */
    public void copyFrom(FormInstanceLog source) {

        if (source == null)
            return;

        creationTimeStamp = source.creationTimeStamp;
        customerName = source.customerName;
        deletedFlag = source.deletedFlag;
        deviceId = source.deviceId;
        deviceName = source.deviceName;
        encounterId = source.encounterId;
        formId = source.formId;
        formInstanceId = source.formInstanceId;
        formName = source.formName;
        lastModifiedTimestamp = source.lastModifiedTimestamp;
        statusId = source.statusId;
        statusName = source.statusName;
        uniqueId = source.uniqueId;
        userId = source.userId;
        userName = source.userName;
        formExternalIdType = source.formExternalIdType;
        formExternalIdTypeName = source.formExternalIdTypeName;
        formExternalId = source.formExternalId;
    }
}
