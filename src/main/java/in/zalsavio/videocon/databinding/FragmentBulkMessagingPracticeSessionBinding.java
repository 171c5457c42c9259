package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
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

public abstract class FragmentBulkMessagingPracticeSessionBinding extends ViewDataBinding {
  @NonNull
  public final TextView errorLabel;

  @NonNull
  public final ExpandableListView listViewPracticeQueueSession;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final RecyclerView recyclerViewPractice;

  @NonNull
  public final CheckBox selectAllCheckbox;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  protected FragmentBulkMessagingPracticeSessionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView errorLabel, ExpandableListView listViewPracticeQueueSession,
      Button nextButton, RecyclerView recyclerViewPractice, CheckBox selectAllCheckbox,
      SwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorLabel = errorLabel;
    this.listViewPracticeQueueSession = listViewPracticeQueueSession;
    this.nextButton = nextButton;
    this.recyclerViewPractice = recyclerViewPractice;
    this.selectAllCheckbox = selectAllCheckbox;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @NonNull
  public static FragmentBulkMessagingPracticeSessionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_bulk_messaging_practice_session, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentBulkMessagingPracticeSessionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBulkMessagingPracticeSessionBinding>inflateInternal(inflater, R.layout.fragment_bulk_messaging_practice_session, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBulkMessagingPracticeSessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_bulk_messaging_practice_session, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentBulkMessagingPracticeSessionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentBulkMessagingPracticeSessionBinding>inflateInternal(inflater, R.layout.fragment_bulk_messaging_practice_session, null, false, component);
  }

  public static FragmentBulkMessagingPracticeSessionBinding bind(@NonNull View view) {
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
  public static FragmentBulkMessagingPracticeSessionBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentBulkMessagingPracticeSessionBinding)bind(component, view, R.layout.fragment_bulk_messaging_practice_session);
  }
}
