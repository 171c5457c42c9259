/*
 * Lists BaseUser entries as cards showing a picture or an initials avatar, a name, an age and a
 * gender, and lets at most one card be selected. mSelectedPosition holds the selected row or
 * INVALID_POS. A tap toggles it, re-binds the previously selected row and the tapped row so their
 * background colours update, and reports 1 or 0 to an optional listener. setResult swaps in a new
 * list and clears the selection, and getSelectedUser returns the user at the selected row.
 */
package in.zalsavio.videocon.selfservicekiosk.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.databinding.ListItemKioskUserBinding;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.uicommon.TextBitmap;

import java.util.List;

public class KioskPatientFamilyMemberListAdapter extends RecyclerView.Adapter<KioskPatientFamilyMemberListAdapter.ViewHolder> {

    private static final int INVALID_POS = -1;
    List<BaseUser> mUserList;
    Context mContext;
    LayoutInflater mLayoutInflater;
    boolean mCanSetElevation;
    int mSelectedPosition;
    /**
     * The size is cached, so adding or removing entries in the list directly is not reflected in
     * getItemCount until setResult is called again.
     */
    int mCount;

    /**
     * May be null; the click handler checks for null before calling it.
     */
    AdapterEventListener mAdapterEventListener;

    public KioskPatientFamilyMemberListAdapter(Context context, List<BaseUser> result) {
        mContext = context;
        mUserList = result;
        mLayoutInflater = LayoutInflater.from(mContext);
        mCanSetElevation = Build.VERSION.SDK_INT >= 21;
        mSelectedPosition = INVALID_POS;
        // A null list is treated as empty, giving a count of 0.
        mCount = (mUserList != null) ? mUserList.size() : 0;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View patientCardView = mLayoutInflater.inflate(R.layout.list_item_kiosk_user, parent, false);
        ListItemKioskUserBinding binding = DataBindingUtil.bind(patientCardView);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Relies on mCount matching the list's size, so position is always a valid index.
        BaseUser user = mUserList.get(position);
        if (user == null)
            return;
        // The previous image and any pending Glide load are cleared first, so a recycled holder
        // does not show the previous user's picture or receive it late.
        holder.mBinding.profilePictureView.setImageDrawable(null);
        Glide.with(mContext).clear(holder.mBinding.profilePictureView);
        String userName = in.zalsavio.videocon.restclient.viewmodel.Util.makeName(user);
        String gender = in.zalsavio.videocon.uicommon.Util.getGender(mContext, user.genderId);
        String age = in.zalsavio.videocon.uicommon.Util.calculateAge(mContext, user.dateOfBirth);

        // When the helper reports that no picture was set, an initials avatar is drawn instead;
        // getNameHashCode keeps the same colour for the same user across views.
        if (!in.zalsavio.videocon.uicommon.Util.setAdapterProfilePicture(mContext, holder.mBinding.profilePictureView, user)) {
            Bitmap nameBitmap = holder.createNameBitmap(userName, in.zalsavio.videocon.uicommon.Util.getNameHashCode(user));
            holder.mBinding.profilePictureView.setImageBitmap(nameBitmap);
        }
        holder.mBinding.nameLabel.setText(userName);
        holder.mBinding.ageLabel.setText(age);
        holder.mBinding.genderLabel.setText(gender);
        // Empty age or gender labels are hidden rather than left blank.
        holder.mBinding.ageLabel.setVisibility((TextUtils.isEmpty(age))? View.GONE : View.VISIBLE);
        holder.mBinding.genderLabel.setVisibility((TextUtils.isEmpty(gender)) ? View.GONE : View.VISIBLE);
        int colorId = R.color.white;

        // The colour is chosen on every bind, so a recycled view never keeps the selected colour
        // of another row.
        if (mSelectedPosition == position) {
            // Set different color
            colorId = R.color.colorTab;
        }
        holder.mBinding.userCard.setBackgroundColor(ContextCompat.getColor(mContext, colorId));
    }

    @Override
    public int getItemCount() {
        return mCount;
    }

    public void setResult(List<BaseUser> result) {
        mUserList = result;
        mCount = (result != null)? result.size(): 0;
        // The selection is cleared because an old position may not exist, or may point at a
        // different user, in the new list.
        mSelectedPosition = INVALID_POS;
        mCanSetElevation = Build.VERSION.SDK_INT >= 21;
        notifyDataSetChanged();
    }

    public BaseUser getSelectedUser() {
        /**
         * When nothing is selected, the mSelectedPosition will be set to INVALID_POS (=-1).
         */
        if (mSelectedPosition != INVALID_POS && mUserList != null && !mUserList.isEmpty() ) {
            return mUserList.get(mSelectedPosition);
        } else {
            return null;
        }
    }

    public interface AdapterEventListener {
        void onItemSelected(int selected);
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        ListItemKioskUserBinding mBinding;
        TextBitmap mTextBitmap;
        /**
         * Example: row 2 selected and row 5 tapped gives deselected = 2 and mSelectedPosition = 5;
         * rows 2 and 5 are re-bound and the listener gets 1. Tapping row 5 again sets the
         * selection to -1, re-binds only row 5 and the listener gets 0.
         */
        View.OnClickListener mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    //Get the current position
                    int position = getAdapterPosition();
                    // -1 is RecyclerView.NO_POSITION, returned while the holder's position is
                    // unknown, for example just after a data change and before layout.
                    if (position == -1)
                        return;

                    // Toggle the is selected status.
                    int deselected = -1; // nothing deselected.
                    int selected = 0;
                    if (mSelectedPosition == position) {
                        mSelectedPosition = -1;
                    } else {
                        if (mSelectedPosition != INVALID_POS)
                            deselected = mSelectedPosition;
                        mSelectedPosition = position;
                        selected = 1;
                    }

                    // First we deselect so that that item can be set to normal.
                    // Then we select so that the current position can be set no the selected one.
                    if (deselected != INVALID_POS)
                        notifyItemChanged(deselected);
                    notifyItemChanged(position);
                    if (mAdapterEventListener != null) {
                        mAdapterEventListener.onItemSelected(selected);
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    // Do nothing
                }
            }
        };

        public ViewHolder(@NonNull ListItemKioskUserBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
            // The listener is on the container, so a tap anywhere on the card toggles selection.
            binding.userCardContainer.setOnClickListener(mOnClickListener);
        }
        /**
         * Create an Avatar with the initials.
         * @param name text to get from
         * @param colorKey will be used to generate a color. Keep this same for the same name, so that
         *                 the color for the icon would not change for the same name across views.
         * @return Bitmap
         */
        Bitmap createNameBitmap(String name, int colorKey) {
            // The TextBitmap is created on first use and reused for every later bind of this
            // holder.
            if (mTextBitmap == null) {
                mTextBitmap = new TextBitmap(mContext, R.dimen.one_dp, R.drawable.ic_user_female);
            }
            return  mTextBitmap.createTextBitmap(name, 1, colorKey, 20);
        }
    }
}
