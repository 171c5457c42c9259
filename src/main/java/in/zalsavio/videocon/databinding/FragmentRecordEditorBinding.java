package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import in.zalsavio.smartpen.widget.PdfFormView;
import in.zalsavio.videocon.R;
import java.lang.Deprecated;
import java.lang.Object;

public abstract class FragmentRecordEditorBinding extends ViewDataBinding {
  @NonNull
  public final Button backButton;

  @NonNull
  public final View buttonBarDivider;

  @NonNull
  public final Button endConsultationButton;

  @NonNull
  public final TextView errorMessageLabel;

  @NonNull
  public final LinearLayout footerButtonBar;

  @NonNull
  public final PdfFormView pdfFormView;

  @NonNull
  public final ImageView smartPenBatterStatus;

  @NonNull
  public final ImageView smartPenConnectionStatus;

  protected FragmentRecordEditorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button backButton, View buttonBarDivider, Button endConsultationButton,
      TextView errorMessageLabel, LinearLayout footerButtonBar, PdfFormView pdfFormView,
      ImageView smartPenBatterStatus, ImageView smartPenConnectionStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.buttonBarDivider = buttonBarDivider;
    this.endConsultationButton = endConsultationButton;
    this.errorMessageLabel = errorMessageLabel;
    this.footerButtonBar = footerButtonBar;
    this.pdfFormView = pdfFormView;
    this.smartPenBatterStatus = smartPenBatterStatus;
    this.smartPenConnectionStatus = smartPenConnectionStatus;
  }

  @NonNull
  public static FragmentRecordEditorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_record_editor, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentRecordEditorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRecordEditorBinding>inflateInternal(inflater, R.layout.fragment_record_editor, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRecordEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_record_editor, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentRecordEditorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentRecordEditorBinding>inflateInternal(inflater, R.layout.fragment_record_editor, null, false, component);
  }

  public static FragmentRecordEditorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentRecordEditorBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentRecordEditorBinding)bind(component, view, R.layout.fragment_record_editor);
  }
}
