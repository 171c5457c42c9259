/*
 * Builds a prescription screen where the doctor either fills a form (drug with autocomplete,
 * dosage, duration, instruction, validity date) that becomes a card, or draws on a freehand pad
 * whose bitmap becomes an image; both kinds go into one card container. Form entries are kept in
 * five index-aligned string lists and pad drawings in a bitmap list, so onCreateView can rebuild
 * the views from what onSaveInstanceState stored. The floating button switches between form and
 * pad through showPrescriptionLayout, which also locks the scroll view and turns off host swiping
 * while the pad is shown. Picking a drug starts a chain of dialogs (dosage, then duration, then
 * instruction), each moving on only through its complete callback. setUserData must run before the
 * view is created for the doctor's name and picture to appear.
 */
package in.zalsavio.videocon.uicommon;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.gridlayout.widget.GridLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.model.DrugsCollection;
import in.zalsavio.videocon.uicommon.widget.FreehandView;
import in.zalsavio.videocon.uicommon.widget.LockableScrollView;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Set;
import java.util.TreeSet;

/**
 * Fragment for prescription writing form.
 */
public class PrescriptionsFragment extends Fragment {

    public static final String TAG_NAME = "PrescriptionsFragment";
    /**
     * Keys for the saved-state bundle; each is written in onSaveInstanceState and read back in
     * onCreateView, so a renamed key must change in both places.
     */
    private static final String BUNDLE_KEY_BITMAPS = "bitmaps";
    private static final String BUNDLE_KEY_INSTRUCTION = "instruction";
    private static final String BUNDLE_KEY_DOSAGE = "dosage";
    private static final String BUNDLE_KEY_DURATION = "duration";
    private static final String BUNDLE_KEY_DRUG = "drug";
    private static final String BUNDLE_KEY_SALT = "salt";
    private static final String BUNDLE_KEY_FORM_VALIDITY = "validate date";
    private static final String BUNDLE_KEY_FORM_VISIBILITY = "visibility";

