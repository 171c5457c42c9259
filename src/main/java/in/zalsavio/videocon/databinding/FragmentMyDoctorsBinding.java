/*
 * Gives typed access to the my doctors layout: a swipe container, a pull-to-refresh wrapper around
 * the doctor list, an error label inside a scroll view, a search field with its button and an
 * appointments button. It also holds a nullable MyDoctorsViewModel slot. The inflate overloads
 * build the tree from R.layout.fragment_my_doctors, and bind wraps a tree already built from it. A
 * concrete subclass sets the eight final view fields once, and callers then pass in the view model
 * with setMyDoctorsViewModel. Its getter returns null until then.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.viewmodel.MyDoctorsViewModel;
import in.zalsavio.videocon.uicommon.widget.EditText;
import in.zalsavio.videocon.uicommon.widget.SwipeFrameLayout;

@SuppressWarnings("unchecked")
public abstract class FragmentMyDoctorsBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonMyAppointments;

  /**
   * Root of the layout; the subclass fills it from the root slot of its bindings array.
   */
  @NonNull
  public final SwipeFrameLayout container;

  /**
   * Scroll view that wraps errorLabel, so a long message can scroll.
   */
  @NonNull
  public final ScrollView containerErrorLabel;

  @NonNull
  public final TextView errorLabel;

  @NonNull
  public final RecyclerView recyclerViewMyDoctors;

  @NonNull
  public final Button searchButton;

  /**
   * Typed as the app's own EditText widget class, not android.widget.EditText, so callers get that
   * class's members.
   */
  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Bindable marks this as the layout's myDoctorsViewModel variable; only the abstract setter
   * writes it.
   */
  @Bindable
  protected MyDoctorsViewModel mMyDoctorsViewModel;

  /**
   * The local field count goes to the base class for observable tracking; the eight views are
   * stored in the order given.
   */
  protected FragmentMyDoctorsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonMyAppointments, SwipeFrameLayout container, ScrollView containerErrorLabel,
      TextView errorLabel, RecyclerView recyclerViewMyDoctors, Button searchButton,
      EditText searchEditText, SwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonMyAppointments = buttonMyAppointments;
    this.container = container;
    this.containerErrorLabel = containerErrorLabel;
    this.errorLabel = errorLabel;
    this.recyclerViewMyDoctors = recyclerViewMyDoctors;
    this.searchButton = searchButton;
    this.searchEditText = searchEditText;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @NonNull
  public static FragmentMyDoctorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyDoctorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the parent supplies only layout parameters, and the caller adds the
    // returned root view.
    return ViewDataBinding.<FragmentMyDoctorsBinding>inflateInternal(inflater, R.layout.fragment_my_doctors, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMyDoctorsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the returned tree is detached and has no container layout
    // parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyDoctorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves placing the root in the hierarchy to the
    // caller.
    return ViewDataBinding.<FragmentMyDoctorsBinding>inflateInternal(inflater, R.layout.fragment_my_doctors, null, false, component);
  }

  public static FragmentMyDoctorsBinding bind(@NonNull View view) {
    // Uses the same default component as the plain inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyDoctorsBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds or creates the binding for a view built from this layout id; the cast is only valid
    // for a view from that layout.
    return (FragmentMyDoctorsBinding)bind(component, view, R.layout.fragment_my_doctors);
  }

  /**
   * The subclass decides whether setting the model triggers a rebind; getMyDoctorsViewModel
   * returns whatever was last stored.
   */
  public abstract void setMyDoctorsViewModel(@Nullable MyDoctorsViewModel myDoctorsViewModel);

  @Nullable
  public MyDoctorsViewModel getMyDoctorsViewModel() {
    return mMyDoctorsViewModel;
  }
}
