package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import in.zalsavio.videocon.R;
import java.lang.Deprecated;
import java.lang.Object;

public abstract class FragmentOnDemandMessageTemplatesBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton addButton;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView errorLabel;

  @NonNull
  public final RecyclerView messagesRecyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  protected FragmentOnDemandMessageTemplatesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FloatingActionButton addButton, FrameLayout container,
      TextView errorLabel, RecyclerView messagesRecyclerView,
      SwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addButton = addButton;
    this.container = container;
    this.errorLabel = errorLabel;
    this.messagesRecyclerView = messagesRecyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @NonNull
  public static FragmentOnDemandMessageTemplatesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_on_demand_message_templates, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentOnDemandMessageTemplatesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentOnDemandMessageTemplatesBinding>inflateInternal(inflater, R.layout.fragment_on_demand_message_templates, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOnDemandMessageTemplatesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_on_demand_message_templates, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentOnDemandMessageTemplatesBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentOnDemandMessageTemplatesBinding>inflateInternal(inflater, R.layout.fragment_on_demand_message_templates, null, false, component);
  }

  public static FragmentOnDemandMessageTemplatesBinding bind(@NonNull View view) {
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
  public static FragmentOnDemandMessageTemplatesBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentOnDemandMessageTemplatesBinding)bind(component, view, R.layout.fragment_on_demand_message_templates);
  }
}
