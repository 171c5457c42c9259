/*
 * Gives typed access to the views of the fragment_transfer_queue layout and holds the
 * MyPatientsViewModel bound to it. Callers get an instance from an inflate overload, which builds
 * a new view tree, or from bind, which wraps a view that already exists. Each overload without a
 * component argument forwards to its sibling with DataBindingUtil's default component. The
 * concrete subclass decides what setting the view model does; this base only stores the field and
 * returns it.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;

public abstract class FragmentTransferQueueBinding extends ViewDataBinding {
  @NonNull
  public final Button backButton;

  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final LinearLayout footerButtonBar;

  @NonNull
  public final TextView labelErrorMessage;

  @NonNull
  public final LinearLayout queueContainer;

  /**
   * A nested binding for an included layout rather than a plain view, so the toolbar's own bound
   * variables and views are reached through it.
   */
  @NonNull
  public final IncludeDoctorQueueToolbarBinding queueToolbar;

  @NonNull
  public final RecyclerView recyclerViewPracticeQueueSession;

  @NonNull
  public final Button transferButton;

  /**
   * Read by getMyPatientsViewModel and written by the subclass setter; it stays null until a view
   * model is set.
   */
  @Bindable
  protected MyPatientsViewModel mMyPatientsViewModel;

  /**
   * Receives views the subclass has already located and stores them in final fields.
   * _localFieldCount tells the superclass how many observed fields or nested bindings it must
   * track.
   */
  protected FragmentTransferQueueBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button backButton, CoordinatorLayout container, LinearLayout footerButtonBar,
      TextView labelErrorMessage, LinearLayout queueContainer,
      IncludeDoctorQueueToolbarBinding queueToolbar,
      RecyclerView recyclerViewPracticeQueueSession, Button transferButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.container = container;
    this.footerButtonBar = footerButtonBar;
    this.labelErrorMessage = labelErrorMessage;
    this.queueContainer = queueContainer;
    this.queueToolbar = queueToolbar;
    this.recyclerViewPracticeQueueSession = recyclerViewPracticeQueueSession;
    this.transferButton = transferButton;
  }

  public abstract void setMyPatientsViewModel(@Nullable MyPatientsViewModel myPatientsViewModel);

  @Nullable
  public MyPatientsViewModel getMyPatientsViewModel() {
    return mMyPatientsViewModel;
  }

  @NonNull
  public static FragmentTransferQueueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // As with LayoutInflater, when attachToRoot is false the root only supplies layout parameters
    // and the new tree is returned unattached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTransferQueueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTransferQueueBinding>inflateInternal(inflater, R.layout.fragment_transfer_queue, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTransferQueueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTransferQueueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false for attachment mean the new tree gets no parent layout parameters
    // and is attached nowhere.
    return ViewDataBinding.<FragmentTransferQueueBinding>inflateInternal(inflater, R.layout.fragment_transfer_queue, null, false, component);
  }

  public static FragmentTransferQueueBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTransferQueueBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for this view through the fragment_transfer_queue layout id, then
    // narrows the result to this type.
    return (FragmentTransferQueueBinding)bind(component, view, R.layout.fragment_transfer_queue);
  }
}
