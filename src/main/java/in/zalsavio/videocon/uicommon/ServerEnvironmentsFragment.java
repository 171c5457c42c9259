/*
 * Shows the saved server environments in a RecyclerView and lets the user add, edit, delete or
 * pick one, saving the whole list as JSON through Settings after each change. The injected
 * ServerEnvironmentViewModel holds the list, the selected environment and the insert-mode,
 * environment-changed and fragment-switched flags that this fragment shares with
 * ServerEnvironmentViewFragment, which it pushes onto the back stack for adding and editing.
 * Picking an environment marks it as changed. The login button, or leaving the screen after a pick
 * without opening the editor, then calls onEnvironmentChanged, which hands the selection to
 * DaggerHelper and restarts LoginActivity.
 */
package in.zalsavio.videocon.uicommon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.databinding.FragmentServerEnvironmentsBinding;
import in.zalsavio.videocon.restclient.model.ServerEnvironment;
import in.zalsavio.videocon.restclient.viewmodel.ServerEnvironmentViewModel;

import java.util.List;

import javax.inject.Inject;

public class ServerEnvironmentsFragment extends Fragment {

  /**
   * Used as the log tag and as the back-stack entry name in replaceFragment.
   */
  static final String TAG_NAME = "ServerEnvironmentsFragment";

  @Inject
  Settings mSettings;
  @Inject
  ServerEnvironmentViewModel mEnvironmentViewModel;

  FragmentServerEnvironmentsBinding mBinding;
  ServerEnvironmentsAdapter mAdapter;
  /**
   * Set to true only in onSelected and reset by the login button, so onPause restarts the app only
   * after a pick the user did not confirm with login.
   */
  boolean mRestartActivityOnPause;
  /**
   * Holds one of the two constants below. The default 0, when setInvokeFrom is never called,
   * behaves like INVOKE_FROM_SIGN_IN: login and home both navigate back.
   */
  int mInvokeFrom;
  static final int INVOKE_FROM_SIGN_IN = 1;
  static final int INVOKE_FROM_SPLASH_SCREEN = 2;

  /**
   * Starts a new entry: an empty ServerEnvironment becomes the selection in insert mode, the
   * current list is saved, and the editor opens.
   */
  View.OnClickListener mOnAddButtonClickListener = (view) -> {
    ServerEnvironment environment = new ServerEnvironment();
    mEnvironmentViewModel.setSelectedEnvironment(environment);
    mEnvironmentViewModel.setInsertMode(true);
    mSettings.setServerEnvironments(mEnvironmentViewModel.getEnvironmentListJson());
    mSettings.save();
    replaceFragment();
  };

  View.OnClickListener mOnLoginButtonClickListener = (view) -> {
    mRestartActivityOnPause = false;
    // A changed environment restarts the app. Otherwise a splash-screen caller gets SignInFragment
    // swapped into the container, and any other caller is popped back to.
    if (mEnvironmentViewModel.isEnvironmentChanged()) {
      onEnvironmentChanged();
    } else {
      if (mInvokeFrom == INVOKE_FROM_SPLASH_SCREEN) {
        getParentFragmentManager().beginTransaction()
            .replace(R.id.container, new SignInFragment(), SignInFragment.TAG_NAME).commit();
      } else {
        Util.navigateBack(getParentFragmentManager());
      }
    }
  };

  /**
   * Runs showAddFAB on every back-stack change once it is registered with a FragmentManager.
   */
  FragmentManager.OnBackStackChangedListener mBackStackChangeListener = this::showAddFAB;

