/*
 * Stand-in for com.cashfree.pg.CFPaymentService of the Cashfree payment gateway SDK (not served by
 * any registry). The real service opens the gateway's payment screen for a result and hands the
 * outcome back to the activity's onActivityResult under REQ_CODE, as string extras (orderId,
 * orderAmount, txStatus, txMsg, ...). This stand-in takes no payment: its screen (GatewayActivity)
 * answers at once that the order was not paid, echoing the order's id and amount. Only a test's
 * own call to setTxStatusForTest can make it answer otherwise; the app never calls it.
 */
package com.cashfree.pg;

import android.app.Activity;
import android.content.Intent;

import java.util.Map;

public class CFPaymentService {
    /** The request code under which the payment result comes back to the activity. */
    public static final int REQ_CODE = 7301;

    static final String TX_STATUS_UNPAID = "CANCELLED";
    static final String TX_MSG_UNPAID = "No payment was made: the payment gateway is not available";

    private static CFPaymentService sInstance;
    private static String sTxStatusForTest;

    private int mOrientation;

    private CFPaymentService() {
    }

    public static synchronized CFPaymentService getCFPaymentServiceInstance() {
        if (sInstance == null) {
            sInstance = new CFPaymentService();
        }
        return sInstance;
    }

    /**
     * For tests only, never called by the app: the txStatus that the following payments answer
     * with (e.g. "SUCCESS"); null brings back the unpaid answer.
     */
    public static void setTxStatusForTest(String txStatus) {
        sTxStatusForTest = txStatus;
    }

    public void setOrientation(int orientation) {
        mOrientation = orientation;
    }

    /**
     * Opens the stand-in's payment screen for a result under REQ_CODE. The token, stage and
     * colours would set up the gateway's own screen; the stand-in has none to set up.
     */
    public void doPayment(Activity context, Map<String, String> params, String token, String stage,
                          String color1, String color2, boolean hideOrderId) {
        String txStatus = sTxStatusForTest != null ? sTxStatusForTest : TX_STATUS_UNPAID;
        Intent result = new Intent();
        result.putExtra("orderId", params.get("orderId"));
        result.putExtra("orderAmount", params.get("orderAmount"));
        result.putExtra("txStatus", txStatus);
        if (sTxStatusForTest == null) {
            result.putExtra("txMsg", TX_MSG_UNPAID);
        }

        Intent intent = new Intent(context, GatewayActivity.class);
        intent.putExtra(GatewayActivity.EXTRA_RESULT, result);
        intent.putExtra(GatewayActivity.EXTRA_PAID, sTxStatusForTest != null);
        context.startActivityForResult(intent, REQ_CODE);
    }
}
