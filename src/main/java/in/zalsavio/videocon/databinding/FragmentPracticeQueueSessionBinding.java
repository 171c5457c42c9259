package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;
import java.lang.Deprecated;
import java.lang.Object;

public abstract class FragmentPracticeQueueSessionBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout footerButtonBar;

  @NonNull
  public final ImageButton lockButton;

  @NonNull
  public final RecyclerView recyclerViewPracticeQueueSession;

  @Bindable
  protected MyPatientsViewModel mMyPatientsViewModel;

  protected FragmentPracticeQueueSessionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout footerButtonBar, ImageButton lockButton,
      RecyclerView recyclerViewPracticeQueueSession) {
    super(_bindingComponent, _root, _localFieldCount);
    this.footerButtonBar = footerButtonBar;
    this.lockButton = lockButton;
    this.recyclerViewPracticeQueueSession = recyclerViewPracticeQueueSession;
  }

  public abstract void setMyPatientsViewModel(@Nullable MyPatientsViewModel myPatientsViewModel);

  @Nullable
  public MyPatientsViewModel getMyPatientsViewModel() {
    return mMyPatientsViewModel;
  }

  @NonNull
  public static FragmentPracticeQueueSessionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_practice_queue_session, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentPracticeQueueSessionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPracticeQueueSessionBinding>inflateInternal(inflater, R.layout.fragment_practice_queue_session, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPracticeQueueSessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_practice_queue_session, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentPracticeQueueSessionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentPracticeQueueSessionBinding>inflateInternal(inflater, R.layout.fragment_practice_queue_session, null, false, component);
  }

  public static FragmentPracticeQueueSessionBinding bind(@NonNull View view) {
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
  public static FragmentPracticeQueueSessionBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPracticeQueueSessionBinding)bind(component, view, R.layout.fragment_practice_queue_session);
  }
}
