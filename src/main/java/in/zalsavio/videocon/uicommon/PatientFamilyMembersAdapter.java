/*
 * Shows a list of family members as cards. Each card has a profile picture or, failing that, a
 * bitmap generated from the name, plus an age and gender line, a family-head icon, and a tinted
 * background for the selected patient. setResult swaps the list and the selection and redraws
 * every row. Taps on a row or its edit button are passed to mClickListener by adapter position.
 * The caller assigns mClickListener directly.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.databinding.ListItemPatientFamilyMemberBinding;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.FamilyMember;

import java.util.List;

public class PatientFamilyMembersAdapter extends RecyclerView.Adapter<PatientFamilyMembersAdapter.ViewHolder> {

    Context mContext;
    List<FamilyMember> mFamilyMemberList;
    /**
     * The member user id to highlight; each row's memberUserId is compared against it.
     */
    int mSelectedPatientId;
    /**
     * Optional; taps are ignored while it is null.
     */
    ClickListener mClickListener;
    LayoutInflater mLayoutInflater;

    public PatientFamilyMembersAdapter(Context context, List<FamilyMember> familyMemberList, int selectedPatientId) {
        mContext = context;
        mFamilyMemberList = familyMemberList;
        mSelectedPatientId = selectedPatientId;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        ListItemPatientFamilyMemberBinding binding = DataBindingUtil.bind(mLayoutInflater.inflate(R.layout.list_item_patient_family_member,
                viewGroup, false));
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        FamilyMember familyMember = mFamilyMemberList.get(position);
        BaseUser memberUser = familyMember.memberUser;
        // Clearing Glide on a recycled view stops a pending load for the row it showed before from
        // landing in this one.
        Glide.with(mContext).clear(viewHolder.mBinding.profilePictureView);
        // When no picture can be set, a bitmap is drawn from the member's name. Its colour is
        // keyed by the name hash, so one name always gets the same colour.
        if (!Util.setAdapterProfilePicture(mContext, viewHolder.mBinding.profilePictureView, memberUser)) {
            Bitmap bitmap = viewHolder.createNameBitmap(in.zalsavio.videocon.restclient.viewmodel.Util.makeName(memberUser),
                    Util.getNameHashCode(memberUser));
            viewHolder.mBinding.profilePictureView.setImageBitmap(bitmap);
        }
        String ageGender = Util.getAgeGender(mContext, familyMember.memberUser.genderId, familyMember.memberUser.dateOfBirth);
        // A member is the family head when the primary and member user ids match.
        boolean isFamilyHead = familyMember.primaryUserId == familyMember.memberUserId;
        boolean isSelected = familyMember.memberUserId == mSelectedPatientId;
        viewHolder.mBinding.nameLabel.setText(in.zalsavio.videocon.restclient.viewmodel.Util.makeName(memberUser));
        viewHolder.mBinding.ageGenderLabel.setText(ageGender);
        viewHolder.mBinding.ageGenderLabel.setVisibility(TextUtils.isEmpty(ageGender) ? View.GONE : View.VISIBLE);
        // TextUtils.isEmpty("") is always true, so the identification label is always hidden.
        viewHolder.mBinding.identificationLabel.setVisibility(TextUtils.isEmpty("") ? View.GONE : View.VISIBLE);
        viewHolder.mBinding.familyHeadImageView.setVisibility(isFamilyHead ? View.VISIBLE : View.GONE);
        viewHolder.mBinding.cardViewContainer.setCardBackgroundColor(isSelected ? ContextCompat.getColor(mContext, R.color.colorPrimaryTransparent) :
                ContextCompat.getColor(mContext, android.R.color.white));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mFamilyMemberList != null ? mFamilyMemberList.size() : 0;
    }

    public void setResult(List<FamilyMember> familyMemberList, int selectedPatientId) {
        mFamilyMemberList = familyMemberList;
        mSelectedPatientId = selectedPatientId;
        notifyDataSetChanged();
    }

    /**
     * Returns null for a null or empty list or for a position at or past the end.
     */
    public FamilyMember getItem(int position) {
        if (mFamilyMemberList == null || mFamilyMemberList.isEmpty() || position >= mFamilyMemberList.size()) {
            return null;
        }
        return mFamilyMemberList.get(position);
    }

    public interface ClickListener {

        void onClicked(int position);

        void onEditClicked(int position);

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextBitmap mTextBitmap;
        ListItemPatientFamilyMemberBinding mBinding;

        View.OnClickListener mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = getAdapterPosition();
                // NO_POSITION occurs when the holder has been removed or is waiting for layout;
                // such taps are dropped.
                if (position == RecyclerView.NO_POSITION || mClickListener == null) {
                    return;
                }
                mClickListener.onClicked(position);
            }
        };

        View.OnClickListener mOnEditClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION || mClickListener == null) {
                    return;
                }
                mClickListener.onEditClicked(position);
            }
        };

        public ViewHolder(ListItemPatientFamilyMemberBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
            mBinding.listItemLayout.setOnClickListener(mOnClickListener);
            mBinding.editButton.setOnClickListener(mOnEditClickListener);
        }

        /**
         * The TextBitmap is created on first use and reused for every later row this holder shows.
         */
        Bitmap createNameBitmap(String name, int colorKey) {
            if (mTextBitmap == null) {
                mTextBitmap = new TextBitmap(mContext, R.dimen.one_dp, R.drawable.ic_user_female);
            }
            return mTextBitmap.createTextBitmap(name, 1, colorKey, 20.0F);
        }

    }
}
