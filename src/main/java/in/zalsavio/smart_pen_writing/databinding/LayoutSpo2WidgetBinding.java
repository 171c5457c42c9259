/*
 * Holds typed references to the views of the layout_spo2_widget layout and offers static factories
 * that either inflate that layout or attach to an already inflated top view. Each overload without
 * a component argument takes the default component from DataBindingUtil and forwards to its
 * deprecated twin, which hands the layout id to the library. The library then builds the concrete
 * binding, whose constructor fills the final fields once, so every reference stays fixed for the
 * binding's lifetime.
 */
package in.zalsavio.smart_pen_writing.databinding;

import android.inputmethodservice.KeyboardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import in.zalsavio.smart_pen_writing.R;
import in.zalsavio.smart_pen_writing.uicommon.widget.EditText;

public abstract class LayoutSpo2WidgetBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox assistedCheckBox;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final ImageButton clearButton;

  @NonNull
  public final ConstraintLayout footerButtonBar;

  @NonNull
  public final ConstraintLayout formLayout;

  /**
   * Uses the platform KeyboardView from android.inputmethodservice, so the layout must declare
   * that same class for the cast made when the binding is built to succeed.
   */
  @NonNull
  public final KeyboardView keyboardView;

  /**
   * Typed as the app's own EditText from uicommon.widget rather than android.widget.EditText; the
   * import decides which class is meant, and the view in the layout must be that class.
   */
  @NonNull
  public final EditText maxValueEditText;

  @NonNull
  public final TextInputLayout maxValueEditTextLayout;

  @NonNull
  public final EditText minValueEditText;

  @NonNull
  public final TextInputLayout minValueEditTextLayout;

  @NonNull
  public final ImageButton moveNextButton;

  @NonNull
  public final Button okButton;

  /**
   * The layout's top view, the same object the superclass keeps as the binding's root.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final Spinner unitSpinner;

  /**
   * Only stores the views it is given; the subclass looks them up and casts them before calling,
   * and the superclass keeps the component, the root and the number of observed fields, which the
   * subclass passes as 0.
   */
  protected LayoutSpo2WidgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox assistedCheckBox, Button cancelButton, ImageButton clearButton,
      ConstraintLayout footerButtonBar, ConstraintLayout formLayout, KeyboardView keyboardView,
      EditText maxValueEditText, TextInputLayout maxValueEditTextLayout, EditText minValueEditText,
      TextInputLayout minValueEditTextLayout, ImageButton moveNextButton, Button okButton,
      ConstraintLayout rootLayout, TextView titleLabel, ConstraintLayout titleLayout,
      Spinner unitSpinner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.assistedCheckBox = assistedCheckBox;
    this.cancelButton = cancelButton;
    this.clearButton = clearButton;
    this.footerButtonBar = footerButtonBar;
    this.formLayout = formLayout;
    this.keyboardView = keyboardView;
    this.maxValueEditText = maxValueEditText;
    this.maxValueEditTextLayout = maxValueEditTextLayout;
    this.minValueEditText = minValueEditText;
    this.minValueEditTextLayout = minValueEditTextLayout;
    this.moveNextButton = moveNextButton;
    this.okButton = okButton;
    this.rootLayout = rootLayout;
    this.titleLabel = titleLabel;
    this.titleLayout = titleLayout;
    this.unitSpinner = unitSpinner;
  }

  @NonNull
  public static LayoutSpo2WidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static LayoutSpo2WidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new tree is added to root, but the binding still refers to the
    // layout's own top view, not to root.
    return ViewDataBinding.<LayoutSpo2WidgetBinding>inflateInternal(inflater, R.layout.layout_spo2_widget, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutSpo2WidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static LayoutSpo2WidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment; as with any LayoutInflater call with a null root,
    // the layout_ attributes on the top view are not turned into layout params.
    return ViewDataBinding.<LayoutSpo2WidgetBinding>inflateInternal(inflater, R.layout.layout_spo2_widget, null, false, component);
  }

  public static LayoutSpo2WidgetBinding bind(@NonNull View view) {
    // The view passed in should be the top view of an inflated layout_spo2_widget, since the
    // binding is looked up for that layout id.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static LayoutSpo2WidgetBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutSpo2WidgetBinding)bind(component, view, R.layout.layout_spo2_widget);
  }
}
