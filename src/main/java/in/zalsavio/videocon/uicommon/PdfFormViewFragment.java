/*
 * Shows one PDF form page by page. The user can assign the form to the practice or, in select
 * mode, open an encounter record. onCreateView injects dependencies and, on first creation, pushes
 * the form and cached file set by the caller into PdfFormViewModel, or starts a download when no
 * cache is given. It then wires the touch, click and LiveData observers and calls init. init sets
 * the title and the select button state, opens the renderer and shows the first page. Each page
 * move goes through the view model, which returns a result code that showErrorMessage turns into a
 * toast unless it is 1; onDestroy closes the renderer.
 */
package in.zalsavio.videocon.uicommon;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.FragmentPdfFormViewBinding;
import in.zalsavio.videocon.restclient.model.PdfForm;
import in.zalsavio.videocon.restclient.model.PdfFormCache;
import in.zalsavio.videocon.restclient.model.UserPdfForm;
import in.zalsavio.videocon.restclient.util.PdfAsyncTask;
import in.zalsavio.videocon.restclient.viewmodel.PdfFormViewModel;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesMainViewModel;

import java.util.List;

import javax.inject.Inject;

public class PdfFormViewFragment extends BaseFragment {
    /*=================================================================================
    Constants
    =================================================================================*/
    public static final String TAG_NAME = "PdfFormViewFragment";
    /**
     * Only MODE_SELECT_FORM is checked. Any other mMode value, including 0, makes the select
     * button arm the assign flag.
     */
    public static final int MODE_ASSIGN_FORM = 1;
    public static final int MODE_SELECT_FORM = 2;
    public static final String MODE = "mode";
    public static final String NOTIFY_ASSIGN_FORM = "notifyAssignForm";
    public static final String NOTIFY_DOWNLOAD_FORM = "notifyDownloadForm";

    /*=================================================================================
    Members
    =================================================================================*/
    public int mMode;
    /**
     * These flags gate the two observers in onCreateView. Each observer acts once after
     * its flag is set, then clears it. Both flags survive recreation through onSaveInstanceState.
     */
    boolean mNotifyAssignForm;
    boolean mNotifyDownloadForm;
    FragmentPdfFormViewBinding mBinding;
    PdfFormViewModel mPdfViewModel;

    /**
     * mPdfForm and mPdfFormCache are set by the caller before the fragment is shown and are read
     * only when there is no saved state. A null cache triggers a download.
     */
    public PdfForm mPdfForm;
    public PdfFormCache mPdfFormCache;

    @Inject
    ProfessionPracticesMainViewModel mPracticesViewModel;

    @Inject
    Settings mSettings;

    @Inject
    PdfAsyncTask pdfAsyncTask;

    /*=================================================================================
    Lifecycle Event Functions
    =================================================================================*/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run first, because mSettings, pdfAsyncTask and mPracticesViewModel are null until
        // they are injected.
        DaggerHelper.getAppProviderComponent().inject(this);

        View view = inflater.inflate(R.layout.fragment_pdf_form_view, container, false);
        mBinding = DataBindingUtil.bind(view);

        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called.
        setHasOptionsMenu(true);

        // The view model is scoped to this fragment and kept across configuration changes, which
        // is why form data is only pushed into it when there is no saved state.
        mPdfViewModel = ViewModelProviders.of(this).get(PdfFormViewModel.class);
        // Loaded before getLanguage is read for the download request.
        mSettings.load();

        if (savedInstanceState != null) {
            mNotifyAssignForm = savedInstanceState.getBoolean(NOTIFY_ASSIGN_FORM);
            mNotifyDownloadForm = savedInstanceState.getBoolean(NOTIFY_DOWNLOAD_FORM);
            mMode = savedInstanceState.getInt(MODE);
        } else {
            if(mPdfForm != null) {
                // Set before the download call below, which reads the form name and the form back
                // from the view model.
                mPdfViewModel.setPdfForm(mPdfForm);
            }

            if (mPdfFormCache != null) {
                mPdfViewModel.setPdfFormCache(mPdfFormCache);
            } else {
                // The flag is set before the download starts, so that the download observer's next
                // change calls init again.
                mNotifyDownloadForm = true;
                pdfAsyncTask.downloadPdfForm(mSettings.getLanguage(),
                        mPdfViewModel.getFormName(),
                        mPdfViewModel.getPdfForm());
            }
        }

        mBinding.pageHolderContainer.setOnTouchListener(mOnTouchListener);

        mBinding.cancelButton.setOnClickListener(mOnCancelClickListener);
        mBinding.selectButton.setOnClickListener(mOnClickListener);

