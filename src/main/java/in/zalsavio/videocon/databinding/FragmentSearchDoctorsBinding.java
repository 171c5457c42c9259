/*
 * Declares typed fields for the views of the doctor-search layout and one bindable
 * SearchViewModel, plus static factories that create the binding. The inflate overloads without a
 * component add DataBindingUtil's default component and reach inflateInternal with the
 * fragment_search_doctors layout id. bind does the same lookup for a view that is already
 * inflated. The model is kept in a protected field that the getter returns, while the setter is
 * abstract and left to the concrete binding.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.viewmodel.SearchViewModel;
import in.zalsavio.videocon.uicommon.widget.EditText;

public abstract class FragmentSearchDoctorsBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton buttonLocalityFilter;

  @NonNull
  public final ImageButton buttonSearch;

  @NonNull
  public final View divider;

  @NonNull
  public final EditText editTextSearchField;

  @NonNull
  public final LinearLayout filterBar;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final TextView labelRegister;

  @NonNull
  public final RecyclerView recyclerViewSearchResult;

  @NonNull
  public final Button registerButton;

  @NonNull
  public final LinearLayout registerPatientContainer;

  @NonNull
  public final LinearLayout searchBar;

  @NonNull
  public final LinearLayout searchDoctorsLayout;

  @NonNull
  public final FrameLayout searchResultContainer;

  @NonNull
  public final Spinner spinnerCityFilter;

  @NonNull
  public final Spinner spinnerSpecialityFilter;

  /**
   * Written only by the subclass's setter and null until that is called; getSearchViewModel
   * returns it as is.
   */
  @Bindable
  protected SearchViewModel mSearchViewModel;

  /**
   * Stores each view as given: the caller must pass them already cast and in this parameter order,
   * and _localFieldCount goes to ViewDataBinding unchanged.
   */
  protected FragmentSearchDoctorsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton buttonLocalityFilter, ImageButton buttonSearch,
      View divider, EditText editTextSearchField, LinearLayout filterBar, LinearLayout footer,
      TextView labelRegister, RecyclerView recyclerViewSearchResult, Button registerButton,
      LinearLayout registerPatientContainer, LinearLayout searchBar, LinearLayout searchDoctorsLayout,
      FrameLayout searchResultContainer, Spinner spinnerCityFilter,
      Spinner spinnerSpecialityFilter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonLocalityFilter = buttonLocalityFilter;
    this.buttonSearch = buttonSearch;
    this.divider = divider;
    this.editTextSearchField = editTextSearchField;
    this.filterBar = filterBar;
    this.footer = footer;
    this.labelRegister = labelRegister;
    this.recyclerViewSearchResult = recyclerViewSearchResult;
    this.registerButton = registerButton;
    this.registerPatientContainer = registerPatientContainer;
    this.searchBar = searchBar;
    this.searchDoctorsLayout = searchDoctorsLayout;
    this.searchResultContainer = searchResultContainer;
    this.spinnerCityFilter = spinnerCityFilter;
    this.spinnerSpecialityFilter = spinnerSpecialityFilter;
  }

  /**
   * Abstract so that the concrete binding decides whether setting the model marks views dirty and
   * rebinds.
   */
  public abstract void setSearchViewModel(@Nullable SearchViewModel searchViewModel);

  @Nullable
  public SearchViewModel getSearchViewModel() {
    return mSearchViewModel;
  }

  @NonNull
  public static FragmentSearchDoctorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component so that callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchDoctorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // As with LayoutInflater, a true attachToRoot adds the layout to root; otherwise root only
    // supplies layout parameters.
    return ViewDataBinding.<FragmentSearchDoctorsBinding>inflateInternal(inflater, R.layout.fragment_search_doctors, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSearchDoctorsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSearchDoctorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view comes back detached and without parent layout parameters.
    return ViewDataBinding.<FragmentSearchDoctorsBinding>inflateInternal(inflater, R.layout.fragment_search_doctors, null, false, component);
  }

  public static FragmentSearchDoctorsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSearchDoctorsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_search_doctors, since the lookup is
    // made with that layout id.
    return (FragmentSearchDoctorsBinding)bind(component, view, R.layout.fragment_search_doctors);
  }
}
