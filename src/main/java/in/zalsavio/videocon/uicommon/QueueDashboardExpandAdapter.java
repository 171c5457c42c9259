/*
 * Feeds an ExpandableListView with a dashboard made of two sections. The queue section has a
 * header plus one group per AppointmentSummary. The billing section has four fixed groups (header,
 * total, collected, balance) built from the two amounts. The view type picks queue only or bill
 * only, and getGroupCount treats any other value as both sections, with the billing groups after
 * the queue groups. Only the collected group has children, one per BillSessionPaymentsSummary. The
 * constructor and setResult recompute mGroupCount, and the count, child and view methods use it to
 * map flat group positions back into each section.
 */
package in.zalsavio.videocon.uicommon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.AppointmentSummary;
import in.zalsavio.videocon.restclient.model.BillSessionPaymentsSummary;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Expandable adapter for the queue dashboard.
 * Shows a "Queue Summary" header followed by one row per appointment summary,
 * and/or a "Bill Collection" header followed by total, already collected and
 * balance rows. The already collected row expands into the payments per type.
 */
public class QueueDashboardExpandAdapter extends BaseExpandableListAdapter {
  /**
   * Positions inside the billing section; in the combined layout getGroupView subtracts
   * mGroupCount before comparing against them.
   */
  private static final int HEADER_POSITION = 0;
  private static final int BILL_TOTAL_POSITION = 1;
  private static final int BILL_COLLECTED_POSITION = 2;
  private static final int BILL_BALANCE_POSITION = 3;
  
  /**
   * The four billing groups, matching the four positions above.
   */
  static final int BILLING_SUMMARY_COUNT = 4;
  static final int QUEUE_SUMMARY_COUNT = 9;
  /**
   * getGroupView tests VIEW_QUEUE_SUMMARY as a bit, so a view type such as 3 takes the combined
   * path there, while 2 skips the queue rows.
   */
  static final int VIEW_QUEUE_SUMMARY = 1;
  static final int VIEW_BILL_SUMMARY = 2;
  
  /**
   * One formatter with the default locale's number pattern, shared by every amount in group and
   * child rows.
   */
  static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat();
  
  private List<AppointmentSummary> mItems;
  private Context mContext;
  private double mTotalBillAmount;
  private double mTotalPaidAmount;
  private LayoutInflater mLayoutInflater;
  /**
   * Number of queue groups, the header plus one per appointment summary; for example 3 summaries
   * give 4.
   */
  private int mGroupCount;
  private int mViewType;
  private List<BillSessionPaymentsSummary> mPaymentSummary;
  
  
  /**
   * items must be non-null because its size is read here even in bill-only mode; a null
   * paymentSummary leaves the collected group with no children.
   */
  public QueueDashboardExpandAdapter(Context context, List<AppointmentSummary> items,
                                     List<BillSessionPaymentsSummary> paymentSummary,
                                     double totalBillAmount,
                                     double totalPaidAmount,
                                     int viewType,
                                     boolean billingEnabled) {
    mContext = context;
    mItems = items;
    mPaymentSummary = paymentSummary;
    mLayoutInflater = LayoutInflater.from(context);
    mTotalBillAmount = totalBillAmount;
    mTotalPaidAmount = totalPaidAmount;
    mViewType = viewType;
    
    // queue summary rows plus its header
    mGroupCount = mItems.size() + 1;
  }
  
  /**
   * For example, with 3 appointment summaries: queue only gives 4, bill only gives 4, and any
   * other view type gives 4 + 4 = 8 groups.
   */
  @Override
  public int getGroupCount() {
    if (mViewType == VIEW_QUEUE_SUMMARY) {
      return  mGroupCount;
    }
    
    if (mViewType == VIEW_BILL_SUMMARY) {
      return BILLING_SUMMARY_COUNT;
    }
    
    return mGroupCount + BILLING_SUMMARY_COUNT;
  }
  
  /**
   * Only the collected billing group expands, into one child per payment summary; a null payment
   * list gives no children anywhere.
   */
  @Override
  public int getChildrenCount(int groupPosition) {
    if (mPaymentSummary == null) {
      return 0;
    }
    
    if (mViewType == VIEW_BILL_SUMMARY && groupPosition == BILL_COLLECTED_POSITION) {
      return mPaymentSummary.size();
    }
    
    // Combined layout: the collected group sits two past the start of the billing section, e.g.
    // position 6 when mGroupCount is 4, since 6 - 4 = 2.
    if (groupPosition > mGroupCount && (groupPosition - mGroupCount) == BILL_COLLECTED_POSITION) {
      return mPaymentSummary.size();
    }
    
    return 0;
  }
  
