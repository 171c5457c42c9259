/*
 * Holds typed references to the views of the suggestions box layout, including its filter, voice
 * and pen input controls, list views and progress indicator. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.layout_paper_less_phr_suggestions, and each bind
 * overload ends in ViewDataBinding.bind for that layout. The concrete subclass sets every final
 * field once through the protected constructor. This type also serves as the child binding held in
 * suggestionsBoxContainer of the form view binding.
 */
package in.zalsavio.smart_pen_writing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.smart_pen_writing.R;
import in.zalsavio.smart_pen_writing.uicommon.InlineWritingViewEx;

public abstract class LayoutPaperLessPhrSuggestionsBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton clearButton;

  @NonNull
  public final ContentLoadingProgressBar contentLoadingProgressBar;

  @NonNull
  public final ExpandableListView contentTemplatesExpandableView;

  @NonNull
  public final TextView fieldNameLabel;

  @NonNull
  public final ConstraintLayout filterLayout;

  @NonNull
  public final InlineWritingViewEx filterTextWritingView;

  @NonNull
  public final TextView messageLabel;

  @NonNull
  public final ImageButton penInputButton;

  /**
   * Despite its name this is a ConstraintLayout, and the concrete binding passes the layout's root
   * view here.
   */
  @NonNull
  public final ConstraintLayout suggestionsBoxScrollView;

  @NonNull
  public final RecyclerView suggestionsRecyclerView;

  @NonNull
  public final ImageButton voiceInputButton;

  @NonNull
  public final AppCompatTextView voiceInputView;

  /**
   * The order must match the subclass's arguments. clearButton, penInputButton and
   * voiceInputButton are all ImageButton, and fieldNameLabel and messageLabel are both TextView,
   * so swapped arguments would compile but wire the wrong views.
   */
  protected LayoutPaperLessPhrSuggestionsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton clearButton, ContentLoadingProgressBar contentLoadingProgressBar,
      ExpandableListView contentTemplatesExpandableView, TextView fieldNameLabel,
      ConstraintLayout filterLayout, InlineWritingViewEx filterTextWritingView, TextView messageLabel,
      ImageButton penInputButton, ConstraintLayout suggestionsBoxScrollView,
      RecyclerView suggestionsRecyclerView, ImageButton voiceInputButton,
      AppCompatTextView voiceInputView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clearButton = clearButton;
    this.contentLoadingProgressBar = contentLoadingProgressBar;
    this.contentTemplatesExpandableView = contentTemplatesExpandableView;
    this.fieldNameLabel = fieldNameLabel;
    this.filterLayout = filterLayout;
    this.filterTextWritingView = filterTextWritingView;
    this.messageLabel = messageLabel;
    this.penInputButton = penInputButton;
    this.suggestionsBoxScrollView = suggestionsBoxScrollView;
    this.suggestionsRecyclerView = suggestionsRecyclerView;
    this.voiceInputButton = voiceInputButton;
    this.voiceInputView = voiceInputView;
  }

  /**
   * root supplies the layout parameters, and attachToRoot decides whether the inflated tree is
   * added to it. The default component is used.
   */
  @NonNull
  public static LayoutPaperLessPhrSuggestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component argument may be null, and every overload resolves the same layout id.
   */
  @NonNull
  @Deprecated
  public static LayoutPaperLessPhrSuggestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutPaperLessPhrSuggestionsBinding>inflateInternal(inflater, R.layout.layout_paper_less_phr_suggestions, root, attachToRoot, component);
  }

  /**
   * With no parent, the root element's layout_ attributes are not applied.
   */
  @NonNull
  public static LayoutPaperLessPhrSuggestionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Uses a null root and false for attachToRoot, so the inflated tree is returned detached.
   */
  @NonNull
  @Deprecated
  public static LayoutPaperLessPhrSuggestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutPaperLessPhrSuggestionsBinding>inflateInternal(inflater, R.layout.layout_paper_less_phr_suggestions, null, false, component);
  }

  /**
   * Wraps an already inflated suggestions view tree using the default component.
   */
  @NonNull
  public static LayoutPaperLessPhrSuggestionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view was inflated from layout_paper_less_phr_suggestions.
   */
  @NonNull
  @Deprecated
  public static LayoutPaperLessPhrSuggestionsBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (LayoutPaperLessPhrSuggestionsBinding)bind(component, view, R.layout.layout_paper_less_phr_suggestions);
  }
}
