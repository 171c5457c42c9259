/*
 * Concrete binding for the appointments-today layout. The public constructor walks the root view
 * once with mapBindings and fills a two-slot array: slot 0 is the root FrameLayout and slot 1 is
 * the recycler view mapped by id in the static table. It then hands that view to the parent
 * constructor. mDirtyFlags records pending rebind work under a lock on this. invalidateAll sets it
 * and asks for a rebind, and executeBindings only clears it, because no view here takes a value
 * from the view model.
 */
package in.zalsavio.videocon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.viewmodel.UserMyAppointmentsStatisticsViewModel;

public class FragmentUserMyAppointmentsTodayBindingImpl extends FragmentUserMyAppointmentsTodayBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps a view id to its slot in the bindings array. Slot 0 is kept for the root, so the
    // recycler view takes slot 1.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.recycler_view_appointments, 1);
  }
  // views
  @NonNull
  private final android.widget.FrameLayout mboundView0;

  public FragmentUserMyAppointmentsTodayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The size 2 must cover every slot used: the root at 0 and the one id-mapped view at 1.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private FragmentUserMyAppointmentsTodayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    // Clears the tag that data binding put on the view to locate it during mapping.
    this.mboundView0.setTag(null);
    // Stores this binding in the root view's tag so the binding can later be found from the view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets only flag 1 (0x2L), the catch-all flag from the mapping below, which marks
        // everything as needing a rebind.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 59: binding id of userMyAppointmentsViewModel
    if (59 == variableId) {
      setUserMyAppointmentsViewModel((UserMyAppointmentsStatisticsViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setUserMyAppointmentsViewModel(@Nullable UserMyAppointmentsStatisticsViewModel UserMyAppointmentsViewModel) {
    // Only stores the value. No dirty flag is set and no rebind is requested, so nothing on screen
    // changes from this call.
    this.mUserMyAppointmentsViewModel = UserMyAppointmentsViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Nothing is bound from the view model, so a rebind pass just clears the flags, and
        // hasPendingBindings then reports false.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): userMyAppointmentsViewModel
      flag 1 (0x2L): null
    flag mapping end*/
}
