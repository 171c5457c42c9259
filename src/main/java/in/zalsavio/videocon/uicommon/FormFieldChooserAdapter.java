/*
 * Shows an expandable list of form sections and their datagrams, with checkboxes that record which
 * datagrams are chosen for a preference type, practice and queue. The groups are the form's
 * subforms, or the form itself when it has none, and the children are each group's datagrams.
 * Selection lives in two places: a lookup of "formId/datagramId" keys, built from the preference
 * list in the constructor, answers per-row checks. Every toggle also edits the shared preference
 * list through the view model Util helpers and sets mModified. Group checkboxes read the
 * preference list directly, so the two stores have to change together.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.Datagram;
import in.zalsavio.videocon.restclient.model.Form;
import in.zalsavio.videocon.restclient.model.LookupList;
import in.zalsavio.videocon.restclient.model.PracticeQueuePreference;

import java.util.Comparator;
import java.util.List;

public class FormFieldChooserAdapter extends BaseExpandableListAdapter {

    Context mContext;
    LayoutInflater mLayoutInflater;
    Form mForm;
    List<PracticeQueuePreference> mFormPreferences;
    LookupList<String> mDatagramLookup;
    /**
     * Set to true by any toggle and never cleared in this class.
     */
    boolean mModified;
    int mPreferenceTypeId;
    int mPracticeId;
    int mQueueId;


    /**
     * Plain string ordering for the lookup; a null key would throw here.
     */
    Comparator<String> mStringComparator = new Comparator<String>() {
        @Override
        public int compare(String lhs, String rhs) {
            return lhs.compareTo(rhs);
        }
    };


    public FormFieldChooserAdapter(Context context, Form form, List<PracticeQueuePreference> formPreferences,
                                   int preferenceTypeId, int practiceId, int queueId) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mForm = form;
        mFormPreferences = formPreferences;
        mDatagramLookup = new LookupList<>(mStringComparator);
        mPreferenceTypeId = preferenceTypeId;
        mPracticeId = practiceId;
        mQueueId = queueId;
        // The lookup is built once here, so later changes to the preference list made outside this
        // adapter aren't reflected.
        buildLookupList();
    }


    @Override
    public int getGroupCount() {
        if(mForm == null) {
            return 0;
        }
        // A form without subforms shows as a single group that holds the form itself.
        if(mForm.subforms == null || mForm.subforms.size() == 0) {
            return 1; // no sub forms.
        }
        return mForm.subforms.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if(mForm == null){
            return 0;
        }
        Form subform = (Form) getGroup(groupPosition);
        if(subform == null || subform.datagrams == null) {
            return 0;
        }
        return subform.datagrams.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        if(mForm == null) {
            return null;
        }
        // With no subforms, position 0 is the form and any other position gives null. With
        // subforms, the position indexes the subform list directly.
        if(groupPosition > 0 && (mForm.subforms == null || mForm.subforms.size() == 0)) {
            return null;
        }
        if(groupPosition == 0 && (mForm.subforms == null || mForm.subforms.size() == 0)) {
            return mForm;
        }
        if(mForm.subforms != null && mForm.subforms.size() > 0) {
            return mForm.subforms.get(groupPosition);
        }

        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        Form subform = (Form) getGroup(groupPosition);
        // Expects the group to exist and to have a datagram list.
        return subform.datagrams.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they aren't stable across data changes.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final Form form = (Form) getGroup(groupPosition);
        if(convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.list_item_form_field_chooser_group_header, parent, false);
        }
        if(form == null) {
            return convertView;
        }
        TextView groupHeaderText = (TextView) convertView.findViewById(R.id.text_group_header);
        ImageView iconExpandCollapse = (ImageView) convertView.findViewById(R.id.icon_expand_collapse);
        final CheckBox checkToggleFormDatagrams = (CheckBox) convertView.findViewById(R.id.check_toggle_form_datagrams);
        int expandCollapseIcon = isExpanded? R.drawable.ic_collapse_arrow_small : R.drawable.ic_expand_arrow_small;
        groupHeaderText.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimaryDark));
        groupHeaderText.setText(form.formName);
        iconExpandCollapse.setImageResource(expandCollapseIcon);
        // The state is set while any recycled listener is still in place. Toggling is wired to
        // onClick rather than a checked-change listener, so setChecked calls during binding never
        // fire it.
        checkToggleFormDatagrams.setChecked(isAllFormDatagramsSelected(form));
        checkToggleFormDatagrams.setOnCheckedChangeListener(null);

        checkToggleFormDatagrams.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // By the time onClick runs, the checkbox has already flipped, so isChecked is the
                // new state. notifyDataSetChanged then redraws the children and the header.
                boolean checked = checkToggleFormDatagrams.isChecked();
                toggleFormDatagramsSelection(form, checked);
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        final Datagram datagram = (Datagram) getChild(groupPosition, childPosition);

        if(convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.list_item_profile_item_dialog, parent, false);
            // The holder is stored in the tag on first inflation, so recycled rows skip
            // findViewById.
            convertView.setTag(new ChildViewHolder(convertView));
        }
        if(datagram == null) {
            return convertView;
        }
        final ChildViewHolder viewHolder = (ChildViewHolder) convertView.getTag();

        viewHolder.mLabelName.setText(datagram.datagramName);
        viewHolder.mCheckBoxItem.setChecked(isSelected(groupPosition, childPosition));
        // The listener is replaced on every bind so that a recycled row writes to its current
        // position. This path does not call notifyDataSetChanged.
        viewHolder.mCheckBoxItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateSelected(groupPosition, childPosition, viewHolder.mCheckBoxItem.isChecked());
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    /**
     * Keys have the form formId/datagramId. For example, form "F1" with ids "3" and "7" gives
     * "F1/3" and "F1/7". Preferences with a null or empty id list add nothing.
     */
    void buildLookupList() {
        mDatagramLookup.clear();
        if(mFormPreferences == null || mFormPreferences.size() == 0) {
            return;
        }
        for(PracticeQueuePreference p : mFormPreferences) {
            List<String> datagramIds = p.getDatagrams();
            if(datagramIds == null || datagramIds.size() == 0) {
                continue;
            }
            for(String id : datagramIds) {
                mDatagramLookup.add(String.format("%1$s/%2$s", p.formId, id));
            }
        }
    }

    boolean isSelected(int groupPosition, int childPosition) {
        return mDatagramLookup.contains(makeKey(groupPosition, childPosition));
    }

    void updateSelected(int groupPosition, int childPosition, boolean setSelected){
        Form form = (Form) getGroup(groupPosition);
        Datagram datagram = (Datagram) getChild(groupPosition, childPosition);
        toggleFormDatagramSelection(form, datagram, setSelected);
    }


    /**
     * Uses the same key format as buildLookupList and the toggle methods, so the lookups match.
     */
    String makeKey(int groupPosition, int childPosition) {
        Form form = (Form) getGroup(groupPosition);
        Datagram datagram = (Datagram) getChild(groupPosition, childPosition);
        return String.format("%1$s/%2$s", form.formId, datagram.datagramId);
    }


    /**
     * Applies the same state to each datagram directly in the given form; subforms aren't visited.
     */
    void toggleFormDatagramsSelection(Form form, boolean setSelected) {
        if(form == null) {
            return;
        }
        List<Datagram> datagrams = form.datagrams;
        if(datagrams == null || datagrams.size() == 0) {
            return;
        }
        for(Datagram datagram : datagrams) {
            toggleFormDatagramSelection(form, datagram, setSelected);
        }
    }


    void toggleFormDatagramSelection(Form form, Datagram datagram, boolean setSelected) {
        if(form == null || datagram == null) {
            return;
        }
        String key = String.format("%1$s/%2$s", form.formId, datagram.datagramId);
        // Adding only when the key is absent keeps addToFormPreference from running twice for one
        // datagram. Clearing always calls the remove helper, even when the key wasn't present.
        if(setSelected) {
            if(!mDatagramLookup.contains(key)) {
                mDatagramLookup.add(key);
                in.zalsavio.videocon.restclient.viewmodel.Util.addToFormPreference(
                        form.formId, mPreferenceTypeId, datagram.datagramId, mFormPreferences, mPracticeId, mQueueId);
            }
        } else { // clear the setting
            mDatagramLookup.remove(key);
            in.zalsavio.videocon.restclient.viewmodel.Util.removeFromFormPreference(
                    form.formId, mPreferenceTypeId, datagram.datagramId, mFormPreferences, mPracticeId, mQueueId);
        }
        mModified = true;
    }


    /**
     * The answer comes from the preference list, not the lookup. The first preference whose formId
     * matches, ignoring case, supplies the ids. For example, datagrams 3 and 7 against stored
     * ["3","7","9"] gives true, and against ["3"] gives false.
     */
    boolean isAllFormDatagramsSelected(Form form) {
        if(form == null || mFormPreferences == null) {
            return  false;
        }
        List<Datagram> datagramList = form.datagrams;
        if(datagramList == null || datagramList.size() <= 0) {
            return false;
        }
        String formId = form.formId;
        List<String> datagramIds = null;
        for(PracticeQueuePreference p : mFormPreferences) {
            if (p == null) {
                continue;
            }
            if(p.formId.equalsIgnoreCase(formId)) {
                datagramIds = p.getDatagrams();
                break;
            }
        }
        if(datagramIds == null || datagramIds.size() <= 0) {
            return false;
        }
        // Every datagram of the form must appear among the stored ids to count as all selected.
        for(Datagram datagram : datagramList) {
            // Null datagrams are skipped. String.valueOf turns each id into text to compare with
            // the stored string ids.
            if(datagram != null && !datagramIds.contains(String.valueOf(datagram.datagramId))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Caches a child row's checkbox and label for reuse.
     */
    class ChildViewHolder {
        CheckBox mCheckBoxItem;
        TextView mLabelName;

        public ChildViewHolder(View itemView) {
            mCheckBoxItem = (CheckBox) itemView.findViewById(R.id.checkbox_item);

            mLabelName = (TextView) itemView.findViewById(R.id.label_name);
        }
    }
}
