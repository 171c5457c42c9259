/*
 * Carries a prescription's content: practice and user ids, the demography and base PDF forms, and
 * the encounter record. It also carries datagram lists for field values, findings, symptoms and
 * diagnosis, plus the follow-up type and dates. The user field is transient, so serialization that
 * honours that modifier leaves it out.
 */
package in.zalsavio.videocon.restclient.model;

import java.util.Date;
import java.util.List;

public class Prescription {

    public int practiceId ;
    public int userId ;
    public String prescriptionId ;
    public DemographyForm demographyForm ;
    public PdfForm basePdfForm ;
    public EncounterRecord record ;
    public List<Datagram> fieldValues ;
    public List<DatagramInstance> findings ;
    public List<Datagram> symptoms ;
    public List<Datagram> findingsList ;

    public List<Datagram> diagnosis;
    public int followUpType ;
    public Date followUpDate;
    public Date validUntil;
    public Date nextAppointmentDate;
    /**
     * These three display strings are private and reachable only through the getters and setters
     * below, unlike the public fields above.
     */
    private String prescriptionDate,prescriptionName,prescriptionValid;

    //-------------------------------------------------------------------
    public transient User user ;

    public  Prescription(){

    }


    //-------------------------------------------------------------------

    public String getPrescriptionDate() {
        return prescriptionDate;
    }

    public void setPrescriptionDate(String prescriptionDate) {
        this.prescriptionDate = prescriptionDate;
    }

    public String getPrescriptionName() {
        return prescriptionName;
    }

    public void setPrescriptionName(String prescriptionName) {
        this.prescriptionName = prescriptionName;
    }

    public String getPrescriptionValid() {
        return prescriptionValid;
    }

    public void setPrescriptionValid(String prescriptionValid) {
        this.prescriptionValid = prescriptionValid;
    }

}
