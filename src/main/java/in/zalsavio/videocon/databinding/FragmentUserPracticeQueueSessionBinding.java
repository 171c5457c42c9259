/*
 * Gives typed access to the fragment_user_practice_queue_session layout's back button, footer bar,
 * error label and recycler view, along with one nullable UserAppointmentsViewModel variable. Code
 * obtains an instance from inflate, to create the layout, or from bind, to wrap a view already
 * created from it. Each short overload supplies DataBindingUtil's default component to a
 * deprecated long one that does the work. A subclass provides the view-model setter and decides
 * whether setting it changes any view.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.viewmodel.UserAppointmentsViewModel;

public abstract class FragmentUserPracticeQueueSessionBinding extends ViewDataBinding {
  @NonNull
  public final Button backButton;

  @NonNull
  public final LinearLayout footerButtonBar;

  @NonNull
  public final TextView labelErrorMessage;

  @NonNull
  public final RecyclerView recyclerViewPracticeQueueSession;

  /**
   * Stored by the subclass setter and returned as is by the getter. It is null until a value is
   * set.
   */
  @Bindable
  protected UserAppointmentsViewModel mUserAppointmentsViewModel;

  /**
   * Views are given in alphabetical order of field name. A subclass must keep that order when it
   * picks views out of its bindings array, since the Button, LinearLayout, TextView and
   * RecyclerView slots must line up.
   */
  protected FragmentUserPracticeQueueSessionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button backButton, LinearLayout footerButtonBar,
      TextView labelErrorMessage, RecyclerView recyclerViewPracticeQueueSession) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.footerButtonBar = footerButtonBar;
    this.labelErrorMessage = labelErrorMessage;
    this.recyclerViewPracticeQueueSession = recyclerViewPracticeQueueSession;
  }

  /**
   * Abstract, so any dirty marking or rebind on a new value belongs to the subclass.
   */
  public abstract void setUserAppointmentsViewModel(
      @Nullable UserAppointmentsViewModel UserAppointmentsViewModel);

  @Nullable
  public UserAppointmentsViewModel getUserAppointmentsViewModel() {
    return mUserAppointmentsViewModel;
  }

  @NonNull
  public static FragmentUserPracticeQueueSessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserPracticeQueueSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and attachToRoot false: the root view is returned detached and without container
    // layout parameters.
    return ViewDataBinding.<FragmentUserPracticeQueueSessionBinding>inflateInternal(inflater, R.layout.fragment_user_practice_queue_session, null, false, component);
  }

  @NonNull
  public static FragmentUserPracticeQueueSessionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserPracticeQueueSessionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the layout to root straight away. With false, root only builds layout
    // parameters, so the caller adds the view later.
    return ViewDataBinding.<FragmentUserPracticeQueueSessionBinding>inflateInternal(inflater, R.layout.fragment_user_practice_queue_session, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUserPracticeQueueSessionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserPracticeQueueSessionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects the binding class for the view. The cast assumes the view came from
    // fragment_user_practice_queue_session.
    return (FragmentUserPracticeQueueSessionBinding)bind(component, view, R.layout.fragment_user_practice_queue_session);
  }
}
