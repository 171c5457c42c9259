/*
 * Describes the doctor profile fragment layout, which exposes one RecyclerView and one
 * DoctorProfileViewModel variable, and offers static factories that either inflate that layout or
 * attach to a view already inflated from it. Each inflate overload ends in
 * ViewDataBinding.inflateInternal and each bind overload in ViewDataBinding.bind, both with
 * R.layout.fragment_doctor_profile. The object returned is a concrete subclass that implements
 * setDoctorProfileViewModel. Callers keep that binding, reach the list through recyclerViewProfile
 * and hand the view model in through the setter.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.viewmodel.DoctorProfileViewModel;

public abstract class FragmentDoctorProfileBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerViewProfile;

  /**
   * Written only by the subclass setter; it stays null until a view model is set, and the getter
   * returns exactly this field.
   */
  @Bindable
  protected DoctorProfileViewModel mDoctorProfileViewModel;

  /**
   * Only subclasses call this, passing the RecyclerView they pulled from the inflated tree;
   * _localFieldCount tells the base class how many observable fields to track.
   */
  protected FragmentDoctorProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerViewProfile) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerViewProfile = recyclerViewProfile;
  }

  public abstract void setDoctorProfileViewModel(
      @Nullable DoctorProfileViewModel doctorProfileViewModel);

  @Nullable
  public DoctorProfileViewModel getDoctorProfileViewModel() {
    return mDoctorProfileViewModel;
  }

  @NonNull
  public static FragmentDoctorProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, which stays null unless the app installed
    // one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDoctorProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDoctorProfileBinding>inflateInternal(inflater, R.layout.fragment_doctor_profile, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDoctorProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, inflateInternal gets a null root and attachToRoot false, so the layout comes
    // back detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDoctorProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDoctorProfileBinding>inflateInternal(inflater, R.layout.fragment_doctor_profile, null, false, component);
  }

  /**
   * Meant for a view inflated from fragment_doctor_profile; the cast in the two-argument overload
   * assumes the binding found belongs to that layout.
   */
  public static FragmentDoctorProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDoctorProfileBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentDoctorProfileBinding)bind(component, view, R.layout.fragment_doctor_profile);
  }
}
