/*
 * Declares the practice list layout's three views, a floating add button, a frame container and a
 * recycler view, along with a bindable profile view model. Its static factories inflate or bind
 * R.layout.fragment_profession_practice_list and cast the result to this type. A subclass supplies
 * the view model setter and the slot mapping that feeds the constructor.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesMainViewModel;

public abstract class FragmentProfessionPracticeListBinding extends ViewDataBinding {
  // views
  @NonNull
  public final FloatingActionButton addButton;
  @NonNull
  public final FrameLayout practicesContainer;
  @NonNull
  public final RecyclerView recyclerViewPractices;
  /**
   * Null until the subclass setter runs; the getter returns it as is.
   */
  @Bindable
  protected ProfessionPracticesMainViewModel mProfileViewModel;

  /**
   * Stores the three views once; the subclass passes them already cast and supplies the count of
   * fields it observes.
   */
  protected FragmentProfessionPracticeListBinding(@NonNull Object _bindingComponent, @NonNull View _root,
        int _localFieldCount, FloatingActionButton addButton, FrameLayout practicesContainer, RecyclerView recyclerViewPractices) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addButton = addButton;
    this.practicesContainer = practicesContainer;
    this.recyclerViewPractices = recyclerViewPractices;
  }

  public abstract void setProfileViewModel(@Nullable ProfessionPracticesMainViewModel ProfileViewModel);

  @Nullable
  public ProfessionPracticesMainViewModel getProfileViewModel() {
      return mProfileViewModel;
  }

  /**
   * Uses the default binding component and attaches the inflated root to root only when
   * attachToRoot is true.
   */
  @NonNull
  public static FragmentProfessionPracticeListBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static FragmentProfessionPracticeListBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentProfessionPracticeListBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_profession_practice_list, root, attachToRoot, component);
  }
  /**
   * Inflates without a parent, leaving attachment of the returned root to the caller.
   */
  @NonNull
  public static FragmentProfessionPracticeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static FragmentProfessionPracticeListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (FragmentProfessionPracticeListBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.fragment_profession_practice_list, null, false, component);
  }
  /**
   * Wraps a view already inflated from the list layout in its binding, using the default
   * component.
   */
  @NonNull
  public static FragmentProfessionPracticeListBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static FragmentProfessionPracticeListBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentProfessionPracticeListBinding)bind(component, view, R.layout.fragment_profession_practice_list);
  }
}
