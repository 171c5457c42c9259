package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.FieldsBase;

/**
 * Changes the account's login details. The new mobile number, email and ration card number also
 * go in as profile fields (addField).
 */
public class ChangeAccountDetailRequest extends FieldsBase {
    int userId;
    int userTypeId;
    int languageId;
    int version;
    String mobileNumber;
    String email;
    String pin;
    String otp;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserTypeId(int userTypeId) {
        this.userTypeId = userTypeId;
    }

    public void setLanguageId(int languageId) {
        this.languageId = languageId;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }
}
