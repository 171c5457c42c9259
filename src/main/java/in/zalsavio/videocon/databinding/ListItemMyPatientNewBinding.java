/*
 * Gives typed access to the patient list item's twenty views. These are nested containers of the
 * app's QuickActionBar, linear layouts and a horizontal scroll view, holding appointment time,
 * duration, status, service and location labels, avatar and call type images, and two image
 * buttons. The static inflate overloads build list_item_my_patient_new through the data binding
 * runtime, and the bind overloads wrap a view already built from that layout. Each returns the
 * runtime's concrete subclass, and its constructor stores every view in a final field. Adapter
 * code then reads and changes these views directly through the fields.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.uicommon.widget.QuickActionBar;
import in.zalsavio.videocon.uicommon.widget.TextTimer;

public abstract class ListItemMyPatientNewBinding extends ViewDataBinding {
  /**
   * Declared as the app's QuickActionBar, so the layout element with this id must be that class or
   * a subclass. Otherwise the cast in the concrete binding fails.
   */
  @NonNull
  public final QuickActionBar actionBarContainer;

  @NonNull
  public final View actionBarDivider;

  @NonNull
  public final LinearLayout appointmentDetailsContainer;

  /**
   * Declared as the app's TextTimer rather than TextView, so the matching layout element must be
   * of that class.
   */
  @NonNull
  public final TextTimer appointmentDurationLabel;

  @NonNull
  public final TextView appointmentStatusLabel;

  @NonNull
  public final LinearLayout appointmentTimeContainer;

  @NonNull
  public final TextView appointmentTimeLabel;

  @NonNull
  public final ImageButton billingButton;

  @NonNull
  public final ImageButton checkedIn;

  /**
   * Also a QuickActionBar. The concrete binding fills it from slot 0, the layout's root view.
   */
  @NonNull
  public final QuickActionBar container;

  @NonNull
  public final LinearLayout firstChildContainer;

  @NonNull
  public final TextView firstLineLabel;

  @NonNull
  public final QuickActionBar firstRowContainer;

  @NonNull
  public final ImageView imageViewAvatar;

  @NonNull
  public final ImageView imageViewCallType;

  @NonNull
  public final TextView locationLabel;

  @NonNull
  public final LinearLayout optionalViewContainer;

  /**
   * The scroll view that holds secondRowActionBarContainer, per the layout's nesting.
   */
  @NonNull
  public final HorizontalScrollView scrollViewActionBarContainer;

  @NonNull
  public final QuickActionBar secondRowActionBarContainer;

  @NonNull
  public final LinearLayout secondRowActionBarParentContainer;

  @NonNull
  public final TextView serviceLabel;

  /**
   * Parameters are in alphabetical order of field name, which differs from layout order. The
   * concrete binding passes its views positionally in this order, so adding, removing or renaming
   * a view means changing both this constructor and that subclass's super call.
   */
  protected ListItemMyPatientNewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, QuickActionBar actionBarContainer, View actionBarDivider,
      LinearLayout appointmentDetailsContainer, TextTimer appointmentDurationLabel,
      TextView appointmentStatusLabel, LinearLayout appointmentTimeContainer,
      TextView appointmentTimeLabel, ImageButton billingButton, ImageButton checkedIn,
      QuickActionBar container, LinearLayout firstChildContainer, TextView firstLineLabel,
      QuickActionBar firstRowContainer, ImageView imageViewAvatar, ImageView imageViewCallType,
      TextView locationLabel, LinearLayout optionalViewContainer,
      HorizontalScrollView scrollViewActionBarContainer,
      QuickActionBar secondRowActionBarContainer, LinearLayout secondRowActionBarParentContainer,
      TextView serviceLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBarContainer = actionBarContainer;
    this.actionBarDivider = actionBarDivider;
    this.appointmentDetailsContainer = appointmentDetailsContainer;
    this.appointmentDurationLabel = appointmentDurationLabel;
    this.appointmentStatusLabel = appointmentStatusLabel;
    this.appointmentTimeContainer = appointmentTimeContainer;
    this.appointmentTimeLabel = appointmentTimeLabel;
    this.billingButton = billingButton;
    this.checkedIn = checkedIn;
    this.container = container;
    this.firstChildContainer = firstChildContainer;
    this.firstLineLabel = firstLineLabel;
    this.firstRowContainer = firstRowContainer;
    this.imageViewAvatar = imageViewAvatar;
    this.imageViewCallType = imageViewCallType;
    this.locationLabel = locationLabel;
    this.optionalViewContainer = optionalViewContainer;
    this.scrollViewActionBarContainer = scrollViewActionBarContainer;
    this.secondRowActionBarContainer = secondRowActionBarContainer;
    this.secondRowActionBarParentContainer = secondRowActionBarParentContainer;
    this.serviceLabel = serviceLabel;
  }

  @NonNull
  public static ListItemMyPatientNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards using the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemMyPatientNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the new item is added to root. With false, as is usual for list
    // adapters, root only supplies layout parameters.
    return ViewDataBinding.<ListItemMyPatientNewBinding>inflateInternal(inflater, R.layout.list_item_my_patient_new, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemMyPatientNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListItemMyPatientNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root lacks container layout parameters until it is
    // added somewhere.
    return ViewDataBinding.<ListItemMyPatientNewBinding>inflateInternal(inflater, R.layout.list_item_my_patient_new, null, false, component);
  }

  public static ListItemMyPatientNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemMyPatientNewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from list_item_my_patient_new.
    return (ListItemMyPatientNewBinding)bind(component, view, R.layout.list_item_my_patient_new);
  }
}
