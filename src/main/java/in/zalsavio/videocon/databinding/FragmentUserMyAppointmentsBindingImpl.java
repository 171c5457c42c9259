/*
 * Concrete binding for the default appointments layout. It collects the root CoordinatorLayout and
 * twelve id-tagged views into an array and passes them to the parent constructor. It also tracks
 * whether a rebind is pending in a dirty-flag word. The constructor ends with invalidateAll, which
 * sets the flags and requests a rebind; executeBindings then clears them. No view reads from the
 * view model, so a rebind only resets the flags.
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

public class FragmentUserMyAppointmentsBindingImpl extends FragmentUserMyAppointmentsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps each view id to its slot in the bindings array. Slot 0 is reserved for the root, so the
   * ids occupy 1 through 12.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.container_calendar, 1);
    sViewsWithIds.put(R.id.divider_date_buttons, 2);
    sViewsWithIds.put(R.id.container_dates, 3);
    sViewsWithIds.put(R.id.recycler_view_date_buttons, 4);
    sViewsWithIds.put(R.id.button_scroll_more, 5);
    sViewsWithIds.put(R.id.swipeRefreshLayout, 6);
    sViewsWithIds.put(R.id.container, 7);
    sViewsWithIds.put(R.id.recycler_view_my_appointments, 8);
    sViewsWithIds.put(R.id.container_error_label, 9);
    sViewsWithIds.put(R.id.label_error_message, 10);
    sViewsWithIds.put(R.id.button_history, 11);
    sViewsWithIds.put(R.id.button_my_doctors, 12);
  }
  @NonNull
  private final CoordinatorLayout mboundView0;

  /**
   * Nonzero means a rebind is pending; the initial -1 is replaced when the constructor calls
   * invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public FragmentUserMyAppointmentsBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 13 slots: the root at index 0 plus the twelve ids registered above. Adding another id-tagged
    // view means raising this count to match.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private FragmentUserMyAppointmentsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the parent constructor's order, not the slot numbers; for example,
    // buttonHistory comes from slot 11 and containerCalendar from slot 1.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[11]
        , (android.widget.Button) bindings[12]
        , (android.widget.ImageButton) bindings[5]
        , (in.zalsavio.videocon.uicommon.widget.SwipeFrameLayout) bindings[7]
        , (com.google.android.material.appbar.AppBarLayout) bindings[1]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.ScrollView) bindings[9]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[10]
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        , (androidx.recyclerview.widget.RecyclerView) bindings[8]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[6]
        );
    this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
    // Clears the root's tag, then setRootTag attaches this binding to the root view so it can be
    // looked up from that view later.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and schedules the first rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The lock keeps this write consistent with hasPendingBindings and executeBindings, which
        // read and write the same field under the same monitor.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Stays true from construction or invalidateAll until executeBindings resets the flags to 0.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only id 59 is accepted; any other id returns false. A value of the wrong type fails the cast
    // with ClassCastException.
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
    // Only stores the reference; it neither sets dirty flags nor requests a rebind.
    this.mUserMyAppointmentsViewModel = UserMyAppointmentsViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    // With a local field count of 0, no observable is registered, so every change report is
    // declined.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Resetting to 0 ends the pending state; there are no view updates to apply.
      mDirtyFlags = 0;
    }
  }
}
