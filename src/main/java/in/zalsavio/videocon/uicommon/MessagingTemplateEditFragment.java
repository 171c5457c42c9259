/*
 * Shows the edit screen for one notification template. It builds a MessagingTemplateEditAdapter
 * from the injected view model's channel/target-type pairs, notification events and the template
 * being edited, and shows it in a RecyclerView. A press on Update sends validation and then the
 * update request to the view model. The view model's result and busy callbacks reach this fragment
 * only while it is resumed. The adapter reaches the view model through mAdapterEventListener to
 * get template variables and default texts.
 */
package in.zalsavio.videocon.uicommon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.databinding.FragmentMessagingTemplateBinding;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.NotificationTemplateVariable;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesMainViewModel;

import java.util.List;

import javax.inject.Inject;

/**
 * This represents EditFragment that manages the inflated view
 * Important Methods are: {@link #onCreateView} ,
 * Important Fields are: {@link #mBinding} ,
 */
public class MessagingTemplateEditFragment extends BaseFragment {
    static final String TAG = "MessagingTemplateEditFragment";

    FragmentMessagingTemplateBinding mBinding;
    @Inject
    ProfessionPracticesMainViewModel mViewModel;
    MessagingTemplateEditAdapter mTemplateEditAdapter;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection must come first because mViewModel is read just below to build the adapter;
        // without it the calls to mViewModel would fail on null.
        DaggerHelper.getAppProviderComponent().inject(this);

        View view = inflater.inflate(R.layout.fragment_messaging_template, container, false);
        mBinding = DataBindingUtil.bind(view);
        // The adapter writes the event choice, the name and the per-row texts into the object
        // returned by getEditNotificationTemplate. The update request later works from the view
        // model's state.
        mTemplateEditAdapter = new MessagingTemplateEditAdapter(getContext(),
                mViewModel.getChannelTargetTypePair(),
                mViewModel.getNotificationEvents(),
                mViewModel.getEditNotificationTemplate(),
                getFragmentManager());
        // The adapter calls this listener when the variables dialog opens and when Copy from
        // Default is picked from a row's More menu.
        mTemplateEditAdapter.mEventListener = mAdapterEventListener;
        mBinding.recyclerViewTemplateText.setHasFixedSize(true);
        mBinding.recyclerViewTemplateText.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.recyclerViewTemplateText.setAdapter(mTemplateEditAdapter);

        mBinding.updateButton.setOnClickListener(mOnUpdateClickListener);
        // Without this the fragment gets no menu callbacks, so the Up (home) press handled in
        // onOptionsItemSelected would never arrive.
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // mViewModel is injected only in onCreateView, so the check guards against a resume before
        // that has run.
        if (this.mViewModel != null)
            mViewModel.setNotificationTemplateEventListener(mEventListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The listener is cleared so view model results that arrive while the fragment is paused
        // do not touch a view that may be gone.
        if (this.mViewModel != null)
            mViewModel.setNotificationTemplateEventListener(null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            Util.navigateBack(getFragmentManager());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /******************************************
     * Event listeners
     ******************************************/

    /**
     * Event handler for viewModel notifications
     */
    ProfessionPracticesMainViewModel.NotificationTemplateEventListener mEventListener = new ProfessionPracticesMainViewModel.NotificationTemplateEventListener() {
        @Override
        public void onGetNotificationTemplatesCompleted(ErrorInfo errorInfo) {
        }

        // A null errorInfo counts as success, as does an error code of 0; only a non-zero code
        // shows an error.
        @Override
        public void onNotificationTemplateUpdated(ErrorInfo errorInfo) {
            // On success the fragment shows the success message and navigates back; on failure
            // it shows the server's message and stays on this screen.
            if (errorInfo != null && errorInfo.getErrorCode() != 0) {
                Util.showErrorSnackBar(getContext(), getView(), errorInfo.getErrorMessage());
                return;
            }
            Util.showSnackBar(getContext(),
                    getView(),
                    getString(R.string.message_notification_template_update_success));
            Util.navigateBack(getFragmentManager());
        }

        @Override
        public void onNotificationTemplateDeleted(ErrorInfo errorInfo) {

        }

        @Override
        public void onBusyStateChange(boolean busy) {
            showBusyIndicator(busy);
        }

        @Override
        public void onError(RestClientException exception) {
            showError(exception);
        }
    };
    /**
     * Event handler for UpdateButton click
     */
    View.OnClickListener mOnUpdateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Validation runs first with the adapter's callback, which sets or clears the error on
            // the template name field. The update request is then sent.
            mViewModel.validateMessageTemplate(mTemplateEditAdapter.mValidatorCallback);
            mViewModel.executeUpdateMessageTemplate();
        }
    };
    /**
     * Supplies template variables and default template texts to the adapter.
     */
    MessagingTemplateEditAdapter.EventListener mAdapterEventListener = new MessagingTemplateEditAdapter.EventListener() {
        @Override
        public List<NotificationTemplateVariable> getVariables(int eventId) {
            // Used by the adapter's variables dialog for the template's current event id.
            return mViewModel.getNotificationTemplateVariables(eventId);
        }

        @Override
        public String getProductTemplateText(int eventId, ProfessionPracticesMainViewModel.NotificationChannelTargetTypePair targetType) {
            // Supplies the text that Copy from Default inserts at the cursor of the row's template
            // field.
            return mViewModel.getProductTemplateText(eventId, targetType);
        }
    };
}
