package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import in.zalsavio.videocon.R;
import java.lang.Deprecated;
import java.lang.Object;

public abstract class FragmentPatientFamilyMembersBinding extends ViewDataBinding {
  @NonNull
  public final Button addMemberButton;

  @NonNull
  public final Button backButton;

  @NonNull
  public final LinearLayout messageLayout;

  @NonNull
  public final RecyclerView patientsRecyclerView;

  protected FragmentPatientFamilyMembersBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button addMemberButton, Button backButton, LinearLayout messageLayout,
      RecyclerView patientsRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addMemberButton = addMemberButton;
    this.backButton = backButton;
    this.messageLayout = messageLayout;
    this.patientsRecyclerView = patientsRecyclerView;
  }

  @NonNull
  public static FragmentPatientFamilyMembersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_patient_family_members, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentPatientFamilyMembersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPatientFamilyMembersBinding>inflateInternal(inflater, R.layout.fragment_patient_family_members, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPatientFamilyMembersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_patient_family_members, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentPatientFamilyMembersBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentPatientFamilyMembersBinding>inflateInternal(inflater, R.layout.fragment_patient_family_members, null, false, component);
  }

  public static FragmentPatientFamilyMembersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentPatientFamilyMembersBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPatientFamilyMembersBinding)bind(component, view, R.layout.fragment_patient_family_members);
  }
}
