/*
 * Declares typed view fields for the next-appointment layout, plus static ways to get a binding
 * for it. The inflate overloads create the view from R.layout.fragment_next_appointment through
 * ViewDataBinding.inflateInternal. The bind overloads wrap an existing view. The shorter overloads
 * pass DataBindingUtil's default component to the longer ones, which take the component
 * explicitly. Subclasses call the protected constructor to supply the resolved views, which are
 * then final.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public abstract class FragmentNextAppointmentBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout episodesEncountersContainer;

  @NonNull
  public final ConstraintLayout registrationFooterButtonBar;

  @NonNull
  public final Button startConsultationButton;

  /**
   * Takes the three views in a fixed order and stores them in final fields. A subclass must pass
   * them in that same order.
   */
  protected FragmentNextAppointmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout episodesEncountersContainer,
      ConstraintLayout registrationFooterButtonBar, Button startConsultationButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.episodesEncountersContainer = episodesEncountersContainer;
    this.registrationFooterButtonBar = registrationFooterButtonBar;
    this.startConsultationButton = startConsultationButton;
  }

  @NonNull
  public static FragmentNextAppointmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component on. With attachToRoot false, the root is used only for layout
    // parameters and the view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  @UiThread
  public static FragmentNextAppointmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the fragment_next_appointment layout and returns its binding. The unchecked generic
    // cast assumes that layout maps to this binding type.
    return ViewDataBinding.<FragmentNextAppointmentBinding>inflateInternal(inflater, R.layout.fragment_next_appointment, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNextAppointmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  @UiThread
  public static FragmentNextAppointmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and no attaching, so the returned root has no layout parameters from a
    // container.
    return ViewDataBinding.<FragmentNextAppointmentBinding>inflateInternal(inflater, R.layout.fragment_next_appointment, null, false, component);
  }

  public static FragmentNextAppointmentBinding bind(@NonNull View view) {
    // Uses the default component, so a view bound this way shares any global DataBindingComponent
    // set in DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNextAppointmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Resolves the binding for an existing view of this layout. The cast fails at run time if the
    // view belongs to a different layout.
    return (FragmentNextAppointmentBinding)bind(component, view, R.layout.fragment_next_appointment);
  }
}
