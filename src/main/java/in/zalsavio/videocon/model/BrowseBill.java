package in.zalsavio.videocon.model;

/**
 * One row of the bills list: date, doctor, patient and amount.
 */
public class BrowseBill {
    private String mDate;
    private String mDoctor;
    private String mPatient;
    private double mAmount;

    public String getDate() {
        return mDate;
    }

    public void setDate(String date) {
        mDate = date;
    }

    public String getDoctor() {
        return mDoctor;
    }

    public void setDoctor(String doctor) {
        mDoctor = doctor;
    }

    public String getPatient() {
        return mPatient;
    }

    public void setPatient(String patient) {
        mPatient = patient;
    }

    public double getAmount() {
        return mAmount;
    }

    public void setAmount(double amount) {
        mAmount = amount;
    }
}
