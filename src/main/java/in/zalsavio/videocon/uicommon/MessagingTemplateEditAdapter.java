package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.NotificationChannel;
import in.zalsavio.videocon.restclient.model.NotificationEvent;
import in.zalsavio.videocon.restclient.model.NotificationTargetType;
import in.zalsavio.videocon.restclient.model.NotificationTemplate;
import in.zalsavio.videocon.restclient.model.NotificationTemplateText;
import in.zalsavio.videocon.restclient.model.NotificationTemplateVariable;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesMainViewModel;
import in.zalsavio.videocon.restclient.viewmodel.validator.ValidatorCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * MessagingTemplateEditAdapter is a RecyclerView.Adapter subclass that implements view for notification
 * templates.
 * Important methods are: {@link #getItemViewType} ,{@link #getItemCount} ,{@link #onBindViewHolder} ,{@link #onCreateViewHolder}
 * Important Classes are: {@link ViewHolder} ,
 */
public class MessagingTemplateEditAdapter extends RecyclerView.Adapter<MessagingTemplateEditAdapter.ViewHolder> {
    /**
     * Row 0 is the header, holding the event spinner and the template name. Every later row edits
     * the text for one channel and target-type pair.
     */
    static final int VIEW_TYPE_HEADER = 1;
    static final int VIEW_TYPE_TEXT = 2;

    Context mContext;
    FragmentManager mFragmentManager;
    List<ProfessionPracticesMainViewModel.NotificationChannelTargetTypePair> mNotificationChannelTargetTypes;
    List<NotificationEvent> mNotificationEvents;
    NotificationTemplate mNotificationTemplate;
    String mErrorText;
    EventListener mEventListener;

    /**
     * Sets the template name error from the validation result and refreshes the list.
     */
    ValidatorCallback mValidatorCallback = new ValidatorCallback() {
        @Override
        public void onValidate(String field, int result) {
            // Only the template-name field is handled, and any other field leaves the error
            // unchanged. A result of 0 clears the error; any other result shows the invalid-name
            // message.
            if ("field.templateName".equalsIgnoreCase(field)) {
                int errorResourceId = result == 0 ? -1 : R.string.error_invalid_template_name;
                mErrorText = errorResourceId != -1 ? mContext.getString(errorResourceId) : null;
                // A full refresh rebinds the header row, which calls setError with the new text.
                notifyDataSetChanged();
            }
        }
    };

    /**
     * Supplies data for the ‘More’ popupMenu actions and the variables dialog.
     */
    public interface EventListener {
        /**
         * getProductTemplateText is called when ‘Copy from Default’ is selected from the ‘More’ popupMenu.
         *
         * @param eventId    id of the event
         * @param targetType target type for which copy from default selected
         * @return copy from default String for template
         */
        String getProductTemplateText(int eventId, ProfessionPracticesMainViewModel.NotificationChannelTargetTypePair targetType);

        /**
         * Supplies the variables listed in the variables dialog for the given event id.
         */
        List<NotificationTemplateVariable> getVariables(int eventId);
    }

    /**
     * Constructor
     *
     * @param mNotificationChannelTargetTypePair : contains NotificationChannel & NotificationTargetType information to interpret the rows
     * @param mNotificationEvents                :Notification Events Data to be shown in spinner
     * @param notificationTemplate               :Notification Template Data being Edited
     * @param fragmentManager                    :used to show the variables dialog
     */
    public MessagingTemplateEditAdapter(Context context,
                                        List<ProfessionPracticesMainViewModel.NotificationChannelTargetTypePair> mNotificationChannelTargetTypePair,
                                        List<NotificationEvent> mNotificationEvents,
                                        NotificationTemplate notificationTemplate,
                                        FragmentManager fragmentManager) {
        this.mNotificationChannelTargetTypes = mNotificationChannelTargetTypePair;
        this.mNotificationEvents = mNotificationEvents;
        mContext = context;
        this.mNotificationTemplate = notificationTemplate;
        this.mFragmentManager = fragmentManager;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        int layoutId = viewType == VIEW_TYPE_HEADER ?
                R.layout.card_notification_template :
                R.layout.card_notification_template_text;
        View inflatedView = layoutInflater.inflate(layoutId, parent, false);
        // Each holder gets its own EditTextListener. Holders are recycled, so its position is set
        // again on every bind.
        return new ViewHolder(inflatedView, new EditTextListener());
    }

    /**
     * onBindViewHolder is called to display a row at desired position
     *
     * @param holder   :ViewHolder for row at position
     * @param position : Position of the row which is being binded
     */
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // This must come before the setText calls below, because setText fires the watcher. The
        // watcher writes into the row at mPosition, so a stale position would store the text under
        // the previously bound row.
        holder.mEditTextListener.mPosition = holder.getAdapterPosition();

        if (position == 0) {
            // The spinner adapter and selection listener are attached only once per holder. Later
            // rebinds keep them.
            if (holder.mNotificationEvents.getAdapter() == null) {
                ArrayAdapter<NotificationEvent> arrayAdapter = new ArrayAdapter<>(mContext,
                        R.layout.user_type_spinner_item, mNotificationEvents);
                holder.mNotificationEvents.setAdapter(arrayAdapter);
                AdapterView.OnItemSelectedListener onItemSelectedListener = new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                        NotificationEvent notificationEventSelected = (NotificationEvent) holder.mNotificationEvents.getSelectedItem();
                        // Event id, group id and language id are copied together, so the template
                        // always matches one event.
                        if (notificationEventSelected != null) {
                            mNotificationTemplate.notificationEventId = notificationEventSelected.notificationEventId;
                            mNotificationTemplate.notificationGroupId = notificationEventSelected.notificationGroupId;
                            mNotificationTemplate.languageId = notificationEventSelected.languageId;
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                };
                holder.mNotificationEvents.setOnItemSelectedListener(onItemSelectedListener);
            }
            // When no event matches, the returned position equals the list size. The spinner then
            // keeps its current selection.
            int eventPosition = getNotificationEventSelectPosition();
            if (eventPosition < mNotificationEvents.size())
                holder.mNotificationEvents.setSelection(eventPosition);
            holder.mTemplateName.setText(mNotificationTemplate.notificationTemplateName);
            holder.mTemplateName.setError(mErrorText);
        } else {
            // Rows are shifted by one for the header, so row 1 shows pair 0.
            ProfessionPracticesMainViewModel.NotificationChannelTargetTypePair item = mNotificationChannelTargetTypes.get(position - 1);
            holder.mTemplateTitle.setText(String.format("%s %s %s",
                    item.targetType.notificationTargetTypeName,
                    item.channel.notificationChannelName,
                    mContext.getString(R.string.message_template_text)));
            holder.mTemplateText.setText(getTemplateText(item));
        }
    }

    @Override
    public int getItemCount() {
        // A null pair list gives no rows, not even the header. Otherwise there is one header plus
        // one row per pair; for example, 3 pairs give 4 rows.
        return mNotificationChannelTargetTypes == null ? 0 : mNotificationChannelTargetTypes.size() + 1;
    }

    /**
     * updateNotificationTemplateText will update NotificationTemplateText in the NotificationTemplate based on the EditText
     *
     * @param notificationChannel
     * @param notificationTargetType
     * @param notificationTemplateText
     */
    void updateNotificationTemplateText(NotificationChannel notificationChannel, NotificationTargetType notificationTargetType, String notificationTemplateText) {
        // The list is created here because findNotificationTemplateText reads it without a null
        // check.
        if (mNotificationTemplate.notificationTemplateTextList == null) {
            mNotificationTemplate.notificationTemplateTextList = new ArrayList<>();
        }
        NotificationTemplateText temp = findNotificationTemplateText(notificationChannel, notificationTargetType);
        // The first edit for a channel and target-type pair adds an entry. Later edits overwrite
        // that entry's text, so this method adds at most one entry per pair.
        if (temp == null) {
            temp = new NotificationTemplateText();
            temp.notificationChannelId = notificationChannel.notificationChannelId;
            temp.notificationTargetTypeId = notificationTargetType.notificationTargetTypeId;
            mNotificationTemplate.notificationTemplateTextList.add(temp);
        }
        //temp cant be null if work properly
        temp.notificationTemplateText = notificationTemplateText;
    }

    /**
     * findNotificationTemplateText will get NotificationTemplateText in NotificationTemplate based on notificationChannel and notificationTargetType
     *
     * @param notificationChannel    notificationChannel with notificationChannelID to be checked
     * @param notificationTargetType notificationTargetType with notificationTargetTypeID to be checked
     * @return null if list is empty or a NotificationTemplateText with matching notificationChannel & notificationTargetType
     */
    NotificationTemplateText findNotificationTemplateText(NotificationChannel notificationChannel, NotificationTargetType notificationTargetType) {
        // The caller must ensure the list is non-null. Null entries are skipped, and the first
        // entry matching both the channel id and the target-type id wins.
        if (mNotificationTemplate.notificationTemplateTextList.size() == 0) {
            return null;
        }
        for (NotificationTemplateText notificationTemplateText : mNotificationTemplate.notificationTemplateTextList) {
            if (notificationTemplateText == null) continue;
            if (notificationTemplateText.notificationChannelId == notificationChannel.notificationChannelId &&
                    notificationTemplateText.notificationTargetTypeId == notificationTargetType.notificationTargetTypeId) {
                return notificationTemplateText;
            }
        }
        return null;
    }

    /**
     * Gets position of notification event in mNotificationEvents where notificationEventId is same as in editNotificationTemplate
     *
     * @return 0 if editNotificationMessageTemplate is null, the list size if eventID not found
     * , position of NotificationEvent where notificationEventId==editTemplate.notificationEventId
     */
    int getNotificationEventSelectPosition() {
        // Returns the index of the first event whose id equals the template's event id. A null
        // list or null template gives 0. No match gives the list size; for example, 3 events with
        // no match give 3.
        int pos = 0;
        if (mNotificationEvents != null && mNotificationTemplate != null) {
            for (NotificationEvent event : mNotificationEvents) {
                if (event.notificationEventId == mNotificationTemplate.notificationEventId) {
                    break;
                }
                pos++;
            }
        }
        return pos;
    }

    /**
     * getTemplateText return the notificationTemplateText of the NotificationChannelTargetTypePair
     *
     * @param notificationChannelTargetTypePair in the NotificationTemplateText should be
     * @return templateText of the NotificationChannelTargetTypePair
     */
    String getTemplateText(ProfessionPracticesMainViewModel.NotificationChannelTargetTypePair notificationChannelTargetTypePair) {
        // A missing pair, channel, target type, template or text list, or an empty text list,
        // yields an empty string.
        if (notificationChannelTargetTypePair == null ||
                notificationChannelTargetTypePair.channel == null ||
                notificationChannelTargetTypePair.targetType == null ||
                mNotificationTemplate == null ||
                mNotificationTemplate.notificationTemplateTextList == null
                || mNotificationTemplate.notificationTemplateTextList.size() == 0)
            return "";
        for (NotificationTemplateText notificationTemplateText : mNotificationTemplate.notificationTemplateTextList) {
            if (notificationTemplateText == null)
                continue;
            if (notificationTemplateText.notificationTargetTypeId == notificationChannelTargetTypePair.targetType.notificationTargetTypeId &&
                    notificationTemplateText.notificationChannelId == notificationChannelTargetTypePair.channel.notificationChannelId) {
                return notificationTemplateText.notificationTemplateText;
            }
        }
        return "";
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return VIEW_TYPE_HEADER;
        return VIEW_TYPE_TEXT;
    }

    class EditTextListener implements TextWatcher {
        /**
         * Stays -1 until the holder is first bound.
         */
        int mPosition = -1;

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        /**
         * Updates the template name for the header row, or the template text for the other rows
         *
         * @param charSequence new text typed by user
         * @param start        first character that changed
         * @param before
         * @param count
         */
        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // The same watcher is attached to both the name field and the text field, so the
            // position decides what is written. Position 0 writes the template name; any other
            // position writes the pair at position - 1.
            if (mPosition == 0) {
                mNotificationTemplate.notificationTemplateName = charSequence.toString();
            } else {
                ProfessionPracticesMainViewModel.NotificationChannelTargetTypePair pair = mNotificationChannelTargetTypes.get(mPosition - 1);
                if (pair == null) return;
                updateNotificationTemplateText(pair.channel, pair.targetType, charSequence.toString());
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

    /**
     * ViewHolder contains the EditText & TextView to show information related to NotificationTemplateText, NotificationTemplate & onClickListeners of the buttons
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        EditText mTemplateText;
        EditText mTemplateName;
        Spinner mNotificationEvents;
        TextView mTemplateTitle;
        EditTextListener mEditTextListener;
        /**
         * Set by the 'More' click and read by the menu actions. This is separate from the
         * watcher's position.
         */
        int mPosition;

        PopupMenu.OnMenuItemClickListener mOnMenuItemClickListener = new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Uses the position from the last 'More' click, shifted by one for the header.
                ProfessionPracticesMainViewModel.NotificationChannelTargetTypePair channelTargetTypePair = mNotificationChannelTargetTypes.get(mPosition - 1);
                if (channelTargetTypePair == null)
                    return false;

                switch (item.getItemId()) {
                    case R.id.action_clear:
                        // Clearing fires the watcher, so the stored text for this pair also
                        // becomes empty.
                        mTemplateText.setText("");
                        break;
                    case R.id.action_variables:
                        showVariablesDialog();
                        break;
                    case R.id.action_paste:
                        String s = Util.pasteText(mContext);

                        // Pasted text is inserted at the cursor rather than replacing the field,
                        // and the watcher stores the result.
                        mTemplateText.getText().insert(mTemplateText.getSelectionStart(), s);
                        break;

                    case R.id.action_copy_from_default:
                        String productTemplateText = mEventListener.getProductTemplateText(mNotificationTemplate.notificationEventId, channelTargetTypePair);
                        mTemplateText.getText().insert(mTemplateText.getSelectionStart(), productTemplateText);
                        break;

                    case R.id.action_copy:
                        String copyText = mTemplateText.getText().toString();
                        int resourceId = R.string.message_template_text;
                        String label = mContext.getResources().getString(resourceId);
                        Util.copyText(label, copyText, mContext);
                        break;
                }

                return true;
            }
        };

        /**
         * Constructor
         *
         * @param itemView         : Stores all the EditText & TextViews in the layout
         * @param textWatcher      : Listens to the EditText & makes changes to the mNotificationTemplate
         */
        public ViewHolder(View itemView, EditTextListener textWatcher) {
            super(itemView);
            mTemplateName = itemView.findViewById(R.id.edit_text_template_name_field);
            mTemplateText = itemView.findViewById(R.id.edit_template_text);
            mTemplateTitle = itemView.findViewById(R.id.text_template_title);
            mNotificationEvents = itemView.findViewById(R.id.spinner_notification_events);
            mEditTextListener = textWatcher;
            // Either field may be missing from the inflated layout, so the watcher is added only
            // to fields that were found.
            if (mTemplateText != null) {
                mTemplateText.addTextChangedListener(textWatcher);
            }
            if (mTemplateName != null) {
                mTemplateName.addTextChangedListener(textWatcher);
            }
            ImageButton button = itemView.findViewById(R.id.more_button);
            if (button != null) {
                button.setOnClickListener(mOnMoreClickListener);
            }
        }

        /**
         * Click listener for ‘More’ buttons.
         */
        View.OnClickListener mOnMoreClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getAdapterPosition();
                // Clicks that arrive while the holder has no adapter position are ignored.
                if (position == RecyclerView.NO_POSITION) /*Do nothing.*/
                    return;

                mPosition = position;

                PopupMenu popup = new PopupMenu(v.getContext(), v);
                popup.inflate(R.menu.menu_message_template_text);

                Menu menu = popup.getMenu();
                Util.enableMenu(menu, R.id.action_paste, Util.canPasteText(mContext));
                // 'Copy from Default' is enabled only when the template level is 2.
                Util.enableMenu(menu, R.id.action_copy_from_default, (mNotificationTemplate.notificationTemplateLevel == NotificationTemplate.TEMPLATE_LEVEL_ENTERPRISE));
                popup.setOnMenuItemClickListener(mOnMenuItemClickListener);
                popup.show();
            }
        };

        /**
         * Show dialog containing all notification template variables, and inserts the selected variable into the current cursor position.
         */
        void showVariablesDialog() {
            // Without an event listener there is no source of variables, so no dialog is shown.
            if (mEventListener == null)
                return;

            List<NotificationTemplateVariable> notificationTemplateVariables = mEventListener.getVariables(mNotificationTemplate.notificationEventId);

            ProfileItemDialogFilterable profileItemDialog = ProfileItemDialogFilterable.newInstance(
                    notificationTemplateVariables,
                    1, 0);
            // Set the OK button text to ‘Insert’.
            profileItemDialog.mOKButtonTextResourceId = R.string.insert_button_text;

            profileItemDialog.setItemSelectionListener(new ProfileItemDialogFilterable.ItemSelectionListener() {
                @Override
                public void onSelectClicked(String selectedItems) {
                    ProfileItemAdapter adapter = (ProfileItemAdapter) profileItemDialog.mProfileItemDialogAdapter;
                    NotificationTemplateVariable selectedItem = (NotificationTemplateVariable) adapter.getItem();
                    // The variable name is inserted at the cursor followed by a space, and the
                    // watcher stores the new text.
                    mTemplateText.getText().insert(mTemplateText.getSelectionStart(), selectedItem.name + " ");

                    Util.showKeyboard(mContext);
                }

                @Override
                public void onCancelClicked() { /* Do nothing. */ }
            });

            profileItemDialog.show(mFragmentManager, "");
        }
    }
}