  ServerEnvironmentsAdapter.EnvironmentsAdapterListener mAdapterListener
      = new ServerEnvironmentsAdapter.EnvironmentsAdapterListener() {
    @Override
    public void onItemClick(int position) {
      ServerEnvironment environment = mAdapter.getItem(position);
      mEnvironmentViewModel.setSelectedEnvironment(environment);
      // Insert mode off tells the editor that it is changing an existing entry.
      mEnvironmentViewModel.setInsertMode(false);
      replaceFragment();
    }

    @Override
    public void onDeleteClick(int position) {
      // The removal is persisted before the adapter is told about the same position.
      mEnvironmentViewModel.deleteEnvironment(position);
      save();
      mAdapter.notifyItemRemoved(position);
    }

    @Override
    public void onSelected(int position) {
      // Any ArrayIndexOutOfBoundsException raised here is swallowed silently, and the steps done
      // before it stay done.
      try {
        ServerEnvironment environment = mAdapter.getItem(position);
        mEnvironmentViewModel.setSelectedEnvironment(environment);
        mEnvironmentViewModel.setEnvironmentChanged(true);
        mEnvironmentViewModel.selectEnvironment(environment);
        mSettings.setServerEnvironments(environment.name);
        save();
        // Arms the restart that onPause performs if the user leaves without pressing login.
        mRestartActivityOnPause = true;
        updateAdapter();
      } catch (ArrayIndexOutOfBoundsException ignored) {
      }
    }
  };

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Fills mSettings and mEnvironmentViewModel. It must run before the listeners or lifecycle
    // methods below use them.
    DaggerHelper.getAppProviderComponent().inject(this);
    View view = inflater.inflate(R.layout.fragment_server_environments, container, false);
    mBinding = DataBindingUtil.bind(view);
    FragmentActivity activity = getActivity();
    if (activity != null) {
      activity.setTitle(" " + getString(R.string.server_environments));
    }
    // onCreateOptionsMenu empties the menu, but the home item is still delivered to
    // onOptionsItemSelected.
    setHasOptionsMenu(true);
    mBinding.recyclerViewEnvironmentList.setLayoutManager(new LinearLayoutManager(activity));
    mBinding.recyclerViewEnvironmentList.setHasFixedSize(true);
    mBinding.addButton.setOnClickListener(mOnAddButtonClickListener);
    mBinding.loginButton.setOnClickListener(mOnLoginButtonClickListener);
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Reloads settings on every resume so that values saved while this screen was hidden are read.
    mSettings.load();
    // Coming back here means the editor is closed, so the flag set by replaceFragment is cleared.
    mEnvironmentViewModel.setFragmentSwitched(false);
    updateAdapter();
  }

  @Override
  public void onPause() {
    try {
      super.onPause();
      // A configuration change such as rotation pauses the fragment too, and is excluded so that
      // it does not restart the app.
      if (getActivity() != null && !getActivity().isChangingConfigurations()) {
        if (mEnvironmentViewModel.isEnvironmentChanged() && mRestartActivityOnPause &&
            !mEnvironmentViewModel.isFragmentSwitched()) {
          onEnvironmentChanged();
        }
      }
    } catch (Exception e) {
      Log.d(TAG_NAME, "onPause");
    }
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // Removes the items that the activity or other fragments added, leaving this screen with an
    // empty menu.
    menu.clear();
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public boolean onOptionsItemSelected(@NonNull MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      // This mirrors the login button: from the splash screen, home shows SignInFragment instead
      // of going back.
      if (mInvokeFrom == INVOKE_FROM_SPLASH_SCREEN) {
        getParentFragmentManager().beginTransaction()
            .replace(R.id.container, new SignInFragment(), SignInFragment.TAG_NAME).commit();
      } else {
        FragmentActivity activity = getActivity();
        if (activity != null) {
          activity.onBackPressed();
        }
      }
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  public void setInvokeFrom(int invokeFrom) {
    this.mInvokeFrom = invokeFrom;
  }

  /**
   * A back-stack count above 0 means another entry, such as the editor, is on top, so the add
   * button and footer are hidden. At 0 they return, the switched flag is cleared and the list is
   * refreshed.
   */
  void showAddFAB() {
    if (!Util.isFragmentAttached(this)) {
      return;
    }
    int count = getParentFragmentManager().getBackStackEntryCount();
    if (count > 0) {
      mBinding.addButton.setVisibility(View.GONE);
      mBinding.footerButtonbar.setVisibility(View.GONE);
    } else {
      mEnvironmentViewModel.setFragmentSwitched(false);
      mBinding.footerButtonbar.setVisibility(View.VISIBLE);
      mBinding.addButton.setVisibility(View.VISIBLE);
      updateAdapter();
    }
  }

  void replaceFragment() {
    Activity activity = getActivity();
    // Skips the transaction when the host is gone or finishing, or when this fragment is not
    // added.
    if (activity == null || activity.isFinishing() || !isAdded()) {
      return;
    }
    // Set before the commit so that the onPause caused by this replace does not trigger a restart.
    mEnvironmentViewModel.setFragmentSwitched(true);
    FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
    transaction.replace(R.id.container, new ServerEnvironmentViewFragment());
    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
    // Lets back return from the editor to this list.
    transaction.addToBackStack(TAG_NAME);
    transaction.commit();
  }

  void loadEnvironmentList() {
    // Reads Settings only when the view model list is null or empty. Example: on the first call
    // the stored JSON and Util.getBaseEnvironment() build the list; on later calls the in-memory
    // list, including deletions, is kept.
    if (mEnvironmentViewModel.getServerEnvironments() != null &&
        mEnvironmentViewModel.getServerEnvironments().size() > 0) {
      return;
    }
    mSettings.load();
    String environmentListJson = mSettings.getServerEnvironments();
    ServerEnvironment baseEnvironment = Util.getBaseEnvironment();
    mEnvironmentViewModel.buildServerEnvironmentList(environmentListJson, baseEnvironment);
  }

  void updateAdapter() {
    if (!Util.isFragmentAttached(this)) {
      return;
    }
    loadEnvironmentList();
    List<ServerEnvironment> environments = mEnvironmentViewModel.getServerEnvironments();
    // The first call creates the adapter and attaches mAdapterListener. Later calls pass the
    // current list to setResult.
    if (mAdapter == null) {
      mAdapter = new ServerEnvironmentsAdapter(environments, getActivity());
      mAdapter.mListener = mAdapterListener;
    } else {
      mAdapter.setResult(environments);
    }
    // Sets the adapter only when it differs, so refreshes do not reattach it.
    if (mBinding.recyclerViewEnvironmentList.getAdapter() != mAdapter) {
      mBinding.recyclerViewEnvironmentList.setAdapter(mAdapter);
    }
  }


  /**
   * Serializes the view model list, stores it in Settings and persists it.
   */
  void save() {
    String environments = mEnvironmentViewModel.getEnvironmentListJson();
    mSettings.setServerEnvironments(environments);
    mSettings.save();
  }

  void onEnvironmentChanged() {
    FragmentActivity activity = getActivity();
    if (activity == null) {
      return;
    }
    // Passes the selected environment to DaggerHelper before LoginActivity starts, so the new
    // activity starts after the change.
    DaggerHelper.changeEnvironment(mEnvironmentViewModel.getSelectedEnvironment());
    Intent intent = new Intent(activity, LoginActivity.class);
    // CLEAR_TOP finishes any activities above an existing LoginActivity in the task.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);
    activity.finish();
  }

}
