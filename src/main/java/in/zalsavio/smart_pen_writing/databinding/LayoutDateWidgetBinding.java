/*
 * Holds typed references to the date widget's views: day, month and year sections, each a
 * ConstraintLayout with a label and a GridView, plus an extra decade grid for years, a message
 * label and a footer bar with cancel and OK buttons. Static inflate and bind calls resolve through
 * ViewDataBinding for R.layout.layout_date_widget, and the subclass found there fills the final
 * fields once through the protected constructor.
 */
package in.zalsavio.smart_pen_writing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.smart_pen_writing.R;

/**
 * The public fields are final and marked non-null, so the views are ready to use when inflate or
 * bind returns.
 */
public abstract class LayoutDateWidgetBinding extends ViewDataBinding {
  @NonNull
  public final Button cancelButton;

  /**
   * The four GridView fields are dateGridView, monthGridView, yearDecadeGridView and yearGridView.
   */
  @NonNull
  public final GridView dateGridView;

  @NonNull
  public final TextView dayLabel;

  @NonNull
  public final ConstraintLayout dayLayout;

  /**
   * Here the footer bar is typed as ConstraintLayout, so its child layout methods can be used
   * without a cast.
   */
  @NonNull
  public final ConstraintLayout footerButtonBar;

  @NonNull
  public final TextView messageLabel;

  @NonNull
  public final GridView monthGridView;

  @NonNull
  public final TextView monthLabel;

  @NonNull
  public final ConstraintLayout monthLayout;

  @NonNull
  public final Button okButton;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final GridView yearDecadeGridView;

  @NonNull
  public final GridView yearGridView;

  @NonNull
  public final TextView yearLabel;

  @NonNull
  public final ConstraintLayout yearLayout;

  /**
   * Parameters go to the fields one by one in this order; because several share a type, a
   * mismatched order in a subclass would bind the wrong view without a compile error.
   */
  protected LayoutDateWidgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancelButton, GridView dateGridView, TextView dayLabel, ConstraintLayout dayLayout,
      ConstraintLayout footerButtonBar, TextView messageLabel, GridView monthGridView,
      TextView monthLabel, ConstraintLayout monthLayout, Button okButton,
      ConstraintLayout rootLayout, GridView yearDecadeGridView, GridView yearGridView,
      TextView yearLabel, ConstraintLayout yearLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.dateGridView = dateGridView;
    this.dayLabel = dayLabel;
    this.dayLayout = dayLayout;
    this.footerButtonBar = footerButtonBar;
    this.messageLabel = messageLabel;
    this.monthGridView = monthGridView;
    this.monthLabel = monthLabel;
    this.monthLayout = monthLayout;
    this.okButton = okButton;
    this.rootLayout = rootLayout;
    this.yearDecadeGridView = yearDecadeGridView;
    this.yearGridView = yearGridView;
    this.yearLabel = yearLabel;
    this.yearLayout = yearLayout;
  }

  @NonNull
  public static LayoutDateWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes on the component DataBindingUtil holds as its default, which may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutDateWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller must add the returned root to a view hierarchy.
    return ViewDataBinding.<LayoutDateWidgetBinding>inflateInternal(inflater, R.layout.layout_date_widget, null, false, component);
  }

  @NonNull
  public static LayoutDateWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and forwards the other arguments unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutDateWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates against the caller's parent and attaches only if attachToRoot is true.
    return ViewDataBinding.<LayoutDateWidgetBinding>inflateInternal(inflater, R.layout.layout_date_widget, root, attachToRoot, component);
  }

  public static LayoutDateWidgetBinding bind(@NonNull View view) {
    // Binds an already-inflated view, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutDateWidgetBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from layout_date_widget.
    return (LayoutDateWidgetBinding)bind(component, view, R.layout.layout_date_widget);
  }
}
