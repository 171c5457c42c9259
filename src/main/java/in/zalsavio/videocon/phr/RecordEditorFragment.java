/*
 * Shows a PDF form for a selected patient's record and manages the pen strokes drawn on it.
 * onCreateView injects dependencies and binds the layout. On first creation it copies the
 * caller-set public fields into a RecordEditorViewModel, maps swipes to page changes, and observes
 * the view model's record list. Each change to that list calls initPdfFormView, which either shows
 * an error, starts a form download, or initialises the PdfFormView with stored strokes and the
 * modified flag. onSaveInstanceState stores the view's modified flag back into the view model, and
 * showErrorMessage switches between the error label and the form view.
 */
package in.zalsavio.videocon.phr;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import in.zalsavio.smartpen.base.FormProperties;
import in.zalsavio.smartpen.base.SmartPenException;
import in.zalsavio.smartpen.widget.PdfFormView;
import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.FragmentRecordEditorBinding;
import in.zalsavio.videocon.restclient.model.EncounterRecord;
import in.zalsavio.videocon.restclient.model.EncounterRecordSummary;
import in.zalsavio.videocon.restclient.model.PdfForm;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.phr.viewmodel.RecordEditorViewModel;
import in.zalsavio.videocon.uicommon.Util;
import in.zalsavio.videocon.uicommon.widget.SwipeDetector;

import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

public class RecordEditorFragment extends SmartPenBaseFragment {
    public static final String TAG = "RecordEditorFragment";

    /**
     * The caller sets these public fields before the fragment is shown. onCreateView reads them
     * only on a fresh creation where mSelectedPatient is non-null.
     */
    public User mSelectedPatient;
    public int mPdfFormId;
    public EncounterRecordSummary mActiveRecordSummary;
    public int mAction;
    public int mSelectedPracticeId;

    RecordEditorViewModel mEditorViewModel;
    FragmentRecordEditorBinding mBinding;
    /**
     * This field hides SmartPenBaseFragment's mSettings of the same name.
     * RecordEditorFragment_MembersInjector assigns both fields, each from its own provider.
     */
    @Inject Settings mSettings;

