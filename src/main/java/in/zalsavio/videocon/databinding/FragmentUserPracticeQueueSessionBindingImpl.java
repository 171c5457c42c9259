/*
 * Concrete binding for the practice-queue-session layout that only collects its views. mapBindings
 * fills a five-slot array, with slot 0 the root LinearLayout and slots 1 to 4 the views listed by
 * id in the static table. The constructor passes those four to the parent in its field order. The
 * view model is stored but bound to nothing: the setter neither marks flags nor requests a rebind,
 * and executeBindings only clears mDirtyFlags. As a result, hasPendingBindings turns false after
 * one binding pass.
 */
package in.zalsavio.videocon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.viewmodel.UserAppointmentsViewModel;

public class FragmentUserPracticeQueueSessionBindingImpl extends FragmentUserPracticeQueueSessionBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot numbers run from 1 in table order. The parent constructor takes them as 4, 3, 2, 1
    // because its parameters follow field names.
    sViewsWithIds.put(R.id.recycler_view_practice_queue_session, 1);
    sViewsWithIds.put(R.id.label_error_message, 2);
    sViewsWithIds.put(R.id.footer_button_bar, 3);
    sViewsWithIds.put(R.id.back_button, 4);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public FragmentUserPracticeQueueSessionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: the root at 0 and the four id-mapped views at 1 to 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private FragmentUserPracticeQueueSessionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[4]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the tag data binding used to locate the root during mapping.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Flag 1 (0x2L) marks a full rebind. Apart from the all-ones start value, it is the only
        // flag this class sets, since the setter sets none.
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
    // 58: binding id of userAppointmentsViewModel
    if (58 == variableId) {
      setUserAppointmentsViewModel((UserAppointmentsViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setUserAppointmentsViewModel(@Nullable UserAppointmentsViewModel UserAppointmentsViewModel) {
    // There is no flag or notifyPropertyChanged call here, so a new view model changes nothing on
    // screen and listeners on id 58 are not told.
    this.mUserAppointmentsViewModel = UserAppointmentsViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing is all that happens, which lets hasPendingBindings return false.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): userAppointmentsViewModel
      flag 1 (0x2L): null
    flag mapping end*/
}
