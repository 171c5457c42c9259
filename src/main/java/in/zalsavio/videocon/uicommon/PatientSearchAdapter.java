/*
 * Binds a list of BaseUser entries into RecyclerView rows for patient search. Each row shows a
 * name with the practice patient id, age and gender, an identifier, a bookmark icon, and either a
 * loaded photo or a coloured initial avatar. Each ViewHolder wires its views to shared listeners.
 * These look up the user at the holder's current position and forward the action to
 * mClickListener. The overflow popup drops entries that duplicate inline buttons present on
 * non-mobile layouts. setResult swaps list, session and practice together, re-derives the practice
 * values and rebinds every row.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.databinding.ListItemPatientSearchBinding;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.SessionData;

import java.util.List;
import java.util.Objects;

public class PatientSearchAdapter extends RecyclerView.Adapter<PatientSearchAdapter.ViewHolder> {

    /**
     * May be null, in which case getItemCount reports 0; null entries are skipped both when
     * binding and when handling clicks.
     */
    List<BaseUser> mUserList;
    LayoutInflater mLayoutInflater;
    SessionData mSessionData;
    Practice mPractice;
    Context mContext;
    /**
     * Address id of the practice, or 0 without a practice; used to pick the practice-specific
     * patient id shown beside the name.
     */
    int mPracticeId;
    /**
     * Practice's default patient identification type, falling back to 1 when there is no practice
     * or it reports 0.
     */
    int mDefaultIdentificationId;

    /**
     * Target of every row action; while null, clicks and menu selections do nothing.
     */
    ClickListener mClickListener;

    class ViewHolder extends RecyclerView.ViewHolder {
        ListItemPatientSearchBinding mBinding;
        boolean mIsMobile;

        public ViewHolder(ListItemPatientSearchBinding binding) {
            super(binding.getRoot());
            mBinding = binding;

            // Read once per holder from the isMobile boolean resource; it decides whether the
            // extra buttons get listeners and whether their actions are removed from the overflow
            // menu.
            mIsMobile = mContext.getResources().getBoolean(R.bool.isMobile);

            mBinding.profilePictureAvatarView.setOnClickListener(mOnClickListener);
            mBinding.profilePictureView.setOnClickListener(mOnClickListener);
            mBinding.patientInfoContainer.setOnClickListener(mOnClickListener);

            mBinding.bookmarkButton.setOnClickListener(mOnClickListener);
            mBinding.overflowMenuButton.setOnClickListener(mOnOverflowMenuClickListener);

            if (!mIsMobile) {
                // These buttons can be absent from the inflated layout variant, so each binding
                // field is null-checked before use.
                if (mBinding.healthRecordsButton != null) {
                    mBinding.healthRecordsButton.setOnClickListener(mOnClickListener);
                }
                if (mBinding.addFamilyMemberButton != null) {
                    mBinding.addFamilyMemberButton.setOnClickListener(mOnClickListener);
                }
                if (mBinding.editUserButton != null) {
                    mBinding.editUserButton.setOnClickListener(mOnClickListener);
                }

                // On non-mobile layouts the overflow button stays visible, because screening has
                // no inline button and is reachable only through it.
                mBinding.overflowMenuButton.setVisibility(View.VISIBLE);

            }
        }

        View.OnClickListener mOnClickListener = view -> {
            // Uses the holder's current position rather than the one it was bound at, so a click
            // after the list shifted still reaches the right user; NO_POSITION drops the click.
            int pos = getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION && mClickListener != null) {
                BaseUser user = mUserList.get(pos);
                if (user == null) {
                    return;
                }

                // Ids are matched against the row's views: the info container opens the item,
                // either picture reports an image click, and each remaining button maps to one
                // callback; any other id does nothing.
                switch (view.getId()) {
                    case R.id.patient_info_container:
                        mClickListener.itemClick(view, user);
                        break;

                    case R.id.profile_picture_avatar_view:
                    case R.id.profile_picture_view:
                        mClickListener.onImageClick(view, user);
                        break;

                    case R.id.bookmark_button:
                        mClickListener.onBookMarkClicked(view, user);
                        break;

                    case R.id.health_records_button:
                        mClickListener.onHealthRecords(user);
                        break;

                    case R.id.edit_user_button:
                        mClickListener.onModifyUser(user);
                        break;

                    case R.id.add_family_member_button:
                        mClickListener.onAddUser(user);
                        break;
                }

            }
        };

        PopupMenu.OnMenuItemClickListener mOnMenuItemClickListener = menuItem -> {
            // Returns true only when a known item was forwarded; a stale position, missing
            // listener, null user or unknown item returns false, so the popup treats the click as
            // unhandled.
            int pos = getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION && mClickListener != null) {
                BaseUser user = mUserList.get(pos);
                if (user == null) {
                    return false;
                }

                switch (menuItem.getItemId()) {
                    case R.id.action_screening:
                        mClickListener.onScreening(user);
                        break;
                    case R.id.action_records:
                        mClickListener.onHealthRecords(user);
                        break;
                    case R.id.action_modify_user:
                        mClickListener.onModifyUser(user);
                        break;
                    case R.id.action_add:
                        mClickListener.onAddUser(user);
                        break;
                    default:
                        return false;
                }

                return true;
            }
            return false;
        };

        // On tablets, actions that already have their own buttons are removed from the overflow menu
        View.OnClickListener mOnOverflowMenuClickListener = view -> view.post(() -> {
            // The menu is rebuilt from the full resource on every tap inside view.post, so it runs
            // after the click dispatch has returned. Items are removed only on non-mobile layouts,
            // and only when the matching button exists in the binding.
            PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
            MenuInflater inflater = popupMenu.getMenuInflater();
            inflater.inflate(R.menu.menu_search_patient_more, popupMenu.getMenu());
            if (!mIsMobile) {
                if (mBinding.healthRecordsButton != null) {
                    popupMenu.getMenu().removeItem(R.id.action_records);
                }
                if (mBinding.addFamilyMemberButton != null) {
                    popupMenu.getMenu().removeItem(R.id.action_add);
                }
                if (mBinding.editUserButton != null) {
                    popupMenu.getMenu().removeItem(R.id.action_modify_user);
                }
            }

            popupMenu.setOnMenuItemClickListener(mOnMenuItemClickListener);
            popupMenu.show();
        });
    }

    public PatientSearchAdapter(Context context, List<BaseUser> userList, SessionData sessionData, Practice practice) {
        mContext = context;
        mUserList = userList;
        mSessionData = sessionData;
        mPractice = practice;
        mLayoutInflater = LayoutInflater.from(context);
        mPracticeId = mPractice != null ? mPractice.getAddressId() : 0;
        mDefaultIdentificationId = getDefaultIdentificationTypeId();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // DataBindingUtil.bind yields null for a view that is not a data-binding layout;
        // requireNonNull turns that into an immediate NullPointerException instead of a failure
        // inside the ViewHolder constructor.
        return new ViewHolder(Objects.requireNonNull(DataBindingUtil.bind(mLayoutInflater.inflate(R.layout.list_item_patient_search, parent, false))));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BaseUser user = mUserList.get(position);
        if (user == null) {
            return;
        }

        // Rows are recycled, so any Glide load left in the picture view is cleared and the avatar
        // hidden before this user's picture is applied.
        Glide.with(mContext).clear(holder.mBinding.profilePictureView);
        holder.mBinding.profilePictureAvatarView.setVisibility(View.GONE);

        String patientId = Util.getPracticePatientId(user, mPracticeId);
        String ageGender = Util.getAgeGender(mContext, user.genderId, user.dateOfBirth);
        String identifier = Util.getIdentifier(user, mSessionData, getDefaultIdentificationTypeId());

        boolean isMyPatient = mSessionData.isMyPatient(user.userId);

        String name;
        // With a practice patient id the label reads like "Full Name (42)"; without one it is the
        // plain name.
        if (!TextUtils.isEmpty(patientId)) {
            name = String.format("%s (%s)", in.zalsavio.videocon.restclient.viewmodel.Util.makeName(user), patientId);
        } else {
            name = in.zalsavio.videocon.restclient.viewmodel.Util.makeName(user);
        }

        // When no picture is set, the row shows the avatar card instead. Its label is the first
        // character of the composed name, and its colour comes from the name hash, so the same
        // name gets the same colour on every bind.
        if (!Util.setAdapterProfilePicture(mContext, holder.mBinding.profilePictureView, user)) {
            holder.mBinding.profilePictureView.setVisibility(View.GONE);
            holder.mBinding.profilePictureAvatarView.setVisibility(View.VISIBLE);

            String firstLetter = "";
            if (!TextUtils.isEmpty(name)) {
                // Stays empty when the composed name is empty, leaving the avatar label blank.
                firstLetter = name.substring(0, 1);
            }

            int nameHash = Util.getNameHashCode(user);
            holder.mBinding.profilePictureAvatarView.setCardBackgroundColor(
                    Util.getMaterialColor(mContext, nameHash));

            holder.mBinding.profilePictureAvatarLabel.setText(firstLetter);
        }

        holder.mBinding.nameLabel.setText(name);
        holder.mBinding.ageGenderLabel.setText(ageGender);
        holder.mBinding.loginIdLabel.setText(identifier);

        // Users in the session's own patient set get ic_bookmark; all others get the orange
        // variant.
        holder.mBinding.bookmarkButton.setImageResource(isMyPatient ? R.drawable.ic_bookmark : R.drawable.ic_bookmark_orange);

        // A label with empty text is hidden rather than left blank, so the row shrinks to the
        // fields it has.
        holder.mBinding.nameLabel.setVisibility(TextUtils.isEmpty(name) ? View.GONE : View.VISIBLE);
        holder.mBinding.ageGenderLabel.setVisibility(TextUtils.isEmpty(ageGender) ? View.GONE : View.VISIBLE);
        holder.mBinding.loginIdLabel.setVisibility(TextUtils.isEmpty(identifier) ? View.GONE : View.VISIBLE);

    }

    @Override
    public int getItemCount() {
        return mUserList != null ? mUserList.size() : 0;
    }

    private int getDefaultIdentificationTypeId() {
        // A practice reporting 3 gives 3; a null practice or one reporting 0 gives 1.
        return mPractice != null && mPractice.getDefaultPatientIdentificationTypeId() != 0 ?
                mPractice.getDefaultPatientIdentificationTypeId() : 1;
    }

    /**
     * Stores all three inputs and recomputes the practice id and default identification type
     * before notifyDataSetChanged, so the rebind already sees the new practice.
     */
    public void setResult(List<BaseUser> userList, SessionData sessionData, Practice practice) {
        mUserList = userList;
        mSessionData = sessionData;
        mPractice = practice;
        mPracticeId = mPractice != null ? mPractice.getAddressId() : 0;
        mDefaultIdentificationId = getDefaultIdentificationTypeId();
        notifyDataSetChanged();
    }

    /**
     * onScreening is reached only through the overflow menu; itemClick, onImageClick and
     * onBookMarkClicked only from inline views; the other three from either.
     */
    public interface ClickListener {
        void onAddUser(BaseUser patient);

        void onHealthRecords(BaseUser patient);

        void onModifyUser(BaseUser patient);

        void onScreening(BaseUser patient);

        void onImageClick(View view, BaseUser patient);

        void onBookMarkClicked(View view, BaseUser patient);

        void itemClick(View view, BaseUser patient);
    }
}
