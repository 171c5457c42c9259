package in.zalsavio.videocon.uicommon;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.cashfree.pg.CFPaymentService;
import com.cashfree.pg.GatewayActivity;
import com.google.gson.Gson;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.dto.InitiatePGPaymentResponse;
import in.zalsavio.videocon.restclient.viewmodel.TeleConsultationConsentViewModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The online payment: the server's initiate-payment answer starts the Cashfree gateway, whose
 * result comes back through the fragment's result handler. The gateway stand-in takes no payment,
 * so the screen stays and shows the unpaid status; only a test can make it answer paid.
 */
@RunWith(RobolectricTestRunner.class)
public class PatientPaymentFragmentTest {

    private static final String INITIATE_RESPONSE = "{\"keyValuePairs\":["
            + "{\"key\":\"ppreqPgId\",\"value\":\"1\"},"
            + "{\"key\":\"ppreqStage\",\"value\":\"TEST\"},"
            + "{\"key\":\"ppreqToken\",\"value\":\"token-1\"},"
            + "{\"key\":\"orderId\",\"value\":\"ORDER-7\"},"
            + "{\"key\":\"orderAmount\",\"value\":\"250.00\"}]}";

    private AppCompatActivity mActivity;
    private FrameLayout mHostView;

    @After
    public void tearDown() {
        CFPaymentService.setTxStatusForTest(null);
    }

    @Test
    public void onlinePaymentAnswersUnpaidAndTheScreenStays() {
        Intent result = payThroughTheGateway();

        assertEquals("CANCELLED", result.getStringExtra("txStatus"));
        assertEquals(String.format(mActivity.getString(R.string.err_pg_payment_resp), "CANCELLED",
                result.getStringExtra("txMsg")), shownSnackbarText());
        assertEquals(1, mActivity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void paymentThatATestMarksPaidGoesBackOneScreen() {
        CFPaymentService.setTxStatusForTest("SUCCESS");

        payThroughTheGateway();

        assertEquals(mActivity.getString(R.string.msg_payment_successfull), shownSnackbarText());
        assertEquals(0, mActivity.getSupportFragmentManager().getBackStackEntryCount());
    }

    /** Starts the payment as the fragment does and hands the gateway's answer back to it. */
    private Intent payThroughTheGateway() {
        mActivity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        mHostView = new FrameLayout(mActivity);
        mActivity.setContentView(mHostView);
        mActivity.getSupportFragmentManager().beginTransaction().add(new Fragment(), "list").commitNow();
        Fragment paymentScreen = new Fragment();
        mActivity.getSupportFragmentManager().beginTransaction().add(paymentScreen, "payment")
                .addToBackStack(null).commit();
        shadowOf(getMainLooper()).idle();

        InitiatePGPaymentResponse response = new Gson().fromJson(INITIATE_RESPONSE,
                InitiatePGPaymentResponse.class);
        PatientPaymentFragment.processInitPayment(response, paymentScreen, mHostView,
                new TeleConsultationConsentViewModel());

        ShadowActivity.IntentForResult started = shadowOf(mActivity).getNextStartedActivityForResult();
        assertEquals(CFPaymentService.REQ_CODE, started.requestCode);
        GatewayActivity gateway = Robolectric.buildActivity(GatewayActivity.class, started.intent)
                .setup().get();
        Intent result = shadowOf(gateway).getResultIntent();
        assertEquals("ORDER-7", result.getStringExtra("orderId"));

        PatientPaymentFragment.onActivityResult(mActivity, mHostView,
                mActivity.getSupportFragmentManager(), 0, started.requestCode,
                shadowOf(gateway).getResultCode(), result);
        shadowOf(getMainLooper()).idle();
        return result;
    }

    private String shownSnackbarText() {
        TextView text = findSnackbarText(mActivity.getWindow().getDecorView());
        return text == null ? null : text.getText().toString();
    }

    private static TextView findSnackbarText(View view) {
        if (view.getId() == com.google.android.material.R.id.snackbar_text) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findSnackbarText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
