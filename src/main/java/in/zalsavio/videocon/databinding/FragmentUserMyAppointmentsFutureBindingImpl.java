/*
 * Concrete binding for the future-appointments layout. It maps the root FrameLayout and one
 * RecyclerView into a two-slot array and passes the RecyclerView to the parent. Rebind state lives
 * in a dirty-flag word: the constructor invalidates, hasPendingBindings reports nonzero flags, and
 * executeBindings clears them. No view reads the view model, so rebinding changes nothing on
 * screen.
 */
package in.zalsavio.videocon.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.viewmodel.UserMyAppointmentsFutureViewModel;

public class FragmentUserMyAppointmentsFutureBindingImpl extends FragmentUserMyAppointmentsFutureBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * One entry: recycler_view_appointments takes slot 1, while slot 0 holds the root FrameLayout.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.recycler_view_appointments, 1);
  }
  @NonNull
  private final FrameLayout mboundView0;

  /**
   * Nonzero means a rebind is pending; invalidateAll in the constructor overwrites the initial -1.
   */
  private long mDirtyFlags = -1L;

  public FragmentUserMyAppointmentsFutureBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 2 slots: the root plus the single id above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private FragmentUserMyAppointmentsFutureBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    // Clears the root's tag, then setRootTag attaches this binding to the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Starts with a pending rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Synchronized so that this write and the reads in hasPendingBindings and executeBindings
        // see one value.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True until executeBindings resets the flags.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 59 is the only accepted id and the value must be a UserMyAppointmentsFutureViewModel or
    // the cast throws; other ids return false.
    if (59 == variableId) {
      setUserMyAppointmentsViewModel((in.zalsavio.videocon.restclient.viewmodel.UserMyAppointmentsFutureViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setUserMyAppointmentsViewModel(@Nullable UserMyAppointmentsFutureViewModel UserMyAppointmentsViewModel) {
    // Assignment only; no dirty flag or rebind request follows.
    this.mUserMyAppointmentsViewModel = UserMyAppointmentsViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    // With no local observable fields, no change is handled.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clears the pending state; there are no bindings to run.
      mDirtyFlags = 0;
    }
  }
}
