/*
 * Request body for editing a user's name, mobile number and demographic form fields, tied to a
 * queue slot by queue, session, date and slot ids.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.Field;
import in.zalsavio.videocon.restclient.model.Form;

import java.util.Date;
import java.util.List;

public class EditUserRequest extends BaseRequest {
    public int userId;
    public String firstName;
    public String middleName;
    public String lastName;
    public String mobileNumber;
    public int queueId;
    public int sessionId;
    public Date appointmentDate;
    public int slotUniqueId;
    public int languageId;
    /**
     * version is sent exactly as the caller sets it; nothing here changes it.
     */
    public int version;
    public int enterpriseId;
    public Date queueLastUpdatedTime;
    public Form demography;
    public List<Field> fields;
    public boolean allotPatientId;
    public String patientId;
}
