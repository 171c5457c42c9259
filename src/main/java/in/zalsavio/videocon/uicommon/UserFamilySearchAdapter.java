/*
 * Binds a list of BaseUser search results into RecyclerView rows. Each row shows a profile picture
 * or a generated name bitmap, the name and title, a user-type and phone line, and a marker for
 * users that FamilySearchViewModel reports as family members. Clicks on the row, picture, name and
 * bookmark button go to one ClickListener, together with the user at the row's current position.
 * When the list is marked modifiable, non-member rows show a more button whose popup add action
 * calls onAddUser. setResult swaps the list and its flags together and redraws every row.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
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
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.viewmodel.FamilySearchViewModel;

import java.util.Collections;
import java.util.List;

public class UserFamilySearchAdapter extends RecyclerView.Adapter<UserFamilySearchAdapter.ViewHolder> {

    /**
     * The constructor or setResult may replace this with null, which getItemCount treats as zero
     * rows.
     */
    private List<BaseUser> mResultList = Collections.emptyList();

    private Context mContext;

    private ClickListener mClickListener;

    private FamilySearchViewModel mFamilySearchViewModel;

    /**
     * Defaults to false, so rows bound before setResult never show the more button.
     */
    private boolean mCanModifyResultList;

    /**
     * Read in the ViewHolder constructor, so a change made through setResult affects only holders
     * created afterwards; existing holders keep their bookmark wiring.
     */
    private int mSearchMode;

    public UserFamilySearchAdapter(List<BaseUser> result, Context context, FamilySearchViewModel familySearchViewModel, int mode) {
        mResultList = result;
        mContext = context;
        mFamilySearchViewModel = familySearchViewModel;
        mSearchMode = mode;
    }

    @Override
    public UserFamilySearchAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_doctor_search, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BaseUser baseUser = mResultList.get(position);
        // A null entry is skipped and the row is not rebound.
        if (baseUser == null) {
            return;
        }

        // The holder may be recycled from another user, so old images and any pending Glide load
        // are cleared first; otherwise a late load could land in this row.
        holder.mProfilePicture.setImageDrawable(null);
        holder.mBookmarkButton.setImageDrawable(null);
        Glide.with(mContext).clear(holder.mProfilePicture);

        // When no picture is set for the user, a bitmap drawn from the user's name is shown
        // instead, keyed by the name's hash code.
        if (!Util.setAdapterProfilePicture(mContext, holder.mProfilePicture, baseUser)) {
            holder.mProfilePicture.setImageBitmap(holder.createNameBitmap(in.zalsavio.videocon.restclient.viewmodel.Util.makeName(baseUser), Util.getNameHashCode(baseUser)));
        }

        holder.mTextViewName.setText(in.zalsavio.videocon.restclient.viewmodel.Util.makeNameAndTitle(baseUser));
        holder.mTextViewTitle.setText(Util.formatUserTypeAndPhone(mContext, baseUser));

        holder.mTextViewStatus.setVisibility(View.GONE);

        // Membership drives both widgets. The more button appears only for non-members in a
        // modifiable list, and INVISIBLE keeps its layout space otherwise. Members get the
        // accepted icon and everyone else gets a transparent image.
        boolean isMine = mFamilySearchViewModel.isMyFamilyMember(baseUser.getUserId());
        if (mCanModifyResultList && !isMine) {
            holder.mMoreButton.setVisibility(View.VISIBLE);
            holder.mMoreButton.setOnClickListener(holder.mOnFamilySearchMoreClickListener);
        } else {
            holder.mMoreButton.setVisibility(View.INVISIBLE);
        }

        if (isMine) {
            holder.mBookmarkButton.setImageResource(R.drawable.ic_request_accepted);
        } else {
            holder.mBookmarkButton.setImageResource(android.R.color.transparent);
        }
    }

    /**
     * notifyDataSetChanged rebinds every row, so the new modifiable flag reaches all visible rows
     * at once.
     */
    void setResult(List<BaseUser> result, boolean canModifyResultList, int searchMode) {
        mResultList = result;
        mCanModifyResultList = canModifyResultList;
        mSearchMode = searchMode;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mResultList == null ? 0 : mResultList.size();
    }


    /**
     * Returns null only when the list itself is null; a position outside the list makes List.get
     * throw IndexOutOfBoundsException.
     */
    public BaseUser getItem(int position) {
        return mResultList != null ? mResultList.get(position) : null;
    }

    public void setClickListener(ClickListener clickListener) {
        this.mClickListener = clickListener;
    }


    /**
     * Each listener reads the adapter position at click time, so clicks still map to the right
     * user after the list shifts. NO_POSITION, which appears while a row is being removed or
     * rebound, is ignored.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView mTextViewName;
        TextView mTextViewTitle;
        TextView mTextViewStatus;
        ImageView mProfilePicture;
        ImageButton mBookmarkButton;
        ImageButton mMoreButton;
        TextBitmap mTextBitmap;
        View mItemView;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setClickable(true);
            mItemView = itemView;
            itemView.setOnClickListener(this);
            mProfilePicture = (ImageView) itemView.findViewById(R.id.doc_profile_picture);
            mTextViewName = (TextView) itemView.findViewById(R.id.text_view_name_field);
            mTextViewTitle = (TextView) itemView.findViewById(R.id.text_view_title_field);
            mTextViewStatus = (TextView) itemView.findViewById(R.id.label_status);
            mBookmarkButton = (ImageButton) itemView.findViewById(R.id.button_bookmark);

            mProfilePicture.setOnClickListener(onImageClick);
            mTextViewName.setOnClickListener(onNameDetailsClick);

            // Family-member search mode has no bookmark action
            if (mSearchMode != 4) {
                mBookmarkButton.setOnClickListener(onBookMarkClick);
            }

            mMoreButton = (ImageButton) itemView.findViewById(R.id.button_more);
            // Stays hidden until onBindViewHolder sets its visibility for the bound user.
            mMoreButton.setVisibility(View.GONE);
        }

        View.OnClickListener onImageClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    mClickListener.onImageClick(v, mResultList.get(getAdapterPosition()));
                }
            }
        };

        View.OnClickListener onNameDetailsClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    mClickListener.onNameDetailsClick(v, mResultList.get(getAdapterPosition()));
                }
            }
        };

        View.OnClickListener onBookMarkClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    mClickListener.onBookMarkClicked(v, mResultList.get(getAdapterPosition()));
                }
            }
        };

        /**
         * Uses the position at the moment the menu item is clicked, not the one captured when the
         * popup opened, and consumes the event for every item.
         */
        PopupMenu.OnMenuItemClickListener onFamilySearchPopupMenuClickListener = new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int pos = getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return true;
                }

                if (item.getItemId() == R.id.action_add) {
                    mClickListener.onAddUser(getItem(pos));
                }

                return true;
            }
        };


        View.OnClickListener mOnFamilySearchMoreClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The position is captured before posting, so the popup is built for the row that
                // was clicked.
                final int pos = getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }

                // The popup is shown on a later pass of the view's message queue, not inside the
                // click handler itself.
                v.post(new Runnable() {
                    @Override
                    public void run() {
                        showPopupMenu(v, pos);
                    }
                });

            }
        };

        @Override
        public void onClick(View v) {
            if (mClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                mClickListener.itemClick(v, mResultList.get(getAdapterPosition()));
            }
        }

        /**
         * Returns without a popup when getItem yields null, which happens when the list is null;
         * the menu items come from menu_add_family_list.
         */
        void showPopupMenu(View v, int index) {
            BaseUser user = getItem(index);
            if (user == null) {
                return;
            }
            PopupMenu popup = new PopupMenu(v.getContext(), v);
            popup.getMenuInflater()
                    .inflate(R.menu.menu_add_family_list, popup.getMenu());

            popup.setOnMenuItemClickListener(onFamilySearchPopupMenuClickListener);
            popup.show();
        }

        /**
         * TextBitmap is created once per holder and reused for every user later bound to it. The
         * result is drawn from the name and the hash-derived id, plus the fixed arguments 1 and
         * 20.
         */
        Bitmap createNameBitmap(String name, int id) {
            if (mTextBitmap == null) {
                 mTextBitmap = new TextBitmap(mContext, R.dimen.one_dp, R.drawable.ic_user_female);
            }
            return mTextBitmap.createTextBitmap(name, 1, id, 20);
        }
    }

    /**
     * Each callback receives the BaseUser of the clicked row; onAddUser comes only from the
     * popup's add item.
     */
    public interface ClickListener {
        void itemClick(View view, BaseUser baseUser);
        void onImageClick(View view, BaseUser baseUser);
        void onNameDetailsClick(View view, BaseUser baseUser);
        void onBookMarkClicked(View view, BaseUser baseUser);
        void onAddUser(BaseUser baseUser);
    }
}
