/*
 * Feeds GroupMenu items and their child items to an AnimatedExpandableListView, with one layout
 * for group rows and another for child rows. Recycled rows are reused through view tags. Group ids
 * come from mGroupItemId and child ids from each child's getItemId, and AdminMainListFragment's
 * click listeners switch on those ids to decide where to navigate.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.model.GroupMenu;
import in.zalsavio.videocon.model.NavigationMenu;
import in.zalsavio.videocon.uicommon.widget.AnimatedExpandableListView;

import java.util.List;

/**
 * Adapts a list of GroupMenu to the animated expandable list. Every child item must be a
 * NavigationMenu, because getRealChildView casts to it.
 */
public class AdminMainListAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

    Context mContext;
    List<GroupMenu> mGroupMenus;
    LayoutInflater mLayoutInflater;
    FragmentManager mFragmentManager;

    public AdminMainListAdapter (List<GroupMenu> groupMenus, Context context, FragmentManager fragmentManager) {
        mGroupMenus = groupMenus;
        mContext = context;
        mFragmentManager = fragmentManager;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getGroupCount() {
        // A null list shows no groups, but the other methods assume the list is set and index into
        // it directly.
        if (mGroupMenus == null)
            return 0;
        return mGroupMenus.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroupMenus.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mGroupMenus.get(groupPosition).getChildMenuItems().get(childPosition);
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        // Each group's child count and items both come from getChildMenuItems, so they stay
        // consistent as long as that list is not changed while shown.
        return mGroupMenus.get(groupPosition).getChildMenuItems().size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // This value arrives as the id argument of AdminMainListFragment's onGroupClick, for
        // example 101.
        return mGroupMenus.get(groupPosition).mGroupItemId;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // This value arrives as the id argument of onChildClick, where 1000 and 1001 open the
        // detail screens.
        return mGroupMenus.get(groupPosition).getChildMenuItems().get(childPosition).getItemId();
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupMenu groupMenu = mGroupMenus.get(groupPosition);
        GroupViewHolder viewHolder;
        // On a fresh row, the icon and text views are looked up once and cached in a
        // GroupViewHolder on the tag. Recycled rows reuse that holder and skip findViewById.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.fragment_admin_main_parent_view, parent, false);
            TextView textView = (TextView) convertView.findViewById(R.id.parent_text_view);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.parent_image_view);
            viewHolder = new GroupViewHolder();
            viewHolder.mIcon = imageView;
            viewHolder.mName = textView;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) convertView.getTag();
        }
        viewHolder.mName.setText(groupMenu.mName);
        // mImageIconResId is passed as a drawable resource id, so it must name a valid resource.
        viewHolder.mIcon.setImageResource(groupMenu.mImageIconResId);
        return convertView;
    }

    @Override
    public View getRealChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        NavigationMenu item = (NavigationMenu) getChild(groupPosition, childPosition);
        TextView textView;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.fragment_admin_main_child_view, parent, false);
            textView = (TextView) convertView.findViewById(R.id.child_text_view);
            // Child rows store the TextView itself as the tag, unlike group rows, so the cast
            // below assumes the recycled view came from this method.
            convertView.setTag(textView);
        } else {
            textView = (TextView) convertView.getTag();
        }
        textView.setText(item.getItem());
        return convertView;
    }
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Lets every child row take clicks, which onChildClick in AdminMainListFragment handles.
        return true;
    }
    /**
     * Caches a group row's views on its tag so they are looked up once per inflated row.
     */
    class GroupViewHolder {
        ImageView mIcon;
        TextView mName;
    }

}