    /**
     * Supplies the autocomplete drug names and the salt looked up for a drug when a card is added.
     */
    DrugsCollection mDrugsCollection = new DrugsCollection();
    /**
     * Only shows a confirmation toast and leaves through Util.navigateBack; the lists of drugs and
     * snapshots are not read here.
     */
    View.OnClickListener onSignSendButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Toast.makeText(getActivity(), R.string.send_prescription_message,
                    Toast.LENGTH_SHORT).show();
            Util.navigateBack(getFragmentManager());
        }
    };
    /**
     * Leaves through Util.navigateBack like the sign button, but without the confirmation toast.
     */
    View.OnClickListener onSkipButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Util.navigateBack(getFragmentManager());
        }
    };
    private TextView mDurationLabel, mDosageLabel, mInstructionLabel;
    private TextView mDurationTextView, mDosageTextView, mInstructionTextView;
    private TextView mValidUntilLabel, mValidUntilTextView, mCurrentDateTextView, mDoctorNameTextView;
    private AutoCompleteTextView mDrugNameEditText;
    private GridLayout mPrescriptionFormLayout;
    private Spinner mClinicNameSpinner, mPatientNameSpinner;
    private ImageButton mClearFieldButton, mWritingPadEraseButton;
    private FloatingActionButton mAddPrescriptionPanelFab;
    private Button mClearButton, mAddButton, mSkipButton, mSignSendButton;
    private ViewGroup mPrescriptionCardContainer;
    /**
     * Pattern for the header date only: day, abbreviated month and four-digit year joined by " -
     * "; the validity date uses the locale's default date format instead.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd - MMM - yyyy");
    /**
     * Picking a suggested drug starts the entry chain by opening the dosage dialog directly, then
     * hides the soft keyboard; typing a name without picking a suggestion does not open it.
     */
    AdapterView.OnItemClickListener mOnDrugItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            onDosageLabelClick.onClick(mDosageTextView);
            Util.hideKeyboard(getActivity());
        }
    };
    View.OnClickListener onClearFieldButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mDrugNameEditText.setText("");
        }
    };
    View.OnClickListener onClearButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            clearPrescriptionForm();
        }
    };

    /**
     * Wipes the pad only; snapshots already added to the container are not touched.
     */
    View.OnClickListener mWritingPadClearClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mWritingPadView.clear();
        }
    };
    View.OnLongClickListener onWritingPadLongClick = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            mWritingPadView.clear();
            return true;
        }
    };
    /**
     * mEraserId doubles as the eraser state: the dark icon means off, so a click turns erase mode
     * on with the white icon on the primary color, and the next click reverses all three.
     */
    View.OnClickListener mWritingPadEraserClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mEraserId == R.drawable.ic_eraser) {
                mEraserId = R.drawable.ic_eraser_white;
                mWritingPadEraseButton.setBackgroundColor(getResources().getColor(R
                        .color.colorPrimary));
                mWritingPadView.setEraseMode(true);

            } else {
                mEraserId = R.drawable.ic_eraser;
                mWritingPadEraseButton.setBackgroundColor(getResources().getColor(R
                        .color.colorBackground));
                mWritingPadView.setEraseMode(false);
            }
            mWritingPadEraseButton.setImageResource(mEraserId);
        }
    };
    /**
     * Keeps the picked date in mValidityDate so the next picker opens on it and
     * onSaveInstanceState stores it, and shows it in the locale's default date format.
     */
    DatePickerFragment.DatePickListener mValidUntilListener = new DatePickerFragment
            .DatePickListener() {
        @Override
        public void onDatePick(Date date) {
            mValidityDate = date;
            mValidUntilTextView.setText(SimpleDateFormat.getDateInstance().format(mValidityDate));
        }
    };
    View.OnClickListener onValidUntilLabelClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Opens the picker on the current validity date, which getValidityDate sets when the
            // view is created.
            DatePickerFragment datePickerFragment = new DatePickerFragment();
            datePickerFragment.setDate(mValidityDate);
            datePickerFragment.setDatePickListener(mValidUntilListener);
            datePickerFragment.show(getFragmentManager(), "");
        }
    };
    /**
     * Keeps the pad bitmap in mWrittenSnapshots so it survives recreation, shows it in the
     * container, clears the pad, and passes the form's current visibility (GONE while the pad is
     * open) so the form comes back.
     */
    View.OnClickListener mWritingPadAddClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            final Bitmap snapshot = mWritingPadView.getBitmap();
            mWrittenSnapshots.add(snapshot);
            addBitmap(snapshot);
            mWritingPadView.clear();
            showPrescriptionLayout(mPrescriptionFormLayout.getVisibility());
        }
    };
    /**
     * Passes the form's current visibility, so showPrescriptionLayout shows whichever of form and
     * pad is hidden.
     */
    View.OnClickListener onAddPrescriptionPanelClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            showPrescriptionLayout(mPrescriptionFormLayout.getVisibility());
        }
    };
    View.OnClickListener onAddButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            final String drug = mDrugNameEditText.getText().toString();
            final String duration = mDurationTextView.getText().toString();
            final String dosage = mDosageTextView.getText().toString();
            final String instruction = mInstructionTextView.getText().toString();
            // The salt is looked up before the empty check; an empty drug name shows a validation
            // toast and adds nothing, while empty dosage, duration or instruction fields are
            // accepted.
            String salt = mDrugsCollection.getSalt(drug);
            if (drug.equals("")) {
                Toast.makeText(getActivity(), R.string.prescription_validation_message,
                        Toast.LENGTH_SHORT).show();
            } else {
                // All five lists get one entry per card at the same index; onCreateView relies on
                // this to rebuild card i from element i of each list.
                mDrugs.add(drug);
                mSalts.add(salt);
                mDosages.add(dosage);
                mDurations.add(duration);
                mInstructions.add(instruction);
                addPrescription(drug, salt, dosage, duration, instruction);
            }
        }
    };

    private ImageView mProfilePictureImageView;
    private String mProfilePicture;
    private String mName;
    /**
     * Pad bitmaps in the order they were added; replaced by decoded copies when saved state is
     * restored.
     */
    private ArrayList<Bitmap> mWrittenSnapshots = new ArrayList<>();
    /**
     * onEditComplete writes the dosage and moves on to the duration dialog; onDone writes it and
     * ends the chain there.
     */
    private ListEditorDialogFragment.ListEditorDialogListener mDosageDialogListener = new
            ListEditorDialogFragment.ListEditorDialogListener() {
                @Override
                public void onEditComplete(String text, Set<String> values) {
                    mDosageTextView.setText(text);
                    onDurationLabelClick.onClick(mDurationTextView);
                }

                @Override
                public void onDone(String text, Set<String> values) {
                    mDosageTextView.setText(text);
                }
            };
    View.OnClickListener onDosageLabelClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The dosages go from a string array into a TreeSet, so duplicates collapse and the
            // dialog receives them in natural string order.
            String[] dosages = getResources().getStringArray(R.array.prescription_dosages);
            Set<String> dosageCollection = new TreeSet<>(Arrays.asList(dosages));
            ListEditorDialogFragment listEditorDialogFragment = new ListEditorDialogFragment();
            listEditorDialogFragment.setSelectedValue(
                    mDosageTextView.getText().toString());
            listEditorDialogFragment.setListEditorDialogListener(mDosageDialogListener);
            listEditorDialogFragment.setValues(dosageCollection);
            // Only the dosage dialog asks for a done button; the instruction dialog does not.
            listEditorDialogFragment.setShowDoneButton(true);
            listEditorDialogFragment.show(getFragmentManager(), "");
        }
    };
    /**
     * Parallel lists, one entry per form card, kept index-aligned with each other and saved and
     * restored together.
     */
    private ArrayList<String> mDrugs = new ArrayList<>();
    private ArrayList<String> mSalts = new ArrayList<>();
    private ArrayList<String> mDosages = new ArrayList<>();
    private ArrayList<String> mDurations = new ArrayList<>();
    private ArrayList<String> mInstructions = new ArrayList<>();
    /**
     * Zero-based index of the duration picked in the duration dialog, stored as duration minus
     * one, so the starting value 4 preselects a duration of 5.
     */
    private int mDurationSelectedPosition = 4;
    /**
     * Last step of the chain: onEditComplete writes the instruction and opens nothing further,
     * while onDone leaves the field unchanged.
     */
    private ListEditorDialogFragment.ListEditorDialogListener mInstructionDialogListener =
            new ListEditorDialogFragment.ListEditorDialogListener() {
        @Override
        public void onEditComplete(String text, Set<String> values) {
            mInstructionTextView.setText(text);

        }

        @Override
        public void onDone(String text, Set<String> values) {

        }
    };
    /**
     * Type index handed back by the duration dialog and passed to it as its second preselected
     * position; it starts at 1.
     */
    private int mDurationValiditySelectedPosition = 1;
    private LinearLayout mWritingPadLayoutNew;
    private FreehandView mWritingPadView;
    /**
     * Drawable id of the eraser icon, also read as the erase-mode flag by mWritingPadEraserClick;
     * reset to the off icon each time the pad is shown.
     */
    private int mEraserId;
    View.OnClickListener onInstructionLabelClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String[] instructions = getResources().getStringArray(R.array.prescription_instructions);
            Set<String> instructionsCollection = new TreeSet<>(Arrays.asList(instructions));
            ListEditorDialogFragment listEditorDialogFragment = new ListEditorDialogFragment();
            listEditorDialogFragment.setSelectedValue(
                    mInstructionTextView.getText().toString());
            listEditorDialogFragment.setListEditorDialogListener(mInstructionDialogListener);
            listEditorDialogFragment.setValues(instructionsCollection);
            listEditorDialogFragment.show(getFragmentManager(), "");
        }
    };
    private PrescriptionDurationDialog.ClickListener mDurationDialogClickListener = new
            PrescriptionDurationDialog.ClickListener() {
                @Override
                public void onOkClick(int duration, int type, String durationTypeString) {
                    // Storing duration minus one lets the next dialog open on the same choice;
                    // picking 7 with the type label "days" stores 6, shows "7 days", then opens
                    // the instruction dialog.
                    mDurationSelectedPosition = duration - 1;
                    mDurationValiditySelectedPosition = type;
                    mDurationTextView.setText(duration + " " + durationTypeString);
                    onInstructionLabelClick.onClick(mInstructionTextView);
                }

                @Override
                public void onDone(int duration, int type, String typeString) {
                    // Same as onOkClick but ends the chain without opening the instruction dialog.
                    mDurationSelectedPosition = duration - 1;
                    mDurationValiditySelectedPosition = type;
                    mDurationTextView.setText(duration + " " + typeString);

                }

                @Override
                public void onDismiss() {
                    // Releases the orientation lock taken in onDurationLabelClick, so the screen
                    // cannot rotate for the whole time the dialog is open.
                    Util.unlockOrientation(getActivity());
                }
            };
    View.OnClickListener onDurationLabelClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Locked before the dialog is shown; the listener's onDismiss unlocks it, so the two
            // calls must stay paired.
            Util.lockOrientation(getActivity());
            PrescriptionDurationDialog prescriptionDurationDialog = new PrescriptionDurationDialog();
            prescriptionDurationDialog.setPositions(mDurationSelectedPosition,
                    mDurationValiditySelectedPosition);
            prescriptionDurationDialog.setClickListener(mDurationDialogClickListener);
            prescriptionDurationDialog.show(getFragmentManager(), "");
        }
    };
    /**
     * Expiry date of the prescription: set by getValidityDate during view creation, by the date
     * picker, or from saved state, and read in onSaveInstanceState.
     */
    private Date mValidityDate;
    /**
     * Form visibility read from saved state; zero (VISIBLE) means the form was showing and nothing
     * needs toggling.
     */
    private int mPrescriptionPanelVisibility;
    private LockableScrollView mScrollViewContainer;

    public PrescriptionsFragment() {
        // Required empty public constructor
    }

    /**
     * Binds the views, fills the spinners and the autocomplete, wires the listeners, then restores
     * saved lists and rebuilds snapshots and cards from them before applying the doctor's data.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_prescriptions, container, false);
        // This fragment's menu replaces the activity's items in onCreateOptionsMenu.
        setHasOptionsMenu(true);
        getActivity().setTitle(getString(R.string.prescription_actionbar_title));


        mDoctorNameTextView = (TextView) view.findViewById(R.id.text_view_doctor_name_field);
        mProfilePictureImageView = (ImageView) view.findViewById(R.id
                .image_view_doctor_profile_picture);
        mDurationLabel = (TextView) view.findViewById(R.id.label_duration);
        mDosageLabel = (TextView) view.findViewById(R.id.label_dosage);
        mInstructionLabel = (TextView) view.findViewById(R.id.label_instruction);
        mDurationTextView = (TextView) view.findViewById(R.id.label_duration_field);
        mDosageTextView = (TextView) view.findViewById(R.id.label_dosage_field);
        mInstructionTextView = (TextView) view.findViewById(R.id.label_instruction_field);
        mValidUntilTextView = (TextView) view.findViewById(R.id.label_valid_until_field);
        mValidUntilLabel = (TextView) view.findViewById(R.id.valid_until_label);

        mCurrentDateTextView = (TextView) view.findViewById(R.id.label_date_field);

        mDrugNameEditText = (AutoCompleteTextView) view.findViewById(R.id
                .auto_complete_prescription_field);

        mPrescriptionFormLayout = (GridLayout) view.findViewById(R.id.prescription_form_layout);
        mPatientNameSpinner = (Spinner) view.findViewById(R.id.spinner_patient_name);
        mClinicNameSpinner = (Spinner) view.findViewById(R.id.spinner_clinic_name_field);
        mClearFieldButton = (ImageButton) view.findViewById(R.id
                .prescription_field_clear_button);
        mAddPrescriptionPanelFab = (FloatingActionButton) view.findViewById(R.id
                .fab_button_add_prescription_panel);
        mClearButton = (Button) view.findViewById(R.id.clear_button);
        mAddButton = (Button) view.findViewById(R.id.add_button);
        mSkipButton = (Button) view.findViewById(R.id.skip_button);
        mSignSendButton = (Button) view.findViewById(R.id.sign_send_button);

        mPrescriptionCardContainer = (ViewGroup) view.findViewById(R.id
                .prescription_card_container);
        mScrollViewContainer = (LockableScrollView) view.findViewById(R.id
                .scroll_view_container);
        mWritingPadLayoutNew = (LinearLayout) view.findViewById(R.id.writing_pad_layout);

        String[] patientNames = getResources().getStringArray(R.array.patient_names);
        ArrayAdapter<String> patientNamesAdapter = new ArrayAdapter<>(getActivity(),
                R.layout.user_type_spinner_item, patientNames);
        mPatientNameSpinner.setAdapter(patientNamesAdapter);

        String[] clinicNames = getResources().getStringArray(R.array.clinic_names);
        ArrayAdapter<String> clinicNamesAdapter = new ArrayAdapter<>(getActivity(),
                R.layout.user_type_spinner_item_small, clinicNames);
        mClinicNameSpinner.setAdapter(clinicNamesAdapter);

        // The validity defaults to fourteen days from now; getValidityDate also stores it in
        // mValidityDate, which saved state may overwrite below.
        mCurrentDateTextView.setText(getCurrentDate());
        mValidUntilTextView.setText(SimpleDateFormat
                .getDateInstance().format(getValidityDate()));

        ArrayAdapter<String> drugNamesAdapter = new ArrayAdapter<>(getActivity(),
                R.layout.user_type_spinner_item, mDrugsCollection.getDrugs());
        mDrugNameEditText.setAdapter(drugNamesAdapter);
        mDrugNameEditText.setOnItemClickListener(mOnDrugItemClick);

        //Click listener
        mDurationTextView.setOnClickListener(onDurationLabelClick);
        mDurationLabel.setOnClickListener(onDurationLabelClick);
        mDosageTextView.setOnClickListener(onDosageLabelClick);
        mDosageLabel.setOnClickListener(onDosageLabelClick);
        mInstructionTextView.setOnClickListener(onInstructionLabelClick);
        mInstructionLabel.setOnClickListener(onInstructionLabelClick);
        mValidUntilTextView.setOnClickListener(onValidUntilLabelClick);
        mValidUntilLabel.setOnClickListener(onValidUntilLabelClick);

        mAddPrescriptionPanelFab.setOnClickListener(onAddPrescriptionPanelClick);
        mClearFieldButton.setOnClickListener(onClearFieldButtonClick);
        mClearButton.setOnClickListener(onClearButtonClick);
        mAddButton.setOnClickListener(onAddButtonClick);
        mSkipButton.setOnClickListener(onSkipButtonClick);
        mSignSendButton.setOnClickListener(onSignSendButtonClick);

        // Asks the scroll view's parent not to intercept touch events.
        mScrollViewContainer.getParent().requestDisallowInterceptTouchEvent(true);
        if (savedInstanceState != null) {
            //restoring fields
            mWrittenSnapshots = new ArrayList<>();
            // Each entry holds the PNG bytes written by onSaveInstanceState, decoded back into a
            // bitmap.
            for (byte[] snapshot : (ArrayList<byte[]>) savedInstanceState.getSerializable(BUNDLE_KEY_BITMAPS)) {
                mWrittenSnapshots.add(BitmapFactory.decodeByteArray(snapshot, 0, snapshot.length));
            }
            // These replace the lists outright; they must all have the same length, since card i
            // is read from index i of each.
            mDrugs =  savedInstanceState.getStringArrayList(BUNDLE_KEY_DRUG);
            mSalts = savedInstanceState.getStringArrayList(BUNDLE_KEY_SALT);
            mDosages = savedInstanceState.getStringArrayList(BUNDLE_KEY_DOSAGE);
            mDurations = savedInstanceState.getStringArrayList(BUNDLE_KEY_DURATION);
            mInstructions = savedInstanceState.getStringArrayList(BUNDLE_KEY_INSTRUCTION);
            mPrescriptionPanelVisibility = savedInstanceState.getInt(BUNDLE_KEY_FORM_VISIBILITY);
            // Stored as epoch milliseconds by onSaveInstanceState.
            mValidityDate = new Date(savedInstanceState.getLong(BUNDLE_KEY_FORM_VALIDITY));
        }

        if (mValidityDate != null) {
            mValidUntilTextView.setText(SimpleDateFormat.getDateInstance().format
                    (mValidityDate));
        }
        // Every snapshot is re-added before any card, so restored images appear above restored
        // cards whatever their original order.
        if (mWrittenSnapshots.size() != 0) {
            for (Bitmap snapshot : mWrittenSnapshots) {
                addBitmap(snapshot);
            }
        }
        if (mDrugs.size() != 0) {
            int i = 0;
            for (String drug : mDrugs) {
                // The index i keeps the five lists aligned; addPrescription also empties the form
                // after each card.
                addPrescription(drug, mSalts.get(i), mDosages.get(i), mDurations.get(i), mInstructions.get(i));
                i++;
            }
        }
        // The saved visibility is inverted because showPrescriptionLayout takes the current
        // visibility and shows the other panel: a saved GONE (pad open) becomes VISIBLE, which
        // hides the form and reopens the pad.
        if(mPrescriptionPanelVisibility != 0) {
            if (mPrescriptionPanelVisibility == GridLayout.GONE) {
                mPrescriptionPanelVisibility = GridLayout.VISIBLE;
            } else {
                mPrescriptionPanelVisibility = GridLayout.GONE;
            }
            // After the next layout pass the scroll view jumps to the bottom, then the listener
            // removes itself so it runs only once; below API 16 only the older removal method
            // exists.
            mWritingPadLayoutNew.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mScrollViewContainer.fullScroll(View.FOCUS_DOWN);
                    if (Build.VERSION.SDK_INT < 16) {
                        mWritingPadLayoutNew.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    } else {
                        mWritingPadLayoutNew.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }                }
            });
            showPrescriptionLayout(mPrescriptionPanelVisibility);
        }
        // Name and picture come from setUserData; a null or empty picture string falls back to the
        // default user icon, otherwise Glide loads it cropped to a circle.
        mDoctorNameTextView.setText(mName);
        if(mProfilePicture != null && mProfilePicture.length() != 0) {
            Glide.with(getActivity())
                    .load(mProfilePicture)
                    .apply(new RequestOptions().circleCrop())
                    .into(mProfilePictureImageView);
        } else{
            mProfilePictureImageView.setImageResource(R.drawable.ic_user);
        }

        return view;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                // The action bar home button behaves like the back key.
                getActivity().onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first drops items the activity added, leaving only this fragment's menu.
        menu.clear();
        inflater.inflate(R.menu.menu_prescription, menu);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved as epoch milliseconds and rebuilt with new Date in onCreateView.
        outState.putLong(BUNDLE_KEY_FORM_VALIDITY, mValidityDate.getTime());
        // The snapshots are saved as PNG bytes: the saved state goes through a binder transaction,
        // which full-size bitmaps overflow.
        ArrayList<byte[]> snapshots = new ArrayList<>();
        for (Bitmap snapshot : mWrittenSnapshots) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument of 0 is ignored.
            snapshot.compress(Bitmap.CompressFormat.PNG, 0, bos);
            snapshots.add(bos.toByteArray());
        }
        outState.putSerializable(BUNDLE_KEY_BITMAPS, snapshots);
        outState.putStringArrayList(BUNDLE_KEY_DRUG, mDrugs);
        outState.putStringArrayList(BUNDLE_KEY_DOSAGE, mDosages);
        outState.putStringArrayList(BUNDLE_KEY_DURATION, mDurations);
        outState.putStringArrayList(BUNDLE_KEY_INSTRUCTION, mInstructions);
        outState.putStringArrayList(BUNDLE_KEY_SALT, mSalts);
        // The form's visibility is saved, not the pad's; onCreateView inverts it to reopen the
        // same panel.
        outState.putInt(BUNDLE_KEY_FORM_VISIBILITY, mPrescriptionFormLayout.getVisibility());
    }

    /**
     * Adds a snapshot as a full-width bordered image with image_view_padding margins at left,
     * right and bottom; it does not record the bitmap, so callers add it to mWrittenSnapshots
     * themselves when it must survive recreation.
     */
    void addBitmap(Bitmap snapshot) {
        final int dimensionPixelSize = getActivity().getResources().getDimensionPixelSize(R.dimen
                .image_view_padding);
        ImageView imageView = new ImageView(getActivity());
        imageView.setImageBitmap(snapshot);
        imageView.setBackgroundResource(R.drawable.border);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout
                .LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(dimensionPixelSize, 0, dimensionPixelSize, dimensionPixelSize);
        imageView.setLayoutParams(layoutParams);
        mPrescriptionCardContainer.addView(imageView);
    }

    /**
     * Inflates a card without attaching it, lets PrescriptionCard fill it (salt is passed last
     * there), adds it to the container and empties the form fields.
     */
    void addPrescription(String drug, String salt, String dosage, String duration, String instruction) {
        View convertView = LayoutInflater.from(getActivity()).inflate(R.layout.card_prescription,
                mPrescriptionCardContainer, false);
        new PrescriptionCard(convertView, drug,
                dosage, duration, instruction, salt);
        mPrescriptionCardContainer.addView(convertView);
        clearPrescriptionForm();

    }
    /**
     * Takes the form's current visibility and shows the other panel: VISIBLE switches to the pad,
     * any other value switches back to the form, and the floating button icon is changed to match.
     */
    void showPrescriptionLayout(int layoutVisibility) {
        int imageResourceId;

        if (layoutVisibility == GridLayout.VISIBLE) {
            mPrescriptionFormLayout.setVisibility(GridLayout.GONE);
            mWritingPadLayoutNew.setVisibility(LinearLayout.VISIBLE);
            mWritingPadLayoutNew.requestFocus();
            // Pad views and their listeners are looked up and wired each time the pad opens, so
            // mWritingPadView is set before any pad button can be clicked.
            mWritingPadView = (FreehandView) mWritingPadLayoutNew.findViewById(R.id
                    .writing_pad_container);
            mWritingPadEraseButton = (ImageButton) mWritingPadLayoutNew.findViewById(R.id
                    .writing_pad_erase_button);
            Button clearWritingPadButton = (Button) mWritingPadLayoutNew.findViewById(R.id
                    .writing_pad_clear_button);
            Button addWritingPadButton = (Button) mWritingPadLayoutNew.findViewById(R.id
                    .writing_pad_add_button);
            // Erase mode is reset to off on every opening.
            mEraserId = R.drawable.ic_eraser;
            mWritingPadEraseButton.setImageResource(mEraserId);
            mWritingPadEraseButton.setBackgroundColor(getResources().getColor(R
                    .color.colorBackground));
            mWritingPadView.setEraseMode(false);
            imageResourceId = R.drawable.ic_prescription_form_small;
            clearWritingPadButton.setOnClickListener(mWritingPadClearClick);
            addWritingPadButton.setOnClickListener(mWritingPadAddClick);
            mWritingPadEraseButton.setOnClickListener(mWritingPadEraserClick);
            clearWritingPadButton.requestFocus();
            // While drawing, the scroll view is locked at the pad's top and host swiping is off;
            // the other branch undoes both.
            mScrollViewContainer.setLocked(true);
            mScrollViewContainer.scrollTo(0, mWritingPadView.getTop());
            setSwipeEnabled(false);
        } else {
            mScrollViewContainer.setLocked(false);
            mWritingPadLayoutNew.setVisibility(LinearLayout.GONE);
            mPrescriptionFormLayout.setVisibility(GridLayout.VISIBLE);
            imageResourceId = R.drawable.ic_add_prescription_green_small;
            mDrugNameEditText.requestFocus();
            setSwipeEnabled(true);

        }
        mAddPrescriptionPanelFab.setImageResource(imageResourceId);
    }

    String getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        return simpleDateFormat.format(calendar.getTime());
    }

    /**
     * Returns the moment fourteen days from now and, as a side effect, stores it in mValidityDate.
     */
    Date getValidityDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 14);
        mValidityDate = calendar.getTime();
        return mValidityDate;
    }

    /**
     * Empties the four input fields only; the stored lists and the cards already shown stay as
     * they are.
     */
    void clearPrescriptionForm() {
        mDrugNameEditText.setText("");
        mDosageTextView.setText("");
        mDurationTextView.setText("");
        mInstructionTextView.setText("");
    }

    /**
     * The values are read only in onCreateView, so a call after the view exists shows nothing
     * until the view is created again.
     */
    public void setUserData(String profilePicture, String name) {
        mProfilePicture = profilePicture;
        mName = name;
    }

    void setSwipeEnabled(boolean enabled) {
        FragmentActivity activity =  getActivity();
        // Does nothing unless the host activity is a CallScreenActivity.
        if(activity instanceof CallScreenActivity) {
            ((CallScreenActivity)activity).setSwipeEnabled(enabled);
        }
    }
}
