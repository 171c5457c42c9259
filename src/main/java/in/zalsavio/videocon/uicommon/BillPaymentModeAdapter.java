/*
 * BaseAdapter that lists payment types, each row showing the type's name and an icon picked by
 * getPaymentModeIcon from the type id. setResult supplies the list; until then the count is zero.
 * Rows reuse convertView with a BillCollectionAdapter.PaymentTypesViewHolder stored as its tag. A
 * type with no icon gets a dark text color. When mViewType is 2, rows for such types, and for type
 * id 5, also have their label disabled and made unclickable.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.PaymentType;

import java.util.List;

public class BillPaymentModeAdapter extends BaseAdapter {
    private List<PaymentType> mPaymentTypes;
    private LayoutInflater mLayoutInflater;
    private int mViewType;
    private Context mContext;
    public BillPaymentModeAdapter(Context context, int viewType) {
        mLayoutInflater = LayoutInflater.from(context);
        mViewType = viewType;
        mContext = context;
    }
    /**
     * Keeps the given list reference and tells the attached view to redraw.
     */
    void setResult(List<PaymentType> paymentTypes) {
        mPaymentTypes = paymentTypes;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return mPaymentTypes == null ? 0 : mPaymentTypes.size();
    }

    @Override
    public Object getItem(int i) {
        return mPaymentTypes.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is the payment type's own id, not its position.
        return mPaymentTypes.get(i).id;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // Only a newly inflated row creates a holder. A recycled row already carries one in its
        // tag, and the getTag cast below depends on that.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.list_item_bill_summary_payment_type, viewGroup, false);
            BillCollectionAdapter.PaymentTypesViewHolder holder = new BillCollectionAdapter.PaymentTypesViewHolder();
            holder.mLabelName = convertView.findViewById(R.id.label_payment_name);
            holder.mImagePaymentType = convertView.findViewById(R.id.image_payment_type);
            convertView.setTag(holder);
        }

        PaymentType paymentType = mPaymentTypes.get(i);
        int paymentTypeId = paymentType.id;

        BillCollectionAdapter.PaymentTypesViewHolder paymentTypeViewHolder = ((BillCollectionAdapter.PaymentTypesViewHolder) convertView.getTag());
        int iconResId = getPaymentModeIcon(paymentTypeId);
        // For example, id 1 has an icon, so it is enabled with black text. Id 8 has no icon (0),
        // so it stays disabled with the dark color. Id 5 with mViewType 2 shows its icon but is
        // disabled with the dark color.
        boolean isEnabled = false;
        int colorId = R.color.colorBackgroundDark;
        if (iconResId > 0) {
            isEnabled = true;
            if( mViewType == 2 && paymentTypeId == 5) {
                isEnabled = false;
            } else {
                colorId = R.color.textColorFullBlack;
            }
        }
        paymentTypeViewHolder.mLabelName.setText(paymentType.name);
        // setImageResource(0) clears any icon left from a recycled row, and the icon view is also
        // made invisible for id 0.
        paymentTypeViewHolder.mImagePaymentType.setImageResource(iconResId);
        paymentTypeViewHolder.mLabelName.setTextColor(ContextCompat.getColor(mContext, colorId));
        paymentTypeViewHolder.mImagePaymentType.setVisibility(iconResId == 0 ? View.INVISIBLE : View.VISIBLE);
        // Enabled and clickable are set only for view type 2, so in other view types every label
        // keeps the state it was inflated with.
        if( mViewType == 2 ) {
            paymentTypeViewHolder.mLabelName.setEnabled(isEnabled);
            paymentTypeViewHolder.mLabelName.setClickable(isEnabled);
        }
        return convertView;
    }

    /**
     * Returns 0 for any id not listed. Ids 0, 3 and 9 share one icon, and ids 1, 2, 4, 5, 6 and 7
     * each have their own.
     */
    int getPaymentModeIcon(int paymentTypeId) {
        int brandingIcon = 0;
        switch (paymentTypeId) {
            case 0:
            case 3:
            case 9:
                brandingIcon = R.drawable.payment_type_cheque;
                break;
            case 1:
                brandingIcon = R.drawable.payment_type_cash;
                break;
            case 2:
                brandingIcon = R.drawable.payment_type_card;
                break;
            case 4:
                brandingIcon = R.drawable.payment_type_upi;
                break;
            case 5:
                brandingIcon = R.drawable.payment_type_paytm;
                break;
            case 6:
                brandingIcon = R.drawable.ic_online_payment;
                break;
            case 7:
                brandingIcon = R.drawable.ic_payment_type_health_insurance;
                break;
        }
        return brandingIcon;
    }
}
