/*
 * Concrete binding for the personal profile layout that fills three EditText views from the view
 * model. Construction walks the view tree once with mapBindings into a 15-slot array. Slot 0 is
 * the root LinearLayout, slots 1 to 3 are EditText views with no entry in the id table, and slots
 * 4 to 14 are the id-mapped views passed to the parent. Setting the view model marks flag 0,
 * notifies listeners and requests a rebind. executeBindings later takes and clears the flags, then
 * copies name, language and email into slots 1, 2 and 3. Every read and write of mDirtyFlags is
 * synchronized on this.
 */
package in.zalsavio.videocon.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.viewmodel.UserPersonalProfileViewModel;
import in.zalsavio.videocon.uicommon.widget.EditText;

public class FragmentUserPersonalProfileBindingImpl extends FragmentUserPersonalProfileBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Id-mapped slots start at 4 because slots 0 to 3 are taken by the root and the three EditText
    // views that receive bound text.
    sViewsWithIds.put(R.id.image_view_user_profile_image, 4);
    sViewsWithIds.put(R.id.edit_text_name_field, 5);
    sViewsWithIds.put(R.id.edit_text_language_field, 6);
    sViewsWithIds.put(R.id.edit_text_account_email_field, 7);
    sViewsWithIds.put(R.id.spinner_dob_field, 8);
    sViewsWithIds.put(R.id.spinner_gender_field, 9);
    sViewsWithIds.put(R.id.spinner_error_label, 10);
    sViewsWithIds.put(R.id.language_spinner, 11);
    sViewsWithIds.put(R.id.profession_personal_footer_buttonbar, 12);
    sViewsWithIds.put(R.id.skip_button, 13);
    sViewsWithIds.put(R.id.update_button, 14);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  private final EditText mboundView1;
  @NonNull
  private final EditText mboundView2;
  @NonNull
  private final EditText mboundView3;

  public FragmentUserPersonalProfileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 15 slots, numbered 0 to 14: the root, three bound EditText views and eleven id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }
  private FragmentUserPersonalProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast index must match the slot the static table gave that id. For example,
    // edit_text_account_email_field was put at 7, so bindings[7] is passed first as
    // editTextAccountEmailField.
    super(bindingComponent, root, 0
        , (com.google.android.material.textfield.TextInputLayout) bindings[7]
        , (com.google.android.material.textfield.TextInputLayout) bindings[6]
        , (com.google.android.material.textfield.TextInputLayout) bindings[5]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.Spinner) bindings[11]
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.Button) bindings[13]
        , (com.google.android.material.textfield.TextInputLayout) bindings[8]
        , (android.widget.TextView) bindings[10]
        , (android.widget.Spinner) bindings[9]
        , (android.widget.Button) bindings[14]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // EditText here is the app's own widget class from uicommon.widget, not
    // android.widget.EditText. The cast throws ClassCastException if the layout uses another type.
    this.mboundView1 = (EditText) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (EditText) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (EditText) bindings[3];
    this.mboundView3.setTag(null);
    setRootTag(root);
    // Runs after all views are stored, since the rebind it requests writes to mboundView1 to
    // mboundView3.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Flag 1 (0x2L) is the catch-all flag. On its own it is enough for executeBindings, whose
        // mask 0x3L covers it.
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
    // 60: binding id of userPersonalProfileViewModel
    if (60 == variableId) {
      setUserPersonalProfileViewModel((UserPersonalProfileViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setUserPersonalProfileViewModel(@Nullable UserPersonalProfileViewModel UserPersonalProfileViewModel) {
    this.mUserPersonalProfileViewModel = UserPersonalProfileViewModel;
    synchronized(this) {
      // ORs flag 0 into any pending flags. With invalidateAll's 0x2L still pending, the flags
      // become 0x3L.
      mDirtyFlags |= 0x1L;
    }
    // Tells property-change listeners that id 60, the view-model variable, changed before the
    // rebind is scheduled.
    notifyPropertyChanged(60);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock means a setter call during binding sets fresh flags
      // for another pass rather than being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String userPersonalProfileViewModelName = null;
    UserPersonalProfileViewModel userPersonalProfileViewModel = mUserPersonalProfileViewModel;
    java.lang.String userPersonalProfileViewModelLanguage = null;
    java.lang.String userPersonalProfileViewModelEmail = null;

    // Both flags lead to the view-model reads. Either a new view model (0x1L) or a full invalidate
    // (0x2L) rereads all three strings.
    if ((dirtyFlags & 0x3L) != 0) {



        // With a null view model the three strings stay null, and the EditText views below are
        // given null text.
        if (userPersonalProfileViewModel != null) {
          // read userPersonalProfileViewModel.name
          userPersonalProfileViewModelName = userPersonalProfileViewModel.getName();
          // read userPersonalProfileViewModel.language
          userPersonalProfileViewModelLanguage = userPersonalProfileViewModel.getLanguage();
          // read userPersonalProfileViewModel.email
          userPersonalProfileViewModelEmail = userPersonalProfileViewModel.getEmail();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      // TextViewBindingAdapter.setText skips the update when the new text equals the current
      // content, so unchanged values do not reset the view.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, userPersonalProfileViewModelName);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, userPersonalProfileViewModelLanguage);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, userPersonalProfileViewModelEmail);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): userPersonalProfileViewModel
      flag 1 (0x2L): null
    flag mapping end*/
}
