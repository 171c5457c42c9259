/*
 * Binds a list of bills to rows showing date, doctor, patient and amount. The amount is formatted
 * to two decimal places. Each row holder forwards a long-press on the row and a tap on its PDF
 * button to one ClickListener, passing the adapter position. The holder is an inner class so that
 * it can reach that listener.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.model.BrowseBill;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.List;

public class BrowseBillAdapter extends RecyclerView.Adapter<BrowseBillAdapter.BrowseBillViewHolder> {

    /**
     * The constructor replaces this empty default with whatever list it gets, including null,
     * which getItemCount handles.
     */
    private List<BrowseBill> mBillList = Collections.emptyList();
    private Context mContext;
    private ClickListener mClickListener;
    /**
     * Always two decimal places and no forced leading zero: 1400 becomes "1400.00" and 0.5 becomes
     * ".50".
     */
    private static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#.00");

    public BrowseBillAdapter(List<BrowseBill> billList, Context context) {
        mBillList = billList;
        mContext = context;
    }

    public void setClickListener(ClickListener listener) {
        mClickListener = listener;
    }

    @Override
    public BrowseBillViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_browse_bill, viewGroup, false);
        return new BrowseBillViewHolder(v);
    }

    @Override
    public void onBindViewHolder(BrowseBillViewHolder viewHolder, int i) {

        BrowseBill bill = mBillList.get(i);
        // A null entry skips binding, so the row keeps the text it was last bound with.
        if (bill == null) {
            return;
        }

        viewHolder.mDate.setText(bill.getDate());
        viewHolder.mDoctor.setText(bill.getDoctor());
        viewHolder.mPatient.setText(bill.getPatient());
        viewHolder.mAmount.setText(DECIMAL_FORMAT.format(bill.getAmount()));
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both count as 0 rows.
        return mBillList != null && mBillList.size() != 0 ? mBillList.size() : 0;
    }

    public class BrowseBillViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {

        TextView mDate;
        TextView mDoctor;
        TextView mPatient;
        TextView mAmount;
        CheckBox mCheckBox;
        ImageButton mPdfDownload;

        public BrowseBillViewHolder(View itemView) {

            super(itemView);

            // Long-press is switched on explicitly so that onLongClick below is delivered for the
            // whole row.
            itemView.setLongClickable(true);

            mCheckBox = itemView.findViewById(R.id.browse_bill_checkbox);
            mDate = itemView.findViewById(R.id.browse_bill_date);
            mDoctor = itemView.findViewById(R.id.browse_bill_doctor);
            mPatient = itemView.findViewById(R.id.browse_bill_patient);
            mAmount = itemView.findViewById(R.id.browse_bill_amount);
            mPdfDownload = itemView.findViewById(R.id.browse_bill_pdf_download);

            itemView.setOnLongClickListener(this);
            mPdfDownload.setOnClickListener(onDownloadClick);
        }

        @Override
        public boolean onLongClick(View view) {
            // NO_POSITION appears while the item is being removed or a layout is pending. Such
            // presses are ignored and not consumed.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return false;
            }
            if (mClickListener != null) {
                mClickListener.itemClick(view, position);
            }
            // The long-press counts as handled even when no listener is set.
            return true;
        }

        View.OnClickListener onDownloadClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same stale-position guard as the long-press, so the listener only ever gets a
                // real position.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                if (mClickListener != null) {
                    mClickListener.onDownloadClick(view, position);
                }
            }
        };
    }

    public interface ClickListener {
        void itemClick(View view, int pos);

        void onDownloadClick(View view, int position);
    }
}
