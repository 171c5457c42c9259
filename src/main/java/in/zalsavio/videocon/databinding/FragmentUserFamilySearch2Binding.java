/*
 * Declares the typed view handles and the factory methods for the family search layout, which
 * holds an image button, a divider View, the app's EditText, a RecyclerView, two LinearLayouts and
 * a FrameLayout. inflate and bind resolve R.layout.fragment_user_family_search2 through
 * ViewDataBinding, and the concrete subclass supplies the view instances and setSearchViewModel.
 * The bindable FamilySearchViewModel is only kept here for getSearchViewModel to return.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.viewmodel.FamilySearchViewModel;
import in.zalsavio.videocon.uicommon.widget.EditText;

public abstract class FragmentUserFamilySearch2Binding extends ViewDataBinding {
    @NonNull
    public final ImageButton buttonSearch;
    /**
     * Typed as a plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View divider;
    /**
     * This is the app's own EditText widget, not android.widget.EditText.
     */
    @NonNull
    public final EditText editTextSearchField;
    @NonNull
    public final RecyclerView recyclerViewSearchResult;
    @NonNull
    public final LinearLayout searchBar;
    @NonNull
    public final LinearLayout searchDoctorsLayout;
    @NonNull
    public final FrameLayout searchResultContainer;
    @Bindable
    protected FamilySearchViewModel mSearchViewModel;

    /**
     * Each view argument is stored by position; swapping two arguments of the same type, such as
     * the two LinearLayouts, would compile but put the wrong views in the fields.
     */
    protected FragmentUserFamilySearch2Binding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton buttonSearch, View divider, EditText editTextSearchField, RecyclerView recyclerViewSearchResult, LinearLayout searchBar, LinearLayout searchDoctorsLayout, FrameLayout searchResultContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonSearch = buttonSearch;
        this.divider = divider;
        this.editTextSearchField = editTextSearchField;
        this.recyclerViewSearchResult = recyclerViewSearchResult;
        this.searchBar = searchBar;
        this.searchDoctorsLayout = searchDoctorsLayout;
        this.searchResultContainer = searchResultContainer;
    }

    public abstract void setSearchViewModel(FamilySearchViewModel SearchViewModel);

    public FamilySearchViewModel getSearchViewModel() {
        return mSearchViewModel;
    }

    @NonNull
    public static FragmentUserFamilySearch2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentUserFamilySearch2Binding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<FragmentUserFamilySearch2Binding>inflateInternal(inflater, R.layout.fragment_user_family_search2, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentUserFamilySearch2Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentUserFamilySearch2Binding inflate(LayoutInflater inflater, Object component) {
        return ViewDataBinding.<FragmentUserFamilySearch2Binding>inflateInternal(inflater, R.layout.fragment_user_family_search2, null, false, component);
    }

    /**
     * For a view already inflated from this layout; it binds that view instead of inflating a new
     * one.
     */
    public static FragmentUserFamilySearch2Binding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentUserFamilySearch2Binding bind(View view, Object component) {
        return (FragmentUserFamilySearch2Binding)bind(component, view, R.layout.fragment_user_family_search2);
    }
}
