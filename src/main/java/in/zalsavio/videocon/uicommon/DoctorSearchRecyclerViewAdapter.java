/*
 * Shows doctors as rows with a picture, name, speciality and bookmark toggle, and passes row,
 * picture and bookmark taps to a DoctorSearchEventListener by adapter position. setResult replaces
 * the list and SessionData together and redraws every row. For each row, SessionData decides
 * whether the bookmark shows the remove state or the add state. Rows whose picture cannot be set
 * get a bitmap drawn from the doctor's name and its hash code.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.databinding.ListItemUserDoctorSearchBinding;
import in.zalsavio.videocon.restclient.model.Field;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;

import java.util.List;

public class DoctorSearchRecyclerViewAdapter extends RecyclerView.Adapter<DoctorSearchRecyclerViewAdapter.ViewHolder> {

    /**
     * Positions are adapter positions at tap time; getItem turns a position at or past the end
     * into null.
     */
    public interface DoctorSearchEventListener {

        void onProfilePictureClicked(int itemIndex);

        void onItemClicked(int itemIndex);

        void onBookmarkClicked(int itemIndex);
    }

    Context mContext;
    List<User> mDoctorList;
    LayoutInflater mLayoutInflater;
    private SessionData mSessionData;

    /**
     * Assigned directly by the owner after construction; taps are dropped while it is null.
     */
    DoctorSearchEventListener mSearchEventListener;

    public DoctorSearchRecyclerViewAdapter(Context context, List<User> doctorList, SessionData sessionData) {
        mContext = context;
        mDoctorList = doctorList;
        mLayoutInflater = LayoutInflater.from(context);
        mSessionData = sessionData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ListItemUserDoctorSearchBinding binding = DataBindingUtil.bind(
                mLayoutInflater.inflate(
                        R.layout.list_item_user_doctor_search,
                        parent,
                        false
                )
        );
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Clearing the view cancels any pending Glide load from the holder's earlier row, so an
        // old picture cannot appear on this row.
        Glide.with(mContext).clear(holder.mBinding.profilePictureView);

        User doctor = mDoctorList.get(position);
        // A null entry leaves the recycled row's text and bookmark state as they were.
        if (doctor == null) {
            return;
        }

        boolean profilePictureSet = Util.setAdapterProfilePicture(mContext, holder.mBinding.profilePictureView, doctor);
        if (!profilePictureSet) {
            holder.mBinding.profilePictureView.setImageBitmap(
                    holder.createNameBitmap(
                            in.zalsavio.videocon.restclient.viewmodel.Util.makeName(doctor),
                            Util.getNameHashCode(doctor)
                    )
            );
        }
        // Field 19 supplies the speciality; its first value is shown, and the label is hidden when
        // the field is missing or the value is empty.
        Field specialityField = doctor.lookupField(19);
        String name = in.zalsavio.videocon.restclient.viewmodel.Util.makeNameAndTitle(doctor);
        String speciality = specialityField != null ? specialityField.getFirst() : "";
        // A doctor already in SessionData's my doctors gets the plain icon and the remove label;
        // any other doctor gets the orange icon and the bookmark label.
        boolean isMyDoctor = mSessionData.isMyDoctor(doctor.getUserId());
        holder.mBinding.nameLabel.setText(name);
        holder.mBinding.specialityLabel.setText(speciality);
        holder.mBinding.specialityLabel.setVisibility(TextUtils.isEmpty(speciality) ? View.GONE : View.VISIBLE);
        if (isMyDoctor) {
            holder.mBinding.bookmarkIcon.setImageResource(R.drawable.ic_bookmark);
            holder.mBinding.doctorBookmarkLabel.setText(R.string.my_doctor_bookmark_remove_label);
        } else {
            holder.mBinding.bookmarkIcon.setImageResource(R.drawable.ic_bookmark_orange);
            holder.mBinding.doctorBookmarkLabel.setText(R.string.bookmark_doctor_button_label);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows.
        return mDoctorList != null ? mDoctorList.size() : 0;
    }

    /**
     * Keeps the caller's list reference and redraws every row.
     */
    public void setResult(List<User> list, SessionData sessionData) {
        mDoctorList = list;
        mSessionData = sessionData;
        notifyDataSetChanged();
    }

    /**
     * Redraws one row with new SessionData, leaving the list unchanged.
     */
    public void notifyItemChange(int position, SessionData sessionData) {
        mSessionData = sessionData;
        notifyItemChanged(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ListItemUserDoctorSearchBinding mBinding;
        TextBitmap mTextBitmap;

        View.OnClickListener mOnClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // NO_POSITION means the holder has no current adapter position, so such taps are
                // ignored.
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && mSearchEventListener != null) {
                    mSearchEventListener.onItemClicked(position);
                }
            }
        };

        View.OnClickListener mOnProfilePictureClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && mSearchEventListener != null) {
                    mSearchEventListener.onProfilePictureClicked(position);
                }
            }
        };

        View.OnClickListener mOnBookmarkClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && mSearchEventListener != null) {
                    mSearchEventListener.onBookmarkClicked(position);
                }
            }
        };

        /**
         * Listeners are attached once per holder and read the position at click time, so they stay
         * correct when the holder is reused for other rows.
         */
        public ViewHolder(ListItemUserDoctorSearchBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
            binding.existingSlotContainer.setOnClickListener(mOnClickListener);
            mBinding.profilePictureView.setOnClickListener(mOnProfilePictureClickListener);
            mBinding.bookmarkLayout.setOnClickListener(mOnBookmarkClickListener);
        }

        Bitmap createNameBitmap(String name, int hashCode) {
            // The TextBitmap is made on first use and reused for later binds of this holder.
            if (mTextBitmap == null) {
                mTextBitmap = new TextBitmap(mContext, R.dimen.one_dp, R.drawable.ic_user_female);
            }
            return mTextBitmap.createTextBitmap(name, 1, hashCode, 20f);
        }
    }

    public User getItem(int position) {
        // For example, with three doctors, position 3 returns null, as does any position when the
        // list is null or empty.
        if (mDoctorList == null || mDoctorList.isEmpty() || position >= mDoctorList.size()) {
            return null;
        }
        return mDoctorList.get(position);
    }
}
