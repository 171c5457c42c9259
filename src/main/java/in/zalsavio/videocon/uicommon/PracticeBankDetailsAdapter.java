/*
 * Adapts a list of PaymentAccountPaymentTypePair items to an ExpandableListView: each pair is a
 * group, and its paymentAccounts list holds the children. Group rows choose an icon, color and
 * enabled state from the payment type id, and only id 4 can be expanded or use its overflow menu.
 * Each overflow click records its positions in mGroupPosition and mChildPosition before showing a
 * popup, and the shared onPopupMenuClickListener reads those fields to call the event listener for
 * add or delete. setResult replaces the data and permission flags and rebinds every row.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.Field;
import in.zalsavio.videocon.restclient.model.PaymentAccount;
import in.zalsavio.videocon.restclient.model.PaymentAccountPaymentTypePair;
import in.zalsavio.videocon.restclient.model.PaymentType;

import java.util.List;

public class PracticeBankDetailsAdapter extends BaseExpandableListAdapter {
    /**
     * Sentinel meaning no position has been recorded by an overflow click yet.
     */
    static final int INVALID_POSITION = -1;

    private BankDetailsAdapterEventListener mAdapterEventListener;
    private List<PaymentAccountPaymentTypePair> mPaymentAccounts;
    private LayoutInflater mLayoutInflater;
    private Context mContext;

    private boolean mAddAllowed;
    private boolean mDeleteAllowed;

    /**
     * Written by the overflow click handlers and read by onPopupMenuClickListener. A group click
     * updates only mGroupPosition, so mChildPosition keeps the last child click's value, or -1 if
     * no child was clicked.
     */
    private int mGroupPosition = INVALID_POSITION;
    private int mChildPosition = INVALID_POSITION;

    public PracticeBankDetailsAdapter(Context context, List<PaymentAccountPaymentTypePair> paymentAccounts, boolean addAllowed, boolean deleteAllowed) {
        mContext = context;
        mPaymentAccounts = paymentAccounts;
        mLayoutInflater = LayoutInflater.from(mContext);
        mAddAllowed = addAllowed;
        mDeleteAllowed = deleteAllowed;
    }

    @Override
    public int getGroupCount() {
        // A null list yields zero groups, so the list shows nothing.
        return mPaymentAccounts == null ? 0 : mPaymentAccounts.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 when the list is null, the group index is past the end, or the group's account
        // list is null. For example, with 3 groups, a groupPosition of 3 gives 0.
        return mPaymentAccounts == null || mPaymentAccounts.size() <= groupPosition || mPaymentAccounts.get(groupPosition).paymentAccounts == null
                ? 0 : mPaymentAccounts.get(groupPosition).paymentAccounts.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Out-of-range positions give null rather than throwing.
        return mPaymentAccounts == null || mPaymentAccounts.size() <= groupPosition ? null : mPaymentAccounts.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Gives null if the group is out of range, the account list is null, or childPosition is
        // past its end.
        return mPaymentAccounts == null || mPaymentAccounts.size() <= groupPosition
                || mPaymentAccounts.get(groupPosition).paymentAccounts == null
                || mPaymentAccounts.get(groupPosition).paymentAccounts.size() <= childPosition ? null :
                mPaymentAccounts.get(groupPosition).paymentAccounts.get(childPosition);
    }

    /**
     * Ids are plain positions, which matches hasStableIds returning false.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * The child id is only childPosition, so (0, 1) and (2, 1) share id 1.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, final ViewGroup parent) {
        GroupViewHolder viewHolder;
        // A recycled view is reused only if its tag is a GroupViewHolder; otherwise a new row is
        // inflated and tagged.
        if (null == convertView || !(convertView.getTag() instanceof GroupViewHolder)) {
            viewHolder = new GroupViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.group_item_practice_bank_details, parent, false);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) convertView.getTag();
        }
        // Views are looked up again on every bind, even when the holder is reused.
        viewHolder.mLabelPaymentType = (TextView) convertView.findViewById(R.id.label_payment_account_type);
        viewHolder.mImagePaymentAccountType = (ImageView) convertView.findViewById(R.id.image_payment_account_type);
        viewHolder.mButtonOverflowMenu = (ImageView) convertView.findViewById(R.id.button_overflow_menu);
        viewHolder.mButtonExpandCollapse = (ImageView) convertView.findViewById(R.id.image_drop_down);
        viewHolder.mContainer = (LinearLayout)convertView.findViewById(R.id.container_group);
        viewHolder.mButtonOverflowMenu.setVisibility(mAddAllowed? View.VISIBLE: View.GONE);
        // Assumes the list is non-null, groupPosition is valid and paymentType is non-null,
        // because its id is read directly.
        PaymentType paymentType = mPaymentAccounts.get(groupPosition).paymentType;
        // Defaults for any id not in the switch: no icon, disabled, and dark text.
        int resId = 0;
        boolean enabled = false;
        int typedArrayResId = R.color.colorBackgroundDark;
        // Only UPI payment accounts can be expanded and managed
        switch (paymentType.id) {
            case 2 :
                resId = R.drawable.payment_type_card;
                break;
            case 4 :
                resId = R.drawable.payment_type_upi;
                enabled = true;
                typedArrayResId = R.color.textColorFullBlack;
                break;
            case 5 :
                resId = R.drawable.payment_type_paytm;
                break;
        }
        int expandCollapseResId = isExpanded ? R.drawable.ic_collapse_arrow_small : R.drawable.ic_expand_arrow_small;
        // For an id outside the switch, resId stays 0 and the icon shows no image.
        viewHolder.mImagePaymentAccountType.setImageResource(resId);
        viewHolder.mLabelPaymentType.setText(paymentType.name);
        viewHolder.mButtonExpandCollapse.setImageResource(expandCollapseResId);
        viewHolder.mContainer.setEnabled(enabled);
        viewHolder.mContainer.setClickable(enabled);
        viewHolder.mButtonOverflowMenu.setEnabled(enabled);
        viewHolder.mButtonOverflowMenu.setClickable(enabled);
        viewHolder.mLabelPaymentType.setTextColor(ContextCompat.getColor(mContext, typedArrayResId));
        viewHolder.mButtonExpandCollapse.setVisibility(enabled? View.VISIBLE: View.INVISIBLE);
        // This sets the final visibility and overrides the earlier line: hidden when adding is not
        // allowed, otherwise visible for enabled groups and INVISIBLE, still taking up space, for
        // the others.
        viewHolder.mButtonOverflowMenu.setVisibility(!mAddAllowed ? View.GONE : enabled? View.VISIBLE: View.INVISIBLE);

        // isExpanded is fixed when the row is bound, so toggling depends on the list rebinding the
        // row after each expand or collapse. The cast requires parent to be an ExpandableListView.
        viewHolder.mContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isExpanded) {
                    ((ExpandableListView) parent).collapseGroup(groupPosition);
                } else {
                    ((ExpandableListView) parent).expandGroup(groupPosition);
                }
            }
        });

        viewHolder.mButtonOverflowMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The group position is recorded inside the posted runnable, just before the popup
                // that will read it is shown.
                v.post(new Runnable() {
                    @Override
                    public void run() {
                        mGroupPosition = groupPosition;
                        // Create a PopupMenu anchored to the clicked view
                        PopupMenu popup = new PopupMenu(v.getContext(), v);
                        MenuInflater inflater = popup.getMenuInflater();
                        inflater.inflate(R.menu.menu_practice_bank_details_group, popup.getMenu());
                        popup.setOnMenuItemClickListener(onPopupMenuClickListener);
                        // Here PopMenu will pop up
                        popup.show();
                    }
                });
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder viewHolder;
        if (null == convertView || !(convertView.getTag() instanceof ChildViewHolder)) {
            viewHolder = new ChildViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.child_item_practice_bank_details, parent, false);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }

        viewHolder.mLabelAccountName = (TextView) convertView.findViewById(R.id.label_account_name);
        viewHolder.mLabelAccountAddress = (TextView) convertView.findViewById(R.id.label_account_address);
        viewHolder.mButtonOverflowMenu = (ImageView) convertView.findViewById(R.id.button_overflow_menu);
        viewHolder.mContainer = (LinearLayout)convertView.findViewById(R.id.container);
        viewHolder.mButtonOverflowMenu.setVisibility(mDeleteAllowed ? View.VISIBLE : View.GONE);

        // Assumes the positions are valid; getChild returns null otherwise, and paymentTypeId is
        // then read from it.
        PaymentAccount paymentAccount = (PaymentAccount) getChild(groupPosition, childPosition);

        String name = "";
        String address = "";
        // Name and address come from field descriptors that depend on the type id. Types other
        // than 4 and 5 leave both empty, so only the default-account suffix can appear.
        switch (paymentAccount.paymentTypeId) {
            case 4 :
                name = getField(paymentAccount, 22);
                address = getField(paymentAccount, 23);
                break;
            case 5 :
                name = getField(paymentAccount, 24);
                address = getField(paymentAccount, 25);
                break;
        }
        // The default-account string is appended to the address, even when the address is empty.
        address += paymentAccount.defaultAccount ? mContext.getString(R.string.bank_default_account) : "";
        viewHolder.mLabelAccountName.setText(name);
        viewHolder.mLabelAccountAddress.setText(address);

        viewHolder.mContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAdapterEventListener != null) {
                    mAdapterEventListener.onChildItemClick(groupPosition, childPosition);
                }
            }
        });

        viewHolder.mButtonOverflowMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both positions are recorded before the popup opens, so a later delete reports
                // this exact child.
                mGroupPosition = groupPosition;
                mChildPosition = childPosition;
                PopupMenu popup = new PopupMenu(v.getContext(), v);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.menu_practice_bank_details_child, popup.getMenu());
                popup.setOnMenuItemClickListener(onPopupMenuClickListener);
                popup.show();
            }
        });

        return convertView;
    }

    PopupMenu.OnMenuItemClickListener onPopupMenuClickListener = new PopupMenu.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            // Returns true for any item, so the click counts as handled even when no branch
            // matches.
            final int id = menuItem.getItemId();
            if (id ==  R.id.action_delete) {
                if (mAdapterEventListener != null) {
                    mAdapterEventListener.onDeletePaymentAccount(mGroupPosition, mChildPosition);
                }
            } else if (id == R.id.action_add) {
                // Uses the group recorded by the last overflow click; a null payment type sends id
                // 0 to the listener.
                PaymentType paymentType = mPaymentAccounts.get(mGroupPosition).paymentType;
                int paymentTypeId = paymentType != null ? paymentType.id : 0;
                if (mAdapterEventListener != null) {
                    mAdapterEventListener.onAddPaymentAccount(paymentTypeId);
                }
            }
            return true;
        }
    };

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are never selectable; taps reach the listener through the container click
        // handler instead.
        return false;
    }

    public void setAdapterEventListener(BankDetailsAdapterEventListener listener) {
        mAdapterEventListener = listener;
    }

    /**
     * Replaces the list reference and both flags, then rebinds all rows so the new overflow
     * visibility takes effect.
     */
    void setResult(List<PaymentAccountPaymentTypePair> newResult, boolean addAllowed, boolean deleteAllowed) {
        mPaymentAccounts = newResult;
        mAddAllowed = addAllowed;
        mDeleteAllowed = deleteAllowed;
        notifyDataSetChanged();
    }

    /**
     * Returns an empty string when the account has no field with that descriptor id; otherwise
     * returns the field's first value.
     */
    String getField(PaymentAccount paymentAccount, int fieldDescriptorId) {
        Field field = paymentAccount.lookupField(fieldDescriptorId);
        return field == null ? "" : field.getFirst();
    }

    /**
     * Caches row views on the convertView tag; its fields are reassigned on every bind.
     */
    class GroupViewHolder {
        private TextView mLabelPaymentType;
        private ImageView mImagePaymentAccountType;
        private ImageView mButtonExpandCollapse;
        private ImageView mButtonOverflowMenu;
        private LinearLayout mContainer;
    }

    class ChildViewHolder {
        private TextView mLabelAccountName;
        private TextView mLabelAccountAddress;
        private ImageView mButtonOverflowMenu;
        private LinearLayout mContainer;
    }

    /**
     * Add receives a payment type id, which is 0 when the group has no type. Delete and child
     * click receive positions, and for delete mChildPosition stays INVALID_POSITION until a child
     * overflow has been clicked.
     */
    public interface BankDetailsAdapterEventListener {
        void onAddPaymentAccount(int id);
        void onDeletePaymentAccount(int groupPosition, int childPosition);
        void onChildItemClick(int groupPosition, int childPosition);
    }
}
