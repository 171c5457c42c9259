/*
 * Gives typed access to the messaging template list layout: an add button, an error label, a
 * container frame and a list of templates, plus a nullable view model slot. The static inflate
 * overloads build the tree from R.layout.fragment_messaging_template_list, and bind wraps a tree
 * built from it. Both return the concrete subclass, which sets the four final view fields once. A
 * caller may then hand in a view model with setViewModel and read it back with getViewModel, which
 * returns null until one is set.
 */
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

@SuppressWarnings("unchecked")
public abstract class FragmentMessagingTemplateListBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton addButton;

  @NonNull
  public final TextView labelErrorMessage;

  /**
   * Frame that holds the rest of the layout; the subclass takes it from the root slot, so it is
   * the binding's root view.
   */
  @NonNull
  public final FrameLayout messagingTemplatesContainer;

  @NonNull
  public final RecyclerView recyclerViewTemplates;

  /**
   * Bindable marks this as the layout's viewModel variable; it is written only through the
   * abstract setter.
   */
  @Bindable
  protected ProfessionPracticesMainViewModel mViewModel;

  /**
   * The view arguments are stored unchanged, and the local field count goes to the base class,
   * which uses it to size its observable tracking.
   */
  protected FragmentMessagingTemplateListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FloatingActionButton addButton, TextView labelErrorMessage,
      FrameLayout messagingTemplatesContainer, RecyclerView recyclerViewTemplates) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addButton = addButton;
    this.labelErrorMessage = labelErrorMessage;
    this.messagingTemplatesContainer = messagingTemplatesContainer;
    this.recyclerViewTemplates = recyclerViewTemplates;
  }

  public abstract void setViewModel(
      @Nullable ProfessionPracticesMainViewModel viewModel);

  @Nullable
  public ProfessionPracticesMainViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentMessagingTemplateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component so callers do not need one of their own.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMessagingTemplateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the new tree is added to the parent during inflation; otherwise
    // the parent only provides layout parameters.
    return ViewDataBinding.<FragmentMessagingTemplateListBinding>inflateInternal(inflater, R.layout.fragment_messaging_template_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMessagingTemplateListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the tree is returned detached and without layout parameters from
    // a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMessagingTemplateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false attach flag leave adding the root view to a container to the caller.
    return ViewDataBinding.<FragmentMessagingTemplateListBinding>inflateInternal(inflater, R.layout.fragment_messaging_template_list, null, false, component);
  }

  public static FragmentMessagingTemplateListBinding bind(@NonNull View view) {
    // Uses the default component, the same one the plain inflate overloads use.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMessagingTemplateListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Finds or creates the binding for a view inflated from this layout id; the cast only holds
    // when the view came from that layout.
    return (FragmentMessagingTemplateListBinding)bind(component, view, R.layout.fragment_messaging_template_list);
  }
}
