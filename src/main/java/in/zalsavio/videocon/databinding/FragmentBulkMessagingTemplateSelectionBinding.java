package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import in.zalsavio.videocon.R;
import java.lang.Deprecated;
import java.lang.Object;

public abstract class FragmentBulkMessagingTemplateSelectionBinding extends ViewDataBinding {
  @NonNull
  public final TextView errorLabel;

  @NonNull
  public final RecyclerView messagesRecyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  protected FragmentBulkMessagingTemplateSelectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView errorLabel, RecyclerView messagesRecyclerView,
      SwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorLabel = errorLabel;
    this.messagesRecyclerView = messagesRecyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @NonNull
  public static FragmentBulkMessagingTemplateSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_bulk_messaging_template_selection, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentBulkMessagingTemplateSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBulkMessagingTemplateSelectionBinding>inflateInternal(inflater, R.layout.fragment_bulk_messaging_template_selection, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBulkMessagingTemplateSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_bulk_messaging_template_selection, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentBulkMessagingTemplateSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentBulkMessagingTemplateSelectionBinding>inflateInternal(inflater, R.layout.fragment_bulk_messaging_template_selection, null, false, component);
  }

  public static FragmentBulkMessagingTemplateSelectionBinding bind(@NonNull View view) {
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
  public static FragmentBulkMessagingTemplateSelectionBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentBulkMessagingTemplateSelectionBinding)bind(component, view, R.layout.fragment_bulk_messaging_template_selection);
  }
}
