/*
 * BaseRequest with one BillPayment and a bill id. It also holds practice, date, session and queue
 * fields like those of BaseAppointmentRequest, without extending that class.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.BillPayment;

import java.util.Date;

public class BillPaymentRequest extends BaseRequest {

    public int practiceId;
    public Date appointmentDate;
    public int sessionId;
    public int queueId;
    public BillPayment billPayment;
    public int billId;
}
