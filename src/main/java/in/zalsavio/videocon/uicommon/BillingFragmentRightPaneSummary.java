/*
 * Shows the bill total, collected, discount and balance figures on the summary card and wires its
 * add-custom-charge button. updateBillTotal reads the three amounts from BillingViewModel afresh
 * on each call, so callers invoke it after any change to the bill.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.viewmodel.BillingViewModel;

public class BillingFragmentRightPaneSummary {
    BillingViewModel mBillingViewModel;
    Context mContext;
    TextView mTotalValue;
    TextView mCollectedValue;
    TextView mDiscountValue;
    TextView mBalanceValue;
    FloatingActionButton mAddCustomCharge;

    public BillingFragmentRightPaneSummary(View summaryCard, BillingViewModel billingViewModel, Context context, View.OnClickListener onAddCustomChargeListener) {
        mBillingViewModel = billingViewModel;
        mContext = context;
        mTotalValue = summaryCard.findViewById(R.id.tv_total_value);
        mCollectedValue = summaryCard.findViewById(R.id.tv_collected_value);
        mDiscountValue = summaryCard.findViewById(R.id.tv_discount_value);
        mBalanceValue = summaryCard.findViewById(R.id.tv_balance_value);
        mAddCustomCharge = summaryCard.findViewById(R.id.button_add_custom_charge);
        mAddCustomCharge.setOnClickListener(onAddCustomChargeListener);
    }

    /**
     * Removes the button from layout rather than leaving blank space.
     */
    void hideFab() {
        mAddCustomCharge.setVisibility(View.GONE);
    }

    /**
     * Balance is total plus discount minus collected, shown as an absolute value. It is green when
     * zero or negative, red when it equals the total, and yellow otherwise. For example, with
     * total 500 and discount 0, collected 0 gives 500 in red, collected 200 gives 300 in yellow,
     * and collected 600 gives -100, shown as 100 in green.
     */
    void updateBillTotal() {
        double payableAmount = mBillingViewModel.getTotalBill();
        double discountedAmount = mBillingViewModel.getWaivedAmount();
        double collectedAmount = mBillingViewModel.getPaidAmountWithoutWaiver();


        double balance = payableAmount + discountedAmount - collectedAmount;
        int colorId = R.color.textColorGreen;
        if (balance < 0) {
            balance = Math.abs(balance);
        } else if (balance == payableAmount) {
            colorId = R.color.textColorFullRed;
        } else if (balance != 0) {
            colorId = R.color.textYellow;
        }
        // Each text view is null-checked, so a card layout may omit any of them.
        if (mTotalValue != null) {
            mTotalValue.setText(BillingFragment.DECIMAL_FORMAT.format(payableAmount));
        }
        if (mCollectedValue != null) {
            mCollectedValue.setText(BillingFragment.DECIMAL_FORMAT.format(collectedAmount));
        }
        if (mDiscountValue != null) {
            mDiscountValue.setText(BillingFragment.DECIMAL_FORMAT.format(discountedAmount));
        }
        if (mBalanceValue != null) {
            mBalanceValue.setText(BillingFragment.DECIMAL_FORMAT.format(balance));
            mBalanceValue.setTextColor(ContextCompat.getColor(mContext, colorId));
        }
    }

    void setEnabled(boolean enabled) {
        if (mAddCustomCharge != null) {
            mAddCustomCharge.setEnabled(enabled);
        }
    }
}
