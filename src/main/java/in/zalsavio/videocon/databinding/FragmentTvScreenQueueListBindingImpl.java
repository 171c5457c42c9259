/*
 * Concrete binding for the TV queue-list layout: it finds fourteen views by slot index and hands
 * them to the base class, but binds no expressions to them. Setting the view model only stores the
 * reference. executeBindings only clears the dirty mask, so the views change only through their
 * public fields.
 */
package in.zalsavio.videocon.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;

public class FragmentTvScreenQueueListBindingImpl extends FragmentTvScreenQueueListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // The layout includes no other layouts, so mapBindings gets null for that argument.
    sIncludes = null;
    // Slots 1 to 13 hold these ids and slot 0 is the root. The constructor's casts read these
    // exact slot numbers.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar_container, 1);
    sViewsWithIds.put(R.id.image_doc_profile_pic, 2);
    sViewsWithIds.put(R.id.practice_label, 3);
    sViewsWithIds.put(R.id.patients_count_label, 4);
    sViewsWithIds.put(R.id.queue_session_label, 5);
    sViewsWithIds.put(R.id.queue_location_label, 6);
    sViewsWithIds.put(R.id.recycler_view_my_patients, 7);
    sViewsWithIds.put(R.id.wait_list_view_container_divider, 8);
    sViewsWithIds.put(R.id.wait_list_view_container, 9);
    sViewsWithIds.put(R.id.recycler_view_wait_list_patients, 10);
    sViewsWithIds.put(R.id.label_wait_list_error_message, 11);
    sViewsWithIds.put(R.id.recycler_view_practice_queue_session, 12);
    sViewsWithIds.put(R.id.label_error_message, 13);
  }

  public FragmentTvScreenQueueListBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  private FragmentTvScreenQueueListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 0 means nothing is observed, which is why onFieldChange always
    // returns false.
    super(bindingComponent, root, 0
        , (CoordinatorLayout) bindings[0]
        , (ImageView) bindings[2]
        , (TextView) bindings[13]
        , (TextView) bindings[11]
        , (TextView) bindings[4]
        , (TextView) bindings[3]
        , (TextView) bindings[6]
        , (TextView) bindings[5]
        , (RecyclerView) bindings[7]
        , (RecyclerView) bindings[12]
        , (RecyclerView) bindings[10]
        , (AppBarLayout) bindings[1]
        , (FrameLayout) bindings[9]
        , (View) bindings[8]
        );
    // Clears the root's tag once its view has been mapped.
    this.container.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only bit 0x2 is used. It marks the binding pending until executeBindings resets the mask
        // to 0.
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
    // 28 is the only variable id this binding accepts. Any other id returns false and changes
    // nothing.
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
    // Stores the reference only. No mask bit is set, no change is announced and no rebind is
    // requested.
    this.mMyPatientsViewModel = MyPatientsViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // With no expressions to run, a pass only resets the mask, so hasPendingBindings reports
      // false afterward.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
