package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesMainViewModel;
import java.lang.Deprecated;
import java.lang.Object;

public abstract class FragmentTeamMembersBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton fabAddTeamMember;

  @NonNull
  public final TextView labelErrorMessage;

  @NonNull
  public final FrameLayout queueContainer;

  @NonNull
  public final RecyclerView recyclerViewTeamMembers;

  @Bindable
  protected ProfessionPracticesMainViewModel mTeamViewModel;

  protected FragmentTeamMembersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton fabAddTeamMember, TextView labelErrorMessage, FrameLayout queueContainer,
      RecyclerView recyclerViewTeamMembers) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fabAddTeamMember = fabAddTeamMember;
    this.labelErrorMessage = labelErrorMessage;
    this.queueContainer = queueContainer;
    this.recyclerViewTeamMembers = recyclerViewTeamMembers;
  }

  public abstract void setTeamViewModel(@Nullable ProfessionPracticesMainViewModel teamViewModel);

  @Nullable
  public ProfessionPracticesMainViewModel getTeamViewModel() {
    return mTeamViewModel;
  }

  @NonNull
  public static FragmentTeamMembersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_team_members, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentTeamMembersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTeamMembersBinding>inflateInternal(inflater, R.layout.fragment_team_members, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTeamMembersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   * https://issuetracker.google.com/issues/116541301
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_team_members, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentTeamMembersBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentTeamMembersBinding>inflateInternal(inflater, R.layout.fragment_team_members, null, false, component);
  }

  public static FragmentTeamMembersBinding bind(@NonNull View view) {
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
  public static FragmentTeamMembersBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentTeamMembersBinding)bind(component, view, R.layout.fragment_team_members);
  }
}
