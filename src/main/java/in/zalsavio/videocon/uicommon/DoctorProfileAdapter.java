/*
 * Adapter that renders a doctor profile as one list: adapter position 0 is a header bound from
 * DoctorProfileViewModel, and every later position shows the practice at index position - 1.
 * Binding the header stores its holder and the owner's SessionData, so setLanguage and
 * setSpecialities can refresh header labels later, and the bookmark click can read the same
 * session state. Practice rows fill seven day-timing cards and a list of charge rows, expand or
 * collapse when tapped, and open map directions from the direction button. Header clicks go to the
 * registered ClickListener with the adapter position and, for social links, one of the
 * SOCIAL_MEDIA constants.
 */
package in.zalsavio.videocon.uicommon;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.PracticeCharge;
import in.zalsavio.videocon.restclient.model.QueueTiming;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.viewmodel.DoctorProfileViewModel;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class DoctorProfileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    /**
     * Formatter for the default locale, shared by all rows and used only in onBindViewHolder to
     * print charge amounts, so grouping and decimal marks follow the device locale (for example
     * 1500 may print as "1,500").
     */
    private static final NumberFormat DECIMAL_FORMAT = NumberFormat.getInstance();

    /**
     * Passed as mediaType to ClickListener.socialMediaButtonClick so one callback can tell which
     * of the three header links was tapped.
     */
    static final int SOCIAL_MEDIA_FACEBOOK = 0;
    static final int SOCIAL_MEDIA_TWITTER = 1;
    static final int SOCIAL_MEDIA_LINKEDIN = 2;

    LayoutInflater mLayoutInflater;
    private Context mContext;
    private List<Practice> mPractices;
    private ClickListener mClickListener;
    private DoctorProfileViewModel mDoctorProfileViewModel;
    /**
     * Header holder from the most recent header bind; stays null until position 0 has been bound,
     * which is why setLanguage and setSpecialities check it.
     */
    private HeaderViewHolder mHeaderViewHolder;
    /**
     * Fetched from the view model on the first header bind that finds it non-null, then kept; the
     * bookmark click handler reads it, so bookmark clicks are ignored until it is set.
     */
    private SessionData mSessionData;

    /**
     * The practices list may be null (getItemCount then reports only the header); the view model
     * may be null, in which case the header is left with its layout defaults.
     */
    DoctorProfileAdapter(Context context, List<Practice> practices,
                         DoctorProfileViewModel doctorProfileViewModel) {
        mContext = context;
        mPractices = practices;
        mLayoutInflater = LayoutInflater.from(context);
        mDoctorProfileViewModel = doctorProfileViewModel;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        if (viewType == TYPE_HEADER) {
            View view = mLayoutInflater.inflate(
                    R.layout.list_item_doctor_profile_header,
                    parent, false);
            return new HeaderViewHolder(view);
        } else {
            View view = mLayoutInflater.inflate(
                    R.layout.list_item_doctor_profile_practice,
                    parent, false);
            return new ItemViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header, so practice rows are always offset by one from
        // mPractices.
        if (isPositionHeader(position))
            return TYPE_HEADER;

        return TYPE_ITEM;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class, fixed by onCreateViewHolder from getItemViewType, decides which of
        // the two binding paths runs.
        if (holder instanceof HeaderViewHolder) {
            mHeaderViewHolder = (HeaderViewHolder) holder;
            if (mDoctorProfileViewModel == null)
                return;
            // A non-empty image URL is loaded by Glide; otherwise a bitmap is generated from the
            // user's name, using Util.getNameHashCode of the same user as an input.
            if (mDoctorProfileViewModel.getProfileImage() != null &&
                    mDoctorProfileViewModel.getProfileImage().length() != 0)
                Glide.with(mContext)
                        .load(mDoctorProfileViewModel.getProfileImage())
                        .into(mHeaderViewHolder.mProfilePictureImageView);
            else {
                Bitmap bitmap = new TextBitmap(mContext, R.dimen.one_dp,
                        R.drawable.ic_user_female)
                        .createTextBitmap(in.zalsavio.videocon.restclient.viewmodel.Util.makeName(mDoctorProfileViewModel.getUser()),
                                1,
                                Util.getNameHashCode(mDoctorProfileViewModel.getUser()),
                                20.0F);
                mHeaderViewHolder.mProfilePictureImageView.setImageBitmap(bitmap);
            }

            // Loaded lazily; if the view model has no session data yet, the field stays null and
            // the lookup is retried on the next header bind.
            if (mSessionData == null) {
                mSessionData = mDoctorProfileViewModel.getOwnerSessionData();
            }

            // The bookmark button is changed only when both the session user and the profile user
            // are known; otherwise it keeps whatever state it already had.
            if (mSessionData != null &&
                    mSessionData.getUser() != null &&
                    mDoctorProfileViewModel.getUser() != null) {
                // Viewing one's own profile hides the bookmark; for anyone else the icon shows
                // whether the doctor is already in the session's list (plain icon if so, orange if
                // not).
                if (mSessionData.getUser().getUserId() ==
                        mDoctorProfileViewModel.getUser().getUserId())
                    mHeaderViewHolder.mBookMarkButton.setVisibility(View.GONE);
                else {
                    if (mSessionData.isMyDoctor(mDoctorProfileViewModel.getUser().getUserId()))
                        mHeaderViewHolder.mBookMarkButton.setImageResource(R.drawable.ic_bookmark);
                    else
                        mHeaderViewHolder.mBookMarkButton.setImageResource(R.drawable.ic_bookmark_orange);
                }
            }

            mHeaderViewHolder.mNameLabel.setText(mDoctorProfileViewModel.getName());
            mHeaderViewHolder.mTitleLabel.setText(mDoctorProfileViewModel.getTitle());
            mHeaderViewHolder.mAgeLabel.
                    setText(Util.getAgeGender(mContext, mDoctorProfileViewModel.getGenderId(),
                            mDoctorProfileViewModel.getDob()));
            mHeaderViewHolder.mLandLineLabel.setText(mDoctorProfileViewModel.getLandLineNumber());
            mHeaderViewHolder.mMobileNumberLabel.setText(mDoctorProfileViewModel.getAlternateMobileNumber());
            mHeaderViewHolder.mEmailLabel.setText(mDoctorProfileViewModel.getEmail());
            mHeaderViewHolder.mAlternateEmailLabel.setText(mDoctorProfileViewModel.getAlternateEmail());
            mHeaderViewHolder.mFacebookLinkLabel.setText(mDoctorProfileViewModel.getFacebook());
            mHeaderViewHolder.mLinkedInLinkLabel.setText(mDoctorProfileViewModel.getLinkedIn());
            mHeaderViewHolder.mTwitterLinkLabel.setText(mDoctorProfileViewModel.getTwitter());
            mHeaderViewHolder.mRegistrationLabel.setText(mDoctorProfileViewModel.getRegistrationNumber());
            mHeaderViewHolder.mSpecialityLabel.setText(mDoctorProfileViewModel.getSpeciality());
            mHeaderViewHolder.mServicesLabel.setText(mDoctorProfileViewModel.getServices());
            mHeaderViewHolder.mStatusLabel.setText(mDoctorProfileViewModel.getStatus());
            mHeaderViewHolder.mAvailabilityLabel.
                    setText(Util.getAvailability(mContext, mDoctorProfileViewModel.getAvailabilityId()));
            mHeaderViewHolder.mAvailabilityLabel.
                    setTextColor(Util.setAvailabilityColor(mContext,
                            mDoctorProfileViewModel.getAvailabilityId()));
            mHeaderViewHolder.mLanguageLabel.setText(mDoctorProfileViewModel.getLanguage());

            // Linkify works on the text present at call time, so these calls must follow the
            // setText calls above; setting the text again without relinking would drop the links.
            Util.linkifyTextView(Linkify.PHONE_NUMBERS,
                    mHeaderViewHolder.mLandLineLabel);
            Util.linkifyTextView(Linkify.PHONE_NUMBERS,
                    mHeaderViewHolder.mMobileNumberLabel);
            Util.linkifyTextView(Linkify.EMAIL_ADDRESSES,
                    mHeaderViewHolder.mEmailLabel);
            Util.linkifyTextView(Linkify.EMAIL_ADDRESSES,
                    mHeaderViewHolder.mAlternateEmailLabel);


        } else {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // The header takes position 0, so adapter position 3 reads mPractices index 2.
            Practice practice = mPractices.get(position - 1);
            // A null entry binds nothing, so the row keeps whatever this holder showed before.
            if (practice == null)
                return;

            List<PracticeCharge> practiceCharges = practice.getPracticeCharges();

            itemViewHolder.mNameLabel.setText(practice.getName());
            // Directions are offered only when both coordinates are non-zero; clearing the current
            // practice otherwise makes navigate a no-op for a recycled holder.
            if (practice.getLatitude() != 0 && practice.getLongitude() != 0) {
                itemViewHolder.mDirectionButton.setVisibility(View.VISIBLE);
                itemViewHolder.setCurrentPractice(practice);
            } else {
                itemViewHolder.mDirectionButton.setVisibility(View.GONE);
                itemViewHolder.setCurrentPractice(null);
            }
            // Holders are recycled, so the expandable state is restored first; the branch below
            // may then disable it for this practice.
            itemViewHolder.mExpandCollapseIndicator.setVisibility(View.VISIBLE);
            itemViewHolder.mExpandCollapseIndicator.setEnabled(true);
            itemViewHolder.mContainer.setClickable(true);
            // An empty practice with no charges has nothing to expand: the indicator turns
            // INVISIBLE (keeping its space) and the row stops taking taps. In either empty case
            // all seven timing cards are cleared and hidden.
            if (practice.isEmpty()) {
                if (practiceCharges == null || practiceCharges.size() == 0) {
                    itemViewHolder.mExpandCollapseIndicator.setVisibility(View.INVISIBLE);
                    itemViewHolder.mExpandCollapseIndicator.setEnabled(false);
                    itemViewHolder.mSeparator.setVisibility(View.GONE);
                    itemViewHolder.mContainer.setClickable(false);
                }
                for (DoctorProfilePracticeTiming practiceTiming :
                        itemViewHolder.mDoctorProfilePracticeTimings) {
                    practiceTiming.clearFields();
                    practiceTiming.hideViews();
                }
            } else {
                itemViewHolder.updateView(practice);
            }

            // removeAllViews also detaches mChargeTitleLabel; the holder keeps a reference to it,
            // and it is added back at the top only when there are charges to list.
            itemViewHolder.mChargesContainer.removeAllViews();
            if (practiceCharges == null || practiceCharges.size() == 0)
                return;

            itemViewHolder.mChargesContainer.addView(itemViewHolder.mChargeTitleLabel);
            for (PracticeCharge practiceCharge : practiceCharges) {
                View view = mLayoutInflater.inflate(R.layout.card_doctor_profile_practice_charge,
                        itemViewHolder.mChargesContainer,
                        false);
                TextView chargeNameTextView = view.findViewById(R.id.charge_name_label);
                TextView chargeAmountTextView = view.findViewById(R.id.charge_amount_label);

                chargeNameTextView.setText(practiceCharge.getName());
                // Each charge gets its own inflated row, so a practice with three charges adds the
                // title plus three rows.
                chargeAmountTextView.setText(DECIMAL_FORMAT.format(practiceCharge.getChargeAmount()));
                itemViewHolder.mChargesContainer.addView(view);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One header plus one row per practice: three practices give four rows, and a null list
        // gives just the header.
        if (mPractices != null)
            return 1 + mPractices.size();
        else
            return 1;
    }

    /**
     * Takes an index into the practice list, not an adapter position; a caller holding an adapter
     * position must subtract 1 first.
     */
    public Practice getItem(int position) {
        return mPractices.get(position);
    }

    public void setClickListener(ClickListener clickListener) {
        mClickListener = clickListener;
    }

    /**
     * Refreshes only the language label of the bound header without rebinding the whole row; does
     * nothing before the header has been bound.
     */
    public void setLanguage() {
        if (mHeaderViewHolder != null) {
            mHeaderViewHolder.mLanguageLabel.setText(mDoctorProfileViewModel.getLanguage());
        }
    }

    void setSpecialities() {
        if (mHeaderViewHolder != null) {
            mHeaderViewHolder.mSpecialityLabel.setText(mDoctorProfileViewModel.getSpeciality());
        }
    }

    /**
     * position is the adapter position of the clicked holder, which for every header callback is
     * 0.
     */
    public interface ClickListener {
        void socialMediaButtonClick(View view, int position, int mediaType);

        void bookmarkClick(View view, int position, boolean isMyDoctor);
    }

    /**
     * Inner (non-static) class, so its click handlers can reach the adapter's mClickListener,
     * mSessionData and view model.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        private ImageView mProfilePictureImageView;
        private TextView mNameLabel;
        private TextView mAgeLabel;
        private TextView mTitleLabel;
        private TextView mLandLineLabel;
        private TextView mMobileNumberLabel;
        private TextView mEmailLabel;
        private TextView mAlternateEmailLabel;
        private TextView mFacebookLinkLabel;
        private TextView mTwitterLinkLabel;
        private TextView mLinkedInLinkLabel;
        private TextView mRegistrationLabel;
        private TextView mSpecialityLabel;
        private TextView mServicesLabel;
        private TextView mLanguageLabel;
        private TextView mAvailabilityLabel;
        private TextView mStatusLabel;
        private ImageButton mBookMarkButton;

        HeaderViewHolder(View itemView) {
            super(itemView);
            mProfilePictureImageView = itemView.findViewById(R.id.image_view_profile_picture);
            mNameLabel = itemView.findViewById(R.id.label_name);
            mAgeLabel = itemView.findViewById(R.id.label_age);
            mTitleLabel = itemView.findViewById(R.id.label_title);
            mLandLineLabel = itemView.findViewById(R.id.label_landline);
            mMobileNumberLabel = itemView.findViewById(R.id.label_mobile_number);
            mEmailLabel = itemView.findViewById(R.id.label_email);
            mAlternateEmailLabel = itemView.findViewById(R.id.label_alternate_email);
            mFacebookLinkLabel = itemView.findViewById(R.id.label_facebook);
            mTwitterLinkLabel = itemView.findViewById(R.id.label_twitter);
            mLinkedInLinkLabel = itemView.findViewById(R.id.label_linkedin);
            mRegistrationLabel = itemView.findViewById(R.id.label_registration_number);
            mSpecialityLabel = itemView.findViewById(R.id.label_specialities);
            mServicesLabel = itemView.findViewById(R.id.label_services);
            mLanguageLabel = itemView.findViewById(R.id.label_language);
            mAvailabilityLabel = itemView.findViewById(R.id.label_availability);
            mStatusLabel = itemView.findViewById(R.id.label_status);
            mBookMarkButton = itemView.findViewById(R.id.button_bookmark);

            // The listener fields below are instance initializers, which Java runs right after
            // super(itemView), so they are already set when this code attaches them.
            mBookMarkButton.setOnClickListener(onBookmarkClick);
            mFacebookLinkLabel.setOnClickListener(onFacebookClick);
            mLinkedInLinkLabel.setOnClickListener(onLinkedInClick);
            mTwitterLinkLabel.setOnClickListener(onTwitterClick);
        }

        View.OnClickListener onBookmarkClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // NO_POSITION is reported while the holder is removed or the data is changing;
                // such clicks are dropped.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION)
                    return;
                // The isMyDoctor flag is recomputed from the session data at click time, so the
                // listener receives the current bookmark state rather than the one shown at bind
                // time.
                if (mClickListener != null &&
                        mSessionData != null &&
                        mDoctorProfileViewModel.getUser() != null) {
                    mClickListener.bookmarkClick(view,
                            position,
                            mSessionData.isMyDoctor(mDoctorProfileViewModel.
                                    getUser().
                                    getUserId()));
                }
            }
        };

        View.OnClickListener onFacebookClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION)
                    return;
                if (mClickListener != null)
                    mClickListener.socialMediaButtonClick(view, position, SOCIAL_MEDIA_FACEBOOK);
            }
        };

        View.OnClickListener onLinkedInClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION)
                    return;
                if (mClickListener != null)
                    mClickListener.socialMediaButtonClick(view, position, SOCIAL_MEDIA_LINKEDIN);
            }
        };

        View.OnClickListener onTwitterClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION)
                    return;
                if (mClickListener != null)
                    mClickListener.socialMediaButtonClick(view, position, SOCIAL_MEDIA_TWITTER);
            }
        };
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout mContainer;
        private LinearLayout mTimingsContainer;
        private LinearLayout mChargesContainer;
        private ImageView mExpandCollapseIndicator;
        private ImageView mDirectionButton;
        private View mSeparator;
        private TextView mNameLabel;
        private TextView mChargeTitleLabel;
        private Practice mCurrentPractice;
        /**
         * One entry per timing card, filled in the constructor in the order of VIEW_IDS.
         */
        private List<DoctorProfilePracticeTiming> mDoctorProfilePracticeTimings = new ArrayList<>(7);


        ItemViewHolder(View itemView) {
            super(itemView);
            mContainer = itemView.findViewById(R.id.practice_container);
            mTimingsContainer = itemView.findViewById(R.id.timings_container);
            mChargesContainer = itemView.findViewById(R.id.charges_container);
            mExpandCollapseIndicator = itemView.findViewById(R.id.image_view_expand_indicator);
            mDirectionButton = itemView.findViewById(R.id.image_view_direction);
            mSeparator = itemView.findViewById(R.id.title_line);
            mNameLabel = itemView.findViewById(R.id.practice_name_label);
            mChargeTitleLabel = itemView.findViewById(R.id.charge_title_label);

            // Card ids in order day 1 to day 7; entry i of mDoctorProfilePracticeTimings wraps the
            // view with id VIEW_IDS[i].
            final int VIEW_IDS[] = {
                    R.id.timing_card_day_1,
                    R.id.timing_card_day_2,
                    R.id.timing_card_day_3,
                    R.id.timing_card_day_4,
                    R.id.timing_card_day_5,
                    R.id.timing_card_day_6,
                    R.id.timing_card_day_7};


            // The cards are looked up inside mContainer, so that layout must contain all seven
            // ids.
            for (int ii = 0; ii < 7; ii++) {
                View practiceTimingRootView = mContainer.findViewById(VIEW_IDS[ii]);
                mDoctorProfilePracticeTimings.add(new DoctorProfilePracticeTiming(practiceTimingRootView, mContext));
            }

            // Tapping the row toggles its details; the direction button opens navigation for the
            // practice set by setCurrentPractice.
            mContainer.setOnClickListener(onLayoutClick);
            mDirectionButton.setOnClickListener(onDirectionButtonClick);
        }

        void setCurrentPractice(Practice currentPractice) {
            mCurrentPractice = currentPractice;
        }

        private void navigate() {
            if (mCurrentPractice == null)
                return;
            // Builds a directions link with the practice as destination; latitude 12.9 and
            // longitude 77.6 give daddr=12.9,77.6.
            String uri = "http://maps.google.com/maps?f=d&daddr=" +
                    mCurrentPractice.getLatitude() + "," +
                    mCurrentPractice.getLongitude() +
                    "&dirflg=d&layer=t";
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
            // Pins the intent to the Google Maps activity. If that component is not installed,
            // any app that views the link is used, and with none the tap does nothing.
            intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
            try {
                mContext.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // Clearing the component leaves only the action and link, so the second attempt
                // resolves to any app that can view it.
                intent.setComponent(null);
                try {
                    mContext.startActivity(intent);
                } catch (ActivityNotFoundException ignored) {
                }
            }
        }

        /**
         * Cards are packed to the front in the order of getQueueTimings: if only the second and
         * fifth timings are available with a defined session, cards 0 and 1 show them and cards 2
         * to 6 are cleared and hidden.
         */
        void updateView(Practice practice) {
            // Empty practices are handled by onBindViewHolder itself, so this leaves the cards
            // untouched.
            if (practice.isEmpty())
                return;
            int index = 0;
            for (QueueTiming queueTiming : practice.getQueueTimings()) {
                if (queueTiming.isAvailable()) {
                    if (queueTiming.isSessionDefined()) {
                        // The separator, which onLayoutClick reads as the expanded flag, is shown
                        // as soon as one timing is filled.
                        mSeparator.setVisibility(View.VISIBLE);
                        DoctorProfilePracticeTiming practiceTiming =
                                mDoctorProfilePracticeTimings.get(index++);
                        practiceTiming.showViews();
                        practiceTiming.updateView(queueTiming);
                    }
                }
            }
            // Leftover cards from a previous bind of this recycled holder are cleared and hidden
            // so no stale timings remain.
            for (int ii = index; ii < mDoctorProfilePracticeTimings.size(); ii++) {
                mDoctorProfilePracticeTimings.get(ii).clearFields();
                mDoctorProfilePracticeTimings.get(ii).hideViews();
            }
        }

        /**
         * The separator's visibility serves as the expanded state: visible means expanded, so a
         * tap hides the separator, timings and charges and swaps in the expand arrow, and the next
         * tap reverses it.
         */
        View.OnClickListener onLayoutClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSeparator.getVisibility() == View.VISIBLE) {
                    mSeparator.setVisibility(View.GONE);
                    mTimingsContainer.setVisibility(View.GONE);
                    mChargesContainer.setVisibility(View.GONE);
                    mExpandCollapseIndicator.setImageResource(R.drawable.ic_expand_arrow_small);
                } else {
                    mSeparator.setVisibility(View.VISIBLE);
                    mTimingsContainer.setVisibility(View.VISIBLE);
                    mChargesContainer.setVisibility(View.VISIBLE);
                    mExpandCollapseIndicator.setImageResource(R.drawable.ic_collapse_arrow_small);
                }
            }
        };

        /**
         * Goes through navigate, which does nothing when the bound practice had no usable
         * coordinates.
         */
        View.OnClickListener onDirectionButtonClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigate();
            }
        };
    }
}
