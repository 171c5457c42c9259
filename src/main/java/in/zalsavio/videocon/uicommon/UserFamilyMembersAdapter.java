/*
 * Binds FamilyMember entries to list rows and forwards row actions to one
 * FamilyMembersListAdapterClickListener, always as an adapter position. Each view holder wires its
 * own listeners when it is built. A row tap calls onItemClick. The more button builds a PopupMenu
 * from a menu resource, and choosing delete calls onDelete. When no profile picture can be set,
 * the holder draws the member's name into a bitmap using a TextBitmap it creates on first use.
 * Item ids come from each member's uniqueId, so a caller can check that a position still refers to
 * the member it expects.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.FamilyMember;

import java.util.List;

public class UserFamilyMembersAdapter extends RecyclerView.Adapter<UserFamilyMembersAdapter.FamilyAdapterViewHolder> {

    private Context mContext;
    /**
     * The list must not be null, because getItemCount and getItemId read it without a check.
     */
    private List<FamilyMember> mMembersList;
    private FamilyMembersListAdapterClickListener mAdapterClickListener;

    public UserFamilyMembersAdapter(Context context, List<FamilyMember> membersList) {
        mContext = context;
        mMembersList = membersList;
    }

    /**
     * Provide a reference to the views for each data item
     */
    public class FamilyAdapterViewHolder extends RecyclerView.ViewHolder {
        private TextView mNameLabel, mAgeGenderLabel, mUserTypeLabel;
        private ImageView mProfileImage, mRequestStatusImage, mMoreButton;
        /**
         * Created on the first call to createNameBitmap and reused for every later bind of this
         * holder.
         */
        TextBitmap mTextBitmap;

        public FamilyAdapterViewHolder(View itemView) {
            super(itemView);

            mProfileImage = itemView.findViewById(R.id.profile_picture);
            mNameLabel = itemView.findViewById(R.id.text_view_name_field);
            mUserTypeLabel = itemView.findViewById(R.id.label_mobile_user_type);
            mAgeGenderLabel = itemView.findViewById(R.id.label_age_field);
            mRequestStatusImage = itemView.findViewById(R.id.image_view_request_status);
            mMoreButton = itemView.findViewById(R.id.button_more);
            // The listener fields declared below are field initializers that run before this
            // constructor body, so they are already set when they are attached here.
            mMoreButton.setOnClickListener(mOnMoreButtonClick);
            itemView.setOnClickListener(mItemOnClickListener);
        }

        /**
         * Creates a bitmap from name and color key.
         *
         * @param name name to draw.
         * @param key  key.
         * @return Bitmap.
         */
        Bitmap createNameBitmap(String name, int key) {
            // The TextBitmap is created only once per holder, with fixed dimension and drawable
            // resources.
            if (mTextBitmap == null) {
                mTextBitmap = new TextBitmap(mContext, R.dimen.one_dp, R.drawable.ic_user_female);
            }

            return mTextBitmap.createTextBitmap(name, Paint.ANTI_ALIAS_FLAG, key, 20f);
        }

        PopupMenu.OnMenuItemClickListener mOnPopupMenuClickListener = new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int position = getAdapterPosition();
                // A stale position still returns true, so the menu click counts as handled even
                // though nothing happens.
                if (position == RecyclerView.NO_POSITION) {
                    return true;
                }

                // Only the delete item is acted on, and only when a listener is set. Any other
                // menu item is handled with no effect.
                if (item.getItemId() == R.id.action_delete && mAdapterClickListener != null) {
                    mAdapterClickListener.onDelete(position);
                }

                return true;
            }
        };

        View.OnClickListener mOnMoreButtonClick = new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The menu is created and shown in a Runnable posted to the button, so it runs
                // after the current click dispatch has returned.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        PopupMenu menu = new PopupMenu(view.getContext(), view);
                        MenuInflater inflater = menu.getMenuInflater();
                        inflater.inflate(R.menu.menu_family_member_popup, menu.getMenu());
                        menu.setOnMenuItemClickListener(mOnPopupMenuClickListener);
                        menu.show();
                    }
                });
            }
        };

        /**
         * Handles a list item click.
         * It notifies an internal click listener if set any.
         */
        View.OnClickListener mItemOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }

                if (mAdapterClickListener != null) {
                    // Only the position is passed on, so the listener must resolve it against its
                    // own copy of the list.
                    mAdapterClickListener.onItemClick(position);
                }
            }
        };
    }

    // Create new views (invoked by the layout manager)
    @Override
    public UserFamilyMembersAdapter.FamilyAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_family_member, parent, false);
        return new FamilyAdapterViewHolder(itemView);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(FamilyAdapterViewHolder viewHolder, int position) {

        // - get element from your dataset at this position
        // - replace the contents of the view with that element

        FamilyMember calledMember = mMembersList.get(position);

        // Rows with a null entry or a null memberUser are left with whatever they showed before.
        if (calledMember == null) {
            return;
        }
        // get BaseUser of calledMember
        BaseUser member = calledMember.memberUser;
        if (member == null) {
            return;
        }

        // If the helper reports that it did not set a picture, a generated name image is used
        // instead. Its color key is the member's name hash code, so the same name always gets the
        // same key.
        if (!Util.setAdapterProfilePicture(mContext, viewHolder.mProfileImage, member)) {
            viewHolder.mProfileImage.setImageBitmap(viewHolder.createNameBitmap(
                    in.zalsavio.videocon.restclient.viewmodel.Util.makeName(member), Util.getNameHashCode(member)));
        }

        // The label combines the member's name with the relationship stored on the FamilyMember
        // wrapper.
        viewHolder.mNameLabel.setText(Util.makeNameAndRelationship(mContext, calledMember));
        viewHolder.mUserTypeLabel.setText(Util.formatUserTypeAndPhone(mContext, member));
    }

    public interface FamilyMembersListAdapterClickListener {
        void onItemClick(int position);

        void onImageClick(int position);

        void onDelete(int position);

    }

    @Override
    public int getItemCount() {
        return mMembersList.size();
    }

    @Override
    public long getItemId(int position) {
        // The fragment compares this id with the member it looked up at the same position, to
        // detect a list that changed after the tap.
        return mMembersList.get(position).uniqueId;
    }

    /**
     * Sets the internal click listener.
     *
     * @param adapterClickListener Click Listener to set.
     */
    public void setFamilyMembersAdapterClickListener(FamilyMembersListAdapterClickListener adapterClickListener) {
        // Only one listener is kept, and setting a new one replaces the old one. Until a listener
        // is set, taps and deletes are ignored.
        mAdapterClickListener = adapterClickListener;
    }
}
