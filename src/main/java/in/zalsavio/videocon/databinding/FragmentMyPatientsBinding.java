/*
 * Gives typed access to the my patients layout and holds a nullable MyPatientsViewModel slot. The
 * layout has a coordinator root and an app bar with labels and image buttons. It also has two
 * lists, one of patients and one of practice queue sessions, and a footer bar of buttons split by
 * separator views, a floating action button and an error label. Callers get an instance from an
 * inflate overload, which builds the tree from R.layout.fragment_my_patients, or from bind, which
 * wraps a tree built from that layout. A concrete subclass sets all twenty final view fields once
 * in its constructor. Callers then store a view model with setMyPatientsViewModel, and its getter
 * returns null until one is set.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;

@SuppressWarnings("unchecked")
public abstract class FragmentMyPatientsBinding extends ViewDataBinding {
  @NonNull
  public final Button addButton;

  /**
   * Button is a plain Android button, unlike the image buttons in the toolbar area such as
   * lockButton and moreButton.
   */
  @NonNull
  public final Button bookButton;

  @NonNull
  public final CoordinatorLayout container;

  /**
   * Material floating action button, separate from the plain addButton in the footer.
   */
  @NonNull
  public final FloatingActionButton fabButton;

  /**
   * Footer row that holds the session and action buttons; the three separator fields below are
   * typed as plain View because they only draw dividers.
   */
  @NonNull
  public final LinearLayout footerButtonBar;

  @NonNull
  public final View footerSeparator;

  @NonNull
  public final View footerSeparatorSessions;

  @NonNull
  public final View footerSeparatorTwo;

  /**
   * Text view for error messages, kept apart from both lists.
   */
  @NonNull
  public final TextView labelErrorMessage;

  @NonNull
  public final ImageButton lockButton;

  @NonNull
  public final ImageButton moreButton;

  /**
   * Text views whose content callers set directly, since the binding holds no expression for them.
   */
  @NonNull
  public final TextView patientsCountLabel;

  @NonNull
  public final TextView practiceLabel;

  @NonNull
  public final ImageButton queueSessionButton;

  @NonNull
  public final TextView queueSessionLabel;

  /**
   * The two lists are separate RecyclerViews; callers must give each its own adapter and layout
   * manager.
   */
  @NonNull
  public final RecyclerView recyclerViewMyPatients;

  @NonNull
  public final RecyclerView recyclerViewPracticeQueueSession;

  @NonNull
  public final ImageButton registerButton;

  /**
   * Two separate buttons, exposed as distinct fields so callers can wire each one on its own.
   */
  @NonNull
  public final Button sessionOneButton;

  @NonNull
  public final Button sessionTwoButton;

  /**
   * Material app bar that holds the toolbar row of labels and image buttons.
   */
  @NonNull
  public final AppBarLayout toolbarContainer;

  /**
   * Bindable marks this as the layout's myPatientsViewModel variable; only the abstract setter
   * writes it.
   */
  @Bindable
  protected MyPatientsViewModel mMyPatientsViewModel;

  /**
   * The local field count goes to the base class for observable tracking; the twenty views are
   * stored in the order given, which is alphabetical by field name.
   */
  protected FragmentMyPatientsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button addButton, Button bookButton, CoordinatorLayout container,
      FloatingActionButton fabButton, LinearLayout footerButtonBar, View footerSeparator,
      View footerSeparatorSessions, View footerSeparatorTwo, TextView labelErrorMessage,
      ImageButton lockButton, ImageButton moreButton, TextView patientsCountLabel,
      TextView practiceLabel, ImageButton queueSessionButton, TextView queueSessionLabel,
      RecyclerView recyclerViewMyPatients, RecyclerView recyclerViewPracticeQueueSession,
      ImageButton registerButton, Button sessionOneButton, Button sessionTwoButton,
      AppBarLayout toolbarContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addButton = addButton;
    this.bookButton = bookButton;
    this.container = container;
    this.fabButton = fabButton;
    this.footerButtonBar = footerButtonBar;
    this.footerSeparator = footerSeparator;
    this.footerSeparatorSessions = footerSeparatorSessions;
    this.footerSeparatorTwo = footerSeparatorTwo;
    this.labelErrorMessage = labelErrorMessage;
    this.lockButton = lockButton;
    this.moreButton = moreButton;
    this.patientsCountLabel = patientsCountLabel;
    this.practiceLabel = practiceLabel;
    this.queueSessionButton = queueSessionButton;
    this.queueSessionLabel = queueSessionLabel;
    this.recyclerViewMyPatients = recyclerViewMyPatients;
    this.recyclerViewPracticeQueueSession = recyclerViewPracticeQueueSession;
    this.registerButton = registerButton;
    this.sessionOneButton = sessionOneButton;
    this.sessionTwoButton = sessionTwoButton;
    this.toolbarContainer = toolbarContainer;
  }

  @NonNull
  public static FragmentMyPatientsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyPatientsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the parent only supplies layout parameters, and the caller must add
    // the returned root.
    return ViewDataBinding.<FragmentMyPatientsBinding>inflateInternal(inflater, R.layout.fragment_my_patients, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMyPatientsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the tree comes back detached and without container layout
    // parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMyPatientsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false attach flag leave placing the root view to the caller.
    return ViewDataBinding.<FragmentMyPatientsBinding>inflateInternal(inflater, R.layout.fragment_my_patients, null, false, component);
  }

  public static FragmentMyPatientsBinding bind(@NonNull View view) {
    // Uses the same default component as the plain inflate overloads, so both routes bind alike.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMyPatientsBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds or creates the binding for a view built from this layout id; the cast holds only for a
    // view from that layout.
    return (FragmentMyPatientsBinding)bind(component, view, R.layout.fragment_my_patients);
  }

  /**
   * The subclass chooses whether storing the model schedules a rebind; the getter below returns
   * the last value stored.
   */
  public abstract void setMyPatientsViewModel(@Nullable MyPatientsViewModel MyPatientsViewModel);

  @Nullable
  public MyPatientsViewModel getMyPatientsViewModel() {
    // Returns null until a view model has been set, and after a null was passed in.
    return mMyPatientsViewModel;
  }
}
