/*
 * Starts a payment for one or more bills in a given language.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.Bill;

import java.util.ArrayList;
import java.util.List;

public class InitiatePGPaymentRequest {

    public int languageId;;

    /**
     * Created as an empty list, so callers can add bills straight away without a null check.
     */
    public List<Bill> bills = new ArrayList<>();
}
