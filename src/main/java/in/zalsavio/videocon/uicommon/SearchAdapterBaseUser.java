/*
 * Turns a list of BaseUser search results into rows of the list_item_doctor_search layout, and the
 * integer search mode decides what each row shows. Mode 5 shows a generated name picture and a
 * bookmark that only shows state. Mode 2 shows an identifier line, a working bookmark and a
 * patient menu. Mode 4 shows name-and-title plus a type/phone line, with a family menu. setResult
 * replaces the list, mode and practice together and rebinds every row. The holder's listeners read
 * the adapter's current list and ClickListener when clicked, finding the user by adapter position
 * rather than by the user bound earlier.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.Field;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.SessionData;

import java.util.Collections;
import java.util.List;

/**
 * Adapter state is mutable through setResult, so all row lookups go through mResultList at the
 * moment of binding or clicking.
 */
class SearchAdapterBaseUser extends RecyclerView.Adapter<SearchAdapterBaseUser.ViewHolder> {
    private List<BaseUser> mResultList = Collections.emptyList();
    /**
     * Starts false and only setResult can make it true, so an adapter built by the constructor
     * alone never shows mode-2 bookmark actions or the mode-4 menu.
     */
    private boolean mCanModifyResultList;
    /**
     * Only 2, 4 and 5 get text bound in onBindViewHolder; any other value sets just the profile
     * picture.
     */
    private int mSearchMode;
    private Context mContext;
    private SessionData mSessionData;
    /**
     * The practice's address id, or 0 without a practice; it is the key handed to
     * Util.getPracticePatientId in mode 2.
     */
    private int mPracticeId;
    /**
     * Kept alongside mPracticeId so getDefaultIdentificationTypeId can read the practice's default
     * identification type.
     */
    private Practice mPractice;
    private ClickListener mClickListener;

