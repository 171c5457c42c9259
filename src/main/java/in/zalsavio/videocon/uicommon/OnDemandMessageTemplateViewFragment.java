/*
 * Screen for creating or editing an on-demand message template, with a name field, a message field
 * that has an edit-options menu, and a list of practices the template applies to.
 * BulkMessagingTemplatesViewModel holds the template being edited, the practice selection and any
 * copied template. BulkMessagingViewModel supplies busy and error state plus the permission check
 * that enables editing. Both are activity-scoped, so their state outlives this fragment's view.
 * onResume refills the form from the view model through updateView, which also refreshes the
 * practice adapter. Save validates the fields, requires a selected practice, writes name and
 * message back and starts the create call, whose result arrives through the templates observer.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.FragmentOnDemandMessageTemplateViewBinding;
import in.zalsavio.videocon.restclient.model.NotificationTemplateVariable;
import in.zalsavio.videocon.restclient.model.PracticeQueueSession;
import in.zalsavio.videocon.restclient.viewmodel.BulkMessagingTemplatesViewModel;
import in.zalsavio.videocon.restclient.viewmodel.BulkMessagingViewModel;
import in.zalsavio.videocon.uicommon.widget.EditText;

import java.util.List;

import javax.inject.Inject;

public class OnDemandMessageTemplateViewFragment extends OnDemandTemplateBaseFragment {
    /**
     * Used as the log tag in onPause and onResume.
     */
    public static final String TAG_NAME = OnDemandMessageTemplateViewFragment.class.getSimpleName();
    BulkMessagingTemplatesViewModel mMessagesViewModel;
    BulkMessagingViewModel mBulkMessagingViewModel;
    FragmentOnDemandMessageTemplateViewBinding mBinding;
    /**
     * Created by the first updatePracticesAdapter call and reused afterwards.
     */
    BulkMessagingPracticeSessionAdapter mAdapter;

    /**
     * Set by the injector below when onCreateView calls inject; onResume calls load on it, so
     * injection must already have run.
     */
    @Inject
    Settings mSettings;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // Injection comes first so that mSettings is set before onResume uses it.
        DaggerHelper.getAppProviderComponent().inject(this);
        View view = inflater.inflate(R.layout.fragment_on_demand_message_template_view, container, false);
        // Lets onCreateOptionsMenu run, where the menu is cleared.
        setHasOptionsMenu(true);
        mBinding = DataBindingUtil.bind(view);
        // Taken from the activity, so any fragment of that activity asking for the same class gets
        // the same instance, and the state survives this view being recreated.
        mBulkMessagingViewModel = ViewModelProviders.of(getActivity()).get(BulkMessagingViewModel.class);
        mMessagesViewModel = ViewModelProviders.of(getActivity()).get(BulkMessagingTemplatesViewModel.class);
        setTitle();
        mBinding.selectAllCheckbox.setOnClickListener(mOnCheckboxClickListener);
        mBinding.messageEditOptionsButton.setOnClickListener(mOnMoreClickListener);
        mBinding.saveButton.setOnClickListener(mOnButtonClickListener);
        mBinding.cancelButton.setOnClickListener(mOnButtonClickListener);
        // The bulk-messaging busy, error and not-fetched signals are passed to the base fragment.
        setBaseObserver(
                mBulkMessagingViewModel.getBusyIndicator(),
                mBulkMessagingViewModel.getResponseException(),
                mBulkMessagingViewModel.isResultNotFetched());
        // Tied to this view's lifecycle; the attached and activity checks still come before any
        // view access. The screen navigates back only after the
        // view model reports a saved template.
        mMessagesViewModel.getTemplatesLiveData().observe(getViewLifecycleOwner(), onDemandTemplates -> {
            if (!Util.isFragmentAttached(this)) return;
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            // The create or update wording is picked from the same flag that setTitle uses.
            if (mMessagesViewModel != null && mMessagesViewModel.isTemplateUpdated()) {
                String snackBarText = mMessagesViewModel.isCreateMessageTemplate() ?
                        getString(R.string.on_demand_template_create_message) : getString(R.string.on_demand_template_update_message);
                Util.showSnackBar(activity, getView(), snackBarText);
                Util.navigateBack(getParentFragmentManager());
            }
        });
        return view;
    }

    @Override
    public void onPause() {
        // Exceptions from the lifecycle call or from hiding the keyboard are caught and logged
        // instead of propagating.
        try {
            super.onPause();
            Util.hideKeyboard(getActivity());
        } catch (Exception e) {
            Log.d(TAG_NAME, "onPause" + e.getLocalizedMessage());
        }
    }

    @Override
    public void onResume() {
        try {
            // Every resume reloads settings and refills the form from the view model, which
            // replaces any text typed into the fields but not yet written back.
            super.onResume();
            mSettings.load();
            updateView();
        } catch (Exception e) {
            Log.d(TAG_NAME, "onResume" + e.getLocalizedMessage());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes every item already in the menu, including ones added by the activity or other
        // fragments.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button goes through the activity's back handling; without an activity
        // it falls through to the default handling.
        if (item.getItemId() == android.R.id.home) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.onBackPressed();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    View.OnClickListener mOnButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Cancel leaves without writing anything to the view model; any other view using this
            // listener is treated as Save.
            if (view.getId() == R.id.cancel_button) {
                Util.navigateBack(getFragmentManager());
            } else {
                String name = Util.textInputLayoutGetText(mBinding.nameField);
                String message = Util.textInputLayoutGetText(mBinding.messageField);
                // validate shows the field errors itself; the practice check runs only when both
                // fields are filled.
                if (!validate(name, message)) return;
                if (!mMessagesViewModel.hasPracticeSelected()) {
                    Util.showErrorSnackBar(getActivity(), getView(), getString(R.string.select_practice_on_demand_template_message));
                } else {
                    // Name and message go to the view model first; the outcome comes back through
                    // the templates observer registered in onCreateView.
                    mMessagesViewModel.setMessageTemplateName(name);
                    mMessagesViewModel.setMessageTemplateMessage(message);
                    mMessagesViewModel.executeCreateMessageTemplate();
                }
            }
        }
    };

    /**
     * Lets the user pick a template variable and inserts its name at the message field's cursor.
     * When the view model has no variables, a snackbar is shown and no dialog opens.
     */
    void showVariablesDialog() {
        if (!Util.isFragmentAttached(this)) return;
        if (mMessagesViewModel == null) return;
        List<NotificationTemplateVariable> variables = mMessagesViewModel.getNotificationTemplateVariables();
        if (variables == null || variables.size() == 0) {
            Util.showErrorSnackBar(
                    getActivity(),
                    getView(),
                    "There are no variables available for now. Please try after some time.");
            return;
        }

        ProfileItemDialogFilterable profileItemDialog = ProfileItemDialogFilterable.newInstance(variables, 1, 0);
        // The dialog's OK button is relabelled with the insert text before the dialog is shown.
        profileItemDialog.mOKButtonTextResourceId = R.string.insert_button_text;
        profileItemDialog.setItemSelectionListener(new ProfileItemDialogFilterable.ItemSelectionListener() {
            @Override
            public void onSelectClicked(String extra) {
                // The dialog's adapter is cast to ProfileItemAdapter to read the picked item,
                // which is then cast to NotificationTemplateVariable.
                NotificationTemplateVariable variable = (NotificationTemplateVariable) ((ProfileItemAdapter) profileItemDialog.mProfileItemDialogAdapter).getItem();
                EditText editText = (EditText) mBinding.messageField.getEditText();
                if (editText == null) {
                    return;
                }
                Editable text = editText.getText();
                if (text != null) {
                    // Inserts at selection start, so selected text is kept and the name goes
                    // before it. Example: with "Hi there" and the cursor after "Hi", a variable
                    // named X gives "HiX  there".
                    text.insert(editText.getSelectionStart(), variable.name + " ");
                }
                Util.showKeyboard(getActivity());
            }

            @Override
            public void onCancelClicked() {
            }
        });
        profileItemDialog.show(getChildFragmentManager(), "");
    }

    View.OnClickListener mOnCheckboxClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The checkbox state after the click decides whether all practices are selected or
            // none, and the list is redrawn to match.
            boolean isChecked = mBinding.selectAllCheckbox.isChecked();
            mMessagesViewModel.selectAllPractices(isChecked);
            updatePracticesAdapter();
        }
    };

    /**
     * Handles choices from the edit-options menu built in mOnMoreClickListener.
     */
    PopupMenu.OnMenuItemClickListener mOnMenuItemClickListener =
            new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    Context context = getContext();
                    switch (item.getItemId()) {
                        case R.id.action_copy: {
                            // Copies the current message text to the clipboard under the label
                            // string, then passes null to setCopyTemplate.
                            Util.copyText(
                                    getResources().getString(R.string.message_template_text),
                                    Util.textInputLayoutGetText(mBinding.messageField),
                                    context);
                            mMessagesViewModel.setCopyTemplate(null);
                            break;
                        }
                        case R.id.action_paste: {
                            EditText editText = (EditText) mBinding.messageField.getEditText();
                            if (editText == null) break;
                            // A template copied in the view model takes precedence over the
                            // clipboard: its practices, text and name replace the form. Otherwise
                            // the clipboard text is inserted at the cursor.
                            if (mMessagesViewModel.isTemplateCopied()) {
                                mMessagesViewModel.copyTemplatePractices();
                                editText.setText(mMessagesViewModel.getCopiedTemplateText());
                                Util.textInputLayoutSetText(mBinding.nameField, mMessagesViewModel.getCopiedTemplateName());
                                updatePracticesAdapter();
                            } else {
                                int selectionStart = editText.getSelectionStart();
                                editText.getText().insert(selectionStart, Util.pasteText(context));
                            }
                            break;
                        }
                        case R.id.action_variables: {
                            showVariablesDialog();
                            break;
                        }
                        case R.id.action_clear: {
                            // Clears only the message; the name stays.
                            Util.textInputLayoutSetText(mBinding.messageField, "");
                            break;
                        }
                    }
                    return true;
                }
            };

    View.OnClickListener mOnMoreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            FragmentActivity activity = getActivity();
            // The copy-from-default entry is always removed. Paste is enabled only when
            // Util.canPasteText reports true or a template has been copied.
            PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
            popupMenu.inflate(R.menu.menu_message_template_text);
            Menu menu = popupMenu.getMenu();
            menu.removeItem(R.id.action_copy_from_default);
            Util.enableMenu(menu, R.id.action_paste, Util.canPasteText(activity) || mMessagesViewModel.isTemplateCopied());
            popupMenu.setOnMenuItemClickListener(mOnMenuItemClickListener);
            popupMenu.show();
        }
    };

    /**
     * Both checks always run, so both fields can show an error at once. Example: an empty name
     * with message "Hello" sets the name error, clears the message error and returns false.
     */
    private boolean validate(String name, String message) {
        if (!Util.isFragmentAttached(this)) return false;
        if (mBinding == null) return false;
        String nameError = "";
        boolean cancel = false;

        if (TextUtils.isEmpty(name)) {
            nameError = getString(R.string.error_invalid_template_name);
            cancel = true;
        }

        mBinding.messageField.setError(null);
        if (TextUtils.isEmpty(message)) {
            String messageError = getString(R.string.error_invalid_template_message);
            mBinding.messageField.setError(messageError);
            cancel = true;
        }

        mBinding.nameField.setError(nameError);

        return !cancel;
    }

    /**
     * Reconfigures the practice list and refills both fields from the view model. One permission
     * result then decides whether the fields are enabled, the options button is shown and
     * select-all can be used.
     */
    void updateView() {
        if (!Util.isFragmentAttached(this)) return;
        FragmentActivity activity = getActivity();
        mBinding.recyclerViewPractices.setLayoutManager(new LinearLayoutManager(activity));
        mBinding.recyclerViewPractices.setNestedScrollingEnabled(true);
        mBinding.recyclerViewPractices.setHasFixedSize(true);
        Util.textInputLayoutSetText(mBinding.nameField, mMessagesViewModel.getMessageTemplateName());
        Util.textInputLayoutSetText(mBinding.messageField, mMessagesViewModel.getMessagingTemplateMessage());
        android.widget.EditText editText = mBinding.messageField.getEditText();
        if (editText != null) {
            // Lets the message field wrap over several lines.
            editText.setSingleLine(false);
        }
        // When this is false the form becomes read-only: both fields are disabled, the options
        // button is hidden and select-all is disabled.
        boolean isAllowed = mBulkMessagingViewModel.isFunctionAllowed(3);
        Util.textInputLayoutSetEnabled(mBinding.nameField, isAllowed);
        Util.textInputLayoutSetEnabled(mBinding.messageField, isAllowed);
        mBinding.messageEditOptionsButton.setVisibility(isAllowed ? View.VISIBLE : View.GONE);
        mBinding.selectAllCheckbox.setEnabled(isAllowed);
        mBinding.selectAllCheckbox.setClickable(isAllowed);
        updatePracticesAdapter();
    }

    /**
     * Assigned to the practice adapter's event listener; it sets select-all from the view model
     * whenever the adapter reports onSelectAll.
     */
    BulkMessagingPracticeSessionAdapter.BulkMessagingPracticeSessionAdapterEventListener mAdapterEventListener = new
            BulkMessagingPracticeSessionAdapter.BulkMessagingPracticeSessionAdapterEventListener() {
                @Override
                public void onSelectAll() {
                    if (mBinding == null) return;
                    if (!Util.isFragmentAttached(OnDemandMessageTemplateViewFragment.this)) return;
                    mBinding.selectAllCheckbox.setChecked(mMessagesViewModel.isAllPracticesSelected());
                }
            };

    /**
     * A null or empty list hides the practice container and shows the error label, but the adapter
     * is still created or updated with that list.
     */
    void updatePracticesAdapter() {
        List<PracticeQueueSession> practices = mMessagesViewModel.getPractices();
        boolean isAllowed = mBulkMessagingViewModel.isFunctionAllowed(3);
        if (practices == null || practices.size() == 0) {
            mBinding.practicesContainer.setVisibility(View.GONE);
            mBinding.errorLabel.setVisibility(View.VISIBLE);
        } else {
            mBinding.errorLabel.setVisibility(View.GONE);
            mBinding.practicesContainer.setVisibility(View.VISIBLE);
        }

        // The adapter is built once and later refreshed through setResult, so the event listener
        // assigned at creation stays in place.
        if (mAdapter == null) {
            mAdapter = new BulkMessagingPracticeSessionAdapter(
                    practices,
                    1,
                    getActivity(),
                    isAllowed);
            mAdapter.mEventListener = mAdapterEventListener;
        } else {
            mAdapter.setResult(
                    practices,
                    1,
                    isAllowed);
        }
        // Attaches the adapter only when the RecyclerView does not already hold it, so a refresh
        // does not set the same adapter again.
        if (mBinding.recyclerViewPractices.getAdapter() != mAdapter) {
            mBinding.recyclerViewPractices.setAdapter(mAdapter);
        }

        // After each refresh, select-all shows the view model's current selection.
        mBinding.selectAllCheckbox.setChecked(mMessagesViewModel.isAllPracticesSelected());
    }


    @Override
    public void setTitle() {
        super.setTitle();
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (!Util.isFragmentAttached(this)) return;
        // Without a view model, or when it is not in create mode, the update title is used.
        String title = mMessagesViewModel != null && mMessagesViewModel.isCreateMessageTemplate()
                ? getString(R.string.create_message_template_title)
                : getString(R.string.update_message_template_title);
        activity.setTitle(title);
    }

    @Override
    public void onBackPressed() {
        // Calls the base setTitle rather than this override, so the create or update title is not
        // set again on the way out.
        super.setTitle();
        if (!Util.isFragmentAttached(this)) return;
        Util.navigateBack(getFragmentManager());
    }
}