  @Override
  public Object getGroup(int groupPosition) {
    return mItems != null ? mItems.get(groupPosition) : null;
  }
  
  @Override
  public Object getChild(int groupPosition, int childPosition) {
    return null;
  }
  
  @Override
  public long getGroupId(int groupPosition) {
    return groupPosition;
  }
  
  @Override
  public long getChildId(int groupPosition, int childPosition) {
    return childPosition;
  }
  
  /**
   * Ids are plain positions, whose meaning shifts when the view type or item count changes, so
   * they are not reported as stable.
   */
  @Override
  public boolean hasStableIds() {
    return false;
  }
  
  /**
   * Three group layouts (section header, queue row, bill row) share recycled views, so each branch
   * reuses convertView only when its tag holds the matching holder type and otherwise inflates a
   * fresh one.
   */
  @Override
  public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
    BillDashboardHeaderViewHolder headerViewHolder;
    DashboardViewHolder dashboardViewHolder;
    BillDashboardViewHolder billDashboardViewHolder;
    String label;
    double amount;
    int dropImageVisibility = View.VISIBLE;
    
    // Queue rows are handled first, when the queue bit is set and the position lies inside the
    // queue section.
    if ((mViewType & VIEW_QUEUE_SUMMARY) == VIEW_QUEUE_SUMMARY && groupPosition < mGroupCount) {
      if (groupPosition == HEADER_POSITION) {
        if (convertView != null && convertView.getTag() instanceof BillDashboardHeaderViewHolder) {
          headerViewHolder = (BillDashboardHeaderViewHolder) convertView.getTag();
        } else {
          convertView = mLayoutInflater.inflate(R.layout.list_item_queue_dashboard_header, parent, false);
          headerViewHolder = new BillDashboardHeaderViewHolder();
          headerViewHolder.mLabelName = (TextView) convertView.findViewById(R.id.label_title);
          convertView.setTag(headerViewHolder);
        }
        
        headerViewHolder.mLabelName.setText("Queue Summary");
        return convertView;
      }
      
      if (convertView != null && convertView.getTag() instanceof DashboardViewHolder) {
        dashboardViewHolder = (DashboardViewHolder) convertView.getTag();
      } else {
        convertView = mLayoutInflater.inflate(R.layout.list_item_queue_dashboard, parent, false);
        dashboardViewHolder = new DashboardViewHolder();
        dashboardViewHolder.mLabelName = (TextView) convertView.findViewById(R.id.label_name);
        dashboardViewHolder.mLabelValue = (TextView) convertView.findViewById(R.id.label_value);
        convertView.setTag(dashboardViewHolder);
      }
  
      // Position 0 is the header, so group n shows the summary at index n - 1.
      AppointmentSummary summary = mItems.get(groupPosition - 1);
      dashboardViewHolder.mLabelName.setText(summary.getName());
      dashboardViewHolder.mLabelValue.setText(String.valueOf(summary.getValue()));
      return convertView;
    }
  
    // In the combined layout the billing groups follow the queue groups. Shifting by mGroupCount
    // lets the switch below use the section-relative positions. The queue rows returned above, so
    // groupPosition is at least mGroupCount here.
    if ((mViewType & VIEW_QUEUE_SUMMARY) == VIEW_QUEUE_SUMMARY) {
      groupPosition = groupPosition - mGroupCount;
    }
    
    if (groupPosition == HEADER_POSITION) {
      if (convertView != null && convertView.getTag() instanceof BillDashboardHeaderViewHolder) {
        headerViewHolder = (BillDashboardHeaderViewHolder) convertView.getTag();
      } else {
        convertView = mLayoutInflater.inflate(R.layout.list_item_queue_dashboard_header, parent, false);
        headerViewHolder = new BillDashboardHeaderViewHolder();
        headerViewHolder.mLabelName = (TextView) convertView.findViewById(R.id.label_title);
        convertView.setTag(headerViewHolder);
      }
      
      headerViewHolder.mLabelName.setText("Bill Collection");
      return convertView;
    }
    
    if (convertView != null && convertView.getTag() instanceof BillDashboardViewHolder) {
      billDashboardViewHolder = (BillDashboardViewHolder) convertView.getTag();
    } else {
      convertView = mLayoutInflater.inflate(R.layout.list_item_queue_dashboard_bill, parent, false);
      billDashboardViewHolder = new BillDashboardViewHolder();
      billDashboardViewHolder.mLabelName = (TextView) convertView.findViewById(R.id.label_name);
      billDashboardViewHolder.mLabelValue = (TextView) convertView.findViewById(R.id.label_amount);
      billDashboardViewHolder.mImageExpand = (ImageView) convertView.findViewById(R.id.image_drop_down);
      convertView.setTag(billDashboardViewHolder);
    }
    
