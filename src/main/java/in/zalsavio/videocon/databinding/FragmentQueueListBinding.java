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
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesMainViewModel;
import java.lang.Deprecated;
import java.lang.Object;

public abstract class FragmentQueueListBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton fabAddQueue;

  @NonNull
  public final TextView labelErrorMessage;

  @NonNull
  public final FrameLayout queueContainer;

  @NonNull
  public final RecyclerView recyclerViewQueues;

  @Bindable
  protected ProfessionPracticesMainViewModel mQueueListViewModel;

  protected FragmentQueueListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton fabAddQueue, TextView labelErrorMessage, FrameLayout queueContainer,
      RecyclerView recyclerViewQueues) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fabAddQueue = fabAddQueue;
    this.labelErrorMessage = labelErrorMessage;
    this.queueContainer = queueContainer;
    this.recyclerViewQueues = recyclerViewQueues;
  }

  public abstract void setQueueListViewModel(@Nullable ProfessionPracticesMainViewModel queueListViewModel);

  @Nullable
  public ProfessionPracticesMainViewModel getQueueListViewModel() {
    return mQueueListViewModel;
  }

  @NonNull
  public static FragmentQueueListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_queue_list, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentQueueListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentQueueListBinding>inflateInternal(inflater, R.layout.fragment_queue_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentQueueListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_queue_list, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentQueueListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentQueueListBinding>inflateInternal(inflater, R.layout.fragment_queue_list, null, false, component);
  }

  public static FragmentQueueListBinding bind(@NonNull View view) {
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
  public static FragmentQueueListBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentQueueListBinding)bind(component, view, R.layout.fragment_queue_list);
  }
}
