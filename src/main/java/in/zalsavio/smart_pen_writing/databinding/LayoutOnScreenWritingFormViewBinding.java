/*
 * Holds typed references to the views of the on-screen writing form layout, plus the binding of
 * the suggestions box layout that it includes. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.layout_on_screen_writing_form_view, and each bind
 * overload ends in ViewDataBinding.bind for that layout. The concrete subclass fills all final
 * fields once through the protected constructor. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package in.zalsavio.smart_pen_writing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.smart_pen_writing.R;
import in.zalsavio.smart_pen_writing.uicommon.CustomFrameLayout;
import in.zalsavio.smart_pen_writing.uicommon.OnScreenWritingView;

public abstract class LayoutOnScreenWritingFormViewBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final CustomFrameLayout formKeyboardContainer;

  @NonNull
  public final CustomFrameLayout formWidgetContainer;

  @NonNull
  public final FrameLayout keyboardDialogContainer;

  @NonNull
  public final CustomFrameLayout onScreenFormLayout;

  @NonNull
  public final NestedScrollView onScreenFormScrollView;

  @NonNull
  public final OnScreenWritingView onScreenFormView;

  @NonNull
  public final ConstraintLayout pdfFormPageRootLayout;

  /**
   * Holds a whole nested binding rather than a single view. Its own fields reach the views of the
   * included suggestions layout.
   */
  @NonNull
  public final LayoutPaperLessPhrSuggestionsBinding suggestionsBoxContainer;

  @NonNull
  public final Guideline suggestionsGuideLine;

  @NonNull
  public final FrameLayout suggestionsLayout;

  /**
   * The parameter order must match the arguments the subclass passes. formKeyboardContainer,
   * formWidgetContainer and onScreenFormLayout all share the CustomFrameLayout type, and
   * keyboardDialogContainer and suggestionsLayout both share FrameLayout, so swapped arguments
   * would compile silently. _localFieldCount sets how many observed fields, including a nested
   * binding, the subclass tracks.
   */
  protected LayoutOnScreenWritingFormViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View divider, CustomFrameLayout formKeyboardContainer,
      CustomFrameLayout formWidgetContainer, FrameLayout keyboardDialogContainer,
      CustomFrameLayout onScreenFormLayout, NestedScrollView onScreenFormScrollView,
      OnScreenWritingView onScreenFormView, ConstraintLayout pdfFormPageRootLayout,
      LayoutPaperLessPhrSuggestionsBinding suggestionsBoxContainer, Guideline suggestionsGuideLine,
      FrameLayout suggestionsLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.formKeyboardContainer = formKeyboardContainer;
    this.formWidgetContainer = formWidgetContainer;
    this.keyboardDialogContainer = keyboardDialogContainer;
    this.onScreenFormLayout = onScreenFormLayout;
    this.onScreenFormScrollView = onScreenFormScrollView;
    this.onScreenFormView = onScreenFormView;
    this.pdfFormPageRootLayout = pdfFormPageRootLayout;
    this.suggestionsBoxContainer = suggestionsBoxContainer;
    this.suggestionsGuideLine = suggestionsGuideLine;
    this.suggestionsLayout = suggestionsLayout;
  }

  /**
   * root supplies the layout parameters, and attachToRoot decides whether the inflated tree is
   * added to it. The default component is used.
   */
  @NonNull
  public static LayoutOnScreenWritingFormViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component argument may be null. This overload and every other factory resolve the same
   * layout id.
   */
  @NonNull
  @Deprecated
  public static LayoutOnScreenWritingFormViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutOnScreenWritingFormViewBinding>inflateInternal(inflater, R.layout.layout_on_screen_writing_form_view, root, attachToRoot, component);
  }

  /**
   * With no parent, the layout_ attributes on the root element are not applied, so the caller sets
   * layout parameters when it adds the view.
   */
  @NonNull
  public static LayoutOnScreenWritingFormViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with a null root and false for attachToRoot, so the result stays detached.
   */
  @NonNull
  @Deprecated
  public static LayoutOnScreenWritingFormViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutOnScreenWritingFormViewBinding>inflateInternal(inflater, R.layout.layout_on_screen_writing_form_view, null, false, component);
  }

  /**
   * Wraps an already inflated view tree using the default component.
   */
  @NonNull
  public static LayoutOnScreenWritingFormViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view came from layout_on_screen_writing_form_view.
   */
  @NonNull
  @Deprecated
  public static LayoutOnScreenWritingFormViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (LayoutOnScreenWritingFormViewBinding)bind(component, view, R.layout.layout_on_screen_writing_form_view);
  }
}
