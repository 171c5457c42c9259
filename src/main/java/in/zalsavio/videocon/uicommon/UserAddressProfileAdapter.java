/*
 * RecyclerView adapter that renders each Address as a card and forwards taps to an
 * AdapterClickListener. The card shows the address name, or a fallback label when the name is
 * null. Tapping the card reports onItemClick. The overflow icon opens a popup menu whose delete
 * item reports onDelete. Both callbacks pass the holder's adapter position. The adapter keeps the
 * list reference it was given, and a null list counts as empty.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.Address;

import java.util.List;

public class UserAddressProfileAdapter extends RecyclerView.Adapter<UserAddressProfileAdapter.AddressViewHolder> {

    private Context mContext;
    /**
     * The list is stored as given, so whoever owns it must call notifyDataSetChanged after
     * changing it.
     */
    private List<Address> mAddressResult;
    private AdapterClickListener mAdapterClickListener;

    public UserAddressProfileAdapter(Context context, List<Address> addressResult) {
        mContext = context;
        mAddressResult = addressResult;
    }

    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_user_address, parent, false);
        return new AddressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AddressViewHolder holder, int position) {
        Address address = mAddressResult.get(position);
        // A null name falls back to a generic address label rather than showing an empty header.
        if (address.getName() == null) {
            holder.mHeaderNameField.setText(mContext.getString(R.string.user_address_label));
        } else {
            holder.mHeaderNameField.setText(address.getName());
        }
    }

    @Override
    public int getItemCount() {
        return mAddressResult == null ? 0 : mAddressResult.size();
    }

    /**
     * Unlike getItemCount, this method does not check for a null list.
     */
    public Address getItem(int position) {
        return mAddressResult.get(position);
    }

    /**
     * A null listener is allowed. In that case taps and deletes are ignored.
     */
    public void setAdapterClickListener(AdapterClickListener adapterClickListener) {
        mAdapterClickListener = adapterClickListener;
    }

    public class AddressViewHolder extends RecyclerView.ViewHolder {

        private TextView mHeaderNameField;
        private ImageView mPopUpMenuButton;

        public AddressViewHolder(View itemView) {
            super(itemView);
            mPopUpMenuButton = (ImageView) itemView.findViewById(R.id.image_view_popup_menu);
            mHeaderNameField = (TextView) itemView.findViewById(R.id.label_address_short_name);

            itemView.setOnClickListener(onItemClick);
            mPopUpMenuButton.setOnClickListener(onMoreButtonClick);
        }

        View.OnClickListener onItemClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAdapterClickListener != null) {
                    // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while an update
                    // is pending. The value is passed on as is.
                    mAdapterClickListener.onItemClick(getAdapterPosition());
                }
            }
        };

        View.OnClickListener onMoreButtonClick = new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The popup is built and shown on a later pass of the view's message queue, not
                // inside the click callback itself.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        PopupMenu popup = new PopupMenu(view.getContext(), view);
                        popup.getMenuInflater()
                                .inflate(R.menu.menu_practice_popup, popup.getMenu());
                        popup.setOnMenuItemClickListener(onPopupMenuClickListener);
                        popup.show();
                    }
                });
            }
        };

        PopupMenu.OnMenuItemClickListener onPopupMenuClickListener = new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only the delete item is acted on. Returning true marks every chosen item as
                // consumed.
                if (item.getItemId() == R.id.action_delete) {
                    if (mAdapterClickListener != null) {
                        mAdapterClickListener.onDelete(getAdapterPosition());
                    }
                }
                return true;
            }
        };
    }

    /**
     * Implemented by the screen that owns the list. Positions refer to the adapter's current list.
     */
    public interface AdapterClickListener {
        void onItemClick(int position);
        void onDelete(int position);
    }
}
