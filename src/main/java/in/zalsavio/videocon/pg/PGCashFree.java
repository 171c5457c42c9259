/*
 * Starts a Cashfree payment and turns the payment screen's result back into a PGPaymentResult.
 * initiatePayment pulls the stage and token out of the caller's key/value list and passes every
 * other pair to CFPaymentService.doPayment as order parameters. It also passes the app's primary
 * color and white as hex strings. buildResult reads the extras of the Intent that comes back to
 * the Activity, keyed by Cashfree's request code, and copies the known fields into a result
 * object.
 */
package in.zalsavio.videocon.pg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cashfree.pg.CFPaymentService;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.KeyValuePair;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PGCashFree implements PGGatewayBase
{
    private static final String REQ_PARAM_STAGE = "ppreqStage";
    private static final String REQ_PARAM_TOKEN = "ppreqToken";

    private static final String PARAM_TX_STATUS = "txStatus";
    private static final String PARAM_TX_MSG = "txMsg";
    private static final String PARAM_TX_TIME = "txTime";
    private static final String PARAM_REFERENCE_ID = "referenceId";
    private static final String PARAM_PAYMENT_MODE = "paymentMode";
    private static final String STATUS_SUCCESS = "SUCCESS";

    /**
     * Throws before touching the SDK if the list is empty or the stage or token is missing. Null
     * entries and entries with empty keys are skipped, and the gateway-selector key is dropped. If
     * a key repeats, the last value wins, both in the map and for stage and token.
     */
    @Override
    public void initiatePayment(Activity context, List<KeyValuePair> keyValuePairs) throws PGException
    {
        Map<String, String> params = new HashMap<>();
        if (keyValuePairs == null || keyValuePairs.size() == 0) throw new PGException("Cannot initiate payment with empty parameter list ");

        String val_stage = "";
        String val_token = "";
        for (KeyValuePair kv : keyValuePairs)
        {
            if (kv == null || kv.key == null || kv.key.isEmpty()) continue;
            if (kv.key.equals(REQ_PARAM_PG_ID)) continue;
            if (kv.key.equals(REQ_PARAM_STAGE))
            {
                val_stage = kv.value;
                continue;
            }
            if (kv.key.equals(REQ_PARAM_TOKEN))
            {
                val_token = kv.value;
                continue;
            }
            params.put(kv.key, kv.value);
        }

        // A stage or token entry whose value is null ends up here too, because the loop copies
        // kv.value as is.
        if (val_stage == null || val_stage.isEmpty()) throw new PGException("No value provided for mandatory parameter stage");
        if (val_token == null || val_token.isEmpty()) throw new PGException("No value provided for mandatory parameter token");

        int color1 = context.getResources().getColor(R.color.colorPrimary);
        int color2 = context.getResources().getColor(android.R.color.white);
        // Masking with 0xFFFFFF drops the alpha byte, so 0xFF3F51B5 becomes "#3F51B5" and white
        // (0xFFFFFFFF) becomes "#FFFFFF".
        String strClr1 = String.format("#%06X", (0xFFFFFF & color1));
        String strClr2 = String.format("#%06X", (0xFFFFFF & color2));

        CFPaymentService cfPaymentService = CFPaymentService.getCFPaymentServiceInstance();
        cfPaymentService.setOrientation(0);
        cfPaymentService.doPayment(context, params, val_token, val_stage, strClr1, strClr2, false);
    }

    /**
     * Returns null when the request code is not Cashfree's, so a caller can treat null as "not
     * this gateway's result"; it also returns null when there are no extras.
     */
    @Override
    public PGPaymentResult buildResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode != CFPaymentService.REQ_CODE) return null;
        if (data == null) return null;

        Bundle bundle = data.getExtras();
        if (bundle == null) return null;

        PGPaymentResult result = new PGPaymentResult();
        Set<String> keys = bundle.keySet();
        for (String key : keys)
        {
            if (key == null || key.isEmpty()) continue;
            String val = bundle.getString(key);
            // Keys whose value is absent, empty or not a String are ignored, so those result
            // fields keep their defaults: null for the strings and 0.0 for orderAmount.
            if (val == null || val.isEmpty()) continue;

            if ("orderId".equals(key))
            {
                result.orderId = val;
            }
            if ("orderAmount".equals(key))
            {
                try
                {
                    result.orderAmount = Double.parseDouble(val);
                }
                catch (NumberFormatException obj) { }
            }
            if (PARAM_PAYMENT_MODE.equals(key))
            {
                result.paymentMode = val;
            }
            if (PARAM_TX_MSG.equals(key))
            {
                result.txMsg = val;
            }
            if (PARAM_TX_STATUS.equals(key))
            {
                result.txStatus = val;
            }
            if (PARAM_TX_TIME.equals(key))
            {
                result.txTime = val;
            }
            if (PARAM_REFERENCE_ID.equals(key))
            {
                result.referenceId = val;
            }
        }

        // Success requires txStatus to be exactly "SUCCESS" (case-sensitive); a missing status
        // gives false.
        result.isSuccessfull = STATUS_SUCCESS.equals(result.txStatus);
        return result;
    }
}
