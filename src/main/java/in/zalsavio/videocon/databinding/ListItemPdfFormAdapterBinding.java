package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.appbar.AppBarLayout;
import in.zalsavio.videocon.R;
import java.lang.Deprecated;
import java.lang.Object;

public abstract class ListItemPdfFormAdapterBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardContainer;

  @NonNull
  public final ImageButton downloadButton;

  @NonNull
  public final TextView formNameLabel;

  @NonNull
  public final TextView pageCountLabel;

  @NonNull
  public final ProgressBar progressBarView;

  @NonNull
  public final ImageView refreshCancelButton;

  @NonNull
  public final LinearLayout statusInfoContainer;

  @NonNull
  public final TextView statusLabel;

  @NonNull
  public final FrameLayout thumbnailContainer;

  @NonNull
  public final ImageView thumbnailView;

  @NonNull
  public final AppBarLayout toolbarContainer;

  protected ListItemPdfFormAdapterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cardContainer, ImageButton downloadButton,
      TextView formNameLabel, TextView pageCountLabel, ProgressBar progressBarView,
      ImageView refreshCancelButton, LinearLayout statusInfoContainer, TextView statusLabel,
      FrameLayout thumbnailContainer, ImageView thumbnailView, AppBarLayout toolbarContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardContainer = cardContainer;
    this.downloadButton = downloadButton;
    this.formNameLabel = formNameLabel;
    this.pageCountLabel = pageCountLabel;
    this.progressBarView = progressBarView;
    this.refreshCancelButton = refreshCancelButton;
    this.statusInfoContainer = statusInfoContainer;
    this.statusLabel = statusLabel;
    this.thumbnailContainer = thumbnailContainer;
    this.thumbnailView = thumbnailView;
    this.toolbarContainer = toolbarContainer;
  }

  @NonNull
  public static ListItemPdfFormAdapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.list_item_pdf_form_adapter, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ListItemPdfFormAdapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemPdfFormAdapterBinding>inflateInternal(inflater, R.layout.list_item_pdf_form_adapter, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemPdfFormAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.list_item_pdf_form_adapter, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ListItemPdfFormAdapterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ListItemPdfFormAdapterBinding>inflateInternal(inflater, R.layout.list_item_pdf_form_adapter, null, false, component);
  }

  public static ListItemPdfFormAdapterBinding bind(@NonNull View view) {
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
  public static ListItemPdfFormAdapterBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListItemPdfFormAdapterBinding)bind(component, view, R.layout.list_item_pdf_form_adapter);
  }
}
