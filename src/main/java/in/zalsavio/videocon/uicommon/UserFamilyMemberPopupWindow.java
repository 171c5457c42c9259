/*
 * Shows a list of family members in a popup and reports which member the user taps. The
 * constructor stores the list and the selected member id, then builds the content view and
 * attaches an inner RecyclerView adapter that reads those same fields when rows are bound. A row
 * is highlighted when its member user id equals the selected id. A tap on a row's name label looks
 * up the member at that row's adapter position, passes its memberUser to the EventListener if one
 * is set, and dismisses the popup.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.databinding.LayoutPopupWindowUserFamilyMembersBinding;
import in.zalsavio.videocon.databinding.ListItemPopupWindowUserFamilyMemberBinding;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.FamilyMember;

import java.util.List;
import java.util.Objects;

public class UserFamilyMemberPopupWindow extends PopupWindow {

    /**
     * Receives the memberUser of the tapped entry, not the FamilyMember wrapper around it.
     */
    public interface EventListener {
        void onSelectFamilyMember(BaseUser selectedMember);
    }

    private Context mContext;
    private FamilyMembersAdapter mAdapter;
    private EventListener mEventListener;
    private List<FamilyMember> mFamilyMembers;
    /**
     * Each row compares this with its member's memberUserId to decide whether to draw the
     * highlight color.
     */
    private int mSelectedFamilyMemberId;

    public UserFamilyMemberPopupWindow(Context context, List<FamilyMember> members, int selectedMemberId) {
        super(context);
        // mContext must be assigned before setupView, because the adapter created there reads it
        // in its instance initializer.
        mContext = context;
        mFamilyMembers = members;
        mSelectedFamilyMemberId = selectedMemberId;
        setupView();
    }

    /**
     * Prepares the popup view and its family member list.
     */
    private void setupView() {
        // The layout is inflated with no parent, since the popup has no parent view yet.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_popup_window_user_family_members, null);

        LayoutPopupWindowUserFamilyMembersBinding binding = DataBindingUtil.bind(view);
        // If binding fails, the popup is left with no content view and none of the touch and focus
        // settings below.
        if (binding == null) {
            return;
        }

        binding.familyMembersRecyclerView.setHasFixedSize(true);
        binding.familyMembersRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // From the constructor mAdapter is still null, so a new adapter is made; the other branch
        // only asks an existing adapter to rebind all rows.
        if (mAdapter == null) {
            mAdapter = new FamilyMembersAdapter();
        } else {
            mAdapter.setResult();
        }

        // This skips setting the same adapter again, which would make the RecyclerView drop and
        // recreate its views.
        if (binding.familyMembersRecyclerView.getAdapter() != mAdapter) {
            binding.familyMembersRecyclerView.setAdapter(mAdapter);
        }

        // Being outside touchable lets a tap outside the window reach the popup, so it can close.
        // The transparent background leaves the row layout's own colors visible.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setContentView(view);
    }

    /**
     * Sets an event listener.
     *
     * @param eventListener Event listener.
     */
    public void setEventListener(EventListener eventListener) {
        mEventListener = eventListener;
    }

    /**
     * Checks and notifies a family member selection event.
     * It also dismisses the popup window.
     *
     * @param result Selected family member.
     */
    private void onSelectFamilyMember(BaseUser result) {
        // The listener is optional, but the popup is dismissed after every selection either way.
        if (mEventListener != null) {
            mEventListener.onSelectFamilyMember(result);
        }

        dismiss();
    }

    /**
     * Recycler view adapter class for family members.
     */
    class FamilyMembersAdapter extends RecyclerView.Adapter<FamilyMembersAdapter.ViewHolder> {

        /**
         * This is set in the instance initializer below, which runs before the constructor body
         * and reads the outer class's mContext.
         */
        private LayoutInflater mLayoutInflater;

        {
            mLayoutInflater = LayoutInflater.from(mContext);
        }

        public FamilyMembersAdapter() {
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewParent, int dataContext) {
            View view = mLayoutInflater.inflate(R.layout.list_item_popup_window_user_family_member, null);
            ListItemPopupWindowUserFamilyMemberBinding binding = DataBindingUtil.bind(view);
            // If the row layout cannot be bound, this throws at once instead of returning a holder
            // with no binding.
            return new ViewHolder(Objects.requireNonNull(binding));
        }

        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, int position) {
            FamilyMember member = mFamilyMembers.get(position);
            // Null entries in the list are skipped, and no text or color is set for them.
            if (member == null) {
                return;
            }

            viewHolder.mBinding.nameLabel.setText(member.toString());
            // Both branches set a color, so a recycled row never keeps an old highlight. For
            // example, with a selected id of 7, only a member whose memberUserId is 7 gets
            // colorTab, and every other row is white.
            viewHolder.mBinding.rootLayout.setBackgroundColor(member.memberUserId == mSelectedFamilyMemberId
                    ? ContextCompat.getColor(mContext, R.color.colorTab)
                    : ContextCompat.getColor(mContext, android.R.color.white));
        }

        @Override
        public int getItemCount() {
            // A null list shows zero rows instead of throwing.
            return mFamilyMembers == null ? 0 : mFamilyMembers.size();
        }

        /**
         * Calls notifyDataSetChanged, so every visible row rebinds from the current list.
         */
        void setResult() {
            notifyDataSetChanged();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            ListItemPopupWindowUserFamilyMemberBinding mBinding;

            public ViewHolder(ListItemPopupWindowUserFamilyMemberBinding binding) {
                super(binding.getRoot());
                mBinding = binding;
                // Only the name label is clickable, so taps elsewhere in the row do nothing.
                binding.nameLabel.setOnClickListener(mNameLabelClickListener);
            }

            /**
             * Click listener for a family member name label.
             */
            View.OnClickListener mNameLabelClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the holder no longer maps to a row, for example while the
                    // data is changing, so the tap is ignored.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }

                    FamilyMember familyMember = mFamilyMembers.get(position);
                    if (familyMember == null) {
                        return;
                    }

                    // Passes the member's memberUser, which can be null, and the popup is
                    // dismissed after the listener runs.
                    onSelectFamilyMember(familyMember.memberUser);
                }
            };
        }
    }
}
