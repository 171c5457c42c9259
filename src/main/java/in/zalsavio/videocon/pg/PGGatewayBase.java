/*
 * Contract each payment gateway implements: start a payment from an Activity, then decode the
 * Activity result it produces.
 */
package in.zalsavio.videocon.pg;

import android.app.Activity;
import android.content.Intent;

import in.zalsavio.videocon.restclient.model.KeyValuePair;

import java.util.List;

public interface PGGatewayBase
{
    /**
     * Key that implementations drop from the parameter list before calling their SDK.
     */
    String REQ_PARAM_PG_ID = "ppreqPgId";
    void initiatePayment(Activity activity, List<KeyValuePair> keyValuePairs) throws PGException;
    PGPaymentResult buildResult(int requestCode, int resultCode, Intent data);
}
