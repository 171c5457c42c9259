/*
 * Binds a list of users to doctor rows showing a picture, name with title, title and status, and
 * tracks at most one selected row. A long press in a ViewHolder writes mSelectedPosition.
 * onBindViewHolder reads it to mark rows selected, and removeItem uses it to delete that row;
 * setResult and removeItem reset it to -1. Taps on the row and on the picture are forwarded with
 * the adapter position to the ClickListener set through setClickListener.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.Field;
import in.zalsavio.videocon.restclient.model.User;

import java.util.Collections;
import java.util.List;

public class MyDoctorsAdapter extends RecyclerView.Adapter<MyDoctorsAdapter.ViewHolder> {
    private static final String PICASSO_TAG = "ProfilePicture";
    private List<User> mResultList = Collections.emptyList();

    private static final int INVALID_POSITION = -1;
    /**
     * -1 means no row is selected.
     */
    private int mSelectedPosition = INVALID_POSITION;

    private ClickListener mClickListener;
    private Context mContext;

    public interface ClickListener {
        void itemClick(View view, int position);
        void onImageClick(View view, int position);
    }

    public MyDoctorsAdapter(List<User> result, Context context) {
        mResultList = result;
        mContext=context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_my_doctor, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        User user = mResultList.get(position);
        // A null entry returns before any view in the holder is updated.
        if (user == null)
            return;
        // Clearing the drawable and any pending Glide load on this recycled view stops an earlier
        // row's picture from appearing here.
        holder.mProfileImage.setImageDrawable(null);
        Glide.with(mContext).clear(holder.mProfileImage);


        // Fall back to a bitmap drawn from the name when no picture is set
        if (!Util.setAdapterProfilePicture(mContext,holder.mProfileImage, user)) {
            holder.mProfileImage.setImageBitmap
                    (holder.createNameBitmap(in.zalsavio.videocon.restclient.viewmodel.Util.makeName(user), Util.getNameHashCode(user)));
        }

        // The title is the first value of field 19 when the user has it, otherwise empty, and an
        // empty title hides the title view further down.
        Field titleField = user.lookupField(19);
        String title = "";
        if (titleField != null) {
            title = titleField.getFirst();
        }

        String availability = Util.getAvailability(mContext, user.getCurrentAvailabilityId());
        String message = user.getCurrentStatusMessage();
        // Example: availability "A" with message "M" gives "A, M"; an empty availability gives
        // "M"; an empty message leaves the availability unchanged.
        availability = availability.concat(TextUtils.isEmpty(message) ? "" : TextUtils.isEmpty(availability) ? message : ", " + message);
        holder.mTextViewName.setText(in.zalsavio.videocon.restclient.viewmodel.Util.makeNameAndTitle(user));
        holder.mTextViewTitle.setText(title);
        holder.mTextViewStatus.setText(availability);
        holder.mTextViewStatus.setTextColor(Util.setAvailabilityColor(mContext,user.getCurrentAvailabilityId()));
        // Selection is reapplied on every bind, so a row redrawn after notifyItemChanged loses a
        // stale highlight.
        holder.mItemView.setSelected(position==mSelectedPosition);
        if (TextUtils.isEmpty(title)) {
            holder.mTextViewTitle.setVisibility(View.GONE);
        } else {
            holder.mTextViewTitle.setVisibility(View.VISIBLE);
        }
        holder.mTextViewStatus.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mResultList == null ? 0 : mResultList.size();
    }

    public User getItem(int pos) {
        return mResultList.get(pos);
    }

    /**
     * Removes the long-pressed row, so the list must support removal; one from
     * Collections.emptyList or Arrays.asList throws here. Example: with row 2 selected, index 2 is
     * removed, its removal is announced, and the selection is cleared.
     */
    public void removeItem() {
        if (mSelectedPosition == INVALID_POSITION)
            return;
        mResultList.remove(mSelectedPosition);
        notifyItemRemoved(mSelectedPosition);
        mSelectedPosition = INVALID_POSITION;
    }

    /**
     * Replaces the list by reference and clears the selection, since old positions no longer
     * apply, then redraws every row.
     */
    public void setResult(List<User> list) {
        mResultList = list;
        mSelectedPosition = INVALID_POSITION;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView mTextViewName, mTextViewTitle, mTextViewStatus;
        TextBitmap mTextBitmap;
        View mItemView;
        ImageView mProfileImage;

        /**
         * Marks the pressed view selected at once and redraws only the previously selected row to
         * clear its highlight. Returning true consumes the press, so the normal click does not
         * also fire.
         */
        View.OnLongClickListener mOnLongClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                int position = getAdapterPosition();
                // NO_POSITION occurs while the item is being removed or a layout is pending, so
                // the press is ignored.
                if (position == RecyclerView.NO_POSITION)
                    return false;
                int previous = mSelectedPosition;
                view.setSelected(true);
                mSelectedPosition = position;
                if (previous != INVALID_POSITION && previous != position)
                    MyDoctorsAdapter.this.notifyItemChanged(previous);
                return true;
            }
        };

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setClickable(true);
            itemView.setLongClickable(true);
            itemView.setOnLongClickListener(mOnLongClickListener);
            mTextViewName = (TextView) itemView.findViewById(R.id.text_view_name_field);
            mTextViewTitle = (TextView) itemView.findViewById(R.id.text_view_title_field);
            mProfileImage = (ImageView) itemView.findViewById(R.id.doc_profile_picture);
            mTextViewStatus = (TextView) itemView.findViewById(R.id.label_status);
            mProfileImage.setOnClickListener(mOnImageClick);
            mItemView = itemView;
            itemView.setOnClickListener(this);
        }

        /**
         * The TextBitmap is created on first use and reused for later binds of this holder.
         */
        Bitmap createNameBitmap(String name, int nameHashCode) {
            if (mTextBitmap == null)
                mTextBitmap = new TextBitmap(mContext, R.dimen.one_dp, R.drawable.ic_user_female);
            return mTextBitmap.createTextBitmap(name, 1, nameHashCode, 20.0F);
        }

        View.OnClickListener mOnImageClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both click handlers look up the position when clicked, not when bound, so they
                // stay correct after insertions or removals.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION)
                    return;
                if (mClickListener != null)
                    mClickListener.onImageClick(v, position);
            }
        };

        @Override
        public void onClick(View view) {
            int position= getAdapterPosition();
            if(position== RecyclerView.NO_POSITION)
                return;
            if(mClickListener!=null)
                mClickListener.itemClick(view,position);
        }
    }


    public void setClickListener(ClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    /**
     * True when the position is the row last chosen by long press and not yet cleared.
     */
    public boolean isItemSelected(int position) {
        return mSelectedPosition == position;
    }
}
