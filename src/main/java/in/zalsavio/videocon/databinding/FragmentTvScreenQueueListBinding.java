/*
 * Exposes the views of the fragment_tv_screen_queue_list layout as typed final fields and holds
 * the MyPatientsViewModel bound to that layout. The fields cover a coordinator root, an app bar,
 * an image, six text labels, three RecyclerViews, a frame container and one plain view. Instances
 * come from the inflate overloads, which create the view tree, or from bind, which wraps a view
 * that already exists. Overloads without a component argument pass DataBindingUtil's default
 * component. What setting the view model does is left to the subclass; this base only stores the
 * field and exposes it.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;

public abstract class FragmentTvScreenQueueListBinding extends ViewDataBinding {
  @NonNull
  public final CoordinatorLayout container;

  @NonNull
  public final ImageView imageDocProfilePic;

  @NonNull
  public final TextView labelErrorMessage;

  @NonNull
  public final TextView labelWaitListErrorMessage;

  @NonNull
  public final TextView patientsCountLabel;

  @NonNull
  public final TextView practiceLabel;

  @NonNull
  public final TextView queueLocationLabel;

  @NonNull
  public final TextView queueSessionLabel;

  /**
   * The layout holds three separate lists, and each one needs its own adapter and layout manager
   * set by the caller.
   */
  @NonNull
  public final RecyclerView recyclerViewMyPatients;

  @NonNull
  public final RecyclerView recyclerViewPracticeQueueSession;

  @NonNull
  public final RecyclerView recyclerViewWaitListPatients;

  @NonNull
  public final AppBarLayout toolbarContainer;

  @NonNull
  public final FrameLayout waitListViewContainer;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View waitListViewContainerDivider;

  /**
   * Returned by getMyPatientsViewModel; it stays null until the subclass setter stores a value.
   */
  @Bindable
  protected MyPatientsViewModel mMyPatientsViewModel;

  /**
   * Takes views the subclass has already found and keeps them in final fields. _localFieldCount is
   * how many observed fields the superclass must track.
   */
  protected FragmentTvScreenQueueListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CoordinatorLayout container, ImageView imageDocProfilePic,
      TextView labelErrorMessage, TextView labelWaitListErrorMessage, TextView patientsCountLabel,
      TextView practiceLabel, TextView queueLocationLabel, TextView queueSessionLabel,
      RecyclerView recyclerViewMyPatients, RecyclerView recyclerViewPracticeQueueSession,
      RecyclerView recyclerViewWaitListPatients, AppBarLayout toolbarContainer,
      FrameLayout waitListViewContainer, View waitListViewContainerDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.imageDocProfilePic = imageDocProfilePic;
    this.labelErrorMessage = labelErrorMessage;
    this.labelWaitListErrorMessage = labelWaitListErrorMessage;
    this.patientsCountLabel = patientsCountLabel;
    this.practiceLabel = practiceLabel;
    this.queueLocationLabel = queueLocationLabel;
    this.queueSessionLabel = queueSessionLabel;
    this.recyclerViewMyPatients = recyclerViewMyPatients;
    this.recyclerViewPracticeQueueSession = recyclerViewPracticeQueueSession;
    this.recyclerViewWaitListPatients = recyclerViewWaitListPatients;
    this.toolbarContainer = toolbarContainer;
    this.waitListViewContainer = waitListViewContainer;
    this.waitListViewContainerDivider = waitListViewContainerDivider;
  }

  public abstract void setMyPatientsViewModel(@Nullable MyPatientsViewModel myPatientsViewModel);

  @Nullable
  public MyPatientsViewModel getMyPatientsViewModel() {
    return mMyPatientsViewModel;
  }

  @NonNull
  public static FragmentTvScreenQueueListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout parameters, as with LayoutInflater,
    // and the result is returned detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTvScreenQueueListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here with the fragment_tv_screen_queue_list layout id, so each
    // overload yields the same binding type.
    return ViewDataBinding.<FragmentTvScreenQueueListBinding>inflateInternal(inflater, R.layout.fragment_tv_screen_queue_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTvScreenQueueListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTvScreenQueueListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false for attachment, so the view tree is created without parent
    // layout parameters.
    return ViewDataBinding.<FragmentTvScreenQueueListBinding>inflateInternal(inflater, R.layout.fragment_tv_screen_queue_list, null, false, component);
  }

  public static FragmentTvScreenQueueListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTvScreenQueueListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Resolves the binding for the view by this layout's id, then casts the result to this type.
    return (FragmentTvScreenQueueListBinding)bind(component, view, R.layout.fragment_tv_screen_queue_list);
  }
}
