/*
 * Binds a list of users into search result rows, choosing each row's text, icons and active
 * buttons from an integer search mode. The list, mode, practice and whether rows may be modified
 * are set by the constructor and replaced together by setResult, which then refreshes every row.
 * Each ViewHolder owns click listeners that turn the row's current adapter position into a User
 * and forward it to the one ClickListener given to setClickListener. The holder constructor wires
 * some listeners from the mode current at inflation, while onBindViewHolder resets the per-mode
 * visibility and listeners on each bind because holders are recycled across users.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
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
import in.zalsavio.videocon.restclient.model.Field;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;

import java.util.Collections;
import java.util.List;

/**
 * Recycler view adapter for user search results.
 */
public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {

    /**
     * Starts as an empty list so getItemCount returns 0 before results arrive; any list passed in
     * later must not be null, since getItemCount calls size on it.
     */
    private List<User> mResultList = Collections.emptyList();
    /**
     * Read at click time by every holder listener, so it may be set after holders exist; it must
     * be set before a popup menu item is chosen, because that path calls it without checking.
     */
    private ClickListener mClickListener;
    private Context mContext;
    private SessionData mSessionData;
    /**
     * Chooses the row layout in onBindViewHolder: 5 is handled first and returns, then 1 and 3
     * share one branch, and 4 and 2 each have their own; any other value only gets the picture and
     * leaves the text views as a recycled holder left them.
     */
    private int mSearchMode;

    /**
     * Address id of the current practice, or 0 with no practice; mode 2 uses it to look up the
     * patient's id within that practice.
     */
    private int mPracticeId;
    private Practice mPractice;

    /**
     * Determines appearance and activity of the bookmark buttons.
     */
    private boolean mCanModifyResultList;

    /**
     * mCanModifyResultList stays false here, so until setResult passes true the bookmark button is
     * hidden in modes 1 to 3 and the family menu is not offered in mode 4.
     */
    public SearchAdapter(List<User> result, Context context, SessionData sessionData, int searchMode, Practice practice) {
        mResultList = result;
        mContext = context;
        mSessionData = sessionData;
        mSearchMode = searchMode;
        mPracticeId = (practice != null) ? practice.getAddressId() : 0 ;
        mPractice = practice;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_doctor_search, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null entry returns before any view is touched, so the row keeps whatever a previous
        // bind showed.
        final User user = mResultList.get(position);
        if (user == null) return;
        holder.mProfilePicture.setImageDrawable(null); // Clear out old from recycling.
        holder.mBookmarkButton.setImageDrawable(null); // Clear out old from recycling.
        // Cancels any Glide load still pending for this ImageView, so a picture requested for the
        // previous user cannot land in this row after it is rebound.
        Glide.with(mContext).clear(holder.mProfilePicture);
        // Mode 5 never loads a photo, shows field 1 as status, and treats the bookmark as a
        // disabled indicator; it returns early so none of the switch below runs.
        if (mSearchMode == 5) {
            holder.mProfilePicture.setImageBitmap(
                holder.createNameBitmap(
                    in.zalsavio.videocon.restclient.viewmodel.Util.makeName(user),
                    Util.getNameHashCode(user)
                )
            );
            holder.mTextViewName.setText(in.zalsavio.videocon.restclient.viewmodel.Util.makeName(user));
            holder.mTextViewTitle.setText(Util.getAgeGender(mContext, user.getGenderId(), user.getDateOfBirth()));
            Field field = user.lookupField(1);
            // lookupField may give null, in which case the status shows empty rather than stale
            // text.
            String status = (field != null) ? field.getFirst() : "";
            holder.mTextViewStatus.setText(status);
            holder.mTextViewName.setVisibility(View.VISIBLE);
            holder.mTextViewTitle.setVisibility(View.VISIBLE);
            holder.mTextViewStatus.setVisibility(View.VISIBLE);
            // Plain bookmark icon for users already among the session's patients, orange
            // otherwise; the listener is removed because a recycled holder from another mode may
            // still carry one.
            boolean myPatient = mSessionData.isMyPatient(user.getUserId());
            if (myPatient) {
                holder.mBookmarkButton.setImageResource(R.drawable.ic_bookmark);
            } else {
                holder.mBookmarkButton.setImageResource(R.drawable.ic_bookmark_orange);
            }
            holder.mBookmarkButton.setEnabled(false);
            holder.mBookmarkButton.setOnClickListener(null);
            holder.mBookmarkButton.setVisibility(View.VISIBLE);
            holder.mDetailsContainer.setOnClickListener(null);
            holder.mDetailsContainer.setClickable(false);
            holder.mMoreButton.setVisibility(View.GONE);
            // The whole-row click is the only action left in this mode, so it is attached again on
            // every bind.
            holder.mItemView.setOnClickListener(holder.mOnItemClickListener);
            if (holder.mHealthRecordButton != null)
                holder.mHealthRecordButton.setVisibility(View.GONE);
            if (holder.mScreeningButton != null)
                holder.mScreeningButton.setVisibility(View.GONE);
            return;
        }
        // When this reports that it set no picture, a generated bitmap of the user's name is drawn
        // instead.
        if (!Util.setAdapterProfilePicture(mContext, holder.mProfilePicture, user)) {
            holder.mProfilePicture.setImageBitmap(
                    holder.createNameBitmap(
                            in.zalsavio.videocon.restclient.viewmodel.Util.makeName(user),
                            Util.getNameHashCode(user)
                    )
            );
        }
        switch (mSearchMode) {
            case 3:
            // Modes 1 and 3 show the name with title, field 19 as the second line, and
            // availability with the status message as the third.
            case 1:
                holder.mTextViewName.setText(in.zalsavio.videocon.restclient.viewmodel.Util.makeNameAndTitle(user));
                Field field = user.lookupField(19);
                holder.mTextViewTitle.setText((field != null) ? field.getFirst() : "") ;
                holder.mTextViewName.setVisibility(View.VISIBLE);
                holder.mTextViewTitle.setVisibility(View.VISIBLE);
                holder.mTextViewStatus.setVisibility(View.VISIBLE);
                holder.mDetailsContainer.setOnClickListener(null);
                holder.mDetailsContainer.setClickable(false);
                // Example: availability "Available" and message "In clinic" give "Available, In
                // clinic"; an empty availability gives just the message; when both are empty the
                // text is cleared and the colour is left as it was.
                String availability = Util.getAvailability(mContext, user.getCurrentAvailabilityId());
                availability += (availability.length() > 0) ? ", " : "";
                availability += user.getCurrentStatusMessage();
                if (availability.length() > 0) {
                    holder.mTextViewStatus.setText(availability);
                    // Use text colour to represent availability.
                    holder.mTextViewStatus.setTextColor(
                            Util.setAvailabilityColor(mContext, user.getCurrentAvailabilityId()));
                } else {
                    holder.mTextViewStatus.setText("");
                }
                // The bookmark becomes an active button here, but its icon is chosen only in mode
                // 3, from whether the user is in the session's list of doctors.
                if (mCanModifyResultList) {
                    holder.mBookmarkButton.setVisibility(View.VISIBLE);
                    holder.mBookmarkButton.setEnabled(true);
                    holder.mBookmarkButton.setOnClickListener(holder.onBookMarkClick);
                    if (mSearchMode == 3) {
                        boolean bookmarked = mSessionData.isMyDoctor(user.getUserId());
                        if (bookmarked) {
                            holder.mBookmarkButton.setImageResource(R.drawable.ic_bookmark);
                        } else {
                            holder.mBookmarkButton.setImageResource(R.drawable.ic_bookmark_orange);
                        }
                    }
               } else {
                    holder.mBookmarkButton.setVisibility(View.GONE);
                }
                if (holder.mHealthRecordButton != null)
                    holder.mHealthRecordButton.setVisibility(View.GONE);
                if (holder.mScreeningButton != null)
                    holder.mScreeningButton.setVisibility(View.GONE);
                break;
            // Mode 4 shows user type and phone under the name and no status line.
            case 4:
                holder.mTextViewName.setText(in.zalsavio.videocon.restclient.viewmodel.Util.makeNameAndTitle(user));
                holder.mTextViewTitle.setText(Util.formatUserTypeAndPhone(mContext, user));
                holder.mTextViewName.setVisibility(View.VISIBLE);
                holder.mTextViewTitle.setVisibility(View.VISIBLE);
                holder.mTextViewStatus.setVisibility(View.GONE);
                holder.mMoreButton.setVisibility(View.GONE);
                boolean familyMember = mSessionData.isMyFamilyMember(user.getUserId());
                // Rows for existing family members, or any row when the list may not be modified,
                // get no menu; INVISIBLE keeps the more button's space so rows stay aligned,
                // replacing the GONE set just above.
                if (!mCanModifyResultList || familyMember) {
                    holder.mDetailsContainer.setOnClickListener(null);
                    holder.mMoreButton.setVisibility(View.INVISIBLE);
                } else {
                    holder.mDetailsContainer.setOnClickListener(holder.mOnFamilySearchMoreClickListener);
                    holder.mMoreButton.setVisibility(View.VISIBLE);
                    holder.mMoreButton.setOnClickListener(holder.mOnFamilySearchMoreClickListener);
                }
                // The bookmark slot serves as a badge here: an accepted icon for family members
                // and a transparent image otherwise; its visibility and listener are not changed
                // in this mode.
                if (familyMember) {
                    holder.mBookmarkButton.setImageResource(R.drawable.ic_request_accepted);
                } else {
                    holder.mBookmarkButton.setImageResource(android.R.color.transparent);
                }
                if (holder.mHealthRecordButton != null)
                    holder.mHealthRecordButton.setVisibility(View.GONE);
                if (holder.mScreeningButton != null)
                    holder.mScreeningButton.setVisibility(View.GONE);
                break;
            // Mode 2 lists patients with name, age and gender, and an identifier, each on its own
            // line.
            case 2:
                String name = in.zalsavio.videocon.restclient.viewmodel.Util.makeName(user);
                String age = Util.getAgeGender(mContext, user.getGenderId(), user.getDateOfBirth());
                // The identifier type comes from the practice default, or 1 when there is none.
                String identifier = Util.getIdentifier(
                    user,
                    mSessionData,
                    getDefaultIdentificationTypeId()
                );
                String practicePatientId =
                    Util.getPracticePatientId(
                        user,
                        mPracticeId
                    );
                // Example: name "A B" with practice patient id "P42" becomes "A B (P42)"; an empty
                // id leaves the name alone.
                if (!TextUtils.isEmpty(practicePatientId)) {
                    name = String.format("%s (%s)", name, practicePatientId);
                }
                holder.mTextViewName.setText(name);
                holder.mTextViewTitle.setText(age);
                holder.mTextViewStatus.setText(identifier);
                // Each line is hidden when empty so the row shows no blank gaps.
                holder.mTextViewName.setVisibility(
                    TextUtils.isEmpty(name) ? View.GONE : View.VISIBLE);
                holder.mTextViewTitle.setVisibility(
                    TextUtils.isEmpty(age) ? View.GONE : View.VISIBLE);
                holder.mTextViewStatus.setVisibility(
                    TextUtils.isEmpty(identifier) ? View.GONE : View.VISIBLE);
                if (mCanModifyResultList) {
                    holder.mBookmarkButton.setVisibility(View.VISIBLE);
                    holder.mBookmarkButton.setEnabled(true);
                    holder.mBookmarkButton.setOnClickListener(holder.onBookMarkClick);
                    boolean myPatient = mSessionData.isMyPatient(user.getUserId());
                    if (myPatient) {
                        holder.mBookmarkButton.setImageResource(R.drawable.ic_bookmark);
                    } else {
                        holder.mBookmarkButton.setImageResource(R.drawable.ic_bookmark_orange);
                    }
                } else {
                    holder.mBookmarkButton.setVisibility(View.GONE);
                }
                // Only this mode shows the health record button; the screening button's visibility
                // is not changed here.
                if (holder.mHealthRecordButton != null)
                    holder.mHealthRecordButton.setVisibility(View.VISIBLE);
                // The patient more menu is offered whether or not the list may be modified.
                holder.mMoreButton.setVisibility(View.VISIBLE);
                holder.mMoreButton.setOnClickListener(holder.mOnPatientSearchMoreClickListener);
                holder.mDetailsContainer.setOnClickListener(null);
                holder.mDetailsContainer.setClickable(false);
                break;
        }
    }

    /**
     * Replaces the list and all mode state at once, then notifyDataSetChanged rebinds every
     * visible row; holders that already exist keep the name, picture and initial bookmark
     * listeners wired for their creation mode.
     */
    void setResult(List<User> result, boolean canModifyResultList, int searchMode, Practice practice) {
        mResultList = result;
        mCanModifyResultList = canModifyResultList;
        mSearchMode = searchMode;
        mPracticeId = (practice != null) ? practice.getAddressId() : 0 ;
        mPractice = practice;
        this.notifyDataSetChanged();
    }

    /**
     * Determine the default patient identification type for the current
     * practice, or 1 if the practice sets none.
     * @return -- code that determines user identifier in the
     * identification field.
     */
    private int getDefaultIdentificationTypeId() {
        // Example: no practice, or a practice default of 0, gives 1; a default of 3 gives 3.
        return (mPractice != null && mPractice.getDefaultPatientIdentificationTypeId() != 0) ?
                mPractice.getDefaultPatientIdentificationTypeId() :
                1 ;
    }

    @Override
    public int getItemCount() {
        return mResultList.size();
    }

    /**
     * No bounds check is made here; callers pass positions from getAdapterPosition after ruling
     * out NO_POSITION.
     */
    public User getItem(int position) {
        return mResultList.get(position);
    }

    public void setClickListener(ClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    /**
     * Row events go out through these callbacks; the last four come from the popup menu items or
     * the screening and health record buttons.
     */
    public interface ClickListener {
        void itemClick(View view, User user);
        void onBookMarkClicked(View view, User user);
        void onImageClick(View view, User user);
        void onNameDetailsClick(View view, User user);
        void onAddUser(User user);
        void onModifyUser(User user);
        void onScreening(User user);
        void onHealthRecords(User user);
    }

    /**
     * An inner class, so its listeners read the adapter's current mClickListener and mResultList
     * when a click happens rather than when the holder was built.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mProfilePicture;
        TextView mTextViewName;
        TextView mTextViewTitle;
        TextView mTextViewStatus;
        ImageButton mBookmarkButton;
        LinearLayout mDetailsContainer;
        ImageButton mMoreButton;
        View mItemView;
        ImageButton mScreeningButton;
        ImageButton mHealthRecordButton;
        /**
         * Created on first use and reused for every name bitmap this holder draws.
         */
        TextBitmap mTextBitmap;

        /**
         * Each listener checks for NO_POSITION because a click can arrive after the item was
         * removed or before a pending change is laid out, when the holder has no valid adapter
         * position.
         */
        View.OnClickListener mOnItemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                if (mClickListener != null)
                   mClickListener.itemClick(v, mResultList.get(getAdapterPosition()));
            }
        };

        View.OnClickListener onImageClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                if (mClickListener != null) {
                    mClickListener.onImageClick(view, mResultList.get(getAdapterPosition()));
                }
            }
        };

        View.OnClickListener onNameDetailsClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                if (mClickListener != null) {
                    mClickListener.onNameDetailsClick(v, mResultList.get(getAdapterPosition()));
                }
            }
        };

        View.OnClickListener onBookMarkClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                if (mClickListener != null) {
                    mClickListener.onBookMarkClicked(v, mResultList.get(getAdapterPosition()));
                }
            }
        };

        /**
         * The user is looked up from the holder's position when the item is chosen, not when the
         * menu opened; it returns true for every item, so any menu click counts as handled.
         */
        PopupMenu.OnMenuItemClickListener onFamilySearchPopupMenuClickListener
                = new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int adapterPosition = getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return true;
                }
                User selectedUser = getItem(adapterPosition);
                if (selectedUser == null) {
                    return true;
                }
                switch (item.getItemId()) {
                    case R.id.action_add:
                        mClickListener.onAddUser(selectedUser);
                        break;
                    case R.id.action_modify_user:
                        mClickListener.onModifyUser(selectedUser);
                        break;
                    case R.id.action_screening:
                        mClickListener.onScreening(selectedUser);
                        break;
                    case R.id.action_records:
                        mClickListener.onHealthRecords(selectedUser);
                        break;
                }
                return true;
            }
        };

        /**
         * Position is captured at click time and checked, then the popup is built in a runnable
         * posted to the view, which runs after the current click has been handled.
         */
        View.OnClickListener mOnFamilySearchMoreClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final int adapterPosition = getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        showPopupMenu(view, adapterPosition);
                    }
                });
            }
        };

        /**
         * Uses the patient menu but the same item listener, so shared item ids reach the same
         * callbacks.
         */
        View.OnClickListener mOnPatientSearchMoreClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final int adapterPosition = getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        showPopupMenu(
                            view, adapterPosition, R.menu.menu_search_patient_more,
                            onFamilySearchPopupMenuClickListener);
                    }
                });
            }
        };

        /**
         * Checks the listener, position and user in turn, so a click with any of them missing does
         * nothing.
         */
        View.OnClickListener mScreeningClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mClickListener == null) return;
                int adapterPosition = getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) return;
                User user = getItem(adapterPosition);
                if (user == null) return ;
                mClickListener.onScreening(user);
            }
        };

        View.OnClickListener mHealthRecordClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mClickListener == null) return;
                int adapterPosition = getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) return;
                User user = getItem(adapterPosition);
                if (user == null) return ;
                mClickListener.onHealthRecords(user);
            }
        };

        /**
         * Runs once per inflated row; bind-time changes build on the state set here.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            // Makes the whole row respond to clicks through mOnItemClickListener.
            itemView.setClickable(true);
            mItemView = itemView;
            mProfilePicture = itemView.findViewById(R.id.doc_profile_picture);
            mTextViewName = itemView.findViewById(R.id.text_view_name_field);
            mTextViewTitle = itemView.findViewById(R.id.text_view_title_field);
            mTextViewStatus = itemView.findViewById(R.id.label_status);
            mBookmarkButton = itemView.findViewById(R.id.button_bookmark);
            mDetailsContainer = itemView.findViewById(R.id.details_container);
            mMoreButton = itemView.findViewById(R.id.button_more);

            // These two buttons may be absent from the layout, which is why every use of them
            // checks for null.
            mScreeningButton = itemView.findViewById(R.id.button_screening);
            mHealthRecordButton = itemView.findViewById(R.id.button_health_records);

            // These listeners are wired once, from the search mode current when the holder is
            // inflated. onBindViewHolder never attaches the name or picture listeners again, so a
            // holder reused after setResult switches mode keeps that wiring of its creation mode;
            // the bookmark listener is set again when a modifiable list binds in modes 1 to 3.
            if (mSearchMode != 5) {
                mTextViewName.setOnClickListener(onNameDetailsClick);
                mProfilePicture.setOnClickListener(onImageClick);
            }
            if (mSearchMode != 4
                && mSearchMode != 5 ) {
                mBookmarkButton.setOnClickListener(onBookMarkClick);
            }
            itemView.setOnClickListener(mOnItemClickListener);
            // Hidden until a bind in mode 2, or in a modifiable mode 4 row, shows it.
            mMoreButton.setVisibility(View.GONE);
            if (mScreeningButton != null)
                mScreeningButton.setOnClickListener(mScreeningClickListener);
            if (mHealthRecordButton != null)
                mHealthRecordButton.setOnClickListener(mHealthRecordClickListener);
        }

        /**
         * Shortcut for the family search menu.
         */
        void showPopupMenu(View view, int adapterPosition) {
            showPopupMenu(
                view,
                adapterPosition,
                R.menu.menu_add_family_list,
                onFamilySearchPopupMenuClickListener
            );
        }

        /**
         * Draws the name bold at size 20 with the given hash; the TextBitmap is built with the
         * context from the adapter.
         */
        Bitmap createNameBitmap(String name, int hashCode) {
            if (mTextBitmap == null) {
                mTextBitmap = new TextBitmap(
                    mContext,
                    R.dimen.one_dp,
                    R.drawable.ic_user_female
                );
            }
            return mTextBitmap.createTextBitmap(
                name,
                Typeface.BOLD,
                hashCode,
                20.0F
            );
        }

        /**
         * The user is fetched again from the captured position and the menu is inflated anew on
         * each call, so no menu state carries over between rows.
         */
        void showPopupMenu(
                View view, int adapterPosition, int popupMenuId,
                PopupMenu.OnMenuItemClickListener listener) {
            User user = getItem(adapterPosition);
            if (user == null) return;
            PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
            MenuInflater inflater = popupMenu.getMenuInflater();
            inflater.inflate(popupMenuId, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(listener);
            popupMenu.show();
        }
    }
}