        // The first observer is tied to this view's lifecycle; the download one is on this view's
        // own PdfAsyncTask. The flag checks stop these callbacks from acting.
        mPracticesViewModel.getPdfFormMutableLiveData().observe(getViewLifecycleOwner(), new Observer<List<UserPdfForm>>() {
            @Override
            public void onChanged(List<UserPdfForm> userPdfForms) {
                if (!mNotifyAssignForm) {
                    return;
                }
                mNotifyAssignForm = false;

                // getFragmentManager returns null once the fragment is detached, and back
                // navigation is then skipped.
                FragmentManager fragmentManager = getFragmentManager();

                if(fragmentManager == null) {
                    return;
                }

                Util.navigateBack(fragmentManager);
            }
        });

        // observeForever has no lifecycle owner, so this observer also receives changes while the
        // fragment is stopped.
        pdfAsyncTask.getListMutableLiveData().observeForever(new Observer<List<PdfFormCache>>() {
            @Override
            public void onChanged(List<PdfFormCache> pdfFormCaches) {
                if(!mNotifyDownloadForm) {
                    return;
                }

                mNotifyDownloadForm = false;

                init();
            }
        });

        // Runs at once, even when a download has just started. init runs again from the download
        // observer when the list changes.
        init();

        return view;
    }

    void init() {
        Activity activity = getActivity();

        // Returns without touching the activity or the binding when the fragment is not attached.
        if (!Util.isFragmentAttached(this)) {
            return;
        }

        if(mPdfViewModel == null) {
            return;
        }

        activity.setTitle(mPdfViewModel.getFormName());

        boolean isAssigned = mPracticesViewModel.isFormAssigned(
                mPdfViewModel.getPdfFormId());

        // The button text switches between deselect and select depending on whether the practice
        // already has this form id assigned. The check-mark image follows the same state.
        String text = getString(isAssigned ?
                R.string.deselct_practice_form :
                R.string.select_practice_form);

        mBinding.selectedFlagImageView.setVisibility(isAssigned ? View.VISIBLE : View.GONE);
        mBinding.selectButton.setText(text);
        // The renderer must be open before showFirstPage asks for a bitmap.
        mPdfViewModel.openRenderer();

        showFirstPage();
    }

    @SuppressLint("ClickableViewAccessibility")
    View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        // x1 and x2 hold the X position of the last ACTION_DOWN and ACTION_UP, in view pixels.
        private float x1;
        private float x2;
        // Swipe threshold in pixels, not density-independent units.
        static final int MIN_DISTANCE = 150;
        private GestureDetector gestureDetector = new GestureDetector(getActivity(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        // A confirmed single tap, which waits out the double-tap window, moves to
                        // the next page. A double tap navigates back.
                        getNextPage();
                        return true;
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        Util.navigateBack(getFragmentManager());
                        return true;
                    }
                });

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Every event reaches the gesture detector first, so taps are handled there and long
            // horizontal moves are handled by the switch below.
            gestureDetector.onTouchEvent(event);

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    x1 = event.getX();
                    break;
                case MotionEvent.ACTION_UP:
                    x2 = event.getX();
                    float deltaX = x2 - x1;
                    // Down at x 400 and up at x 200 gives deltaX -200, which passes the 150
                    // threshold with x2 < x1, so the next page shows. Up at 600 would show the
                    // previous page, and a move of only 100 changes nothing here.
                    if (Math.abs(deltaX) > MIN_DISTANCE) {
                        if (x2 > x1) {
                            getPreviousPage();
                        }
                        else {
                            getNextPage();
                        }
                    }
                    break;
            }

            // Returning true for every event, including ACTION_DOWN, keeps the rest of each
            // gesture coming to this listener.
            return true;
        }
    };

    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Select mode needs a form in the view model. It then replaces the container with an
            // encounter record fragment, without adding this one to the back stack.
            if (mMode == MODE_SELECT_FORM) {
                if(mPdfViewModel.getPdfForm() == null) {
                    return;
                }

                EncounterRecordFragment fragment = new EncounterRecordFragment();
                Util.setFragmentContainerViewId(R.id.container);
                FragmentTransaction fragmentTransaction =
                        getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.container, fragment);
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                fragmentTransaction.commit();
            }
            else {
                // Assign mode only arms the flag. The practices list observer navigates back on
                // its next change.
                mNotifyAssignForm = true;
            }
        }
    };

    View.OnClickListener mOnCancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Util.navigateBack(getFragmentManager());
        }
    };

    /**
     * loadNextPage, loadPreviousPage and generateBitmap share one result code. A value of 1 means
     * a page is ready and showPage runs; any other code only produces a toast.
     */
    void getNextPage() {
        int result = mPdfViewModel.loadNextPage();
        showErrorMessage(result);

        if (result != 1) {
            return;
        }

        showPage();
    }

    void getPreviousPage() {
        int result = mPdfViewModel.loadPreviousPage();
        showErrorMessage(result);

        if (result != 1) {
            return;
        }

        showPage();
    }

    void showFirstPage() {
        int result = mPdfViewModel.generateBitmap();
        showErrorMessage(result);

        if (result != 1) {
            return;
        }

        showPage();
    }

    void showPage() {
        Bitmap bitmap = mPdfViewModel.getCurrentPageBitmap();

        if (bitmap == null) {
            return;
        }

        mBinding.pageHolderView.setImageBitmap(bitmap);

        // When the page label is already visible, the flag image is raised first and the label
        // after it, so the label ends up on top.
        if (mBinding.pageCountLabel.getVisibility() == View.VISIBLE) {
            mBinding.selectedFlagImageView.bringToFront();
        }

        mBinding.pageCountLabel.bringToFront();
        String _text = mPdfViewModel.getDisplayingPageIndexInfo();
        mBinding.pageCountLabel.setText(_text);
        // TextUtils.isEmpty treats null as empty, so a null index text also hides the label.
        mBinding.pageCountLabel.setVisibility(TextUtils.isEmpty(_text) ?
                View.GONE :
                View.VISIBLE);
    }

    void showErrorMessage(int result) {
        FragmentActivity activity = getActivity();

        if (!Util.isFragmentAttached(this)) {
            return;
        }

        if (result == 1) {
            return;
        }

        String message;
        // Code 3 means past the last page, 2 means before the first page and 4 means a one-page
        // form. Any other code except 1 gets the generic failure text.
        if (result == 3) {
            message = "No more pages. Reached last page.";
        } else if (result == 2) {
            message = "No more pages. Reached first page.";
        } else if (result == 4) {
            message = "Form has only one page";
        } else {
            message = "Due to technical problem can't load the page now. Please try again after some time.";
        }

        Toast toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * The immersive sticky flags need API 19 (KITKAT) or higher.
     */
    public static boolean isImmersiveAvailable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    @Override
    public void onPause() {
        // Any exception thrown by the base onPause is caught and logged at debug level instead of
        // propagating.
        try {
            super.onPause();
        } catch (Exception e) {
            Log.d(TAG_NAME, "onResume : " + e.getLocalizedMessage());
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
        } catch (Exception e) {
            Log.d(TAG_NAME, "onResume : " + e.getLocalizedMessage());
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // mMode is saved along with both flags, so a recreated fragment keeps its select or assign
        // behaviour.
        super.onSaveInstanceState(outState);

        outState.putBoolean(NOTIFY_ASSIGN_FORM, mNotifyAssignForm);
        outState.putBoolean(NOTIFY_DOWNLOAD_FORM, mNotifyDownloadForm);
        outState.putInt(MODE, mMode);
    }

    /*=======================================================================
    Options Menu
    =======================================================================*/
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing the menu removes items added elsewhere, so this screen shows no menu items.
        menu.clear();

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Activity activity = getActivity();
        // With no live activity, the item is reported as handled and nothing else runs.
        if (activity == null || activity.isFinishing()) {
            return true;
        }

        // Home navigates back and then still falls through to the base handler.
        if (item.getItemId() == android.R.id.home) {
            Util.navigateBack(getFragmentManager());
        }

        return super.onOptionsItemSelected(item);
    }

    void setFullScreen() {
        FragmentActivity activity = getActivity();

        if (activity == null) {
            return;
        }

        setFullscreen(activity);
    }

    public void setFullscreen(Activity activity) {
        int uiOptions = 0;

        // On API 18 only the two fullscreen flags are set. On API 19 and later, the four immersive
        // and navigation flags are added as well.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_FULLSCREEN;
        }

        uiOptions |= isImmersiveAvailable() ? View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                : 0;

        Window window = activity.getWindow();
        window.getDecorView().setSystemUiVisibility(uiOptions);
    }

    @Override
    public void exitFullscreen(Activity activity) {
        Window window = activity.getWindow();
        // Passing 0 clears every system UI flag that setFullscreen set.
        window.getDecorView().setSystemUiVisibility(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // mPdfViewModel is null when onCreateView never ran, and there is then no renderer to
        // close.
        if(mPdfViewModel == null) {
            return;
        }

        mPdfViewModel.closeRenderer();
    }
}
