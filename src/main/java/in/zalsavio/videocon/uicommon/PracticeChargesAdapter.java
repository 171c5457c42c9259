/*
 * Shows a list of bill practice charges in a RecyclerView, one row per charge with its name and
 * its amount formatted as a number followed by "/-". The adapter holds the list and a delete flag,
 * and setResult replaces both together and then redraws every row. A tap on a row goes to the
 * listener's onItemClick. A tap on the row's overflow button opens a popup whose delete entry
 * calls onDeleteClick. Both pass the holder's current adapter position and are dropped when no
 * listener is set or the position is unknown.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.BillPracticeCharge;

import java.text.NumberFormat;
import java.util.List;

public class PracticeChargesAdapter extends RecyclerView.Adapter<PracticeChargesAdapter.ChargesViewHolder> {
    private Context mContext;
    private List<BillPracticeCharge> mBillPracticeCharges;
    private LayoutInflater mLayoutInflater;
    /**
     * Uses the default locale, so grouping and decimal marks follow the device settings; for
     * example 1500 can read "1,500/-".
     */
    private NumberFormat mNumberFormat = NumberFormat.getNumberInstance();
    private PracticeChargeEventListener mEventListener;
    /**
     * Decides whether each row's overflow button, and so the delete popup, is reachable; without
     * it rows offer only the item click.
     */
    private boolean mDeleteAllowed;

    public PracticeChargesAdapter(Context context, List<BillPracticeCharge> billPracticeCharges, boolean deleteAllowed) {
        mContext = context;
        mBillPracticeCharges = billPracticeCharges;
        mLayoutInflater = LayoutInflater.from(context);
        mDeleteAllowed = deleteAllowed;
    }

    @Override
    public ChargesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.list_item_practice_charge, parent, false);
        return new ChargesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ChargesViewHolder holder, int position) {
        // Set before the null check so visibility is refreshed on every bind, including a recycled
        // holder bound after setResult changed the flag.
        holder.mMoreButton.setVisibility(mDeleteAllowed ? View.VISIBLE : View.GONE);
        BillPracticeCharge charge = mBillPracticeCharges.get(position);
        // A null entry skips filling the labels; only the button visibility above is applied to
        // that row.
        if (charge == null)  return;
        holder.mNameLabel.setText(charge.getName());
        holder.mChargeLabel.setText(String.format("%s/-", mNumberFormat.format(charge.getChargeAmount())));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView draws no rows instead of failing.
        return (mBillPracticeCharges == null) ? 0 : mBillPracticeCharges.size();
    }

    public BillPracticeCharge getItem(int position) {
        // Returns null when no list is set; otherwise the position must be in range or List.get
        // throws.
        return (mBillPracticeCharges == null) ? null : mBillPracticeCharges.get(position);
    }


    /**
     * Stores the caller's list object itself, so later edits to that list appear only after
     * another notify.
     */
    public void setResult(List<BillPracticeCharge> billPracticeCharges, boolean deleteAllowed) {
        mBillPracticeCharges = billPracticeCharges;
        mDeleteAllowed = deleteAllowed;
        notifyDataSetChanged();
    }

    public void setEventListener(PracticeChargeEventListener eventListener) {
        mEventListener = eventListener;
    }

    public class ChargesViewHolder extends RecyclerView.ViewHolder {
        private TextView mNameLabel;
        private TextView mChargeLabel;
        private ImageButton mMoreButton;

        View.OnClickListener mItemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NO_POSITION means the holder is no longer tied to an adapter position, so the
                // click is ignored rather than reporting a stale index.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }

                if (mEventListener != null) {
                    mEventListener.onItemClick(position);
                }
            }
        };

        PopupMenu.OnMenuItemClickListener onPopupMenuClickListener = new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int itemId = item.getItemId();

                // Every branch returns true, so the popup treats the selection as handled even
                // when nothing is dispatched.
                final int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return true;
                }

                if (mEventListener == null) {
                    return true;
                }

                // Only the delete id is acted on; any other menu entry is ignored.
                if (itemId == R.id.action_delete) {
                    mEventListener.onDeleteClick(position);
                }

                return true;
            }
        };

        View.OnClickListener mMoreClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }

                // The popup is opened on a later pass of the view's message queue, not inside the
                // click callback itself.
                v.post(new Runnable() {
                    @Override
                    public void run() {
                        showPopupMenu(v);
                    }
                });
            }
        };

        public ChargesViewHolder(View itemView) {
            super(itemView);
            mNameLabel = itemView.findViewById(R.id.label_name);
            mChargeLabel = itemView.findViewById(R.id.label_charge);
            mMoreButton = itemView.findViewById(R.id.more_button);

            itemView.setOnClickListener(mItemClickListener);

            mMoreButton.setOnClickListener(mMoreClickListener);

            // The flag is read here when the holder is created, and again on every bind.
            if (!mDeleteAllowed) {
                mMoreButton.setVisibility(View.GONE);
            }
        }

        void showPopupMenu(View view) {
            PopupMenu popupMenu = new PopupMenu(mContext, view);
            popupMenu.getMenuInflater().inflate(R.menu.menu_service_list_item, popupMenu.getMenu());
            // Removed so the popup does not offer set-as-default, whose id is never handled in
            // onPopupMenuClickListener.
            popupMenu.getMenu().removeItem(R.id.action_set_as_default);

            popupMenu.setOnMenuItemClickListener(onPopupMenuClickListener);
            popupMenu.show();
        }
    }


    /**
     * Callbacks receive positions rather than charges; the receiver can look the charge up with
     * getItem(position).
     */
    public interface PracticeChargeEventListener {
        void onItemClick(int position);
        void onDeleteClick(int position);
    }
}
