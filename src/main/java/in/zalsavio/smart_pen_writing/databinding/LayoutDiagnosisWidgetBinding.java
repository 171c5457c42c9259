/*
 * Holds typed, non-null references to the sixteen views of the diagnosis widget layout and offers
 * static entry points that inflate that layout or attach to a view already inflated from it. Every
 * entry point ends in ViewDataBinding with R.layout.layout_diagnosis_widget, and the concrete
 * subclass chosen by the data binding runtime supplies the view references through the protected
 * constructor. The overloads without a component pass DataBindingUtil.getDefaultComponent(), so
 * callers never have to supply one. All fields are final, so each reference is fixed once the
 * binding exists and stays the same for its lifetime.
 */
package in.zalsavio.smart_pen_writing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.gridlayout.widget.GridLayout;

import in.zalsavio.smart_pen_writing.R;
import in.zalsavio.smart_pen_writing.uicommon.InlineWritingViewEx;

public abstract class LayoutDiagnosisWidgetBinding extends ViewDataBinding {
  @NonNull
  public final Button addButton;

  @NonNull
  public final View buttonDivier;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final View divider;

  @NonNull
  public final HorizontalScrollView formHorizontalScrollLayout;

  @NonNull
  public final GridLayout formLayout;

  @NonNull
  public final NestedScrollView formLayoutScroll;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final Button okButton;

  @NonNull
  public final ImageButton penInputButton;

  /**
   * The layout's outermost ConstraintLayout; the implementation fills it from binding slot 0,
   * which is the inflated root itself.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final ConstraintLayout toolbarContainerLayout;

  @NonNull
  public final ImageButton voiceInputButton;

  @NonNull
  public final TextView widgetDisplayTextLabel;

  /**
   * Typed as the project's own InlineWritingViewEx rather than a platform view, so its own methods
   * can be called without a cast.
   */
  @NonNull
  public final InlineWritingViewEx writingView;

  /**
   * Parameters arrive in alphabetical field order, not layout order, and the subclass must pass
   * them in exactly this order. _localFieldCount sizes the base class's tracking of observed local
   * fields; the implementation passes 0.
   */
  protected LayoutDiagnosisWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button addButton, View buttonDivier, Button cancelButton, View divider,
      HorizontalScrollView formHorizontalScrollLayout, GridLayout formLayout,
      NestedScrollView formLayoutScroll, FrameLayout frameLayout, Button okButton,
      ImageButton penInputButton, ConstraintLayout rootLayout, TextView titleLabel,
      ConstraintLayout toolbarContainerLayout, ImageButton voiceInputButton,
      TextView widgetDisplayTextLabel, InlineWritingViewEx writingView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addButton = addButton;
    this.buttonDivier = buttonDivier;
    this.cancelButton = cancelButton;
    this.divider = divider;
    this.formHorizontalScrollLayout = formHorizontalScrollLayout;
    this.formLayout = formLayout;
    this.formLayoutScroll = formLayoutScroll;
    this.frameLayout = frameLayout;
    this.okButton = okButton;
    this.penInputButton = penInputButton;
    this.rootLayout = rootLayout;
    this.titleLabel = titleLabel;
    this.toolbarContainerLayout = toolbarContainerLayout;
    this.voiceInputButton = voiceInputButton;
    this.widgetDisplayTextLabel = widgetDisplayTextLabel;
    this.writingView = writingView;
  }

  @NonNull
  public static LayoutDiagnosisWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the process-wide default component so this call behaves like the four-argument
    // overload with no custom component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_diagnosis_widget, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static LayoutDiagnosisWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the new hierarchy is added to root; when false, root only supplies
    // layout parameters and the caller must add binding.getRoot() itself.
    return ViewDataBinding.<LayoutDiagnosisWidgetBinding>inflateInternal(inflater, R.layout.layout_diagnosis_widget, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutDiagnosisWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent at all, so no layout parameters from a container are applied to the
    // root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.layout_diagnosis_widget, null, false, component)
   */
  @NonNull
  @Deprecated
  public static LayoutDiagnosisWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false leaves the returned root view detached until the caller
    // places it.
    return ViewDataBinding.<LayoutDiagnosisWidgetBinding>inflateInternal(inflater, R.layout.layout_diagnosis_widget, null, false, component);
  }

  public static LayoutDiagnosisWidgetBinding bind(@NonNull View view) {
    // Use this when the layout was inflated elsewhere and only the binding is needed.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static LayoutDiagnosisWidgetBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base bind lookup which binding class to build for the view; the cast
    // holds because that lookup is keyed on this same layout.
    return (LayoutDiagnosisWidgetBinding)bind(component, view, R.layout.layout_diagnosis_widget);
  }
}
