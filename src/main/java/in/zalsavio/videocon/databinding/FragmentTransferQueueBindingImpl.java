/*
 * Concrete binding for the transfer-queue layout: it locates the views by slot index, wires in the
 * included toolbar binding and passes the MyPatientsViewModel on to that toolbar. A long bit mask
 * records pending work: 0x1 when the toolbar reports a change, 0x2 when the view model is set and
 * 0x4 for a full invalidation. Setting the view model or invalidating sets bits and requests a
 * rebind. executeBindings later takes and clears the mask, forwards the view model to the toolbar
 * if 0x2 or 0x4 was set, and then runs the toolbar's own bindings.
 */
package in.zalsavio.videocon.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;

public class FragmentTransferQueueBindingImpl extends FragmentTransferQueueBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Eight slots in the bindings array. Slot 0 is the root, and it holds the
    // include_doctor_queue_toolbar layout, whose binding goes into slot 1.
    sIncludes = new ViewDataBinding.IncludedLayouts(8);
    sIncludes.setIncludes(0, 
        new String[] {"include_doctor_queue_toolbar"},
        new int[] {1},
        new int[] {R.layout.include_doctor_queue_toolbar});
    // Maps each view id to a slot from 2 to 7. The constructor's casts read the slots by these
    // exact numbers, so the two must change together.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.queue_container, 2);
    sViewsWithIds.put(R.id.recycler_view_practice_queue_session, 3);
    sViewsWithIds.put(R.id.label_error_message, 4);
    sViewsWithIds.put(R.id.footer_button_bar, 5);
    sViewsWithIds.put(R.id.back_button, 6);
    sViewsWithIds.put(R.id.transfer_button, 7);
  }

  public FragmentTransferQueueBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private FragmentTransferQueueBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 1 is the local field count: one tracked field, the toolbar binding, which onFieldChange
    // handles as field 0.
    super(bindingComponent, root, 1
        , (Button) bindings[6]
        , (CoordinatorLayout) bindings[0]
        , (LinearLayout) bindings[5]
        , (TextView) bindings[4]
        , (LinearLayout) bindings[2]
        , (IncludeDoctorQueueToolbarBinding) bindings[1]
        , (RecyclerView) bindings[3]
        , (Button) bindings[7]
        );
    this.container.setTag(null);
    // Registers the toolbar as a child of this binding, so its rebind requests go through this
    // binding.
    setContainedBinding(this.queueToolbar);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets only bit 0x4. executeBindings tests 0x6, so a full invalidation forwards the view
        // model to the toolbar even if none was set, in which case it passes null.
        mDirtyFlags = 0x4L;
    }
    // The toolbar keeps its own mask, so it must be invalidated separately for its views to
    // refresh too.
    queueToolbar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the toolbar counts as well, so the answer covers both bindings.
    if (queueToolbar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 28 is the variable id this binding accepts for the view model. Any other id leaves the
    // binding unchanged and returns false.
    if (28 == variableId) {
      setMyPatientsViewModel((MyPatientsViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setMyPatientsViewModel(@Nullable MyPatientsViewModel MyPatientsViewModel) {
    this.mMyPatientsViewModel = MyPatientsViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    // Lets observers of property 28 on this binding know the view model was replaced.
    notifyPropertyChanged(28);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The toolbar needs the same owner so that any LiveData it binds is observed for the same
    // lifecycle.
    queueToolbar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeQueueToolbar((IncludeDoctorQueueToolbarBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeQueueToolbar(IncludeDoctorQueueToolbarBinding QueueToolbar, int fieldId) {
    // Only field id 0, a change to the whole object, sets bit 0x1. Any other property id is
    // ignored and returns false.
    if (fieldId == 0) {
      synchronized(this) {
                mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The mask is copied and cleared under the lock, so a change made while binding runs sets
      // new bits and is picked up on the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    MyPatientsViewModel myPatientsViewModel = mMyPatientsViewModel;

    // Example: after invalidateAll the mask is 0x4, and 0x4 & 0x6 is nonzero, so the toolbar gets
    // the view model. A toolbar-only change leaves 0x1, and 0x1 & 0x6 is 0, so the setter call is
    // skipped.
    if ((dirtyFlags & 0x6L) != 0) {
        this.queueToolbar.setMyPatientsViewModel(myPatientsViewModel);
    }
    // Runs on every pass, so pending toolbar changes are applied even when this binding's own bits
    // did not call for it.
    executeBindingsOn(queueToolbar);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): queueToolbar
      flag 1 (0x2L): myPatientsViewModel
      flag 2 (0x4L): null
    flag mapping end*/
}
