/*
 * Shows a list of countries in a RecyclerView and highlights the row whose country id equals
 * mSelectedId. Each ViewHolder attaches a click handler in its constructor. A tap stores the
 * tapped country's id as the selection, rebinds every row through notifyDataSetChanged so the old
 * highlight clears, and then passes the row position to the registered AdapterClickListener. If no
 * listener is set, taps change nothing.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.Country;

import java.util.List;

public class DemographyCountryItemAdapter extends RecyclerView.Adapter<DemographyCountryItemAdapter.ViewHolder>{
    /**
     * Matches RecyclerView.NO_POSITION, which getAdapterPosition returns for a holder that is no
     * longer tied to a row, for example while its item is being removed.
     */
    static final int INVALID_POSITION = -1;
    private List<Country> mItems;
    Context mContext;
    LayoutInflater mInflater;
    /**
     * Holds a country id, not a list position; 0 means no row is highlighted.
     */
    int mSelectedId;

    AdapterClickListener mAdapterClickListener;


    /**
     * The third argument is stored as mSelectedId and compared with Country ids, not with list
     * positions.
     */
    DemographyCountryItemAdapter(List<Country> items, Context context, int selectedIndex) {
        this.mItems = items;
        this.mContext = context;
        this.mSelectedId = selectedIndex;
        this.mInflater = LayoutInflater.from(context);
    }


    public void setAdapterClickListener(AdapterClickListener adapterClickListener) {
        this.mAdapterClickListener = adapterClickListener;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.demography_dialog_item, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        Country country = mItems.get(position);
        if (country == null){
            return;
        }

        viewHolder.nameText.setText(country.getName());

        boolean isSelected = false;
        // An id of 0 never matches, so a zero selection leaves every row unhighlighted, even if
        // some country has id 0.
        if (mSelectedId != 0){
            if(country.getId() == mSelectedId) {
                isSelected = true;
            }
        }

        int textColor;
        if(isSelected) {
            textColor= ContextCompat.getColor(mContext, R.color.colorBackground);
        } else {
            textColor= ContextCompat.getColor(mContext, R.color.textColorFullBlack);
        }
        int background;
        if(isSelected) {
            background= ContextCompat.getColor(mContext, R.color.colorPrimary);
        } else {
            background= ContextCompat.getColor(mContext, R.color.colorBackground);
        }
        viewHolder.nameText.setTextColor(textColor);
        viewHolder.nameText.setBackgroundColor(background);
    }

    @Override
    public int getItemCount() {
        return mItems != null ? mItems.size(): 0;
    }


    public Country getItem(int position) {
        return mItems != null ? mItems.get(position): null;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;


        //region constructor
        public ViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.item_text);
            itemView.setOnClickListener(onItemClick);
        }
        //endregion constructor

        //Apply click listener on each item.
        View.OnClickListener onItemClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getAdapterPosition();
                // Both checks guard the whole handler: without a listener the selection is not
                // updated either, and a stale position is ignored rather than used to index the
                // list with -1.
                if (mAdapterClickListener != null && position != INVALID_POSITION){
                    Country country = mItems.get(position);
                    mSelectedId = country.getId();
                    // Rebinds all rows because the position of the previously highlighted row is
                    // not tracked.
                    notifyDataSetChanged();
                    mAdapterClickListener.onItemClick(position);
                }
            }
        };

    }


    interface AdapterClickListener{
        void onItemClick(int index);
    }
}
