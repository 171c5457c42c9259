/*
 * Stand-in for the payment screen of the Cashfree payment gateway SDK (not served by any
 * registry), which CFPaymentService opens for a result. This stand-in takes no payment: it hands
 * back at once the answer CFPaymentService prepared (unpaid, unless a test set it otherwise).
 */
package com.cashfree.pg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class GatewayActivity extends Activity {
    static final String EXTRA_RESULT = "com.cashfree.pg.result";
    static final String EXTRA_PAID = "com.cashfree.pg.paid";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Intent result = intent.getParcelableExtra(EXTRA_RESULT);
        setResult(intent.getBooleanExtra(EXTRA_PAID, false) ? RESULT_OK : RESULT_CANCELED, result);
        finish();
    }
}