    // Chooses the label and amount for the billing row; only the collected row keeps the drop-down
    // arrow visible, since it is the one group with children.
    switch (groupPosition) {
      case BILL_TOTAL_POSITION:
        label = mContext.getString(R.string.total_string);
        amount = mTotalBillAmount;
        dropImageVisibility = View.INVISIBLE;
        break;
      
      case BILL_COLLECTED_POSITION:
        label = mContext.getString(R.string.already_collected);
        amount = mTotalPaidAmount;
        break;
      
      case BILL_BALANCE_POSITION:
        label = mContext.getString(R.string.balance);
        amount = mTotalBillAmount - mTotalPaidAmount;
        dropImageVisibility = View.INVISIBLE;
        
        // An overpayment turns the row around: with total 500 and paid 650 the amount is -150,
        // shown as 150 under "Additional amount collected".
        if (amount < 0) {
          amount = Math.abs(amount);
          label = "Additional amount collected";
        }
        break;
      
      // Reached only for a position outside 1 to 3, which leaves a blank row with no arrow.
      default:
        label = "";
        amount = 0;
        dropImageVisibility = View.INVISIBLE;
        break;
    }
  
    // The arrow follows the expansion state on every bill row but can be seen only on the
    // collected row.
    int imageResource = isExpanded ?
      R.drawable.ic_collapse_arrow_small : R.drawable.ic_expand_arrow_small;
    
    billDashboardViewHolder.mLabelName.setText(label);
    billDashboardViewHolder.mLabelValue.setText(DECIMAL_FORMAT.format(amount));
    billDashboardViewHolder.mImageExpand.setVisibility(dropImageVisibility);
    billDashboardViewHolder.mImageExpand.setImageResource(imageResource);
    return convertView;
  }
  
  /**
   * Only the collected group has children and there is a single child layout, so a recycled child
   * view is taken to carry a DashboardViewHolder tag.
   */
  @Override
  public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
    DashboardViewHolder childViewHolder;
    
    if (convertView == null) {
      convertView = mLayoutInflater.inflate(R.layout.list_item_queue_dashboard_bill_child, parent, false);
      childViewHolder = new DashboardViewHolder();
      convertView.setTag(childViewHolder);
    } else {
      childViewHolder = (DashboardViewHolder) convertView.getTag();
    }
  
    // The holder's views are looked up again on every bind instead of only when the row is
    // inflated.
    childViewHolder.mLabelName = (TextView) convertView.findViewById(R.id.label_name);
    childViewHolder.mLabelValue = (TextView) convertView.findViewById(R.id.label_amount);
    
    // childPosition indexes the payment list directly; getChildrenCount keeps it below the list
    // size.
    BillSessionPaymentsSummary summary = mPaymentSummary.get(childPosition);
    childViewHolder.mLabelName.setText(summary.paymentTypeName);
    childViewHolder.mLabelValue.setText(DECIMAL_FORMAT.format(summary.paymentAmount));
    return convertView;
  }
  
  @Override
  public boolean isChildSelectable(int groupPosition, int childPosition) {
    return false;
  }
  
  /**
   * Replaces every value at once and recomputes mGroupCount before notifying, so counts and
   * positions agree on the next layout pass; items must be non-null here too.
   */
  public void setResult(List<AppointmentSummary> items,
                        List<BillSessionPaymentsSummary> paymentSummary,
                        double totalBillAmount,
                        double totalPaidAmount,
                        int viewType,
                        boolean billingEnabled) {
    mItems = items;
    mPaymentSummary = paymentSummary;
    mTotalBillAmount = totalBillAmount;
    mTotalPaidAmount = totalPaidAmount;
    mViewType = viewType;
  
    mGroupCount = items.size() + 1;
    
    notifyDataSetChanged();
  }
  
  /**
   * Holders kept in each row's tag; their type also tells getGroupView which layout a recycled
   * view was inflated from.
   */
  public class BillDashboardViewHolder {
    private TextView mLabelName;
    private TextView mLabelValue;
    private ImageView mImageExpand;
  }
  
  public class BillDashboardHeaderViewHolder {
    private TextView mLabelName;
  }
  
  public class DashboardViewHolder {
    private TextView mLabelName;
    private TextView mLabelValue;
  }
}
