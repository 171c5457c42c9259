package in.zalsavio.videocon.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Screens of each kind inflate through DataBindingUtil into their binding, with the views their
 * fragments, dialogs and adapters use.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ScreenBindingsTest {
    private LayoutInflater mInflater;

    @Before
    public void setUp() {
        mInflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
    }

    private <T extends ViewDataBinding> T inflate(int layoutId) {
        return DataBindingUtil.inflate(mInflater, layoutId, null, false);
    }

    @Test
    public void splashScreenFindsItsFields() {
        FragmentSplashScreenBinding binding = inflate(R.layout.fragment_splash_screen);

        assertSame(binding.retryButton, binding.getRoot().findViewById(R.id.retry_button));
        assertNotNull(binding.messageLayout);
        assertNotNull(binding.messageTitleLabel);
        assertNotNull(binding.messageLabel);
        assertNotNull(binding.imageViewSplashBanner);
        assertNotNull(binding.zalsavioLogoView);
    }

    @Test
    public void findUserDialogFindsItsFields() {
        SelfServiceDialogBinding binding = inflate(R.layout.self_service_dialog);

        assertNotNull(binding.fieldMobileNumber.getEditText());
        // Only the default layout has the login type label; the sw600dp one leaves it out.
        assertNotNull(binding.loginTypeLabel);
        assertSame(binding.bookButton, binding.getRoot().findViewById(R.id.book_button));
        assertNotNull(binding.searchButton);
    }

    @Test
    public void patientSearchItemFindsItsFields() {
        ListItemPatientSearchBinding binding = inflate(R.layout.list_item_patient_search);

        assertSame(binding.nameLabel, binding.getRoot().findViewById(R.id.name_label));
        assertNotNull(binding.profilePictureView);
        assertNotNull(binding.profilePictureAvatarView);
        assertNotNull(binding.overflowMenuButton);
    }

    @Test
    public void includedSummaryViewsAreBoundInTheirItem() {
        ListItemConsolidatedVisitSummaryBinding binding = inflate(R.layout.list_item_consolidated_visit_summary);

        // Each section is an included layout with its own binding, on the view the include names.
        ListItemConsolidatedVisitSummaryViewBinding history = binding.historyLayout;
        assertSame(history.getRoot(), binding.getRoot().findViewById(R.id.history_layout));
        assertSame(history, DataBindingUtil.getBinding(history.getRoot()));
        assertNotNull(history.titleLabel);
        assertNotNull(history.infoLabel);
        assertNotNull(binding.planOfCareLayout.infoLabel);
        assertNotNull(binding.viewRecordButton);
    }

    @Test
    public void selectTargetScreenCallsItsClickListener() {
        FragmentBulkMessagingSelectTargetBinding binding = inflate(R.layout.fragment_bulk_messaging_select_target);
        View[] clicked = new View[1];
        binding.setClickListener(view -> clicked[0] = view);
        binding.executePendingBindings();

        binding.historyButton.performClick();
        assertSame(binding.historyButton, clicked[0]);
        binding.nextButton.performClick();
        assertSame(binding.nextButton, clicked[0]);
        // The fragment reads the chosen target from the group.
        binding.patientsWithDemographyTargetRadioButton.setChecked(true);
        assertEquals(R.id.patients_with_demography_target_radio_button, binding.targetRadioGroup.getCheckedRadioButtonId());
    }

    @Test
    public void cameraEditToolsFollowTheEditingMode() {
        FragmentCameraAttachmentEditBinding binding = inflate(R.layout.fragment_camera_attachment_edit);

        binding.setIsEditingModeEnabled(true);
        binding.setIsVideoEditMode(true);
        binding.executePendingBindings();
        assertEquals(View.VISIBLE, binding.delete.getVisibility());
        assertEquals(View.GONE, binding.cropButton.getVisibility());

        binding.setIsVideoEditMode(false);
        binding.executePendingBindings();
        assertEquals(View.VISIBLE, binding.rotateLeftButton.getVisibility());

        binding.setIsEditingModeEnabled(false);
        binding.executePendingBindings();
        assertEquals(View.GONE, binding.delete.getVisibility());
        assertEquals(View.GONE, binding.rotateRightButton.getVisibility());
    }
}
