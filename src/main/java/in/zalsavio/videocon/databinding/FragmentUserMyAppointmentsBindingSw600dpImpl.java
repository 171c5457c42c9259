/*
 * Concrete binding for the smallest-width 600dp variant of the appointments layout, which has no
 * calendar app bar. It maps the root CoordinatorLayout and eleven id-tagged views into an array
 * and hands containerCalendar to the parent as null. Rebind state follows the same sequence as the
 * default variant: the constructor invalidates, hasPendingBindings reports any nonzero flags, and
 * executeBindings clears them without touching a view.
 */
package in.zalsavio.videocon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.viewmodel.UserMyAppointmentsViewModel;

public class FragmentUserMyAppointmentsBindingSw600dpImpl extends FragmentUserMyAppointmentsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Slots run 1 to 11 with no container_calendar entry, so each index is one lower than in the
   * default variant; for example, divider_date_buttons is 1 here but 2 there.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.divider_date_buttons, 1);
    sViewsWithIds.put(R.id.container_dates, 2);
    sViewsWithIds.put(R.id.recycler_view_date_buttons, 3);
    sViewsWithIds.put(R.id.button_scroll_more, 4);
    sViewsWithIds.put(R.id.swipeRefreshLayout, 5);
    sViewsWithIds.put(R.id.container, 6);
    sViewsWithIds.put(R.id.recycler_view_my_appointments, 7);
    sViewsWithIds.put(R.id.container_error_label, 8);
    sViewsWithIds.put(R.id.label_error_message, 9);
    sViewsWithIds.put(R.id.button_history, 10);
    sViewsWithIds.put(R.id.button_my_doctors, 11);
  }
  @NonNull
  private final CoordinatorLayout mboundView0;

  /**
   * Any nonzero value means a rebind is pending; the constructor's invalidateAll replaces the
   * initial -1.
   */
  private long mDirtyFlags = -1L;

  public FragmentUserMyAppointmentsBindingSw600dpImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 12 slots: the root at index 0 plus the eleven ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private FragmentUserMyAppointmentsBindingSw600dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // containerCalendar is passed as null, so code that touches that field must handle null while
    // this layout is in use.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[10]
        , (android.widget.Button) bindings[11]
        , (android.widget.ImageButton) bindings[4]
        , (in.zalsavio.videocon.uicommon.widget.SwipeFrameLayout) bindings[6]
        , (com.google.android.material.appbar.AppBarLayout) null
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.ScrollView) bindings[8]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[9]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[7]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[5]
        );
    this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
    // Clears the root's tag, then setRootTag records this binding on the root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Schedules the first rebind so that hasPendingBindings reports true until it runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Written under the same monitor that hasPendingBindings and executeBindings use.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Pending from construction or invalidateAll until executeBindings clears the flags.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Accepts only id 59 and returns false for any other id; a value of the wrong type throws
    // ClassCastException in the cast.
    if (59 == variableId) {
      setUserMyAppointmentsViewModel((in.zalsavio.videocon.restclient.viewmodel.UserMyAppointmentsViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setUserMyAppointmentsViewModel(@Nullable UserMyAppointmentsViewModel UserMyAppointmentsViewModel) {
    // Stores the reference without marking anything dirty or scheduling a rebind.
    this.mUserMyAppointmentsViewModel = UserMyAppointmentsViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    // No observable fields are tracked, so no change is ever consumed.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clears the pending flag; no view is updated.
      mDirtyFlags = 0;
    }
  }
}