    /**
     * This callback is passed to PdfFormView.initialize. onError falls back to the exception's
     * toString when it has no localized message, so the label is never given a null text.
     */
    PdfFormView.OnReadyCallback mOnReadyCallback = new PdfFormView.OnReadyCallback() {
        @Override
        public void onReady() {
            bindView();
        }

        @Override
        public void onError(Exception ex) {
            showErrorMessage(ex.getLocalizedMessage() != null ? ex.getLocalizedMessage() : ex.toString());
        }

        @Override
        public void onPageChanged(int i) {

        }

        @Override
        public void onValidate(boolean isValidated) {
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Injecting here fills mSettings before onResume and initPdfFormView read the language
        // from it.
        DaggerHelper.getAppProviderComponent().inject(this);

        View view = inflater.inflate(R.layout.fragment_record_editor, container, false);
        setHasOptionsMenu(true);
        mBinding = DataBindingUtil.bind(view);

        mEditorViewModel = ViewModelProviders.of(this).get(RecordEditorViewModel.class);
        // Values are copied only when there is no saved state. After a restore, the retained view
        // model already holds them, and a recreated fragment's public fields are unset, so copying
        // would overwrite good state with nulls and zeros.
        if(savedInstanceState == null && mSelectedPatient != null) {
            mEditorViewModel.setSelectedPracticeId(mSelectedPracticeId);
            mEditorViewModel.setPatient(mSelectedPatient);
            mEditorViewModel.setPdfFormId(mPdfFormId);
            mEditorViewModel.setAction(mAction);
            mEditorViewModel.setActiveRecordSummary(mActiveRecordSummary);
        }

        // Clears the view's skip-drawing flag so that its own onDraw is invoked.
        mBinding.pdfFormView.setWillNotDraw(false);

        SwipeDetector swipeDetector = new SwipeDetector(mBinding.pdfFormView);
        swipeDetector.setOnSwipeEventListener(new SwipeDetector.OnSwipeEventListener() {
            @Override
            public void onSwipeDetected(View mView, int direction) {
                // 1 goes back a page, 2 goes forward a page
                switch (direction) {
                    case 1:
                        mBinding.pdfFormView.previousPage();
                        break;
                    case 2:
                        mBinding.pdfFormView.nextPage();
                        break;
                }
            }
        });

        // Without this removal, each onCreateView would add another observer, and one list change
        // would run initPdfFormView once per registration.
        mEditorViewModel.getRecordInstancesLiveData().removeObservers(this);
        // The observer is tied to this fragment's lifecycle and is replaced on each view creation.
        // initPdfFormView still checks attachment.
        mEditorViewModel.getRecordInstancesLiveData().observe(this, new Observer<List<EncounterRecord>>() {
            @Override
            public void onChanged(List<EncounterRecord> encounterRecords) {
                initPdfFormView();
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            // Settings are reloaded before the language is read below.
            mSettings.load();

            // A hidden fragment does not load its record. Any exception in this method, including
            // from super.onResume, is only logged.
            if(!isVisible()) {
                return;
            }

            mEditorViewModel.initRecord(mSettings.getLanguage());
        }
        catch (Exception ex) {
            Log.e(TAG, "onResume : " + ex.getLocalizedMessage());
        }
    }

    @Override
    public void onPause() {
        try {
            super.onPause();
        }
        catch (Exception ex) {
            Log.e(TAG, "onPause : " + ex.getLocalizedMessage());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        try {
            super.onSaveInstanceState(outState);
            // Keeping the flag in the view model lets initPdfFormView restore it with setModified
            // after the view is recreated.
            mEditorViewModel.setModified(mBinding.pdfFormView.isModified());
        }
        catch (Exception ex) {
            Log.e(TAG, "onSaveInstanceState : " + ex.getLocalizedMessage());
        }
    }

    private void bindView() {

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    void initPdfFormView() {
        // Observer callbacks can arrive when the fragment is not attached. In that case, or when
        // there is no view model, nothing is shown or changed.
        if (!Util.isFragmentAttached(this) || mEditorViewModel == null) {
            return;
        }

        try {
            long start = System.currentTimeMillis();

            // Outcomes are checked in order. With no form, the empty-form message is shown. If the
            // form file is not yet local, the downloading message is shown and a download is
            // requested. Otherwise the view is initialised.
            PdfForm pdfForm = mEditorViewModel.getPdfForm();
            if (pdfForm == null) {
                showErrorMessage(getString(R.string.empty_practice_form_message));
                return;
            }

            File pdfFormFile = mEditorViewModel.getPdfFormFile(pdfForm);
            if (pdfFormFile == null) {
                showErrorMessage(getString(R.string.pdf_form_downloading_message));
                // The method returns right after requesting the download, so the form can appear
                // only on a later call of initPdfFormView.
                mEditorViewModel.downloadPdfForm(pdfForm, mSettings.getLanguage());
                return;
            }

            boolean isModified = mEditorViewModel.isModified();
            int deviceId = mEditorViewModel.getDeviceId();
            int inkFormatId = mEditorViewModel.getInkFormatId();
            List<String> strokes = mEditorViewModel.getPdfFormDataStrokes();

            try {
                // The form's left and top margins are wrapped in FormProperties and set on the
                // view before initialize.
                FormProperties formProperties = FormProperties.create(pdfForm.marginLeft, pdfForm.marginTop);

                mBinding.pdfFormView.setFormProperties(formProperties);
                mBinding.pdfFormView.setVisibility(View.VISIBLE);
                mBinding.pdfFormView.initialize(deviceId, pdfFormFile, getActivity(), strokes, mOnReadyCallback, inkFormatId);
                // Applied after initialize, this restores the modified flag read from the view
                // model above.
                mBinding.pdfFormView.setModified(isModified);
                mBinding.pdfFormView.requestLayout();

            } catch (SmartPenException ex) {
                // A SmartPenException is reported as a broken record. Any other runtime exception
                // is reported as missing input-method configuration. Both are caught here, so the
                // timing log still runs.
                showErrorMessage(getString(R.string.broken_record_message));
            } catch (RuntimeException ex) {
                showErrorMessage(getString(R.string.phr_input_method_configuration_missing_message));
            }

            // The log shows the elapsed milliseconds; for example, a start of 1000 and a finish at
            // 1250 logs 250.
            Log.i(TAG, "initialize Pdf Form view : " + (System.currentTimeMillis() - start));
        } catch (IOException e) {
            // An IOException from any step in the outer block shows its message in the label
            // instead of the form.
            showErrorMessage(e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    /**
     * Null or empty text clears the error: the label is hidden and the form view is shown in
     * front. Any other text hides the form and shows the label in front.
     */
    void showErrorMessage(String text) {
        mBinding.errorMessageLabel.setText(text);

        if (TextUtils.isEmpty(text)) {
            mBinding.errorMessageLabel.setVisibility(View.GONE);
            mBinding.pdfFormView.setVisibility(View.VISIBLE);
            mBinding.pdfFormView.bringToFront();
        } else {
            mBinding.pdfFormView.setVisibility(View.GONE);
            mBinding.errorMessageLabel.setVisibility(View.VISIBLE);
            mBinding.errorMessageLabel.bringToFront();
        }
    }

    /**
     * Returns an empty string when there is no activity, no binding, or no unsaved change.
     * Otherwise the view serialises its strokes, tagged with the app name, app version and the
     * view model's ink format id.
     */
    private String getStrokes() {
        FragmentActivity activity = getActivity();
        if (activity == null || mBinding == null || !mBinding.pdfFormView.isModified()) {
            return "";
        }

        String appName = getString(R.string.app_name_medicus);
        String appVersion = Util.getAppVersion(activity);
        int inkFormatId = mEditorViewModel.getInkFormatId();
        return mBinding.pdfFormView.getStrokes(activity, appName, appVersion, inkFormatId);
    }

    /**
     * finish is called on the view first. The method then stops when nothing was modified or the
     * serialised strokes are empty, and otherwise requests a page thumbnail, ignoring any failure.
     */
    void saveRecord() {
        long start = System.currentTimeMillis();

        if (getActivity() == null) {
            return;
        }

        mBinding.pdfFormView.finish();

        if (!mBinding.pdfFormView.isModified()) {
            return;
        }

        String strokes = getStrokes();
        if (TextUtils.isEmpty(strokes)) {
            Log.i(TAG, "empty strokes");
            return;
        }

        try {
            mBinding.pdfFormView.getPageThumbnail();
        } catch (Exception e) {
        }
    }

    void connectInputDevice() {
        mEditorViewModel.getInputType();
    }
}
