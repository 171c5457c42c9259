/*
 * A settings tab that edits the general layout of a TV queue screen: how many queue columns to
 * show, which content toggles are on, the header's colours, font, text size and background image,
 * the screen margins, and the list-item font size. onCreateView injects the Settings store and the
 * TvSettingsViewModel, fills the adapters in setupSpinner, and restores every control in loadData.
 * Only after that does it attach the listeners, and each listener writes a user edit into the view
 * model and refreshes the header preview. The first visit seeds the view model from Settings.
 * Later visits read the view model back, so edits that have not been saved survive when the view
 * is rebuilt. While the fragment is resumed it also listens for view-model events that tick the
 * play-ads and sliding checkboxes from outside.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.FragmentTvSettingsGeneralBinding;
import in.zalsavio.videocon.restclient.model.Font;
import in.zalsavio.videocon.restclient.viewmodel.TvSettingsViewModel;
import in.zalsavio.videocon.util.IdDisplayTextMapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

public class TvSettingsGeneralFragment extends BaseFragment {

    /**
     * Used when neither the single nor the dual radio applies and no typed count has been parsed
     * yet, and also when the stored column count is 0.
     */
    private static final int DEFAULT_COLUMN_COUNT = 1;
    public static final String TAG_NAME = TvSettingsGeneralFragment.class.getSimpleName();

    /**
     * Persistent store that the first loadData pass reads the saved TV screen values from.
     */
    @Inject
    Settings mSettings;

    /**
     * Holds the edits in progress for this tab, and is also bound into the layout. loadData reads
     * from Settings only until isGeneralTabInitialised() turns true.
     */
    @Inject
    TvSettingsViewModel mTvSettingsViewModel;

    FragmentTvSettingsGeneralBinding mBinding;

    /**
     * The margin spinners offer 21 values spaced 8 apart, from 0 (position 0) to 160 (position
     * 20). A stored margin maps back to its position by dividing by MARGIN_INTERVAL.
     */
    static final int MARGIN_ARRAY_SIZE = 21;
    static final int MARGIN_INTERVAL = 8;

    List<Font> mFonts;

    ArrayAdapter<Integer> mMarginsSpinnerAdapter;
    Integer[] mMargins;

    IdDisplayTextMapper mFontSizeTextMapper;

    TextBitmap mTextBitmap;

    /**
     * Text size in px is derived as progress * 2 + 20, so seekbar progress 0 gives 20 px and
     * progress 5 gives 30 px.
     */
    static final int FONT_SIZE_START_OFFSET = 20;

    /**
     * Writes the bitmap as a PNG named with the current time in milliseconds and returns its
     * absolute path, or null when there is no bitmap. An IOException from opening the stream
     * propagates to the caller.
     */
    public static String buildImageFile(Bitmap bitmap, Context context) throws IOException {
        if (bitmap == null) return null;
        String fileName = "";
        String file_path = in.zalsavio.videocon.restclient.viewmodel.Util.getLocalStoragePath(context) + "/res";
        File dir = new File(file_path);
        // mkdirs leaves an existing directory alone, so repeated saves put their files side by
        // side in the same folder.
        dir.mkdirs();
        File outFile = new File(dir, "tv_header_bg_" + String.valueOf(System.currentTimeMillis()) + ".png");
        fileName = outFile.getAbsolutePath();
        FileOutputStream fos = new FileOutputStream(outFile);
        // PNG is lossless, and Android ignores the quality argument for it, so the 85 has no
        // effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 85, fos);
        fos.flush();
        fos.close();
        return fileName;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Injection has to come first, because the binding is given mTvSettingsViewModel straight
        // away and loadData reads both injected fields.
        DaggerHelper.getAppProviderComponent().inject(this);
        View view = inflater.inflate(R.layout.fragment_tv_settings_general, container, false);
        setHasOptionsMenu(true);
        mBinding = DataBindingUtil.bind(view);
        mBinding.setTvSettingsViewModel(mTvSettingsViewModel);

        // setupSpinner must run before loadData, which selects positions in these adapters and
        // reads mFonts and mFontSizeTextMapper. The listeners are attached only after loadData, so
        // restoring checkboxes, radios and the seekbar does not echo the restored values back into
        // the view model.
        setupSpinner();
        loadData();

        mBinding.radioGroup.setOnCheckedChangeListener(mOnColumnCountCheckedChangeListener);
        mBinding.editTextMultiple.addTextChangedListener(mOnColumnCountTextWatcher);

        mBinding.checkboxDisplayQueue.setOnCheckedChangeListener(mOnContentCheckedChangeListener);
        mBinding.checkboxPlayContents.setOnCheckedChangeListener(mOnContentCheckedChangeListener);
        mBinding.checkboxEnableSliding.setOnCheckedChangeListener(mOnContentCheckedChangeListener);
        mBinding.checkboxPlayAds.setOnCheckedChangeListener(mOnContentCheckedChangeListener);
        mBinding.checkboxPlayAds.setOnClickListener(mOnPlayAdsCheckBoxClickListener);

        mBinding.checkboxBackgroundImage.setOnCheckedChangeListener(mOnCustomizationCheckListener);
        mBinding.checkboxShowDocPic.setOnCheckedChangeListener(mOnCustomizationCheckListener);

        mBinding.viewBackgroundColor.setOnClickListener(mOnColorSelectorClick);
        mBinding.labelBackgroundColor.setOnClickListener(mOnColorSelectorClick);
        mBinding.viewTextColor.setOnClickListener(mOnColorSelectorClick);
        mBinding.labelTextColor.setOnClickListener(mOnColorSelectorClick);

        mBinding.fontFamily.setOnItemSelectedListener(mOnFontSelectedListener);
        mBinding.seekbarTextSize.setOnSeekBarChangeListener(mOnSeekBarChangeListener);

        mBinding.fieldBackgroundImagePath.setOnClickListener(onProfilePictureClick);

        mBinding.spinnerMarginLeft.setOnItemSelectedListener(mOnLeftMarginItemSelectedListener);
        mBinding.spinnerMarginTop.setOnItemSelectedListener(mOnTopMarginItemSelectedListener);
        mBinding.spinnerMarginRight.setOnItemSelectedListener(mOnRightMarginItemSelectedListener);
        mBinding.spinnerMarginBottom.setOnItemSelectedListener(mOnBottomMarginItemSelectedListener);

        mBinding.spinnerListItemFontSize.setOnItemSelectedListener(mOnFontSizeSelectedListener);

        return view;
    }

    /**
     * Maps the checked radio to a column count: single gives 1, dual gives 2, and multiple takes
     * the number typed in the field. Choosing single or dual hides the number field with a
     * slide-down animation, but only if the field is showing.
     */
    RadioGroup.OnCheckedChangeListener mOnColumnCountCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkId) {

            int columnCount = DEFAULT_COLUMN_COUNT;
            switch (checkId) {
                case R.id.radio_button_single:
                    columnCount = 1;
                    if (mBinding.editTextMultiple.getVisibility() == View.VISIBLE) {
                        mBinding.editTextMultiple.setVisibility(View.GONE);
                        mBinding.editTextMultiple.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down));
                    }
                    break;
                case R.id.radio_button_dual:
                    columnCount = 2;
                    if (mBinding.editTextMultiple.getVisibility() == View.VISIBLE) {
                        mBinding.editTextMultiple.setVisibility(View.GONE);

                        mBinding.editTextMultiple.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down));
                    }
                    break;
                // The multiple option takes the count the field already shows. With the field
                // empty, columnCount stays at DEFAULT_COLUMN_COUNT until a number is typed.
                case R.id.radio_button_multiple:
                    mBinding.editTextMultiple.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up));
                    mBinding.editTextMultiple.setVisibility(View.VISIBLE);
                    if (mBinding.editTextMultiple.length() > 0)
                        columnCount = Integer.parseInt(mBinding.editTextMultiple.getText().toString());
                    break;
            }

            // Runs for every checked id, so even an id that matches no case still resets the count
            // to DEFAULT_COLUMN_COUNT.
            mTvSettingsViewModel.setNumberOfColumns(columnCount);
        }
    };

    /**
     * Keeps the column count in step with the number field while the user types. Text that is
     * empty or will not parse as an int sets an error on the field and leaves the view model
     * unchanged.
     */
    TextWatcher mOnColumnCountTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            if (s == null || s.length() == 0) {
                mBinding.editTextMultiple.setError(getString(R.string.enter_number_of_queue_message));
                return;
            }

            String displayTextCount = s.length() == 0 ? "3" : String.valueOf(s);
            try {
                // Integer.parseInt throws for non-digit text or for values beyond int range, for
                // example "99999999999", and the catch turns that into the field error.
                mTvSettingsViewModel.setNumberOfColumns(Integer.parseInt(displayTextCount));
            } catch (NumberFormatException e) {
                mBinding.editTextMultiple.setError(getString(R.string.enter_number_of_queue_message));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Receives the colour chosen in ColorPickerDialog and applies it to whichever target
     * mOnColorSelectorClick recorded in the view model just before opening the picker.
     */
    ColorPickerDialog.ColorPickerListener mOnColorPickerListener = new ColorPickerDialog.ColorPickerListener() {
        @Override
        public void onColorSelected(int color) {
            // selector 2 is the background color, anything else the text color
            if (mTvSettingsViewModel.getColorSelector() == 2) {
                mTvSettingsViewModel.setBannerBgColor(color);
                mBinding.viewBackgroundColor.setBackgroundColor(color);
                // While a background image is enabled, the new colour is still stored and shown in
                // the swatch, but the preview keeps the image and a message tells the user to turn
                // the image off.
                if (!mTvSettingsViewModel.isDisplayBgImage()) {
                    mBinding.headerPreviewContainer.setBackgroundColor(color);
                } else {
                    Util.showError(getActivity(), R.string.product_code, getString(R.string.unselect_background_image_message));
                }
            } else {
                mTvSettingsViewModel.setBannerTextColor(color);
                mBinding.viewTextColor.setBackgroundColor(color);

                mBinding.previewLabelPracticeLabel.setTextColor(color);
                mBinding.previewLabelQueueLabel.setTextColor(color);
                mBinding.previewLabelSessionLabel.setTextColor(color);
                mBinding.previewLabelLocationLabel.setTextColor(color);

            }
        }
    };

    /**
     * Records which colour is being edited as selector 2 for the background or 1 for the text,
     * then opens the picker on that colour's current value.
     */
    View.OnClickListener mOnColorSelectorClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            int selectedColor = 0;
            switch (id) {
                case R.id.label_background_color:
                case R.id.view_background_color:
                    selectedColor = mTvSettingsViewModel.getBannerBgColor();
                    mTvSettingsViewModel.setColorSelector(2);
                    break;
                // Any view other than the two background views falls here, which covers the text
                // colour swatch and its label.
                default:
                    selectedColor = mTvSettingsViewModel.getBannerTextColor();
                    mTvSettingsViewModel.setColorSelector(1);
                    break;
            }

            openColorPicker(selectedColor);
        }
    };

    /**
     * Hands over the starting colour and the callback through the dialog's fields before showing
     * it.
     */
    void openColorPicker(int selectedColor) {
        ColorPickerDialog colorPickerDialog = new ColorPickerDialog();
        colorPickerDialog.mSelectedColor = selectedColor;
        colorPickerDialog.mColorPickerListener = mOnColorPickerListener;
        colorPickerDialog.show(getParentFragmentManager(), ColorPickerDialog.TAG_NAME);
    }

    /**
     * Shared by the four content checkboxes. The view id decides which view-model flag receives
     * the checkbox's current checked state.
     */
    CompoundButton.OnCheckedChangeListener mOnContentCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            int id = buttonView.getId();
            switch (id) {
                case R.id.checkbox_display_queue:
                    mTvSettingsViewModel.setShowQueues(mBinding.checkboxDisplayQueue.isChecked());
                    break;
                case R.id.checkbox_play_contents:
                    mTvSettingsViewModel.setPlayContents(mBinding.checkboxPlayContents.isChecked());
                    break;
                case R.id.checkbox_enable_sliding:
                    mTvSettingsViewModel.setEnableSliding(mBinding.checkboxEnableSliding.isChecked());
                    break;
                case R.id.checkbox_play_ads:
                    mTvSettingsViewModel.setPlayAds(mBinding.checkboxPlayAds.isChecked());
                    break;
            }
        }
    };

    /**
     * Shared by the doctor-picture and background-image checkboxes. Each one updates its
     * view-model flag and then redraws the matching part of the preview.
     */
    CompoundButton.OnCheckedChangeListener mOnCustomizationCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            if (buttonView.getId() == R.id.checkbox_show_doc_pic) {
                mTvSettingsViewModel.setDisplayDocPicture(mBinding.checkboxShowDocPic.isChecked());
                showDocProfilePic(isChecked);
            } else {
                mTvSettingsViewModel.setDisplayBgImage(mBinding.checkboxBackgroundImage.isChecked());
                setBackgroundImage(isChecked);
            }
        }
    };

    /**
     * Converts seekbar progress to a px size with the same formula loadData inverts. The new size
     * is stored, and the size label and all four preview labels are set to it.
     */
    SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            int size = progress * 2 + FONT_SIZE_START_OFFSET;
            mTvSettingsViewModel.setBannerTextSize(size);
            mBinding.labelTextSize.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            mBinding.previewLabelPracticeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            mBinding.previewLabelQueueLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            mBinding.previewLabelSessionLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            mBinding.previewLabelLocationLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    /**
     * Stores the chosen font's id and applies its typeface to the size label and the preview
     * labels. A null selection is ignored.
     */
    AdapterView.OnItemSelectedListener mOnFontSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            Font font = (Font) mBinding.fontFamily.getSelectedItem();
            if (font == null) return;

            mTvSettingsViewModel.setBannerTextFont(font.getId());
            mBinding.labelTextSize.setTypeface(font.getTypeface());

            mBinding.previewLabelQueueLabel.setTypeface(font.getTypeface());
            mBinding.previewLabelPracticeLabel.setTypeface(font.getTypeface());
            mBinding.previewLabelSessionLabel.setTypeface(font.getTypeface());
            mBinding.previewLabelLocationLabel.setTypeface(font.getTypeface());

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * When shown, the image view displays a bitmap generated from a fixed sample name by
     * createNameBitmap. When hidden, the view is set to GONE.
     */
    void showDocProfilePic(boolean showDocProfilePic) {
        if (showDocProfilePic) {
            mBinding.imageDocProfilePic.setVisibility(View.VISIBLE);

            final String NAME = "Mk";
            Bitmap bitmap = createNameBitmap(NAME, 396);

            mBinding.imageDocProfilePic.setImageBitmap(bitmap);

        } else {
            mBinding.imageDocProfilePic.setVisibility(View.GONE);
        }
    }

    /**
     * With the image turned off, the preview goes back to the stored background colour. With it
     * on, the preview shows the bitmap decoded from the stored path.
     */
    void setBackgroundImage(boolean setBackgroundImage) {
        if (!setBackgroundImage) {
            mBinding.headerPreviewContainer.setBackgroundColor(mTvSettingsViewModel.getBannerBgColor());
            return;
        }

        String bgImage = mTvSettingsViewModel.getBannerBgImagePath();
        Bitmap bmp = Util.getBitmapFromFile(bgImage);
        // If the stored path gives no bitmap, for example on the first run when loadData seeds the
        // path as an empty string, a message appears and the preview keeps its current background.
        if (bmp == null) {
            Util.showError(getActivity(), R.string.product_code, getString(R.string.no_saved_background_message));
            return;
        }

        BitmapDrawable bgDrawable = new BitmapDrawable(getActivity().getResources(), bmp);

        // View.setBackground exists only from API 16, so older devices use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            mBinding.headerPreviewContainer.setBackground(bgDrawable);
        else {
            mBinding.headerPreviewContainer.setBackgroundDrawable(bgDrawable);
        }
    }

    /**
     * Fills the font, margin and list-item font-size spinners. The font list, the margin values,
     * the margin adapter and the font-size mapper are built once and reused when the view is
     * recreated. The font adapter and the font-size adapter are rebuilt on every call.
     */
    void setupSpinner() {

        Activity activity = getActivity();
        // Returns without touching any spinner when the fragment has no activity or is not
        // attached.
        if (activity == null || !Util.isFragmentAttached(this)) return;
        if (mFonts == null) {
            mFonts = Util.getFonts(getActivity());
        }

        TvSettingsFontAdapter fontarrayAdapter = new TvSettingsFontAdapter(getActivity(), R.layout.user_type_spinner_item,
                mFonts);
        mBinding.fontFamily.setAdapter(fontarrayAdapter);

        if (mMargins == null) {
            mMargins = new Integer[MARGIN_ARRAY_SIZE];
            for (int i = 0; i < MARGIN_ARRAY_SIZE; ++i) {
                mMargins[i] = i * MARGIN_INTERVAL;
            }
        }

        // One adapter instance backs all four margin spinners, so they always offer the same 21
        // values.
        if (mMarginsSpinnerAdapter == null) {
            mMarginsSpinnerAdapter = new ArrayAdapter<>(activity, R.layout.spinner_tv_screen_item, mMargins);
            mMarginsSpinnerAdapter.setDropDownViewResource(R.layout.spinner_tv_screen_drop_down_item);
        }
        mBinding.spinnerMarginLeft.setAdapter(mMarginsSpinnerAdapter);
        mBinding.spinnerMarginTop.setAdapter(mMarginsSpinnerAdapter);
        mBinding.spinnerMarginRight.setAdapter(mMarginsSpinnerAdapter);
        mBinding.spinnerMarginBottom.setAdapter(mMarginsSpinnerAdapter);

        if (mFontSizeTextMapper == null) {
            String[] fontSizeText = {getString(R.string.tv_font_size_small), getString(R.string.tv_font_size_medium),
                    getString(R.string.tv_font_size_large), getString(R.string.tv_font_size_extra_large),
                    getString(R.string.tv_font_size_double_exta_large)};
            // Ids 1 to 5 are given in the same order as the five labels from small to double extra
            // large. They are the font-size levels stored in the view model and passed to
            // getSelectedFontSize.
            int[] fontSizeIds = {1, 2, 3, 4, 5};

            mFontSizeTextMapper = new IdDisplayTextMapper(fontSizeText, fontSizeIds);
        }

        ArrayAdapter<String> fontSizeSpinnerAdapter = new ArrayAdapter<String>(activity,R.layout.spinner_tv_screen_item, mFontSizeTextMapper.mText);
        fontSizeSpinnerAdapter.setDropDownViewResource(R.layout.spinner_tv_screen_drop_down_item);
        mBinding.spinnerListItemFontSize.setAdapter(fontSizeSpinnerAdapter);

    }

    /**
     * Restores every control from one set of local values, taken either from Settings or from the
     * view model, and then redraws the header preview to match. The early return skips the whole
     * restore when injection did not supply the store or the view model.
     */
    void loadData() {
        if (mSettings == null || mTvSettingsViewModel == null) return;
        mSettings.load();

        int numberOfColumns, fontID;
        int bannerTextSize;
        int bannerBgColor, bannerTextColor;
        int marginLeft, marginTop, marginRight, marginBottom;
        boolean showQueues, playContents, enableSliding, playAds, showDocPicOnTvHeader, displayBgImage;
        String bannerBgImagePath;
        int fontSizeLevel;

        // First visit: read the persisted values, replace missing ones with defaults, seed the
        // view model, and mark the tab as initialised. From then on the else branch reads the view
        // model, so edits that have not been saved are kept.
        if (!mTvSettingsViewModel.isGeneralTabInitialised()) {
            mSettings.load();
            // A stored value of 0 counts as not stored, both here and for the text size, the
            // colours and the font id. For example, 0 columns becomes DEFAULT_COLUMN_COUNT, which
            // is 1.
            numberOfColumns = mSettings.getTvQueueFragmentCount() != 0 ? mSettings.getTvQueueFragmentCount() : DEFAULT_COLUMN_COUNT;
            showQueues = mSettings.isTvScreenShowQueue();
            enableSliding = mSettings.isTvScreenEnableSliding();
            playContents = mSettings.isTvPlayVideoContent();
            playAds = mSettings.isTvScreenPlayAd();
            showDocPicOnTvHeader = mSettings.isShowDocPicOnTvHeader();
            displayBgImage = mSettings.isDisplayBgImage();
            // With no stored size, the fallback comes from the seekbar's current progress in the
            // layout. Progress 0 gives 20 px.
            bannerTextSize = mSettings.getTvHeaderTextSize() != 0 ? mSettings.getTvHeaderTextSize() : mBinding.seekbarTextSize.getProgress() * 2 + FONT_SIZE_START_OFFSET;
            bannerBgColor = mSettings.getTvHeaderBackgroundColor() != 0 ? mSettings.getTvHeaderBackgroundColor() : ContextCompat.getColor(getActivity(), R.color.dark_blue_grey);
            bannerTextColor = mSettings.getTvHeaderTextColor() != 0 ? mSettings.getTvHeaderTextColor() : ContextCompat.getColor(getActivity(), R.color.tvHeaderTextColor);
            bannerBgImagePath = mSettings.getTvHeaderBackgroundImage() != null && mSettings.getTvHeaderBackgroundImage().length() > 0
                    ? mSettings.getTvHeaderBackgroundImage() : "";
            // Font id 11 is the same id that getFontFamily gives its built-in Roboto Regular
            // fallback.
            fontID = mSettings.getTvHeaderFontId() != 0 ? mSettings.getTvHeaderFontId() : 11;
            marginLeft = mSettings.getTvScreenMarginLeft();
            marginTop = mSettings.getTvScreenMarginTop();
            marginRight = mSettings.getTvScreenMarginRight();
            marginBottom = mSettings.getTvScreenMarginBottom();
            fontSizeLevel = mSettings.getTvScreenListItemFontSize();

            mTvSettingsViewModel.setNumberOfColumns(numberOfColumns);
            mTvSettingsViewModel.setShowQueues(showQueues);
            mTvSettingsViewModel.setEnableSliding(enableSliding);
            mTvSettingsViewModel.setPlayContents(playContents);
            mTvSettingsViewModel.setPlayAds(playAds);
            mTvSettingsViewModel.setDisplayBgImage(displayBgImage);
            mTvSettingsViewModel.setBannerBgImagePath(bannerBgImagePath);
            mTvSettingsViewModel.setBannerBgColor(bannerBgColor);
            mTvSettingsViewModel.setBannerTextColor(bannerTextColor);
            mTvSettingsViewModel.setBannerTextSize(bannerTextSize);
            mTvSettingsViewModel.setBannerTextFont(fontID);
            mTvSettingsViewModel.setDisplayDocPicture(showDocPicOnTvHeader);
            mTvSettingsViewModel.setMarginLeft(marginLeft);
            mTvSettingsViewModel.setMarginTop(marginTop);
            mTvSettingsViewModel.setMarginRight(marginRight);
            mTvSettingsViewModel.setMarginBottom(marginBottom);
            mTvSettingsViewModel.setGeneralTabInitialised(true);
            mTvSettingsViewModel.setFontSize(fontSizeLevel);
        } else {
            numberOfColumns = mTvSettingsViewModel.getNumberOfColumns();
            showQueues = mTvSettingsViewModel.isShowQueues();
            enableSliding = mTvSettingsViewModel.isEnableSliding();
            playContents = mTvSettingsViewModel.isPlayContents();
            playAds = mTvSettingsViewModel.isPlayAds();
            showDocPicOnTvHeader = mTvSettingsViewModel.isDisplayDocPicture();
            displayBgImage = mTvSettingsViewModel.isDisplayBgImage();
            bannerTextSize = mTvSettingsViewModel.getBannerTextSize();
            bannerBgColor = mTvSettingsViewModel.getBannerBgColor();
            bannerTextColor = mTvSettingsViewModel.getBannerTextColor();
            fontID = mTvSettingsViewModel.getBannerTextFont();
            marginLeft = mTvSettingsViewModel.getMarginLeft();
            marginTop = mTvSettingsViewModel.getMarginTop();
            marginRight = mTvSettingsViewModel.getMarginRight();
            marginBottom = mTvSettingsViewModel.getMarginBottom();
            fontSizeLevel = mTvSettingsViewModel.getFontSize();
        }

        // Only 1 and 2 have their own radios. Any other non-zero count checks the multiple radio
        // and writes the count into the now-visible field. For example, 4 columns shows "4".
        switch (numberOfColumns) {
            case 1:
                mBinding.radioButtonSingle.setChecked(true);
                break;
            case 2:
                mBinding.radioButtonDual.setChecked(true);
                break;
            // A count of 0 leaves every radio unchecked.
            case 0:
                //DO Nothing
                break;
            default:
                mBinding.radioButtonMultiple.setChecked(true);
                mBinding.editTextMultiple.setVisibility(View.VISIBLE);
                mBinding.editTextMultiple.setText(String.valueOf(numberOfColumns));
                break;
        }

        mBinding.checkboxDisplayQueue.setChecked(showQueues);
        mBinding.checkboxEnableSliding.setChecked(enableSliding);
        mBinding.checkboxPlayContents.setChecked(playContents);
        mBinding.checkboxPlayAds.setChecked(playAds);
        mBinding.checkboxBackgroundImage.setChecked(displayBgImage);
        mBinding.checkboxShowDocPic.setChecked(showDocPicOnTvHeader);

        mBinding.viewBackgroundColor.setBackgroundColor(bannerBgColor);
        mBinding.viewTextColor.setBackgroundColor(bannerTextColor);

        // If the id is not in mFonts, getFontFamily returns a new fallback object. getFontPosition
        // then finds no match and selects position 0, while the typefaces still come from the
        // fallback font.
        Font font = getFontFamily(fontID);
        mBinding.fontFamily.setSelection(getFontPosition(font));
        mBinding.labelTextSize.setTypeface(font.getTypeface());

        // Cancels any pending Glide load into the picture view before showDocProfilePic below sets
        // its bitmap.
        Glide.with(getActivity()).clear(mBinding.imageDocProfilePic);

        mBinding.headerPreviewContainer.setBackgroundColor(bannerBgColor);
        mBinding.previewLabelPracticeLabel.setTextColor(bannerTextColor);
        mBinding.previewLabelQueueLabel.setTextColor(bannerTextColor);
        mBinding.previewLabelSessionLabel.setTextColor(bannerTextColor);
        mBinding.previewLabelLocationLabel.setTextColor(bannerTextColor);

        mBinding.previewLabelQueueLabel.setTypeface(font.getTypeface());
        mBinding.previewLabelPracticeLabel.setTypeface(font.getTypeface());
        mBinding.previewLabelSessionLabel.setTypeface(font.getTypeface());
        mBinding.previewLabelLocationLabel.setTypeface(font.getTypeface());

        // This inverts the seekbar formula with integer division. A size of 30 gives progress 5,
        // and an odd size such as 31 also gives 5, which is 30 px on the bar.
        mBinding.seekbarTextSize.setProgress((bannerTextSize - FONT_SIZE_START_OFFSET) / 2);
        mBinding.previewLabelPracticeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, bannerTextSize);
        // On restore the queue, session and location labels are drawn 2 px smaller than the
        // practice label. A later seekbar move sets all four to the same size.
        mBinding.previewLabelQueueLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, bannerTextSize - 2);
        mBinding.previewLabelSessionLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, bannerTextSize - 2);
        mBinding.previewLabelLocationLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, bannerTextSize - 2);
        mBinding.labelTextSize.setTextSize(TypedValue.COMPLEX_UNIT_PX, bannerTextSize);

        // Runs after the colour has been applied, so when a background image is enabled and its
        // file decodes, the image replaces the colour just set.
        showDocProfilePic(showDocPicOnTvHeader);
        setBackgroundImage(displayBgImage);

        // Margins divide into spinner positions. For example, 24 selects position 3, and a value
        // that is not a multiple of 8, such as 20, truncates to position 2, which shows 16. A
        // margin of 0 is skipped because position 0 already holds 0.
        if (marginLeft != 0) {
            mBinding.spinnerMarginLeft.setSelection(marginLeft / MARGIN_INTERVAL);
        }

        if (marginTop != 0) {
            mBinding.spinnerMarginTop.setSelection(marginTop / MARGIN_INTERVAL);
        }

        if (marginRight != 0) {
            mBinding.spinnerMarginRight.setSelection(marginRight / MARGIN_INTERVAL);
        }

        if (marginBottom != 0) {
            mBinding.spinnerMarginBottom.setSelection(marginBottom / MARGIN_INTERVAL);
        }

        // no stored level falls back to medium
        if (fontSizeLevel == 0) {
            fontSizeLevel = 2;
        }

        mBinding.spinnerListItemFontSize.setSelection(mFontSizeTextMapper.getDisplayTextPosition(fontSizeLevel));
    }

    /**
     * Looks up a font by id in mFonts. If the list is empty or nothing matches, it builds a new
     * Roboto Regular Font with id 11 from the app's assets.
     */
    Font getFontFamily(int fontID) {
        if (mFonts == null || mFonts.size() == 0) {
            return new Font(11, "Roboto Regular", Typeface.createFromAsset(getActivity().getAssets(), "fonts/roboto_regular.ttf"));
        }

        for (Font font : mFonts) {
            if (font.getId() == fontID) {
                return font;
            }
        }

        return new Font(11, "Roboto Regular", Typeface.createFromAsset(getActivity().getAssets(), "fonts/roboto_regular.ttf"));
    }

    /**
     * Matches by reference, not by id, so only objects taken from mFonts are found. Anything else,
     * including getFontFamily's fallback, gives position 0.
     */
    int getFontPosition(Font font) {
        if (mFonts == null || mFonts.size() == 0) return 0;

        for (int i = 0; i < mFonts.size(); ++i) {
            if (mFonts.get(i) == font) return i;
        }

        return 0;
    }

    /**
     * The TextBitmap is created on first use and reused afterwards. The name and colour passed in
     * are handed to createTextBitmap together with two fixed arguments.
     */
    Bitmap createNameBitmap(String name, int color) {

        if (mTextBitmap == null)
            mTextBitmap = new TextBitmap(getActivity(), R.dimen.one_dp, R.drawable.ic_user_female);
        return mTextBitmap.createTextBitmap(name, 1, color, 14);
    }

    /**
     * The view-model listener is registered only while the fragment is resumed, and only after
     * super.onResume. Any exception is logged at debug level and swallowed.
     */
    @Override
    public void onResume() {
        try {
            super.onResume();
            mTvSettingsViewModel.registerViewModelEventListener(mOnViewModelEventListener);
        } catch (Exception e) {
            Log.d(TAG_NAME, "onResume " + e.getMessage());
        }
    }

    /**
     * Unregisters the same listener instance that onResume registered, so events stop once the
     * fragment is paused.
     */
    @Override
    public void onPause() {
        try {
            super.onPause();
            mTvSettingsViewModel.unregisterViewModelEventListener(mOnViewModelEventListener);
        } catch (Exception e) {
            Log.d(TAG_NAME, "onPause " + e.getMessage());
        }
    }

    /**
     * Reflects view-model changes back into the checkboxes. The play-contents event is received
     * but changes nothing, and the other two handlers do nothing when the binding is missing.
     */
    TvSettingsViewModel.TvSettingsViewModelEventListener mOnViewModelEventListener = new TvSettingsViewModel.TvSettingsViewModelEventListener() {

        @Override
        public void onPlayContentsCheckChanged(boolean isChecked) {
        }

        @Override
        public void onPlayAdsCheckChanged(boolean isChecked) {
            if (mBinding != null && mBinding.checkboxPlayAds != null) {
                mBinding.checkboxPlayAds.setChecked(isChecked);
            }
        }

        @Override
        public void onEnableSlidingCheckChanged(boolean isChecked) {
            if (mBinding != null && mBinding.checkboxEnableSliding != null) {
                mBinding.checkboxEnableSliding.setChecked(isChecked);
            }
        }

    };

    /**
     * Runs after the click has toggled the checkbox, so isChecked already holds the new state. It
     * writes the same value the checked-change listener writes.
     */
    View.OnClickListener mOnPlayAdsCheckBoxClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            boolean checked = mBinding.checkboxPlayAds.isChecked();
            mTvSettingsViewModel.setPlayAds(checked);
        }
    };

    /**
     * Saves the picture chosen in ProfilePictureDialog to a file and stores its path as the header
     * background image. If there is no file, everything goes back to colour only.
     */
    ProfilePictureDialog.ProfilePictureSelectionListener profilePictureSelectionListener = new ProfilePictureDialog.ProfilePictureSelectionListener() {

        @Override
        public void onPictureSelect(Bitmap bitmap) {

            String imagePath = "";
            try {
                // This returns null for a null bitmap. It leaves the path empty when an
                // IOException is caught, and TextUtils.isEmpty treats both of these as no image.
                imagePath = buildImageFile(bitmap, getContext());
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (TextUtils.isEmpty(imagePath)) {
                mTvSettingsViewModel.setBannerBgImagePath("");
                mBinding.headerPreviewContainer.setBackgroundColor(mTvSettingsViewModel.getBannerBgColor());
                // Unchecking fires mOnCustomizationCheckListener, which also sets the flag to
                // false and restores the colour. The next line then stores false directly as well.
                mBinding.checkboxBackgroundImage.setChecked(false);
                mTvSettingsViewModel.setDisplayBgImage(false);
                return;
            } else {
                mTvSettingsViewModel.setBannerBgImagePath(imagePath);

                // The new path is kept even when the image option is off, so turning it on later
                // through setBackgroundImage loads this file.
                if (!mTvSettingsViewModel.isDisplayBgImage()) {
                    Util.showError(getActivity(), R.string.product_code, getString(R.string.select_background_image_message));
                    return;
                }

                // The preview uses the chosen bitmap directly rather than decoding the saved file
                // again.
                BitmapDrawable bgDrawable = new BitmapDrawable(getActivity().getResources(), bitmap);
                mBinding.headerPreviewContainer.setBackgroundDrawable(bgDrawable);
            }
        }

        @Override
        public void onDismiss() {

        }
    };

    /**
     * Opens the picture dialog with the selection listener attached. If the stored background path
     * decodes to a bitmap, the dialog is preloaded with that image.
     */
    View.OnClickListener onProfilePictureClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ProfilePictureDialog profilePictureDialog = new ProfilePictureDialog();
            profilePictureDialog.mViewType = 1;
            profilePictureDialog.setProfilePictureSelectionListener(profilePictureSelectionListener);

            String imagePath = mTvSettingsViewModel.getBannerBgImagePath();
            Bitmap bmp = Util.getBitmapFromFile(imagePath);
            if (bmp != null) {
                profilePictureDialog.setImage(bmp);
            }
            profilePictureDialog.show(getFragmentManager(), ProfilePictureDialog.TAG);

        }
    };

    /**
     * Stores the margin value itself rather than the position. For example, position 3 stores 24.
     * The top, right and bottom listeners below follow the same pattern for their own margins.
     */
    AdapterView.OnItemSelectedListener mOnLeftMarginItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            mTvSettingsViewModel.setMarginLeft((Integer) mBinding.spinnerMarginLeft.getSelectedItem());
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    AdapterView.OnItemSelectedListener mOnTopMarginItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            mTvSettingsViewModel.setMarginTop((Integer) mBinding.spinnerMarginTop.getSelectedItem());
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    AdapterView.OnItemSelectedListener mOnRightMarginItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            mTvSettingsViewModel.setMarginRight((Integer) mBinding.spinnerMarginRight.getSelectedItem());
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    AdapterView.OnItemSelectedListener mOnBottomMarginItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            mTvSettingsViewModel.setMarginBottom((Integer) mBinding.spinnerMarginBottom.getSelectedItem());
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Turns the spinner position into a font-size level through the mapper, stores that level, and
     * resizes the preview text to the matching dimension.
     */
    AdapterView.OnItemSelectedListener mOnFontSizeSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            int fontSizeLevel = mFontSizeTextMapper.getIdAt(mBinding.spinnerListItemFontSize.getSelectedItemPosition());
            mTvSettingsViewModel.setFontSize(fontSizeLevel);
            float fontSizePx = getSelectedFontSize(fontSizeLevel);
            // getSelectedFontSize returns 0 only when the fragment is detached, and in that case
            // the preview is hidden rather than sized.
            if(fontSizePx == 0){
                mBinding.listItemFontSizePreview.setVisibility(View.GONE);
                return;
            }

            mBinding.listItemFontSizePreview.setVisibility(View.VISIBLE);
            mBinding.listItemFontSizePreview.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSizePx);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Returns the size in pixels for a font-size level, using Resources.getDimension. It returns 0
     * when the fragment has no activity or is detached.
     */
    float getSelectedFontSize(int fontSizeLevel){
        float fontSizePx;
        Activity activity = getActivity();
        if(activity == null || !Util.isFragmentAttached(this)) return 0;
        switch (fontSizeLevel){
            case 1:
                fontSizePx = activity.getResources().getDimension(R.dimen.tv_name_font_size_small);
                break;
            case 3:
                fontSizePx = activity.getResources().getDimension(R.dimen.tv_name_font_size_large);
                break;
            case 4:
                fontSizePx = activity.getResources().getDimension(R.dimen.tv_name_font_size_extra_large);
                break;
            case 5:
                fontSizePx = activity.getResources().getDimension(R.dimen.tv_name_font_size_double_extra_large);
                break;
            // Level 2, and any level outside 1 to 5, gets the medium size.
            default:
                fontSizePx = activity.getResources().getDimension(R.dimen.tv_name_font_size_medium);
        }

        return fontSizePx;
    }

}
