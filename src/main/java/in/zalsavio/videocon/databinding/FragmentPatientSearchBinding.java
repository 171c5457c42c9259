package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import in.zalsavio.videocon.R;
import in.zalsavio.videocon.uicommon.widget.EditText;
import java.lang.Deprecated;
import java.lang.Object;

public abstract class FragmentPatientSearchBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton buttonSearch;

  @NonNull
  public final EditText editTextSearchField;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final TextView labelMessage;

  @NonNull
  public final TextView labelTitle;

  @NonNull
  public final LinearLayout messageContainer;

  @NonNull
  public final RecyclerView recyclerViewSearchResult;

  @NonNull
  public final ImageButton registerButton;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  protected FragmentPatientSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton buttonSearch, EditText editTextSearchField, LinearLayout footer,
      TextView labelMessage, TextView labelTitle, LinearLayout messageContainer,
      RecyclerView recyclerViewSearchResult, ImageButton registerButton,
      SwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonSearch = buttonSearch;
    this.editTextSearchField = editTextSearchField;
    this.footer = footer;
    this.labelMessage = labelMessage;
    this.labelTitle = labelTitle;
    this.messageContainer = messageContainer;
    this.recyclerViewSearchResult = recyclerViewSearchResult;
    this.registerButton = registerButton;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @NonNull
  public static FragmentPatientSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_patient_search, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentPatientSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPatientSearchBinding>inflateInternal(inflater, R.layout.fragment_patient_search, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPatientSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_patient_search, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentPatientSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentPatientSearchBinding>inflateInternal(inflater, R.layout.fragment_patient_search, null, false, component);
  }

  public static FragmentPatientSearchBinding bind(@NonNull View view) {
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
  public static FragmentPatientSearchBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPatientSearchBinding)bind(component, view, R.layout.fragment_patient_search);
  }
}
