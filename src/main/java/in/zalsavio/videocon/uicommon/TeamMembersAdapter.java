/*
 * Renders a list of users as team-member rows and sends row actions to an optional listener. Each
 * bind fills one recycled row: a profile picture, or a bitmap drawn from the name when no picture
 * is set, plus name, age and gender, type label, city, mobile number and an accepted icon for team
 * members. A "more" button appears when any of feature checks (3,2), (3,3) or (3,4) passes, and
 * its tag stores the bound position. Tapping it posts showPopupMenu, which drops menu items by
 * membership, feature checks and search mode. Menu picks and picture taps reach the listener with
 * the user at the holder's current adapter position.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.graphics.Bitmap;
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

import com.bumptech.glide.Glide;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.Field;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesMainViewModel;

import java.util.List;

public class TeamMembersAdapter extends RecyclerView.Adapter<TeamMembersAdapter.ViewHolder> {

    private Context mContext;
    private List<User> mResultList;
    /**
     * Set only in the constructor; when true, showPopupMenu removes the four assign items whatever
     * the feature checks say.
     */
    boolean mSearchMode;


    private ProfessionPracticesMainViewModel mProfessionPracticesMainViewModel;

    /**
     * May stay null; both click handlers check for null and then do nothing.
     */
    private TeamMemberAdapterClickListener mTeamMemberAdapterClickListener;

    /**
     * The list is kept as passed and read directly by binding, counting and the click handlers; a
     * null list shows zero rows.
     */
    public TeamMembersAdapter(Context context,
                              List<User> interactions,
                              ProfessionPracticesMainViewModel professionPracticesMainViewModel,
                              boolean searchMode) {
        mContext = context;
        mResultList = interactions;
        mProfessionPracticesMainViewModel = professionPracticesMainViewModel;
        mSearchMode = searchMode;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_team_member, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        User user = mResultList.get(position);
        // A null entry returns before any view is touched.
        if (user == null) {
            return;
        }
        // Clearing the drawable and cancelling any pending Glide request for this recycled view
        // keeps a late load for an earlier user from landing on this row.
        holder.mProfilePicture.setImageDrawable(null);
        Glide.with(mContext).clear(holder.mProfilePicture);
        // A false result from Util.setAdapterProfilePicture means no picture was set, so a bitmap
        // built from the user's name and its hash code is shown instead.
        if (!Util.setAdapterProfilePicture(mContext, holder.mProfilePicture, user)) {
            String name = in.zalsavio.videocon.restclient.viewmodel.Util.makeName(user);
            int hashCode = Util.getNameHashCode(user);
            holder.mProfilePicture.setImageBitmap(holder.createNameBitmap(name, hashCode));
        }
        holder.mTextViewName.setText(in.zalsavio.videocon.restclient.viewmodel.Util.makeName(user));

        String ageGender = Util.getAgeGender(mContext, user.getGenderId(), user.getDateOfBirth());
        // The leading ", " makes the age and gender read as a suffix after the name; a null or
        // empty value clears text left by an earlier bind.
        if(ageGender != null && ageGender.length() > 0) {
            holder.mTextViewAge.setText(", " + ageGender);
        } else {
            holder.mTextViewAge.setText("");
        }

        String title;
        // User type 2 gets the doctor label and every other type the user label, each with a
        // trailing ", ".
        if(user.getUserTypeId() == 2) {
            title = mContext.getString(R.string.doctor_label) +  ", ";
            holder.mTextViewTitle.setText(title);
        } else {
            title = mContext.getString(R.string.user_label)+ ", ";
            holder.mTextViewTitle.setText(title);
        }

        // setText shows a null address name as empty text.
        holder.mTextViewCity.setText(user.getCurrentAddressName());

        // Field 1 holds the mobile number; when the user has no such field the row shows empty
        // text.
        Field field = user.lookupField(1);
        String mobileNumber = "";
        if (field != null) {
            mobileNumber = field.getFirst();
        }
        holder.mTextViewMobile.setText(mobileNumber);
        // The transparent resource clears an accepted icon that a recycled row may still show.
        if(mProfessionPracticesMainViewModel.isMyTeamMember(user.getUserId())) {
            holder.mRequestStatusImage.setImageResource(R.drawable.ic_request_accepted);

        }  else {
            holder.mRequestStatusImage.setImageResource(android.R.color.transparent);
        }

        // The button is hidden only when all three checks fail. These are the checks that
        // showPopupMenu uses to keep menu items.
        if(!mProfessionPracticesMainViewModel.isFeatureAllowed(3, 2) &&
                !mProfessionPracticesMainViewModel.isFeatureAllowed(3, 3) &&
                !mProfessionPracticesMainViewModel.isFeatureAllowed(3, 4)) {
            holder.mMoreButton.setVisibility(View.GONE);
        } else {
            holder.mMoreButton.setVisibility(View.VISIBLE);
            // The tag is set only when the button is visible, and showPopupMenu reads it back to
            // find the user.
            holder.mMoreButton.setTag(position);
        }
    }

    @Override
    public int getItemCount() {
        return mResultList == null ? 0: mResultList.size();
    }

    public User getItem(int position) {
        return mResultList.get(position);
    }

    /**
     * Swaps the list reference and redraws every row.
     */
    void setResult(List<User> databases) {
        mResultList = databases;
        notifyDataSetChanged();
    }

    public void setTeamMemberAdapterClickListener(TeamMemberAdapterClickListener teamMemberAdapterClickListener) {
        mTeamMemberAdapterClickListener = teamMemberAdapterClickListener;
    }


    /**
     * Inner class, so its handlers read the adapter's list, listener, view model and search mode
     * directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mProfilePicture;
        private TextView mTextViewName;
        private TextView mTextViewTitle;
        private TextView mTextViewAge;
        private TextView mTextViewCity;
        private TextView mTextViewMobile;
        private ImageView mRequestStatusImage;
        private ImageButton mMoreButton;
        /**
         * Created on first use by createNameBitmap and reused for later binds of this holder.
         */
        TextBitmap mTextBitmap;
        View mItemView;

        public ViewHolder(View itemView) {
            super(itemView);
            mProfilePicture = itemView.findViewById(R.id.doc_profile_picture);
            mTextViewName = itemView.findViewById(R.id.text_view_name_field);
            mTextViewTitle = itemView.findViewById(R.id.text_view_title_field);
            mTextViewAge = itemView.findViewById(R.id.label_age);
            mTextViewCity = itemView.findViewById(R.id.text_view_city_field);
            mTextViewMobile = itemView.findViewById(R.id.text_view_mobile_number_field);
            mRequestStatusImage = itemView.findViewById(R.id.image_view_request_status);
            mMoreButton = itemView.findViewById(R.id.button_more);
            mItemView = itemView;
            // Handlers are attached once per holder, not per bind.
            mMoreButton.setOnClickListener(onMoreButtonClick);
            mProfilePicture.setOnClickListener(onProfilePictureClick);
        }

        View.OnClickListener onProfilePictureClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getAdapterPosition();
                // NO_POSITION means the row no longer maps to an adapter item, for example while
                // it is being removed, so the tap is ignored.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                if (mTeamMemberAdapterClickListener != null) {
                    mTeamMemberAdapterClickListener.onImageClick(mResultList.get(position));
                }
            }
        };

        PopupMenu.OnMenuItemClickListener onPopupMenuClickListener = new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int itemId = item.getItemId();
                int position = getAdapterPosition();
                // An item id not matched below does nothing. The method returns true in every
                // case, so the menu always treats the click as handled.
                if(mTeamMemberAdapterClickListener != null && position != RecyclerView.NO_POSITION) {
                    User user = mResultList.get(position);
                    switch (itemId) {
                        case R.id.action_add:
                            mTeamMemberAdapterClickListener.onAdd(user);
                            break;
                        case R.id.action_delete:
                            mTeamMemberAdapterClickListener.onDelete(user);
                            break;
                        case R.id.action_add_all:
                            mTeamMemberAdapterClickListener.onAddAll(user);
                            break;
                        case R.id.action_assign_roles:
                            mTeamMemberAdapterClickListener.onAssignRoles(user);
                            break;
                        case R.id.action_assign_queues:
                            mTeamMemberAdapterClickListener.onAssignQueues(user);
                            break;
                        case R.id.action_assign_prescription_forms:
                            // Prescription forms pass form type 1 and billing forms pass 2, to the
                            // same callback.
                            mTeamMemberAdapterClickListener.onAssignForms(user, 1);
                            break;
                        case R.id.action_assign_billing_forms:
                            mTeamMemberAdapterClickListener.onAssignForms(user, 2);
                            break;
                    }
                }
                return true;
            }
        };

        View.OnClickListener onMoreButtonClick = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Posting runs showPopupMenu later from the view's message queue, after this click
                // handler has returned.
                v.post(new Runnable() {
                    @Override
                    public void run() {
                        showPopupMenu(v);
                    }
                });
            }
        };



        void showPopupMenu(View v) {
            PopupMenu popup = new PopupMenu(v.getContext(), v);
            MenuInflater inflater = popup.getMenuInflater();
            inflater.inflate(R.menu.menu_team_members_list, popup.getMenu());
            // The position comes from the tag written in onBindViewHolder, while
            // onPopupMenuClickListener looks the user up again with getAdapterPosition.
            int pos = (Integer) mMoreButton.getTag();
            User user = mResultList.get(pos);
            // Add needs a non-member and (3,2). Delete needs a member and (3,4). Add all needs
            // (3,2). The four assign items need (3,3) outside search mode. Example: a member in
            // search mode with (3,2) and (3,4) allowed sees only delete and add all.
            if(mProfessionPracticesMainViewModel.isMyTeamMember(user.getUserId()) ||
                    !mProfessionPracticesMainViewModel.isFeatureAllowed(3, 2)) {
                popup.getMenu().removeItem(R.id.action_add);
            }
            if(!mProfessionPracticesMainViewModel.isMyTeamMember(user.getUserId()) ||
                    !mProfessionPracticesMainViewModel.isFeatureAllowed(3, 4)) {
                popup.getMenu().removeItem(R.id.action_delete);
            }
            if(!mProfessionPracticesMainViewModel.isFeatureAllowed(3, 2)) {
                popup.getMenu().removeItem(R.id.action_add_all);
            }
            if(!mProfessionPracticesMainViewModel.isFeatureAllowed(3, 3) ||
                    mSearchMode) {
                popup.getMenu().removeItem(R.id.action_assign_roles);
            }

            if(!mProfessionPracticesMainViewModel.isFeatureAllowed(3, 3) ||
                    mSearchMode) {
                popup.getMenu().removeItem(R.id.action_assign_queues);
            }

            if(!mProfessionPracticesMainViewModel.isFeatureAllowed(3, 3) ||
                    mSearchMode) {
                popup.getMenu().removeItem(R.id.action_assign_prescription_forms);
            }

            if(!mProfessionPracticesMainViewModel.isFeatureAllowed(3, 3) ||
                    mSearchMode) {
                popup.getMenu().removeItem(R.id.action_assign_billing_forms);
            }

            popup.setOnMenuItemClickListener(onPopupMenuClickListener);
            popup.show();
        }

        Bitmap createNameBitmap(String name, int nameHashCode) {
            // The TextBitmap is built lazily on the first fallback, so rows with real pictures
            // never create one.
            if (mTextBitmap == null) {
                mTextBitmap = new TextBitmap(mContext, R.dimen.one_dp,R.drawable.ic_user_female);
            }
            return mTextBitmap.createTextBitmap(name, 1, nameHashCode, 20.0f);
        }
    }

    /**
     * Each callback receives the User at the clicked row.
     */
    public interface TeamMemberAdapterClickListener {
        void onAdd(User user);
        void onDelete(User user);
        void onAddAll(User user);
        void onAssignRoles(User user);
        void onAssignQueues(User user);
        /**
         * formType is 1 for prescription forms and 2 for billing forms.
         */
        void onAssignForms(User user, int formType);
        void onImageClick(User user);
    }
}
