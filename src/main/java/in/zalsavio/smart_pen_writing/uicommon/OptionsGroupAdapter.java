/*
 * Adapts a list of ClinicalNotesBooleanWidget.OptionsGroup for an AdapterView and leaves row
 * layout to the callback. createView builds a row only when no recycled view is offered, while
 * bindView fills every row, whether new or reused. A null list counts as empty.
 */
package in.zalsavio.smart_pen_writing.uicommon;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class OptionsGroupAdapter extends BaseAdapter {
    List<ClinicalNotesBooleanWidget.OptionsGroup> mOptionsGroups;
    OptionsGroupAdapterCallback mCallback;

    public OptionsGroupAdapter(List<ClinicalNotesBooleanWidget.OptionsGroup> optionsGroups, OptionsGroupAdapterCallback callback) {
        mOptionsGroups = optionsGroups;
        mCallback = callback;
    }

    @Override
    public int getCount() {
        return mOptionsGroups == null ? 0 : mOptionsGroups.size();
    }

    @Override
    public Object getItem(int position) {
        return mOptionsGroups.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the title option's uniqueId as the row id, and -1 when the group or its title
        // option is null.
        ClinicalNotesBooleanWidget.OptionsGroup optionsGroup = mOptionsGroups.get(position);
        if (optionsGroup == null || optionsGroup.mTitleOption == null)
            return -1;
        return optionsGroup.mTitleOption.uniqueId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With no callback, no row can be built, so null is returned.
        if (mCallback == null)
            return null;

        ClinicalNotesBooleanWidget.OptionsGroup optionsGroup = mOptionsGroups.get(position);

        if (convertView == null) {
            convertView = mCallback.createView(optionsGroup, parent);
        }

        mCallback.bindView(optionsGroup, convertView);
        return convertView;
    }

    public interface OptionsGroupAdapterCallback {
        View createView(ClinicalNotesBooleanWidget.OptionsGroup optionsGroup, ViewGroup parent);

        void bindView(ClinicalNotesBooleanWidget.OptionsGroup optionsGroup, View convertView);
    }
}
