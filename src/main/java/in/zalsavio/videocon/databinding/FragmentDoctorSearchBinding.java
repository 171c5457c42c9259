/*
 * Describes the doctor search fragment layout, which holds a search bar with a text field and a
 * button, a divider, a result container with a list, and an error label. There are no variables,
 * so the binding only gives typed access to eight views. Static inflate overloads build the layout
 * through ViewDataBinding.inflateInternal, and bind overloads attach to a view already inflated
 * from R.layout.fragment_doctor_search. In each case the object returned is the concrete subclass
 * that maps the view tree into these fields.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.uicommon.widget.EditText;

public abstract class FragmentDoctorSearchBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton buttonSearch;

  @NonNull
  public final View divider;

  @NonNull
  public final EditText editTextSearchField;

  @NonNull
  public final TextView labelErrorMessage;

  @NonNull
  public final LinearLayout searchBar;

  @NonNull
  public final LinearLayout searchDoctorsLayout;

  @NonNull
  public final FrameLayout searchResultContainer;

  @NonNull
  public final RecyclerView searchResultList;

  /**
   * Subclasses pass the eight views in name order, and this order differs from the slot order that
   * mapBindings uses; each is stored in a final field, so a binding never changes views after
   * construction.
   */
  protected FragmentDoctorSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton buttonSearch, View divider, EditText editTextSearchField,
      TextView labelErrorMessage, LinearLayout searchBar, LinearLayout searchDoctorsLayout,
      FrameLayout searchResultContainer, RecyclerView searchResultList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonSearch = buttonSearch;
    this.divider = divider;
    this.editTextSearchField = editTextSearchField;
    this.labelErrorMessage = labelErrorMessage;
    this.searchBar = searchBar;
    this.searchDoctorsLayout = searchDoctorsLayout;
    this.searchResultContainer = searchResultContainer;
    this.searchResultList = searchResultList;
  }

  @NonNull
  public static FragmentDoctorSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component, so a caller without a custom component can use
    // this overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDoctorSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated tree is added to root; root is still used for
    // layout parameters when it is not added.
    return ViewDataBinding.<FragmentDoctorSearchBinding>inflateInternal(inflater, R.layout.fragment_doctor_search, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDoctorSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add searchDoctorsLayout's tree
    // to a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDoctorSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDoctorSearchBinding>inflateInternal(inflater, R.layout.fragment_doctor_search, null, false, component);
  }

  /**
   * Used when the view tree already exists, for example from a fragment's own inflation; the cast
   * in the overload below requires that the view came from fragment_doctor_search.
   */
  public static FragmentDoctorSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDoctorSearchBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentDoctorSearchBinding)bind(component, view, R.layout.fragment_doctor_search);
  }
}
