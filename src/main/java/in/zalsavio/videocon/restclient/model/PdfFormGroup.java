/*
 * A named group of PDF forms belonging to a practice; the constants identify prescription, billing
 * and advance-receipt groups.
 */
package in.zalsavio.videocon.restclient.model;

import java.util.List;

public class PdfFormGroup {

    public static final int PRESCRIPTION_FORM_GROUP = 1;
    public static final int BILLING_FORM_GROUP = 2;
    public static final int BILL_ADVANCE_RECEIPT_FORM_GROUP = 3;

    public int id;
    public String name;
    public int practiceId;
    public List<PdfForm> pdfForms;
}
