/*
 * Adapts a Form to typed demography accessors. Apart from the fill percentage, each getter or
 * setter maps to one fixed datagram path and reads or writes it through the form's current-value
 * methods. Most paths sit under /demography/; the referral doctor's sit under /profile/. The
 * public form field has to be assigned before use. Most accessors return a default or do nothing
 * when it is null, but copy and the name, parents' names, address-line, email, referral-doctor and
 * age getters use it directly. Values are stored as strings, so gender is converted to and from an
 * int and the date of birth is reformatted on read.
 */
package in.zalsavio.videocon.restclient.model;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DemographyForm {
    public Form form;

    /**
     * Delegates to the wrapped form's own copy; unlike the setters there is no null guard, so form
     * must already be assigned.
     */
    public void copy(Form form){
        this.form.copy(form);
    }

    public String getName(){
        return form.getDatagramCurrentValue("/demography/name");
    }

    public void setName(String value){
        if(form == null){
            return;
        }
        form.setDatagramCurrentValue("/demography/name", value);
    }

    public static final SimpleDateFormat SERVER_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH); // 1949-03-10
    public static final SimpleDateFormat CLIENT_DATE_FORMAT = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH); // 10-03-1949
    /**
     * Returns "" when there is no form or no stored value. Otherwise it parses the stored
     * SERVER_DATE_FORMAT text and reformats it as CLIENT_DATE_FORMAT, e.g. "2001-12-05" becomes
     * "05-12-2001". If parsing throws, the stack trace is printed and the stored string is
     * returned unchanged.
     */
    public String getDob(){
        if(form == null){
            return "";
        }

        String dob = form.getDatagramCurrentValue("/demography/dateOfbirth");
        if(TextUtils.isEmpty(dob)){
            return "";
        }

        try {
            dob = CLIENT_DATE_FORMAT.format(SERVER_DATE_FORMAT.parse(dob));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dob;
    }

    /**
     * Stores value exactly as given with no date conversion, while getDob expects the stored text
     * in SERVER_DATE_FORMAT, so the value passed here needs to be yyyy-MM-dd for getDob to
     * reformat it.
     */
    public void setDob(String value){
        if(form == null){
            return;
        }
        form.setDatagramCurrentValue("/demography/dateOfbirth", value);
    }

    public String getZipCode(){
        if(form == null){
            return "";
        }
        return form.getDatagramCurrentValue("/demography/zipCode");
    }

    public void setZipCode(String value){
        if(form == null){
            return;
        }
        form.setDatagramCurrentValue("/demography/zipCode", value);
    }

    public String getProfilePicture(){
        if(form == null){
            return "";
        }
        return form.getDatagramCurrentValue("/demography/profilePicture");
    }

    public void setProfilePicture(String value){
        if(form == null){
            return;
        }
        form.setDatagramCurrentValue("/demography/profilePicture", value);
    }

    /**
     * Three outcomes: 0 when there is no form, -1 when the stored value is null or empty,
     * otherwise the stored text parsed as an int, so "2" gives 2. Non-numeric text makes
     * Integer.parseInt throw NumberFormatException.
     */
    public int getGender(){
        if(form == null){
            return 0;
        }
        String genderString = form.getDatagramCurrentValue("/demography/gender");
        if(!TextUtils.isEmpty(genderString)){
            return Integer.parseInt(genderString);
        }
        return -1;
    }

    public void setGender(int value){
        if(form == null){
            return;
        }
        // Stored as decimal text, e.g. 1 becomes "1", which getGender parses back.
        form.setDatagramCurrentValue("/demography/gender", String.valueOf(value));
    }

    public String getCountryName(){
        if(form == null){
            return "";
        }
        return form.getDatagramCurrentValue("/demography/countryName");
    }

    public void setCountryName(String value){
        // Null or empty values are ignored, so unlike the other setters this one cannot clear a
        // stored country name.
        if(form == null || TextUtils.isEmpty(value)){
            return ;
        }
        form.setDatagramCurrentValue("/demography/countryName", value);
    }

    public int getDemographyDetailsUpdatePercentage(){
        if(form == null){
            return 0;
        }
        // Reads the form's own fill percentage rather than a datagram; 0 when there is no form.
        return form.percentFilled;
    }

    public String getFathersName(){
        return form.getDatagramCurrentValue("/demography/fathersName");
    }

    public void setFathersName(String value){
        if(form == null){
            return;
        }
        form.setDatagramCurrentValue("/demography/fathersName", value);
    }

    public String getMothersName(){
        return form.getDatagramCurrentValue("/demography/mothersName");
    }

    public void setMothersName(String value){
        if(form == null){
            return;
        }
        form.setDatagramCurrentValue("/demography/mothersName", value);
    }

    public String getAddressLine1(){
        return form.getDatagramCurrentValue("/demography/addressLine1");
    }

    public String getAddressLine2(){
        return form.getDatagramCurrentValue("/demography/addressLine2");
    }

    public String getAddressLine3(){
        return form.getDatagramCurrentValue("/demography/addressLine3");
    }

    public void setAddressLine1(String value){
        if(form == null){
            return;
        }
        form.setDatagramCurrentValue("/demography/addressLine1", value);
    }

    public void setAddressLine2(String value){
        if(form == null){
            return;
        }
        form.setDatagramCurrentValue("/demography/addressLine2", value);
    }

    public void setAddressLine3(String value){
        if(form == null){
            return;
        }
        form.setDatagramCurrentValue("/demography/addressLine3", value);
    }

    public String getEmail(){
        return form.getDatagramCurrentValue("/demography/email");
    }

    public void setEmail(String value){
        if(form == null){
            return;
        }
        form.setDatagramCurrentValue("/demography/email", value);
    }

    /**
     * The referral doctor's name and phone are kept under the /profile/ path rather than
     * /demography/.
     */
    public String getReferralDoctorName(){
        return form.getDatagramCurrentValue("/profile/referral-doctor");
    }

    public String getReferralDoctorPhone(){
        return form.getDatagramCurrentValue("/profile/referral-doctorPhone");
    }

    public void setReferralDoctorName(String value){
        if(form == null){
            return;
        }
        form.setDatagramCurrentValue("/profile/referral-doctor", value);
    }

    public void setReferralDoctorPhone(String value){
        if(form == null){
            return;
        }
        form.setDatagramCurrentValue("/profile/referral-doctorPhone", value);
    }

    //Age
    public String getAge(){
        return form.getDatagramCurrentValue("/demography/age");
    }

    public void setAge(String value){
        if(form == null){
            return;
        }
        form.setDatagramCurrentValue("/demography/age", value);
    }

}
