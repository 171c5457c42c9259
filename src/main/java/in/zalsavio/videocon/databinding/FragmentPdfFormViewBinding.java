package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import in.zalsavio.videocon.R;
import java.lang.Deprecated;
import java.lang.Object;

public abstract class FragmentPdfFormViewBinding extends ViewDataBinding {
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextView pageCountLabel;

  @NonNull
  public final FrameLayout pageHolderContainer;

  @NonNull
  public final ImageView pageHolderView;

  @NonNull
  public final Button selectButton;

  @NonNull
  public final ImageView selectedFlagImageView;

  protected FragmentPdfFormViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancelButton, TextView pageCountLabel, FrameLayout pageHolderContainer,
      ImageView pageHolderView, Button selectButton, ImageView selectedFlagImageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.pageCountLabel = pageCountLabel;
    this.pageHolderContainer = pageHolderContainer;
    this.pageHolderView = pageHolderView;
    this.selectButton = selectButton;
    this.selectedFlagImageView = selectedFlagImageView;
  }

  @NonNull
  public static FragmentPdfFormViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_pdf_form_view, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentPdfFormViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPdfFormViewBinding>inflateInternal(inflater, R.layout.fragment_pdf_form_view, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPdfFormViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_pdf_form_view, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentPdfFormViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentPdfFormViewBinding>inflateInternal(inflater, R.layout.fragment_pdf_form_view, null, false, component);
  }

  public static FragmentPdfFormViewBinding bind(@NonNull View view) {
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
  public static FragmentPdfFormViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPdfFormViewBinding)bind(component, view, R.layout.fragment_pdf_form_view);
  }
}
