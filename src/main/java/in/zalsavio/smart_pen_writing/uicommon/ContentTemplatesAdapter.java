/*
 * An expandable-list adapter over a ContentTemplateGroup, where template types are the groups and
 * each type's templates are its children. Every lookup goes back to the source by position:
 * getContentTemplateType finds the type, and getContentTemplates gives that type's list. Rows are
 * inflated once and reuse a view holder stored in the view's tag. setContentTemplates swaps the
 * source and refreshes the list.
 */
package in.zalsavio.smart_pen_writing.uicommon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import in.zalsavio.smart_pen_writing.R;
import in.zalsavio.videocon.restclient.model.ContentTemplate;
import in.zalsavio.videocon.restclient.model.ContentTemplateGroup;
import in.zalsavio.videocon.restclient.model.ValueList;

import java.util.List;

class ContentTemplatesAdapter extends BaseExpandableListAdapter {

    private final LayoutInflater mLayoutInflater;
    /**
     * Replaced by setContentTemplates; every count and lookup reads through it.
     */
    private ContentTemplateGroup mContentTemplates;

    public ContentTemplatesAdapter(Context context, ContentTemplateGroup contentTemplates) {
        mContentTemplates = contentTemplates;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        // The number of groups is the number of template types in the source.
        return mContentTemplates.getContentTemplateTypeCount();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        final ValueList group = mContentTemplates.getContentTemplateType(groupPosition);
        final List<ContentTemplate> children = mContentTemplates.getContentTemplates(group);

        // A type with no template list shows no children instead of failing.
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mContentTemplates.getContentTemplateType(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        final ValueList group = mContentTemplates.getContentTemplateType(groupPosition);
        // Finds the type at groupPosition, then the template at childPosition in that type's list.
        return mContentTemplates.getContentTemplates(group).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids come from the type's id and the template's uniqueId, which is why hasStableIds
        // returns true.
        return mContentTemplates.getContentTemplateType(groupPosition).id;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return ((ContentTemplate) getChild(groupPosition, childPosition)).uniqueId;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final ValueList group = (ValueList) getGroup(groupPosition);

        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.list_item_content_template_type, parent, false);
            // The holder is made only when a row is inflated; recycled rows get it back from the
            // tag.
            convertView.setTag(new TemplateTypeViewHolder(convertView));
        }

        final TemplateTypeViewHolder holder = (TemplateTypeViewHolder) convertView.getTag();
        holder.mTitleView.setText(group.name);
        // The arrow is drawn at the end of the text and shows whether the group is expanded or
        // collapsed.
        holder.mTitleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, isExpanded ? R.drawable.ic_collapse_arrow : R.drawable.ic_expand_arrow, 0);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ContentTemplate child = (ContentTemplate) getChild(groupPosition, childPosition);

        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.list_item_content_template, parent, false);
            convertView.setTag(new TemplateContentViewHolder(convertView));
        }

        final TemplateContentViewHolder holder = (TemplateContentViewHolder) convertView.getTag();
        holder.mTitleView.setText(child.templateName);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every template row can be clicked.
        return true;
    }

    public void setContentTemplates(final ContentTemplateGroup contentTemplates) {
        mContentTemplates = contentTemplates;
        // Tells the list to redraw from the new source.
        notifyDataSetChanged();
    }

    static class TemplateTypeViewHolder {
        TextView mTitleView;

        public TemplateTypeViewHolder(View parent) {
            mTitleView = parent.findViewById(R.id.title_template_type);
        }
    }

    static class TemplateContentViewHolder {
        TextView mTitleView;

        public TemplateContentViewHolder(View parent) {
            mTitleView = parent.findViewById(R.id.title_template);
        }
    }
}
