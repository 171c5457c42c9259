package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.viewmodel.PracticeBankDetailsViewModel;
import java.lang.Deprecated;
import java.lang.Object;

public abstract class FragmentPracticeBankDetailsBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout bankDetailsContainer;

  @NonNull
  public final ExpandableListView expandableListPaymentAccounts;

  @Bindable
  protected PracticeBankDetailsViewModel mPracticeBankDetailsViewModel;

  protected FragmentPracticeBankDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout bankDetailsContainer,
      ExpandableListView expandableListPaymentAccounts) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bankDetailsContainer = bankDetailsContainer;
    this.expandableListPaymentAccounts = expandableListPaymentAccounts;
  }

  public abstract void setPracticeBankDetailsViewModel(@Nullable PracticeBankDetailsViewModel practiceBankDetailsViewModel);

  @Nullable
  public PracticeBankDetailsViewModel getPracticeBankDetailsViewModel() {
    return mPracticeBankDetailsViewModel;
  }

  @NonNull
  public static FragmentPracticeBankDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_practice_bank_details, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentPracticeBankDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPracticeBankDetailsBinding>inflateInternal(inflater, R.layout.fragment_practice_bank_details, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPracticeBankDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_practice_bank_details, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentPracticeBankDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentPracticeBankDetailsBinding>inflateInternal(inflater, R.layout.fragment_practice_bank_details, null, false, component);
  }

  public static FragmentPracticeBankDetailsBinding bind(@NonNull View view) {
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
  public static FragmentPracticeBankDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPracticeBankDetailsBinding)bind(component, view, R.layout.fragment_practice_bank_details);
  }
}
