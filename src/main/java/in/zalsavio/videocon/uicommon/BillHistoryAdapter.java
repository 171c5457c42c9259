/*
 * RecyclerView adapter for bill history rows, with an optional text filter and a single
 * highlighted row. setResult supplies the full list, and filter builds a separate filtered list.
 * Binding, item count, clicks and the selection index all use the filtered list when it exists,
 * and the full list otherwise. Tapping any label in a row reports the bill to the Callback and
 * moves the green border to that row. The row that was selected before is redrawn through
 * notifyItemChanged. Each row stores the drawable id of its current background in its root view's
 * tag, so an unchanged background is not set again.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.databinding.ListItemBillHistoryBinding;
import in.zalsavio.videocon.restclient.model.Bill;
import in.zalsavio.videocon.restclient.model.BillSummary;
import in.zalsavio.videocon.restclient.viewmodel.BillingViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BillHistoryAdapter extends RecyclerView.Adapter<BillHistoryAdapter.ViewHolder> {

  /**
   * prepareBill is called with each bill just before its row is bound, and onBillClick is called
   * when a row's label is tapped.
   */
  interface Callback {
    void onBillClick(Bill bill);

    void prepareBill(Bill bill);
  }

  Callback mCallback;

  /**
   * A null mBillsFilter means no filter is active. A non-null one, even an empty one, takes the
   * place of mBills for every position lookup.
   */
  List<Bill> mBills, mBillsFilter;

  Context mContext;

  LayoutInflater mLayoutInflater;

  /**
   * Index of the highlighted row in whichever list is shown, or -1 for none. It is reset each time
   * the shown list is replaced by a different one.
   */
  int mSelectedBillPosition = -1;


  public BillHistoryAdapter(Context context) {
    mContext = context;
    mLayoutInflater = LayoutInflater.from(mContext);
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    ListItemBillHistoryBinding binding = ListItemBillHistoryBinding.inflate(mLayoutInflater, parent, false);
    return new ViewHolder(binding);
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    List<Bill> bills = mBillsFilter;
    if (null == bills)
      bills = mBills;
    // When both lists are null, getItemCount returns 0, so no row is bound and this lookup is not
    // reached.
    Bill bill = bills.get(position);
    if (null == bill)
      return;

    // Runs before bind, so the callback sees the bill before its fields are read for display.
    if (null != mCallback)
      mCallback.prepareBill(bill);

    holder.bind(bill, position);
  }

  @Override
  public int getItemCount() {
    if (null != mBillsFilter)
      return mBillsFilter.size();

    return (null == mBills) ? 0 : mBills.size();
  }

  class ViewHolder extends RecyclerView.ViewHolder {

    ListItemBillHistoryBinding mBinding;

    public ViewHolder(ListItemBillHistoryBinding binding) {
      super(binding.getRoot());

      mBinding = binding;

      mBinding.tvBalance.setOnClickListener(view -> onLabelClickListener());
      mBinding.tvBillAmount.setOnClickListener(view -> onLabelClickListener());
      mBinding.tvBillId.setOnClickListener(view -> onLabelClickListener());
      mBinding.tvRefundAmount.setOnClickListener(view -> onLabelClickListener());
      mBinding.tvBillDate.setOnClickListener(view -> onLabelClickListener());
    }

    void bind(Bill bill, int position) {
      if (null == bill || null == bill.billSummary)
        return;

      BillSummary billSummary = bill.billSummary;

      double refundAmount = bill.getRefundAmount();
      double balance = bill.getBalance();

      int color = mContext.getResources().getColor(R.color.textColorFullBlack);
      // Bills whose status id is 4 get red text, and all other bills get black text.
      if (bill.billSummary.billStatusId == 4)
        color = mContext.getResources().getColor(R.color.textColorFullRed);

      View view = mBinding.getRoot();
      // Only the direct TextView children of the root are recoloured. TextViews nested deeper keep
      // their colour.
      if (view instanceof ViewGroup) {
        ViewGroup vg = (ViewGroup) view;
        int viewCount = vg.getChildCount();
        for (int i = 0; i < viewCount; i++) {
          View child = vg.getChildAt(i);
          if (child instanceof TextView) {
            ((TextView) child).setTextColor(color);
          }
        }
      }

      mBinding.tvBalance.setText(BillingFragment.DECIMAL_FORMAT.format(balance));
      mBinding.tvBillAmount.setText(BillingFragment.DECIMAL_FORMAT.format(billSummary.totalBillAmount));
      mBinding.tvBillId.setText(billSummary.billReference);
      mBinding.tvRefundAmount.setText(BillingFragment.DECIMAL_FORMAT.format(refundAmount));
      mBinding.tvBillDate.setText(BillingViewModel.getBillDate(billSummary.billDate));

      int background = R.drawable.border_transparent;
      if (position == mSelectedBillPosition)
        background = R.drawable.border_green;

      // The root's tag holds the background currently applied; untagged rows are always updated
      Object tag = mBinding.getRoot().getTag();

      // Example: a recycled row tagged border_green that is bound at a position other than
      // mSelectedBillPosition gets border_transparent and a new tag. A row already tagged
      // border_transparent skips the drawable lookup.
      if (!(tag instanceof Integer) || background != (Integer) tag) {
        setBackground(background);
        mBinding.getRoot().setTag(background);
      }
    }

    void setBackground(int drawableId) {
      Drawable drawable = ResourcesCompat.getDrawable(mContext.getResources(), drawableId, null);
      mBinding.getRoot().setBackground(drawable);
    }

    void onLabelClickListener() {
      if (null == mCallback)
        return;

      // A negative position means the holder has no adapter position right now, so there is no
      // bill to report.
      int position = getAdapterPosition();
      if (position < 0)
        return;

      List<Bill> bills = (null == mBillsFilter) ? mBills : mBillsFilter;
      Bill bill = bills.get(position);

      mCallback.onBillClick(bill);

      int previousPosition = mSelectedBillPosition;
      mSelectedBillPosition = position;

      // The old row is rebound through onBindViewHolder, which now gives it the transparent
      // border. If the same row is tapped twice, the rebind keeps it green, because it still
      // matches mSelectedBillPosition.
      if (previousPosition >= 0)
        notifyItemChanged(previousPosition);

      // The tapped row is updated directly instead of through a rebind. The tag is written so that
      // a later bind of this row sees the green border already applied.
      mBinding.getRoot().setTag(R.drawable.border_green);
      setBackground(R.drawable.border_green);
    }
  }

  void filter(final String text) {
    // Empty or null text removes the filter. It notifies only when a filter was active, so
    // repeated empty searches cause no redraw.
    if (TextUtils.isEmpty(text)) {
      if (null != mBillsFilter) {
        mBillsFilter = null;
        mSelectedBillPosition = -1;
        notifyDataSetChanged();
      }
      return;
    }

    if (null == mBills)
      return;

    String name = text.toLowerCase(Locale.getDefault());
    List<Bill> newList = new ArrayList<>();

    for (int i = 0; i < mBills.size(); i++) {
      Bill bill = mBills.get(i);
      // Bills without a reference are left out of filtered results, even when their patient name
      // would match.
      if (null == bill || null == bill.billSummary || TextUtils.isEmpty(bill.billSummary.billReference))
        continue;

      String billName = bill.billSummary.billReference.toLowerCase(Locale.getDefault());

      String patientName = (null == bill.patientName) ? "" : bill.patientName.toLowerCase(Locale.getDefault());

      // Case-insensitive substring match against the reference or the patient name. Example: "ab"
      // matches a bill with reference "LAB-12" or patient "Abel".
      if (TextUtils.indexOf(billName, name) >= 0 || TextUtils.indexOf(patientName, name) >= 0)
        newList.add(bill);
    }

    mBillsFilter = newList;
    // Positions in the new list do not line up with the old ones, so the highlight is dropped.
    mSelectedBillPosition = -1;
    notifyDataSetChanged();
  }

  void setResult(List<Bill> bills) {
    // A new list may order its bills differently; the same list re-set keeps the selection.
    if (bills != mBills && null == mBillsFilter)
      mSelectedBillPosition = -1;
    mBills = bills;
    // Redraws every row, so the row backgrounds are recomputed from the possibly reset selection.
    notifyDataSetChanged();
  }
}
