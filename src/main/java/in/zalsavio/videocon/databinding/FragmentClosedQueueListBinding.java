package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.viewmodel.ClosedQueuesViewModel;
import java.lang.Deprecated;
import java.lang.Object;

public abstract class FragmentClosedQueueListBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView labelErrorMessage;

  @NonNull
  public final RecyclerView recyclerViewPastQueues;

  @Bindable
  protected ClosedQueuesViewModel mClosedQueuesViewModel;

  protected FragmentClosedQueueListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout container, TextView labelErrorMessage,
      RecyclerView recyclerViewPastQueues) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.labelErrorMessage = labelErrorMessage;
    this.recyclerViewPastQueues = recyclerViewPastQueues;
  }

  public abstract void setClosedQueuesViewModel(@Nullable ClosedQueuesViewModel closedQueuesViewModel);

  @Nullable
  public ClosedQueuesViewModel getClosedQueuesViewModel() {
    return mClosedQueuesViewModel;
  }

  @NonNull
  public static FragmentClosedQueueListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_closed_queue_list, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentClosedQueueListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentClosedQueueListBinding>inflateInternal(inflater, R.layout.fragment_closed_queue_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentClosedQueueListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_closed_queue_list, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentClosedQueueListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentClosedQueueListBinding>inflateInternal(inflater, R.layout.fragment_closed_queue_list, null, false, component);
  }

  public static FragmentClosedQueueListBinding bind(@NonNull View view) {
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
  public static FragmentClosedQueueListBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentClosedQueueListBinding)bind(component, view, R.layout.fragment_closed_queue_list);
  }
}
