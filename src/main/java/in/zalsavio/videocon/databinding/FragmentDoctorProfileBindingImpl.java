/*
 * Implements the doctor profile binding: the constructor maps the inflated tree into a one-slot
 * array, takes the root RecyclerView from slot 0, stores this binding on the root and schedules a
 * first rebind. The view model setter only stores its argument, while the dirty-flag methods
 * report a pending rebind until executeBindings clears the flags.
 */
package in.zalsavio.videocon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentDoctorProfileBindingImpl extends FragmentDoctorProfileBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Both tables stay null because this layout has no included layouts and no id-only views, so
    // mapBindings fills slot 0 with the root alone.
    sIncludes = null;
    sViewsWithIds = null;
  }

  /**
   * Bit mask of pending work; it starts with every bit set, so a rebind counts as pending even
   * before invalidateAll runs.
   */
  private long mDirtyFlags = -1L;

  public FragmentDoctorProfileBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private FragmentDoctorProfileBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[0]
        );
    // Clears the tag the inflated root carries before setRootTag stores this binding on the same
    // view.
    this.recyclerViewProfile.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 marks the whole binding dirty; hasPendingBindings treats any nonzero value as pending.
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // 16 is the one variable id accepted here; any other id returns false, telling the caller the
    // variable was not taken.
    if (16 == variableId) {
      setDoctorProfileViewModel((in.zalsavio.videocon.restclient.viewmodel.DoctorProfileViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setDoctorProfileViewModel(
      @Nullable in.zalsavio.videocon.restclient.viewmodel.DoctorProfileViewModel DoctorProfileViewModel) {
    this.mDoctorProfileViewModel = DoctorProfileViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing under the same lock that invalidateAll uses keeps hasPendingBindings consistent
      // across threads.
      mDirtyFlags = 0;
    }
  }
}
