package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.zalsavio.videocon.restclient.model.Field;
import in.zalsavio.videocon.restclient.model.PaymentAccount;

import java.util.List;

/**
 * Shows each payment account by its address (the UPI id of a UPI account, field 23, or field 25 of
 * a type 5 account) where a plain ArrayAdapter would show its name. It sits beside the name
 * spinner over the same list, so the positions of both match.
 */
public class BillPaymentAccountSpinnerAdapter extends ArrayAdapter<PaymentAccount> {

    public BillPaymentAccountSpinnerAdapter(@NonNull Context context, int resource, @NonNull List<PaymentAccount> objects) {
        super(context, resource, objects);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return showAddress(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return showAddress(super.getDropDownView(position, convertView, parent), position);
    }

    private View showAddress(View view, int position) {
        if (view instanceof TextView) {
            ((TextView) view).setText(getAddress(getItem(position)));
        }
        return view;
    }

    /**
     * Payment types other than 4 and 5 have no address field and show "".
     */
    static String getAddress(PaymentAccount paymentAccount) {
        if (paymentAccount == null) {
            return "";
        }
        int fieldId;
        switch (paymentAccount.paymentTypeId) {
            case 4:
                fieldId = 23;
                break;
            case 5:
                fieldId = 25;
                break;
            default:
                return "";
        }
        Field field = paymentAccount.lookupField(fieldId);
        return field != null && field.getFirst() != null ? field.getFirst() : "";
    }
}
