/*
 * A RecyclerView adapter that lists either specialities or associations, chosen by mField. Each
 * row shows the item's name. Tapping a row reports its position to the click listener. The row's
 * more button opens a popup whose delete item asks for confirmation before reporting the position
 * through onDelete. The setters swap in a new list and refresh every row.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.Association;
import in.zalsavio.videocon.restclient.model.Speciality;

import java.util.List;

public class AdminDetailAdapter extends RecyclerView.Adapter<AdminDetailAdapter.ViewHolder> {

    /**
     * Only the list that matches mField is read. The constructor that was used sets one list, and
     * the other stays null until its setter is called.
     */
    private List<Speciality> mSpecialityList;
    private List<Association> mAssociationList;
    // 0 shows specialities, 1 shows associations
    private int mField;
    /**
     * The context is kept for popup menus and dialogs, which need it when a row's button is
     * pressed.
     */
    private Context mContext;
    private LayoutInflater mInflater;
    private ClickListener mClickListener;

    // data is passed into the constructor
    public AdminDetailAdapter(Context context, List<Speciality> dataList, int field) {
        this.mInflater = LayoutInflater.from(context);
        this.mSpecialityList = dataList;
        this.mField = field;
        this.mContext = context;
    }

    public AdminDetailAdapter(List<Association> list, Context context, int field) {
        this.mInflater = LayoutInflater.from(context);
        this.mAssociationList = list;
        this.mField = field;
        this.mContext = context;
    }

    // allows clicks events to be caught
    public void setClickListener(ClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public interface ClickListener {
        void onItemClick(int position);
        void onDelete(int position);
    }

    /**
     * Replaces the list and redraws every row, with no item-level change animations.
     */
    public void setSpecialityList(List<Speciality> specialityList) {
        mSpecialityList = specialityList;
        notifyDataSetChanged();
    }

    public void setAssociationList(List<Association> associationList) {
        this.mAssociationList = associationList;
        notifyDataSetChanged();
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.fragment_admin_detail_list_view, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the view (in each row) as it is scrolled into view
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A field value other than 0 or 1 binds nothing, and getItemCount returns 0 for it anyway.
        if (mField == 1) {
            Association association = mAssociationList.get(position);
            holder.mDisplayName.setText(association.getName());
        } else if (mField == 0) {
            Speciality speciality = mSpecialityList.get(position);
            holder.mDisplayName.setText(speciality.getName());
        }
    }

    // total number of rows
    @Override
    public int getItemCount() {
        // The list for the chosen field must be set before the adapter is attached, because its
        // size is read here.
        if (mField == 0) {
            return mSpecialityList.size();
        } else if (mField == 1) {
            return mAssociationList.size();
        }
        return 0;
    }

    // stores and recycles views as they are scrolled off screen
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView mDisplayName;
        private ImageButton mMoreButton;

        public ViewHolder(View itemView) {
            super(itemView);
            // Both kinds of entry use the same label view.
            mDisplayName = (TextView) itemView.findViewById(R.id.label_speciality);
            mMoreButton = (ImageButton) itemView.findViewById(R.id.more_button);
            itemView.setOnClickListener(onItemClick);
            mMoreButton.setOnClickListener(onMoreClick);
        }

        @Override
        public void onClick(View view) {

        }

        /**
         * Reports the row's current adapter position, not the position it had when it was bound.
         */
        View.OnClickListener onItemClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onItemClick(getAdapterPosition());
                }
            }
        };

        /**
         * A new popup is built on every press, anchored to the pressed button and using the shared
         * update menu.
         */
        View.OnClickListener onMoreClick = new View.OnClickListener() {
            public void onClick(View button) {
                PopupMenu popupMenu = new PopupMenu(mContext, button);
                popupMenu.inflate(R.menu.menu_immunization_update);
                popupMenu.setOnMenuItemClickListener(onPopupMenuClickListener);
                popupMenu.show();
            }
        };

        /**
         * Only the delete item does anything. Every item returns true, so the click counts as
         * handled.
         */
        PopupMenu.OnMenuItemClickListener onPopupMenuClickListener = new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                boolean result = true;

                switch (item.getItemId()) {
                    case R.id.delete_button:
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setMessage(" Are you sure you want to delete?");
                        builder.setCancelable(true);
                        builder.setPositiveButton("Yes",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        if (mClickListener != null) {
                                            // The position is read when Yes is tapped. If the row
                                            // is no longer bound, getAdapterPosition returns
                                            // RecyclerView.NO_POSITION (-1).
                                            mClickListener.onDelete(getAdapterPosition());
                                        }
                                    }
                                });

                        builder.setNegativeButton("No",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // No reverts nothing; it only closes the dialog.
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                        break;
                    default:
                        break;
                }
                return result;
            }
        };
    }
}
