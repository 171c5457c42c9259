/*
 * Feeds a RecyclerView with one row per practice queue session, optionally preceded by a date
 * selector row, or shows a single validation-pending message row when the validation status is
 * false. getItemViewType returns a layout resource ID. onCreateViewHolder inflates that layout and
 * wraps it in one of three inner holder classes, and onBindViewHolder fills the holder, shifting
 * the adapter position down by one whenever the date selector occupies row 0. The holders are
 * non-static inner classes, so their click handlers read the adapter's list, listener and flags
 * directly and report date changes, dashboard clicks and session choices through
 * ItemClickListener. setResult swaps in a new list and text size and rebinds every row.
 */
package in.zalsavio.videocon.uicommon;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.PracticeQueueSession;
import in.zalsavio.videocon.restclient.model.SessionData;

import java.util.List;

/**
 * Displaying practice queue session in list
 */
public class PracticeQueueSessionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for dimension and string resources and for starting the navigation activity.
     */
    Context mContext;
    LayoutInflater mLayoutInflater;
    List<PracticeQueueSession> mPracticeQueueSessionList;
    ItemClickListener mClickListener;
    /**
     * Mode 2 selects the TV row layout, makes setFontSize return early and sets the date label to
     * a fixed 18sp.
     */
    int mDisplayMode;
    /**
     * Values 1, 2 and 3 pick the small, medium and large cases in setFontSize; any other value
     * takes the default branch.
     */
    int mTextSizePreference;
    /**
     * When true, row 0 is the date selector, so the list index of any later row is its adapter
     * position minus one.
     */
    boolean mShowDateSelector;
    /**
     * Copied from the listener at construction and left false when no listener is given, which
     * hides and disables the dashboard button.
     */
    boolean mShowDashboardButton;
    /**
     * When false, getItemCount reports one row and getItemViewType always returns the
     * not-validated layout, whatever the list holds.
     */
    boolean mValidationStatus;
    /**
     * Gates the direction button together with the practice coordinates in onBindViewHolder.
     */
    boolean mIsUser;
    SessionData mSessionData;

    /**
     * Read only in DateSelectorViewHolder's constructor; 0 keeps the layout's own background.
     */
    int mBackgroundColor;

    /**
     * Sizes are set with COMPLEX_UNIT_PX because Resources.getDimension already returns pixels.
     * Only the date label, the validation message and the practice and queue labels are resized;
     * session labels keep their layout sizes.
     */
    void setFontSize(RecyclerView.ViewHolder holder) {
        if (holder == null) {
            return;
        }

        // TV display mode keeps the layout's text sizes
        if (mDisplayMode == 2) {
            return;
        }

        float headingTextSize;
        float contentTextSize;

        // For example, preference 3 gives a large heading with medium content, while 0 or 5 fall
        // to the default of small heading and medium content.
        switch (mTextSizePreference) {
            case 1: {
                headingTextSize = mContext.getResources().getDimension(R.dimen.heading_text_small);
                contentTextSize = mContext.getResources().getDimension(R.dimen.content_text_small);
            }
            break;
            case 2: {
                headingTextSize = mContext.getResources().getDimension(R.dimen.heading_text_medium);
                contentTextSize = mContext.getResources().getDimension(R.dimen.content_text_medium);
            }
            break;
            case 3: {
                headingTextSize = mContext.getResources().getDimension(R.dimen.heading_text_large);
                contentTextSize = mContext.getResources().getDimension(R.dimen.content_text_medium);
            }
            break;
            default:
                headingTextSize = mContext.getResources().getDimension(R.dimen.heading_text_small);
                contentTextSize = mContext.getResources().getDimension(R.dimen.content_text_medium);
                break;
        }

        if (holder instanceof DateSelectorViewHolder) {
            DateSelectorViewHolder dateSelectorViewHolder = (DateSelectorViewHolder) holder;
            dateSelectorViewHolder.mDateTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize);
        } else if (holder instanceof DoctorValidationMessageViewHolder) {
            DoctorValidationMessageViewHolder doctorValidationMessageViewHolder = (DoctorValidationMessageViewHolder) holder;
            doctorValidationMessageViewHolder.mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, headingTextSize);
        } else if (holder instanceof PracticeSessionViewHolder) {
            PracticeSessionViewHolder practiceSessionViewHolder = (PracticeSessionViewHolder) holder;
            practiceSessionViewHolder.mPracticeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, headingTextSize);
            practiceSessionViewHolder.mQueueLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, headingTextSize);
        }
    }

    /**
     * Shows the date selector by default; the other constructor lets the caller turn it off.
     */
    public PracticeQueueSessionAdapter(Context context, SessionData sessionData, List<PracticeQueueSession> practiceQueueSessionList, boolean validationStatus, ItemClickListener clickListener, int displayMode, int textSizePreference, boolean isUser) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        mSessionData = sessionData;
        mPracticeQueueSessionList = practiceQueueSessionList;
        mClickListener = clickListener;
        mValidationStatus = validationStatus;
        mDisplayMode = displayMode;
        mTextSizePreference = textSizePreference;
        mIsUser = isUser;
        mShowDateSelector = true;

        // Without a listener the dashboard flag keeps its default of false.
        if (clickListener != null) {
            mShowDashboardButton = clickListener.isDashboardButtonAvailable();
        }
    }

    /**
     * Same setup as the constructor above, but showDateSelector decides whether row 0 is the date
     * selector.
     */
    public PracticeQueueSessionAdapter(Context context, SessionData sessionData, List<PracticeQueueSession> practiceQueueSessionList, boolean validationStatus, ItemClickListener clickListener, int displayMode, int textSizePreference, boolean isUser, boolean showDateSelector) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        mSessionData = sessionData;
        mPracticeQueueSessionList = practiceQueueSessionList;
        mClickListener = clickListener;
        mValidationStatus = validationStatus;
        mDisplayMode = displayMode;
        mTextSizePreference = textSizePreference;
        mIsUser = isUser;
        mShowDateSelector = showDateSelector;

        if (clickListener != null) {
            mShowDashboardButton = clickListener.isDashboardButtonAvailable();
        }
    }

    /**
     * The view type is itself a layout resource ID, so it is inflated directly and then matched to
     * a holder class. The phone and TV session layouts share PracticeSessionViewHolder, which
     * null-checks the views that a layout may lack.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View itemView;

        itemView = mLayoutInflater.inflate(viewType, viewGroup, false);

        if (viewType == R.layout.list_item_appointment_date_selector) {
            return new DateSelectorViewHolder(itemView);
        } else if (viewType == R.layout.list_item_practice_queue_session || viewType == R.layout.list_item_tv_practice_queue_session) {
            return new PracticeSessionViewHolder(itemView);
        } else if (viewType == R.layout.list_item_doctor_not_validated) {
            return new DoctorValidationMessageViewHolder(itemView);
        }

        // getItemViewType only returns the four layouts handled above, so this line is reached
        // only for any other view type.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Sizes are applied before any early return, so the date selector and message rows get
        // them too.
        setFontSize(holder);

        // With the date selector on, row 0 is either the selector or, when validation failed, the
        // pending message. Either way it binds no list data and returns.
        if (position == 0) {
            if (mShowDateSelector) {
                if (holder instanceof DateSelectorViewHolder) {
                    DateSelectorViewHolder dateSelectorViewHolder = (DateSelectorViewHolder) holder;
                    if (mClickListener != null) {
                        // The label shows whatever date text the listener currently holds, so a
                        // rebind restores the selected date.
                        dateSelectorViewHolder.mDateTextView.setText(mClickListener.getSelectedDate());
                    }

                    // setFontSize skipped TV mode, so the date label size is fixed here instead.
                    if (mDisplayMode == 2) {
                        dateSelectorViewHolder.mDateTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    }

                    // Visibility is set on every bind because holders are recycled. The button is
                    // hidden when the listener has no dashboard or when the session data reports
                    // hasHISIntegrated.
                    if (!mShowDashboardButton || (mSessionData != null && mSessionData.hasHISIntegrated())) {
                        dateSelectorViewHolder.mDashboardButton.setVisibility(View.GONE);
                    } else {
                        dateSelectorViewHolder.mDashboardButton.setVisibility(View.VISIBLE);
                    }
                } else if (holder instanceof DoctorValidationMessageViewHolder) {
                    DoctorValidationMessageViewHolder doctorValidationMessageViewHolder = (DoctorValidationMessageViewHolder) holder;
                    doctorValidationMessageViewHolder.mMessageView.setText(mContext.getString(R.string.doctor_validation_pending_message));
                }

                return;
            }
        }

        // A null or empty list leaves session rows unbound.
        if (mPracticeQueueSessionList == null || mPracticeQueueSessionList.size() == 0) {
            return;
        }

        // Example: with the date selector on, adapter position 3 reads list index 2.
        if (mShowDateSelector) {
            position--;
        }

        PracticeQueueSession practiceQueueSession = mPracticeQueueSessionList.get(position);
        if (practiceQueueSession == null) {
            return;
        }

        if (holder instanceof PracticeSessionViewHolder) {
            PracticeSessionViewHolder practiceSessionViewHolder = (PracticeSessionViewHolder) holder;
            Practice practice = practiceQueueSession.practice;
            practiceSessionViewHolder.mPracticeLabel.setText(practice.getName());
            practiceSessionViewHolder.mQueueLabel.setText(practiceQueueSession.queue.getName());

            // The direction button stays hidden and disabled unless the check below passes.
            int navButtonVisibility = View.GONE;
            boolean navButtonEnabled = false;

            // A latitude or longitude of exactly 0 counts as missing, so the button appears only
            // for a user with both coordinates non-zero.
            if (mIsUser && practice.getLatitude() != 0 && practice.getLongitude() != 0) {
                navButtonEnabled = true;
                navButtonVisibility = View.VISIBLE;
            }

            int sessionOneVisibility;
            int sessionTwoVisibility;
            int sessionThreeVisibility;

            // Null session texts become empty strings so the length checks and setText calls below
            // need no null handling.
            String sessionOne = "";
            String sessionTwo = "";
            String sessionThree = "";

            if (practiceQueueSession.sessionOne != null) {
                sessionOne = practiceQueueSession.sessionOne;
            }

            if (practiceQueueSession.sessionTwo != null) {
                sessionTwo = practiceQueueSession.sessionTwo;
            }

            if (practiceQueueSession.sessionThree != null) {
                sessionThree = practiceQueueSession.sessionThree;
            }

            // Example: if sessionTwo is null or "", its label and divider are GONE, and the row
            // collapses to the remaining sessions.
            sessionOneVisibility = sessionOne.length() > 0 ? View.VISIBLE : View.GONE;
            sessionTwoVisibility = sessionTwo.length() > 0 ? View.VISIBLE : View.GONE;
            sessionThreeVisibility = sessionThree.length() > 0 ? View.VISIBLE : View.GONE;

            // findViewById returns null when the inflated layout has no such id, so each optional
            // view is checked before use.
            if (practiceSessionViewHolder.mDirectionButton != null) {
                practiceSessionViewHolder.mDirectionButton.setVisibility(navButtonVisibility);
                practiceSessionViewHolder.mDirectionButton.setEnabled(navButtonEnabled);
            }

            // A label and its divider are updated only when both exist, keeping their visibility
            // in step.
            if (practiceSessionViewHolder.mSessionOneLabel != null && practiceSessionViewHolder.mSessionOneDivider != null) {
                practiceSessionViewHolder.mSessionOneDivider.setVisibility(sessionOneVisibility);
                practiceSessionViewHolder.mSessionOneLabel.setVisibility(sessionOneVisibility);
                practiceSessionViewHolder.mSessionOneLabel.setText(sessionOne);
            }

            if (practiceSessionViewHolder.mSessionTwoLabel != null && practiceSessionViewHolder.mSessionTwoDivider != null) {
                practiceSessionViewHolder.mSessionTwoDivider.setVisibility(sessionTwoVisibility);
                practiceSessionViewHolder.mSessionTwoLabel.setVisibility(sessionTwoVisibility);
                practiceSessionViewHolder.mSessionTwoLabel.setText(sessionTwo);
            }

            if (practiceSessionViewHolder.mSessionThreeLabel != null && practiceSessionViewHolder.mSessionThreeDivider != null) {
                practiceSessionViewHolder.mSessionThreeDivider.setVisibility(sessionThreeVisibility);
                practiceSessionViewHolder.mSessionThreeLabel.setVisibility(sessionThreeVisibility);
                practiceSessionViewHolder.mSessionThreeLabel.setText(sessionThree);
            }
        }
    }

    /**
     * Only DateSelectorViewHolder instances created after this call pick up the colour, since
     * nothing is rebound here.
     */
    public void setBackgroundColor(int backgroundColor) {
        mBackgroundColor = backgroundColor;
    }

    /**
     * Example: 4 sessions with the date selector give 5 rows. A null list gives 1 row with the
     * selector and 0 without it. Failed validation always gives 1.
     */
    @Override
    public int getItemCount() {
        if (mValidationStatus == false) {
            return 1;
        }

        if (mShowDateSelector) {
            return mPracticeQueueSessionList != null ? mPracticeQueueSessionList.size() + 1 : 1;
        } else {
            return mPracticeQueueSessionList != null ? mPracticeQueueSessionList.size() : 0;
        }
    }

    /**
     * Returns a layout ID that onCreateViewHolder inflates. Failed validation overrides every
     * position, and otherwise the display mode picks the TV or phone session layout.
     */
    @Override
    public int getItemViewType(int position) {
        if (mValidationStatus == false) {
            return R.layout.list_item_doctor_not_validated;
        }

        if (position == 0) {
            if (mShowDateSelector) {
                return R.layout.list_item_appointment_date_selector;
            }
        }

        if (mDisplayMode == 2) {
            return R.layout.list_item_tv_practice_queue_session;
        } else {
            return R.layout.list_item_practice_queue_session;
        }
    }

    /**
     * Callbacks from the rows to the host: session selection, date stepping, the dashboard button,
     * and queries for the current date and dashboard availability.
     */
    public interface ItemClickListener {
        void onItemSelected(PracticeQueueSession practiceQueueSession);

        /**
         * Both date-step callbacks return the text that the date label shows next.
         */
        String onPreviousDate();

        String onNextDate();

        String getSelectedDate();

        void onPracticeDashboardClick();

        boolean isDashboardButtonAvailable();
    }

    /**
     * The whole item view is the message TextView, so it is cast rather than looked up by id.
     */
    class DoctorValidationMessageViewHolder extends RecyclerView.ViewHolder {
        TextView mMessageView;

        public DoctorValidationMessageViewHolder(@NonNull View itemView) {
            super(itemView);
            mMessageView = (TextView) itemView;
        }
    }

    class DateSelectorViewHolder extends RecyclerView.ViewHolder {
        ImageButton mPrevDateButton;
        ImageButton mNextDateButton;
        TextView mDateTextView;
        ImageButton mDashboardButton;

        /**
         * One listener serves all three buttons and tells them apart by object identity against
         * the fields below.
         */
        View.OnClickListener mButtonClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mClickListener == null || view == null) {
                    return;
                }

                if (view == mPrevDateButton) {
                    mDateTextView.setText(mClickListener.onPreviousDate());
                } else if (view == mNextDateButton) {
                    mDateTextView.setText(mClickListener.onNextDate());
                } else if (view == mDashboardButton){
                    mClickListener.onPracticeDashboardClick();
                }
            }
        };

        /**
         * Buttons missing from the layout are skipped. The dashboard button is wired only when
         * available and is otherwise disabled and hidden once here, on top of the per-bind
         * visibility check.
         */
        public DateSelectorViewHolder(@NonNull View itemView) {
            super(itemView);
            mPrevDateButton = itemView.findViewById(R.id.prev_date_button);
            mNextDateButton = itemView.findViewById(R.id.next_date_button);
            mDateTextView = itemView.findViewById(R.id.date_label);
            mDashboardButton = itemView.findViewById(R.id.practice_dashboard_button);

            // Reads the adapter field at creation time, so setBackgroundColor must come before
            // holders are created to have an effect.
            if (mBackgroundColor != 0) {
                itemView.setBackgroundColor(mBackgroundColor);
            }

            if (mPrevDateButton != null) {
                mPrevDateButton.setOnClickListener(mButtonClickListener);
            }

            if (mNextDateButton != null) {
                mNextDateButton.setOnClickListener(mButtonClickListener);
            }

            if (mShowDashboardButton) {
                if (mDashboardButton != null) {
                    mDashboardButton.setOnClickListener(mButtonClickListener);
                }
            } else {
                if (mDashboardButton != null) {
                    mDashboardButton.setEnabled(false);
                    mDashboardButton.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Holds one session row for both the phone and TV layouts. Any of its views may be null when
     * the inflated layout lacks the id.
     */
    class PracticeSessionViewHolder extends RecyclerView.ViewHolder {
        ImageButton mDirectionButton;
        TextView mPracticeLabel;
        TextView mQueueLabel;
        TextView mSessionOneLabel;
        TextView mSessionTwoLabel;
        TextView mSessionThreeLabel;
        View mSessionOneDivider;
        View mSessionTwoDivider;
        View mSessionThreeDivider;

        /**
         * Need to listen to each of the text view in the item, since there won't be any visible changes
         * to itemView when the text view are clicked (itemView)
         */
        View.OnClickListener mOnClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // getAdapterPosition is NO_POSITION while the row is being removed or rebound, and
                // such clicks are dropped.
                if (mClickListener != null && mPracticeQueueSessionList != null) {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        if (mShowDateSelector) {
                            if (position == 0) {
                                /* Pointed to date selector */
                                return;
                            }
                        }

                        // The row and the session labels share this listener, so the clicked
                        // view's id says which session, if any, was chosen.
                        int clickedViewId = view.getId();

                        if (mShowDateSelector) {
                            position--;
                        }

                        // Same offset as in onBindViewHolder: with the date selector on, adapter
                        // position 2 is list index 1.
                        PracticeQueueSession practiceQueueSession = mPracticeQueueSessionList.get(position);
                        // sessionId is written into the shared list item. Clicks on the row
                        // leave whatever value it already had, as does session one of a row that
                        // holds a single session (phone and TV rows carry their own sessionId).
                        switch (clickedViewId) {
                            case R.id.session_one_label:
                                if (practiceQueueSession.sessionTwo != null || practiceQueueSession.sessionThree != null) {
                                    practiceQueueSession.sessionId = 0;
                                }
                                break;

                            case R.id.session_two_label:
                                practiceQueueSession.sessionId = 1;
                                break;

                            case R.id.session_three_label:
                                practiceQueueSession.sessionId = 2;
                                break;
                        }

                        // The list's own object is passed, so the sessionId written above stays on
                        // it after the callback.
                        mClickListener.onItemSelected(practiceQueueSession);
                    }
                }
            }
        };

        /**
         * Uses the same position-to-index shift as the row click, then opens directions to the
         * row's practice.
         */
        View.OnClickListener onDirectionButtonClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && mPracticeQueueSessionList != null) {
                    if (mShowDateSelector) {
                        position--;
                    }

                    PracticeQueueSession practiceQueueSession = mPracticeQueueSessionList.get(position);
                    if (practiceQueueSession == null) {
                        return;
                    }

                    /* Navigate */
                    navigate(practiceQueueSession.practice);
                }
            }
        };

        /**
         * The row and all three session labels share one click listener, which separates them by
         * view id.
         */
        public PracticeSessionViewHolder(@NonNull View itemView) {
            super(itemView);
            mDirectionButton = itemView.findViewById(R.id.button_navigation);
            mPracticeLabel = itemView.findViewById(R.id.practice_label);
            mQueueLabel = itemView.findViewById(R.id.queue_label);
            mSessionOneLabel = itemView.findViewById(R.id.session_one_label);
            mSessionTwoLabel = itemView.findViewById(R.id.session_two_label);
            mSessionThreeLabel = itemView.findViewById(R.id.session_three_label);
            mSessionOneDivider = itemView.findViewById(R.id.session_one_divider);
            mSessionTwoDivider = itemView.findViewById(R.id.session_two_divider);
            mSessionThreeDivider = itemView.findViewById(R.id.session_three_divider);

            itemView.setOnClickListener(mOnClickListener);

            if (mSessionOneLabel != null) {
                mSessionOneLabel.setOnClickListener(mOnClickListener);
            }

            if (mSessionTwoLabel != null) {
                mSessionTwoLabel.setOnClickListener(mOnClickListener);
            }

            if (mSessionThreeLabel != null) {
                mSessionThreeLabel.setOnClickListener(mOnClickListener);
            }

            if (mDirectionButton != null) {
                mDirectionButton.setOnClickListener(onDirectionButtonClick);
            }
        }

        /**
         * Starts driving directions to the practice's coordinates in an external maps app.
         */
        private void navigate(Practice practice) {
            if (practice == null) {
                return;
            }

            // start navigation alone
            try {
                // daddr carries the destination as latitude,longitude and dirflg=d requests
                // driving directions.
                String url = "http://maps.google.com/maps?f=d&daddr=" + practice.getLatitude() + "," + practice.getLongitude() + "&dirflg=d&layer=t";
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
                // The intent targets one specific maps activity. If that app is absent,
                // startActivity throws ActivityNotFoundException, which is swallowed so the click
                // does nothing.
                intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                mContext.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                return;
            }
        }
    }

    /**
     * Replaces the list and text size and rebinds every row so setFontSize applies the new
     * preference. Validation status and the date selector flag stay as they were.
     */
    void setResult(List<PracticeQueueSession> practiceQueueSessionList, int textSizePreference) {
        mPracticeQueueSessionList = practiceQueueSessionList;
        mTextSizePreference = textSizePreference;
        notifyDataSetChanged();
    }
}