    SearchAdapterBaseUser(List<BaseUser> result, Context context, SessionData sessionData, int searchMode, Practice practice) {
        mResultList = result;
        mContext = context;
        mSessionData = sessionData;
        mSearchMode = searchMode;
        // A practice whose getAddressId() is 42 gives mPracticeId 42, and a null practice gives 0;
        // setResult repeats this same derivation.
        mPracticeId = practice != null ? practice.getAddressId() : 0;
        mPractice = practice;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the layout params are resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_doctor_search, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final BaseUser user = mResultList.get(position);
        if (user == null) {
            return;
        }

        // Recycled holders still carry the previous user's images, so both are cleared before
        // anything new is set.
        holder.mProfilePicture.setImageDrawable(null);
        holder.mBookmarkButton.setImageDrawable(null);

        // Cancels any Glide load still pending on this ImageView, so an older request cannot
        // finish later and overwrite this row's picture.
        Glide.with(mContext).clear(holder.mProfilePicture);

        // Mode 5 never loads a remote picture; the name bitmap is always used, seeded by the
        // user's name hash.
        if (mSearchMode == 5) {
            // create name bitmap
            holder.mProfilePicture.setImageBitmap(holder.createNameBitmap(
                    in.zalsavio.videocon.restclient.viewmodel.Util.makeName(user), Util.getNameHashCode(user)));

            holder.mTextViewName.setText(in.zalsavio.videocon.restclient.viewmodel.Util.makeName(user));
            holder.mTextViewTitle.setText(Util.getAgeGender(mContext, user.genderId, user.dateOfBirth));
            // Field 1's first value goes in the status line, or an empty string when the user has
            // no such field.
            Field field = user.lookupField(1);
            String s = field != null ? field.getFirst() : "";
            holder.mTextViewStatus.setText(s);
            holder.mTextViewName.setVisibility(View.VISIBLE);
            holder.mTextViewTitle.setVisibility(View.VISIBLE);
            holder.mTextViewStatus.setVisibility(View.VISIBLE);

            // Users in the session's patient list get ic_bookmark and everyone else gets the
            // orange variant; the button is disabled with no listener, so it only reports state.
            if (mSessionData.isMyPatient(user.getUserId())) {
                holder.mBookmarkButton.setImageResource(R.drawable.ic_bookmark);
            } else {
                holder.mBookmarkButton.setImageResource(R.drawable.ic_bookmark_orange);
            }
            holder.mBookmarkButton.setEnabled(false);
            holder.mBookmarkButton.setOnClickListener(null);
            holder.mBookmarkButton.setVisibility(View.VISIBLE);
            holder.mDetailsContainer.setOnClickListener(null);
            holder.mDetailsContainer.setClickable(false);

            // hide the more button and keep the item click listener
            holder.mMoreButton.setVisibility(View.GONE);
            // Rebinding the item click listener here keeps whole-row taps working in mode 5.
            holder.itemView.setOnClickListener(holder.mOnItemClickListener);
            if(holder.mHealthRecordButton!= null) holder.mHealthRecordButton.setVisibility(View.GONE);
            if(holder.mScreeningButton!= null) holder.mScreeningButton.setVisibility(View.GONE);
        } else {
            // When setAdapterProfilePicture returns false, the row falls back to the same
            // generated name bitmap used by mode 5.
            if (!Util.setAdapterProfilePicture(mContext, holder.mProfilePicture, user)) {
                holder.mProfilePicture.setImageBitmap(holder.createNameBitmap(
                        in.zalsavio.videocon.restclient.viewmodel.Util.makeName(user), Util.getNameHashCode(user)));
            }

            if (mSearchMode == 2) {
                String name = in.zalsavio.videocon.restclient.viewmodel.Util.makeName(user);
                String t = Util.getAgeGender(mContext, user.genderId, user.dateOfBirth);
                // The identifier type comes from the practice default, or 1 when there is none.
                String userId = Util.getIdentifier(user, mSessionData, getDefaultIdentificationTypeId());
                String practicePatientId = Util.getPracticePatientId(user, mPracticeId);
                if (!TextUtils.isEmpty(practicePatientId)) {
                    // With name "Asha Rao" and practice patient id "P-17" the shown name becomes
                    // "Asha Rao (P-17)"; an empty practice id leaves the name unchanged.
                    name = String.format("%s (%s)", name, practicePatientId);
                }
                holder.mTextViewName.setText(name);
                holder.mTextViewTitle.setText(t);
                holder.mTextViewStatus.setText(userId);

                // If the name is empty, then hide the name text
                holder.mTextViewName.setVisibility(TextUtils.isEmpty(name) ? View.GONE : View.VISIBLE);

                // If the title is empty, then hide the title text
                holder.mTextViewTitle.setVisibility(TextUtils.isEmpty(t) ? View.GONE : View.VISIBLE);

                // If the status text is empty, then hide the status text
                holder.mTextViewStatus.setVisibility(TextUtils.isEmpty(userId) ? View.GONE : View.VISIBLE);

                // If there is a bookmark icon, set it to appropriate image
                if (mCanModifyResultList) {
                    // Visibility, enabled state and listener are all set again here because a
                    // recycled holder may have come from a mode-5 row, where the button was
                    // disabled and its listener removed.
                    holder.mBookmarkButton.setVisibility(View.VISIBLE);
                    holder.mBookmarkButton.setEnabled(true);
                    holder.mBookmarkButton.setOnClickListener(holder.onBookMarkClick);
                    if (mSessionData.isMyPatient(user.getUserId())) {
                        holder.mBookmarkButton.setImageResource(R.drawable.ic_bookmark);
                    } else {
                        holder.mBookmarkButton.setImageResource(R.drawable.ic_bookmark_orange);
                    }
                } else {
                    holder.mBookmarkButton.setVisibility(View.GONE);
                }

                if (holder.mHealthRecordButton != null) {
                    holder.mHealthRecordButton.setVisibility(View.VISIBLE);
                }
                // In mode 2 the more button opens the patient menu; the details container is made
                // non-clickable so only the button and the name and picture listeners react.
                holder.mMoreButton.setVisibility(View.VISIBLE);
                holder.mMoreButton.setOnClickListener(holder.mOnPatientSearchMoreClickListener);
                holder.mDetailsContainer.setOnClickListener(null);
                holder.mDetailsContainer.setClickable(false);
            } else if (mSearchMode == 4) {
                holder.mTextViewName.setText(in.zalsavio.videocon.restclient.viewmodel.Util.makeNameAndTitle(user));
                holder.mTextViewTitle.setText(Util.formatUserTypeAndPhone(mContext, user));
                holder.mTextViewName.setVisibility(View.VISIBLE);
                holder.mTextViewTitle.setVisibility(View.VISIBLE);
                holder.mTextViewStatus.setVisibility(View.GONE);
                holder.mMoreButton.setVisibility(View.GONE);
                boolean familyMember = mSessionData.isMyFamilyMember(user.getUserId());
                // The menu is offered only when the list may be changed and the user is not
                // already a family member. Otherwise the button becomes INVISIBLE rather than
                // GONE, so it still takes up its space in the row.
                if (mCanModifyResultList && !familyMember) {
                    // Tapping anywhere in the details area opens the same family menu as the more
                    // button.
                    holder.mDetailsContainer.setOnClickListener(holder.mOnFamilySearchMoreClickListener);
                    holder.mMoreButton.setVisibility(View.VISIBLE);
                    holder.mMoreButton.setOnClickListener(holder.mOnFamilySearchMoreClickListener);
                } else {
                    holder.mDetailsContainer.setOnClickListener(null);
                    holder.mMoreButton.setVisibility(View.INVISIBLE);
                }

                if (familyMember) {
                    // The bookmark slot here only marks family members; a transparent image clears
                    // the icon left over from the previous binding.
                    holder.mBookmarkButton.setImageResource(R.drawable.ic_request_accepted);
                } else {
                    holder.mBookmarkButton.setImageResource(android.R.color.transparent);
                }

                if (holder.mHealthRecordButton != null) {
                    holder.mHealthRecordButton.setVisibility(View.GONE);
                }
                if (holder.mScreeningButton != null) {
                    holder.mScreeningButton.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The list, the flag, the mode and the practice are replaced together before the single
     * notify, so a rebind never mixes an old mode with a new list.
     */
    void setResult(List<BaseUser> result, boolean canModifyResultList, int searchType, Practice practice) {
        mResultList = result;
        mCanModifyResultList = canModifyResultList;
        mSearchMode = searchType;
        mPracticeId = practice != null ? practice.getAddressId() : 0;
        mPractice = practice;
        // Asks RecyclerView for a full rebind, since any row may change when the mode or list
        // changes.
        notifyDataSetChanged();
    }

    // Falls back to identification type 1 when the practice has no default
    private int getDefaultIdentificationTypeId() {
        // A default of 0 counts as unset.
        if (mPractice != null && mPractice.getDefaultPatientIdentificationTypeId() !=
                0) {
            return mPractice.getDefaultPatientIdentificationTypeId();
        }
        return 1;
    }

    /**
     * Inner (non-static) class, so its listeners read the adapter's mResultList and mClickListener
     * directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Created lazily by createNameBitmap and then reused for every later binding of this
         * holder.
         */
        TextBitmap mTextBitmap;
        View.OnClickListener mOnItemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                int position = getAdapterPosition();
                // NO_POSITION means the holder is being removed or its position is not yet known,
                // so the click is dropped instead of indexing the list.
                if (position == RecyclerView.NO_POSITION) return;

                if (mClickListener != null) {
                    mClickListener.itemClick(v, mResultList.get(getAdapterPosition()));
                }
            }
        };
        View mItemView;
        ImageView mProfilePicture;
        TextView mTextViewName;
        TextView mTextViewTitle;
        TextView mTextViewStatus;
        ImageButton mBookmarkButton;
        LinearLayout mDetailsContainer;
        ImageButton mMoreButton;
        ImageButton mScreeningButton;
        ImageButton mHealthRecordButton;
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
         * Shared by both popup menus. It always returns true so the menu treats the click as
         * handled, even when the row is gone or the item id matches no case.
         */
        PopupMenu.OnMenuItemClickListener onFamilySearchPopupMenuClickListener = new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return true;

                BaseUser user = getItem(position);
                if (user == null) return true;

                // Items absent from the inflated menu never reach here, and ids with no matching
                // case fall through with nothing done.
                switch (item.getItemId()) {
                    case R.id.action_add: {
                        mClickListener.onAddUser(getItem(position));
                        break;
                    }
                    case R.id.action_modify_user: {
                        mClickListener.onModifyUser(user);
                        break;
                    }
                    case R.id.action_records: {
                        mClickListener.onHealthRecords(user);
                        break;
                    }
                    case R.id.action_screening: {
                        mClickListener.onScreening(user);
                        break;
                    }
                }
                return true;
            }
        };
        View.OnClickListener mOnFamilySearchMoreClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                // The row position is captured now, and post runs showPopupMenu on a later pass of
                // the UI thread, after this click finishes.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        showPopupMenu(view, position);
                    }
                });
            }
        };

        View.OnClickListener mOnPatientSearchMoreClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        // Patient rows use their own menu resource but the same item handler as
                        // the family menu, so actions shared by the two menus behave alike.
                        showPopupMenu(view, position, R.menu.menu_search_patient_more,
                                onFamilySearchPopupMenuClickListener);
                    }
                });
            }
        };

        public ViewHolder(View itemView) {
            super(itemView);

            // Makes the whole row respond to taps; the item listener is attached at the end of
            // this constructor.
            itemView.setClickable(true);
            mItemView = itemView;
            mProfilePicture = (ImageView) itemView.findViewById(R.id.doc_profile_picture);
            mTextViewName = (TextView) itemView.findViewById(R.id.text_view_name_field);
            mTextViewTitle = (TextView) itemView.findViewById(R.id.text_view_title_field);
            mTextViewStatus = (TextView) itemView.findViewById(R.id.label_status);
            mBookmarkButton = (ImageButton) itemView.findViewById(R.id.button_bookmark);
            mDetailsContainer = (LinearLayout) itemView.findViewById(R.id.details_container);
            mMoreButton = (ImageButton) itemView.findViewById(R.id.button_more);
            mScreeningButton = (ImageButton) itemView.findViewById(R.id.button_screening);
            mHealthRecordButton = (ImageButton) itemView.findViewById(R.id.button_health_records);

            // These listeners are chosen from mSearchMode once, when the holder is created;
            // onBindViewHolder changes only the bookmark's (set in mode 2, cleared in mode 5).
            if (mSearchMode != 5) {
                mTextViewName.setOnClickListener(onNameDetailsClick);
                mProfilePicture.setOnClickListener(onImageClick);
            }

            if (mSearchMode == 4 || mSearchMode ==
                    5) {
                // Do nothing
            } else {
                mBookmarkButton.setOnClickListener(onBookMarkClick);
            }

            itemView.setOnClickListener(mOnItemClickListener);
            // Hidden by default; binding in modes 2 and 4 makes it visible when needed.
            mMoreButton.setVisibility(View.GONE);

            // findViewById returns null when the inflated layout lacks the id, hence the guards
            // here and in onBindViewHolder.
            if (mScreeningButton != null) {
                mScreeningButton.setOnClickListener(mScreeningClickListener);
            }
            if (mHealthRecordButton != null) {
                mHealthRecordButton.setOnClickListener(mHealthRecordClickListener);
            }
        }

        /**
         * The family variant of the popup, used by mode-4 rows.
         */
        void showPopupMenu(View view, int position) {
            showPopupMenu(view, position, R.menu.menu_add_family_list, onFamilySearchPopupMenuClickListener);
        }

        /**
         * The hash code is passed through unchanged, so the same name hash always yields the same
         * call to createTextBitmap.
         */
        Bitmap createNameBitmap(String name, int hashCode) {
            if (mTextBitmap == null) {
                mTextBitmap = new TextBitmap(mContext, R.dimen.one_dp, R.drawable.ic_user_female);
            }
            return mTextBitmap.createTextBitmap(name, 1, hashCode, 20);
        }

        /**
         * Exits without showing anything if the user at the captured position is null; the menu is
         * inflated again for every popup.
         */
        void showPopupMenu(View view, int position, int menuId, PopupMenu.OnMenuItemClickListener listener) {
            BaseUser user = getItem(position);
            if (user == null) return;

            PopupMenu popup = new PopupMenu(view.getContext(), view);
            MenuInflater inflater = popup.getMenuInflater();
            inflater.inflate(menuId, popup.getMenu());
            popup.setOnMenuItemClickListener(listener);
            popup.show();
        }

        /**
         * Same guards as the health record listener: no listener, no position, or a null entry
         * each end the click quietly.
         */
        View.OnClickListener mScreeningClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener == null) return;
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;

                BaseUser user = getItem(position);
                if (user == null) return;

                mClickListener.onScreening(user);
            }
        };

        View.OnClickListener mHealthRecordClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener == null) return;
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;

                BaseUser user = getItem(position);
                if (user == null) return;

                mClickListener.onHealthRecords(user);
            }
        };
    }


    @Override
    public int getItemCount() {
        // Row count follows whatever list was last set.
        return mResultList.size();
    }

    public BaseUser getItem(int id) {
        // An index outside the list throws IndexOutOfBoundsException, as List.get does.
        return mResultList.get(id);
    }

    public void setClickListener(ClickListener clickListener) {
        // The callback may be replaced at any time; the holders check it when clicked, not when
        // created.
        this.mClickListener = clickListener;
    }

    /**
     * Callbacks with a View receive the view that was tapped; the others get only the user from
     * the tapped row.
     */
    public interface ClickListener {
        void itemClick(View view, BaseUser baseUser);

        void onAddUser(BaseUser baseUser);

        void onBookMarkClicked(View view, BaseUser baseUser);

        void onModifyUser(BaseUser baseUser);

        void onNameDetailsClick(View view, BaseUser baseUser);

        void onImageClick(View view, BaseUser baseUser);

        void onHealthRecords(BaseUser baseUser);

        void onScreening(BaseUser baseUser);
    }
}
