/*
 * Gives typed access to the messaging template layout: a footer bar, a list of template text and
 * an update button, plus one nullable view model slot. Callers get an instance from an inflate
 * overload, which builds the tree from R.layout.fragment_messaging_template, or from bind, which
 * wraps a tree already built from that layout. After that they store a view model with
 * setViewModel and read it back with getViewModel. A subclass fills the final view fields once in
 * its constructor, so they never change for the life of the binding.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesMainViewModel;

@SuppressWarnings("unchecked")
public abstract class FragmentMessagingTemplateBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout footerButtonBar;

  @NonNull
  public final RecyclerView recyclerViewTemplateText;

  @NonNull
  public final Button updateButton;

  /**
   * Bindable marks this as the layout's viewModel variable; only subclasses write it, through
   * setViewModel.
   */
  @Bindable
  protected ProfessionPracticesMainViewModel mViewModel;

  /**
   * The local field count tells the base class how many observable fields it must track; the three
   * views are stored as passed.
   */
  protected FragmentMessagingTemplateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout footerButtonBar, RecyclerView recyclerViewTemplateText,
      Button updateButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.footerButtonBar = footerButtonBar;
    this.recyclerViewTemplateText = recyclerViewTemplateText;
    this.updateButton = updateButton;
  }

  public abstract void setViewModel(
      @Nullable ProfessionPracticesMainViewModel viewModel);

  @Nullable
  public ProfessionPracticesMainViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentMessagingTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default binding component from DataBindingUtil, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMessagingTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the parent only supplies layout parameters, and the returned root
    // view is not yet attached to it.
    return ViewDataBinding.<FragmentMessagingTemplateBinding>inflateInternal(inflater, R.layout.fragment_messaging_template, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMessagingTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout parameters from a container and stays
    // detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMessagingTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false means the caller must add the returned root view to a
    // container itself.
    return ViewDataBinding.<FragmentMessagingTemplateBinding>inflateInternal(inflater, R.layout.fragment_messaging_template, null, false, component);
  }

  public static FragmentMessagingTemplateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMessagingTemplateBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Finds or creates the binding for a view built from this layout id; the cast is valid only
    // when the view really came from that layout.
    return (FragmentMessagingTemplateBinding)bind(component, view, R.layout.fragment_messaging_template);
  }
}
