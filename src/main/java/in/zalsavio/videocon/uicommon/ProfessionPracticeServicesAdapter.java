/*
 * Binds a list of practice charges into RecyclerView rows that show name, duration, amount,
 * default and visibility labels plus a default-service marker. Row taps, and the overflow menu's
 * set-as-default and delete actions, reach a ClickListener as adapter positions, so the caller
 * maps them back to its own list. setResult swaps in a new list and redraws every row; a null list
 * shows no rows.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.PracticeCharge;

import java.text.NumberFormat;
import java.util.List;

public class ProfessionPracticeServicesAdapter extends RecyclerView.Adapter<ProfessionPracticeServicesAdapter.ServiceViewHolder> {

    private List<PracticeCharge> mPracticeChargesList;
    private Context mContext;

    private ClickListener mClickListener;

    /**
     * Positions are read at the moment of the tap or menu choice and may be stale once the caller
     * changes the list.
     */
    public interface ClickListener{
        void onItemClick(int position);

        void onSetAsDefault(int position);

        void onDeleteClick(int position);
    }

    public ProfessionPracticeServicesAdapter(List<PracticeCharge> practiceChargesList, Context context) {
        mPracticeChargesList = practiceChargesList;
        mContext = context;
    }

    public void setClickListener(ClickListener listener){
        mClickListener = listener;
    }

    @Override
    public ServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.list_item_practice_service, parent, false);

        return new ServiceViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ServiceViewHolder holder, int position) {
        PracticeCharge item = mPracticeChargesList.get(position);

        // A null entry returns early, so the recycled row keeps the texts from its previous
        // binding.
        if( item == null )
            return;

        holder.descriptionLabel.setText(item.getName());
        String durationText = Util.formatStatDuration(item.getServiceDuration(), mContext.getResources());
        // The duration follows the name after a comma, so an empty duration leaves no stray
        // separator.
        if (durationText.length() > 0) {
            durationText = ", " + durationText;
        }

        holder.durationLabel.setText(durationText);

        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        // e.g. an amount of 1500 shows as "1,500/-" under a locale that groups by thousands.
        holder.amountLabel.setText( String.format("%s/-",numberFormat.format(item.getChargeAmount())));

        String visibilityText = item.isVisible() ? mContext.getString(R.string.visible_in_profile) : mContext.getString(R.string.not_visible_in_profile);
        String checkedDefault = item.isCheckedByDefault() ? mContext.getString(R.string.default_label) : "";
        // The default label gets a trailing ", " so that it reads before the visibility text.
        if(checkedDefault.length() > 0 ){
            checkedDefault += ", ";
        }
        holder.checkedDefaultLabel.setText(checkedDefault);
        holder.visibilityLabel.setText(visibilityText);

        if( item.isDefaultService() ) {
            holder.mDefaultServiceIndicator.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE rather than GONE keeps the marker's space, so rows stay aligned.
            holder.mDefaultServiceIndicator.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mPracticeChargesList == null ? 0 : mPracticeChargesList.size();
    }

    public PracticeCharge getItem(int position){
        // A position past the end gives null rather than throwing.
        if( mPracticeChargesList == null || mPracticeChargesList.size() <= position ){
            return null;
        }

        return mPracticeChargesList.get(position);
    }

    public void setResult(List<PracticeCharge> practiceCharges) {
        mPracticeChargesList = practiceCharges;
        // Rebinds every row, since no finer change notice is given.
        notifyDataSetChanged();
    }

    public class ServiceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView descriptionLabel;
        private TextView durationLabel;
        private TextView checkedDefaultLabel;
        private TextView visibilityLabel;
        private TextView amountLabel;
        private ImageView mDefaultServiceIndicator;
        private ImageButton menuButton;

        public ServiceViewHolder(View itemView) {
            super(itemView);
            descriptionLabel = (TextView) itemView.findViewById(R.id.label_description);
            durationLabel = (TextView) itemView.findViewById(R.id.label_duration);
            checkedDefaultLabel = (TextView) itemView.findViewById(R.id.label_checked_default);
            visibilityLabel = (TextView) itemView.findViewById(R.id.label_visibility);
            amountLabel = (TextView) itemView.findViewById(R.id.label_amount);
            menuButton = (ImageButton) itemView.findViewById(R.id.more_button);
            mDefaultServiceIndicator = (ImageView)itemView.findViewById(R.id.image_view_default_service);

            menuButton.setOnClickListener(onMoreClick);
            itemView.setOnClickListener(this);
        }

        PopupMenu.OnMenuItemClickListener onPopupMenuClickListener = new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                int menuItemId = menuItem.getItemId();
                // The position is read again here because the row may have moved or gone while the
                // menu was open; returning true marks the click as handled even when it is
                // ignored.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return true;
                }

                if(null == mClickListener){
                    return true;
                }

                if (menuItemId == R.id.action_set_as_default) {
                    mClickListener.onSetAsDefault(position);
                } else if (menuItemId == R.id.action_delete) {
                    mClickListener.onDeleteClick(position);
                }

                return true;
            }
        };

        View.OnClickListener onMoreClick = new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The popup is shown on a later pass of the view's message queue, using the
                // position captured at tap time.
                final int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }

                view.post(new Runnable() {
                    @Override
                    public void run() {
                        showPopupMenu(view, position);
                    }
                });
            }
        };

        void showPopupMenu(View view, int position) {
            PopupMenu popup = new PopupMenu(mContext, view);
            MenuInflater inflater = popup.getMenuInflater();

            inflater.inflate(R.menu.menu_service_list_item, popup.getMenu());

            PracticeCharge item = mPracticeChargesList.get(position);
            // The set-as-default action is removed for a row that is already the default service.
            if( item.isDefaultService() ){
                popup.getMenu().removeItem(R.id.action_set_as_default);
            }

            popup.setOnMenuItemClickListener(onPopupMenuClickListener);
            popup.show();
        }

        @Override
        public void onClick(View view) {
            int adapterPosition = getAdapterPosition();
            // NO_POSITION means the row is being removed or awaits layout, so the tap is dropped.
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }
            if( mClickListener != null ) {
                mClickListener.onItemClick(getAdapterPosition());
            }
        }
    }
}
