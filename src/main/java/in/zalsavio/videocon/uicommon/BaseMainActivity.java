/*
 * Hosts the signed-in main screen. On creation it injects the session, settings and view models,
 * checks the session, and picks a landing fragment by user type and stored preference. It also
 * wires a navigation drawer whose item positions map to fragment transactions. Back-stack changes
 * drive a display-depth value kept by DaggerHelper, which drawer selections, back presses and
 * adjustDepth keep in step with the fragment back stack. While resumed it starts and binds
 * MessagingService for incoming calls and listens for connectivity changes, and onPause undoes
 * those registrations. Sign-out, an invalid session and failed auto sign-in all end in endSession,
 * which clears stored state, stops services and pens, and relaunches the login screen.
 */
package in.zalsavio.videocon.uicommon;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import in.zalsavio.smartpen.base.BluetoothManager;
import in.zalsavio.smartpen.base.SmartPenApp;
import in.zalsavio.smartpen.base.SmartPenCollection;
import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.DaggerHelper;
import in.zalsavio.videocon.app.NetworkChangeReceiver;
import in.zalsavio.videocon.app.PermissionResult;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.app.VideoconApp;
import in.zalsavio.videocon.app.ViewModelCache;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.messaging.ConferenceManager;
import in.zalsavio.videocon.restclient.model.ConferenceMessage;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.Language;
import in.zalsavio.videocon.restclient.model.LanguageCollection;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.uistatemodel.PhrParams;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;
import in.zalsavio.videocon.restclient.viewmodel.PatientSearchViewModel;
import in.zalsavio.videocon.restclient.viewmodel.SignInViewModel;
import in.zalsavio.videocon.restclient.viewmodel.SignOutViewModel;
import in.zalsavio.videocon.service.MessagingService;
import in.zalsavio.videocon.ui.phr.DiagnosisMainFragment;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Implements the drawer callback so NavigationDrawerFragment reports each selected position to
 * onNavigationDrawerItemSelected.
 */
public class BaseMainActivity extends BaseActivity implements NavigationDrawerFragment.NavigationDrawerCallbacks {
	static final String TAG = "BaseMainActivity";
	/**
	 * Set true in onStart and false in onStop; being static, it is shared by all instances and
	 * reflects whichever instance started or stopped last.
	 */
	public static boolean isRunning;

	/**
	 * Boolean intent extra; when true on a fresh creation, PreferencesFragment is pushed onto the
	 * back stack above the landing fragment.
	 */
	public static final String INTENT_PREFERENCES = "preferences";

	private NavigationDrawerFragment mNavigationDrawerFragment;
	@Inject MyPatientsViewModel myPatientsViewModel;
	@Inject SignInViewModel mSignInViewModel;
	@Inject SignOutViewModel mSignOutViewModel;
	@Inject protected SessionData mSessionData;
	@Inject ViewModelCache mViewModelCache;
	@Inject protected Settings mSettings;
	/**
	 * Assigned only by mServiceConnection while bound and reset to null on disconnection, so calls
	 * on it here are guarded by null checks.
	 */
	protected MessagingService mMessagingService;
	@Inject LanguageCollection mLanguageCollection;
	/**
	 * Holds the dialog created by showProgress; hideProgress dismisses it and resets the field to
	 * null in every case.
	 */
	private ProgressDialog mProgressDialog;
	private NetworkChangeReceiver mNetworkChangeReceiver;
	/**
	 * Set through setNavigateHome; the next back press on an empty back stack navigates home once
	 * and clears the flag.
	 */
	private boolean mNavigateHome;
	/**
	 * Cleared by both alert dismissal paths, dismissAlertOnClick and onAlertDismissed.
	 */
	private boolean mAlertDialogDisplayed;
	/**
	 * Language matched from settings by setLocale; resumeEventHandler recreates the activity when
	 * the default locale's language code differs from it.
	 */
	private Language mLanguage;

	/**
	 * Keeps display depth and the drawer indicator in step with the back stack. Depth is adjusted
	 * only when no child fragment manager holds its own back stack. The drawer toggle shows only
	 * at the root, where the count is 0, and is hidden for any count above 0. onCreate also calls
	 * this directly after a restore.
	 */
	FragmentManager.OnBackStackChangedListener onBackStackChangedListener = new FragmentManager.OnBackStackChangedListener() {
		@Override
		public void onBackStackChanged() {
			int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();

			if (!Util.hasChildFragmentBackStack(getSupportFragmentManager()))
				adjustDepth(backStackEntryCount);

			if (backStackEntryCount > 0)
				mNavigationDrawerFragment.hideDrawerToggleIndicator();
			else
				mNavigationDrawerFragment.showDrawerToggleIndicator();
		}
	};

	/**
	 * Refreshes the drawer when the session's lock state changes; registered in resumeEventHandler
	 * and removed in onPause.
	 */
	SessionData.LockStateListener mOnLockStateListener = new SessionData.LockStateListener() {
		@Override
		public void onLockStateChanged() {
			mNavigationDrawerFragment.updateOnLockStateChange();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Injection runs before super.onCreate so the injected session can be checked before the
		// framework restores any fragments.
		DaggerHelper.setDisplayMode(1);
		DaggerHelper.getAppProviderComponent().inject(this);

		// With no valid session or instance state, saved fragment state is dropped so restored
		// fragments are not rebuilt without a session. super.onCreate still runs, as the Android
		// lifecycle requires, and setup stops here. onResume then sees the same invalid state and
		// calls endSession. Any exception on this path is discarded.
		if (mSessionData == null || !mSessionData.isInstanceStateValid()) {
			try {
				if (savedInstanceState != null && savedInstanceState.getParcelable("android:support:fragments") != null) {
					Log.d(TAG, "Removing Fragments");
					savedInstanceState.putParcelable("android:support:fragments", null);
				}

				super.onCreate(savedInstanceState);
			} catch (Exception e) {
			}

			return;
		}

		super.onCreate(savedInstanceState);
		Log.d(TAG, "OnCreate");

		if (mSettings != null)
			mSettings.load();

		// Applies the stored language to resources before the layout is inflated, so views load
		// strings in that language; a null config means the current configuration.
		setLocale(null);

		// Tags crash reports with the signed-in user's id.
		FirebaseCrashlytics.getInstance().setUserId(String.valueOf(mSessionData.getUser().getUserId()));

		Window window = getWindow();
		// Lets this screen show over the keyguard, turn the display on and keep it on while
		// visible.
		if (window != null)
			window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
								WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
								WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
								WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.activity_main);

		mRootLayout = findViewById(R.id.container);

		mNavigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager()
				.findFragmentById(R.id.navigation_drawer);

		// Binds the drawer fragment from the layout to the DrawerLayout so its toggle and item
		// selections reach this activity.
		if (mNavigationDrawerFragment != null) {
			mNavigationDrawerFragment.setUp(
					R.id.navigation_drawer,
					(DrawerLayout) findViewById(R.id.drawer_layout));
		}

		// Registered after the drawer is set up, because the listener calls into
		// mNavigationDrawerFragment.
		getSupportFragmentManager().addOnBackStackChangedListener(onBackStackChangedListener);

		// Devices whose isMobile resource is true are locked to portrait; others keep following
		// rotation.
		if (getResources().getBoolean(R.bool.isMobile))
			Util.lockOrientation(this, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.ACCESS_NETWORK_STATE};

		// Storage and network-state permissions. The result only sets whether the logging helper
		// may write locally, which is true only when the denied list is null or empty.
		PermissionResult permissionResult = new PermissionResult(R.string.perm_deny_local_store, R.string.perm_desc_local_store_log, permissions) {
			@Override
			public void onPermissionResult(int requestCode, String[] permissionsGranted, String[] permissionsDenied) {
				in.zalsavio.videocon.restclient.util.Log.setHasLocalDevicePermission(permissionsDenied == null || permissionsDenied.length == 0);
			}
		};

		checkPermission(permissionResult);

		// On a fresh start the landing fragment is chosen here. On recreation the fragment manager
		// restores the stack itself, so only the back-stack listener is replayed to resync depth
		// and the drawer indicator.
		if (savedInstanceState == null) {
			FragmentManager fm = getSupportFragmentManager();

			// Discards cached view models from any earlier session, keeping only SignOutViewModel.
			mViewModelCache.invalidateExcept(SignOutViewModel.class);

			// The landing screen sits at display depth 1, the same value adjustDepth(0) restores.
			DaggerHelper.setDisplayDepth(1);

			final BaseFragment fragment;
			String tag;

			// User type id 2, or any user with practices, gets a practice-side screen chosen by
			// generalPreference.landingPageId. A landingPageId of 2 gives patient search and 3
			// gives diagnosis; any other value, or no preference, gives the practice queue. User
			// type ids 1 and 3 get their appointments. Any other type sees a blocking error.
			if (mSessionData.getUser().getUserTypeId() == 2 ||
					mSessionData.hasPractices()) {
				if (mSessionData.generalPreference == null) {
					fragment = new PracticeQueueSessionFragment();
					PracticeQueueSessionFragment doctorFragment = (PracticeQueueSessionFragment)fragment;
					doctorFragment.mShowAdvertisement = mSessionData.canShowAd();
					doctorFragment.setUserType(2);
					tag = PracticeQueueSessionFragment.TAG_NAME;
				} else {
					int landingPageForDoctor = mSessionData.generalPreference.landingPageId;

					if (landingPageForDoctor == 2) {
						fragment = new PatientSearchFragment();
						((PatientSearchFragment) fragment).mInvokeFrom = PatientSearchViewModel.INVOKE_FROM_LANDING_PAGE;
						tag = PatientSearchFragment.TAG_NAME;
					} else if (landingPageForDoctor == 3) {
						fragment = new DiagnosisMainFragment();
						tag = DiagnosisMainFragment.TAG_NAME;
					} else {
						fragment = new PracticeQueueSessionFragment();
						PracticeQueueSessionFragment doctorFragment = (PracticeQueueSessionFragment)fragment;
						doctorFragment.mShowAdvertisement = mSessionData.canShowAd();
						doctorFragment.setUserType(2);
						tag = PracticeQueueSessionFragment.TAG_NAME;
					}
				}
			} else if (mSessionData.getUser().getUserTypeId() != 3 &&
					mSessionData.getUser().getUserTypeId() != 1) {
				// Nothing is committed on this path. The dialog cannot be cancelled, so OK, which
				// finishes the activity, is the only way out. Returning here also skips the
				// network receiver registration below.
				new AlertDialog.Builder(this)
						.setTitle(getResources().getString(R.string.error_title))
						.setMessage(R.string.error_unknown_user_type)
						.setCancelable(false)
						.setPositiveButton(R.string.ok_button, (dialogInterface, i) -> {
							finish();
						})
						.create()
						.show();

				return;
			} else {
				fragment = new UserMyAppointmentsFragment();
				UserMyAppointmentsFragment appointmentsFragment = (UserMyAppointmentsFragment)fragment;
				appointmentsFragment.mShowAdvertisement = mSessionData.canShowAd();
				appointmentsFragment.mInvokeOnSignIn = true;
				tag = UserMyAppointmentsFragment.TAG_NAME;
			}

			// Replaced without addToBackStack, so the landing fragment is the root and the back
			// stack count stays 0.
			fm.beginTransaction().
					replace(R.id.container, fragment, tag).
					commit();

			// Preferences goes on the back stack under its tag, so back returns to the landing
			// fragment beneath it.
			if (getIntent().getBooleanExtra(INTENT_PREFERENCES, false)) {
				PreferencesFragment preferencesFragment = new PreferencesFragment();
				String preferenceTag = PreferencesFragment.TAG_NAME;
				getSupportFragmentManager().beginTransaction().
					replace(R.id.container, preferencesFragment, preferenceTag).
					addToBackStack(preferenceTag).
					commit();
			}
		} else {
			onBackStackChangedListener.onBackStackChanged();
		}

		// The receiver listens for connectivity broadcasts for the activity's lifetime and is
		// unregistered in onDestroy; its state listener is attached only while resumed.
		if (mNetworkChangeReceiver == null) {
			mNetworkChangeReceiver = new NetworkChangeReceiver();
		}

		IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
		mNetworkChangeReceiver.register(this, intentFilter);
	}

	@Override
	protected void onStart() {
		// Set before super so the flag is true even if super throws; such exceptions are logged
		// and not rethrown.
		isRunning = true;

		try {
			super.onStart();
		} catch (Exception e) {
			Log.e(TAG, "onStart", e);
		}
	}

	@Override
	protected void onResumeFragments() {
		try {
			super.onResumeFragments();
			// Notification intents are handled here because onResumeFragments is the point where
			// fragments are resumed and transactions can be committed without state loss.
			processNotificationIntent(getIntent());
		} catch (Exception e) {
			Log.e(TAG, "onResumeFragments", e);
		}
	}

	@Override
	protected void onStop() {
		isRunning = false;

		try {
			super.onStop();
		} catch (Exception e) {
			Log.e(TAG, "onStop", e);
		}
	}

	@Override
	protected void onRestart() {
		try {
			super.onRestart();
			Log.i(TAG, "onRestart");
		} catch (Exception e) {
			Log.e(TAG, "onRestart", e);
		}
	}

	@Override
	protected void onDestroy() {
		try {
			super.onDestroy();

			if (mNetworkChangeReceiver != null)
				mNetworkChangeReceiver.unregister(this);

			Log.i(TAG, "onDestroy");
		} catch (Exception e) {
			Log.e(TAG, "onDestroy", e);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Settings are reloaded and the locale reapplied to the new configuration before super, so
		// the handled configuration carries the chosen language.
		if (mSettings != null)
			mSettings.load();

		setLocale(newConfig);
		super.onConfigurationChanged(newConfig);

		if (getSupportFragmentManager().getBackStackEntryCount() > 0)
			mNavigationDrawerFragment.hideDrawerToggleIndicator();
		else
			mNavigationDrawerFragment.showDrawerToggleIndicator();
	}

	/**
	 * Maps drawer positions to screens. Before any transaction, the current back-stack count is
	 * saved as a restore depth and the depth is advanced one step. If Util.replaceFragment fails
	 * to instantiate a class, an error is shown and the depth is stepped back.
	 */
	@Override
	public void onNavigationDrawerItemSelected(int position) {
		FragmentManager fm = getSupportFragmentManager();

		// No transaction is attempted while the activity is finishing.
		if (isFinishing()) {
			return;
		}

		try {
			DaggerHelper.addRestoreDisplayDepth(fm.getBackStackEntryCount());
			DaggerHelper.nextDisplayDepth();

			switch (position) {
				case 1: {
					// Prescriptions receive the user's picture and formatted name, and the entry
					// is added with a null back-stack name rather than a tag.
					PrescriptionsFragment prescriptionsFragment = new PrescriptionsFragment();
					prescriptionsFragment.setUserData(mSessionData.getUser().getProfilePicture(),
							in.zalsavio.videocon.restclient.viewmodel.Util.makeNameAndTitle(mSessionData.getUser()));

					fm.beginTransaction().
							replace(R.id.container, prescriptionsFragment).
							addToBackStack(null).
							commit();
				} break;

				case 2: {
					Util.replaceFragment(fm, BrowseBillsFragment.class, BrowseBillsFragment.TAG_NAME);
				} break;

				case 3: {
					PhrParams phrParams = new PhrParams(mSessionData != null ? mSessionData.getUser(): null,
							null, 0, 0, 5, 2);

					EpisodesAndEncounterFragment episodesAndEncounterFragment = new EpisodesAndEncounterFragment();
					episodesAndEncounterFragment.mPhrParams = phrParams;
					fm.beginTransaction().
							replace(R.id.container, episodesAndEncounterFragment, EpisodesAndEncounterFragment.TAG_NAME).
							addToBackStack(EpisodesAndEncounterFragment.TAG_NAME).
							commit();
				} break;
				case 7: {
					Util.replaceFragment(fm, ProfileFragment.class, ProfileFragment.TAG_NAME);
				} break;
				case 5: {
					Util.replaceFragment(fm, ChangePasswordFragment.class, ChangePasswordFragment.TAG_NAME);
				} break;
				case 6: {
					Util.replaceFragment(fm, ChangeAccountDetailsFragment.class, ChangeAccountDetailsFragment.TAG_NAME);
				} break;
				case 15:
					Util.replaceFragment(fm, AdminMainListFragment.class, AdminMainListFragment.TAG_NAME);

					break;
				case 9:
					Util.replaceFragment(fm, PreferencesFragment.class, PreferencesFragment.TAG_NAME);

					break;
				case 10:
					Util.replaceFragment(fm, AboutZalsaVioFragment.class, AboutZalsaVioFragment.TAG_NAME);

					break;
				// Opened from the drawer, appointments set mInvokeOnMyAppointments; the landing
				// path sets mInvokeOnSignIn instead.
				case 21: {
					UserMyAppointmentsFragment fragment = new UserMyAppointmentsFragment();
					fragment.mInvokeOnMyAppointments = true;
					fm.beginTransaction().
							replace(R.id.container, fragment).
							addToBackStack(UserMyAppointmentsFragment.TAG_NAME).
							commit();
				}

				break;

				case 8: {
					// Only user type id 2 must be validated; any other type passes. On failure the
					// error is shown and the screen does not change.
					boolean isCapable = mSessionData.getUser().getUserTypeId() != 2 || mSessionData.isValidated();

					if (!isCapable) {
						Util.showError(this, R.string.error_no_permission, getString(R.string.error_not_validated));
						break;
					}

					// If the practice queue fragment is still held by the manager, its cache is
					// reset before the practice list opens.
					Fragment fragment = fm.findFragmentByTag(PracticeQueueSessionFragment.TAG_NAME);
					if (fragment instanceof PracticeQueueSessionFragment) {
						PracticeQueueSessionFragment doctorFragment = (PracticeQueueSessionFragment)fragment;
						doctorFragment.resetCache();
					}

					Util.replaceFragment(fm, ProfessionPracticeListFragment.class, ProfessionPracticeListFragment.TAG_NAME);
				} break;

				case 18: {
					PracticeQueueSessionFragment fragment = new PracticeQueueSessionFragment();
					fragment.setUserType(2);
					fm.beginTransaction().
							replace(R.id.container, fragment).
							addToBackStack(PracticeQueueSessionFragment.TAG_NAME).
							commit();
				} break;

				case 19: {
					boolean isCapable = mSessionData.getUser().getUserTypeId() != 2 || mSessionData.isValidated();

					if (!isCapable) {
						Util.showError(this, R.string.error_no_permission, getString(R.string.error_not_validated));
						break;
					}

					Util.replaceFragment(fm, CommunicationCentreViewPagerFragment.class, CommunicationCentreViewPagerFragment.TAG_NAME);
				} break;

				case 17:
					Util.replaceFragment(fm, ServerEnvironmentsFragment.class, ServerEnvironmentsFragment.TAG_NAME);

					break;

				case 13:
					Util.replaceFragment(fm, MyDoctorsFragment.class, MyDoctorsFragment.TAG_NAME);

					break;

				case 14:
					finish();

					break;

				// Sign-out is asynchronous; mSignOutViewModelEventListener ends the session when
				// it completes.
				case 11:
					signOut();

					break;
			}
		} catch (IllegalAccessException e) {
			Util.showError(this, R.string.error_title, e.getLocalizedMessage());
			DaggerHelper.previousDisplayDepth();
        } catch (InstantiationException e) {
            Util.showError(this, R.string.error_title, e.getLocalizedMessage());
            DaggerHelper.previousDisplayDepth();
        }
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The main menu is inflated only while the drawer is closed; when the drawer is open or
		// absent, the superclass decides.
		if (mNavigationDrawerFragment != null && !mNavigationDrawerFragment.isDrawerOpen()) {
			getMenuInflater().inflate(R.menu.main, menu);
			return true;
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		FragmentManager fm = getSupportFragmentManager();

		if (item.getItemId() == R.id.action_home) {
			Util.navigateHome(fm);
			return true;
		}

		// Up/home closes an open drawer through onBackPressed; otherwise it returns false and
		// leaves the item unhandled here.
		if (item.getItemId() == android.R.id.home) {
			if (mNavigationDrawerFragment != null && mNavigationDrawerFragment.isDrawerOpen()) {
				onBackPressed();
				return true;
			}

			return false;
		}

		if (item.getItemId() == R.id.action_help) {
			Util.showHelpFile(this, mSessionData.getUser().getUserTypeId());
			return true;
		}

		// Quick settings open only for user type id 2 or users with practices, and never while
		// finishing; the tap is consumed either way.
		if (item.getItemId() == R.id.action_settings) {
			if ((mSessionData.getUser().getUserTypeId() == 2 || mSessionData.hasPractices()) &&
					!isFinishing()) {
				QuickSettingsFragment fragment = new QuickSettingsFragment();
				fragment.setInvokeFrom(2);
				fm.beginTransaction().
						replace(R.id.container, fragment).
						addToBackStack(null).
						commit();
			}

			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * With a back stack, certain top fragments may consume the press first, and otherwise the
	 * stack is popped. With an empty stack, a second press within 2000 ms is needed to exit. Each
	 * path logs its elapsed time.
	 */
	@Override
	public void onBackPressed() {
		long time = System.currentTimeMillis();
		final FragmentManager fm = getSupportFragmentManager();

		Util.hideKeyboard(this);

		if (fm.getBackStackEntryCount() > 0) {
			Fragment topFragment = Util.getTopLevelFragment(fm);

			if (topFragment != null) {
				Log.i(TAG, "Medicus - onBackPressed top level fragment : " + topFragment.getTag());

				// MyPatientsQueueFragment and CommunicationCentreViewPagerFragment return false
				// when they did not use the press, and only then is the stack popped.
				if (topFragment instanceof MyPatientsQueueFragment) {
					if (!((MyPatientsQueueFragment) topFragment).onBackPressed())
						navigateBack(fm);

					Log.i(TAG, "Medicus - onBackPressed : " + (System.currentTimeMillis() - time));
					return;
				}

				// The encounter record editor handles back itself and may sit inside a child
				// manager, so it is found by processRecordEditorBackPressed; nothing is popped
				// here.
				if (topFragment instanceof EncounterRecordFragment) {
					processRecordEditorBackPressed(fm);
					Log.i(TAG, "Medicus - onBackPressed : " + (System.currentTimeMillis() - time));
					return;
				}

				// EncounterRecordFormFragment and AdvertisementFragment own the press fully and
				// decide themselves whether to leave.
				if (topFragment instanceof EncounterRecordFormFragment) {
					((EncounterRecordFormFragment) topFragment).onBackPressed();
					Log.i(TAG, "Medicus - onBackPressed : " + (System.currentTimeMillis() - time));
					return;
				}

				// ClosedQueuesMainFragment is popped directly without consulting the fragment.
				if (topFragment instanceof ClosedQueuesMainFragment) {
					navigateBack(fm);
					Log.i(TAG, "Medicus - onBackPressed : " + (System.currentTimeMillis() - time));
					return;
				}

				if (topFragment instanceof AdvertisementFragment) {
					((AdvertisementFragment) topFragment).onBackPressed();
					Log.i(TAG, "Medicus - onBackPressed : " + (System.currentTimeMillis() - time));
					return;
				}

				if (topFragment instanceof CommunicationCentreViewPagerFragment) {
					if (!((CommunicationCentreViewPagerFragment) topFragment).onBackPressed())
						navigateBack(fm);
					Log.i(TAG, "Medicus - onBackPressed : " + (System.currentTimeMillis() - time));
					return;
				}
			}

			navigateBack(fm);
			Log.i(TAG, "Medicus - onBackPressed : " + (System.currentTimeMillis() - time));
		} else if (mBackPressed + 2000 > System.currentTimeMillis()) {
			super.onBackPressed();
		} else {
			ViewGroup rootLayout = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
			Util.showSnackBar(getBaseContext(), rootLayout,
					getString(R.string.press_back_again_exit_message));

			mBackPressed = System.currentTimeMillis();

			// Resets to root depth 1 and the default container id.
			adjustDepth(0);

			// Depth is reset again after navigateHome, since that call may change the fragment
			// stack.
			if (mNavigateHome) {
				Util.navigateHome(getSupportFragmentManager());
				adjustDepth(0);
				mNavigateHome = false;
			}

			// Clears any subtitle a previous screen left on the action bar.
			ActionBar actionBar = getSupportActionBar();
			if (actionBar != null && actionBar.getSubtitle() != null &&
					actionBar.getSubtitle().length() > 0)
				actionBar.setSubtitle("");

			Log.i(TAG, "Medicus - onBackPressed : " + (System.currentTimeMillis() - time));
		}
	}

	/**
	 * Pops through Util.navigateBack and then clears any action bar subtitle.
	 */
	public void navigateBack(FragmentManager fm) {
		int newStackCount = Util.navigateBack(fm);

		// Depth is adjusted only when Util.navigateBack returns 0, using the activity manager's
		// count minus one. A count of 3 calls restoreDisplayDepth(2), while a count of 0 or 1
		// resets to depth 1.
		if (newStackCount == 0)
			adjustDepth(fm.getBackStackEntryCount() - 1);

		ActionBar actionBar = getSupportActionBar();

		if (actionBar != null && actionBar.getSubtitle() != null &&
				actionBar.getSubtitle().length() > 0)
			actionBar.setSubtitle("");
	}

	/**
	 * Tries the activity's own manager first. Failing that, it searches each visible fragment that
	 * has children, descending to its top-level child manager, and forwards back to the first
	 * visible editor found. If none is found, the press has no effect.
	 */
	private void processRecordEditorBackPressed(FragmentManager fm) {
		Fragment fragment = fm.findFragmentByTag(EncounterRecordFragment.TAG_NAME);

		if (fragment instanceof EncounterRecordFragment) {
			((EncounterRecordFragment) fragment).onBackPressed();
			return;
		}

		List<Fragment> parentFragmentList = fm.getFragments();
		for (Fragment parent : parentFragmentList) {
			if (parent != null && parent.isVisible() &&
					parent.getChildFragmentManager().getFragments().size() > 0) {
				// fm is reassigned to the child manager; only the lookup within this loop uses it.
				fm = Util.getTopLevelChildFragmentManager(parent.getChildFragmentManager());
				fragment = fm.findFragmentByTag(EncounterRecordFragment.TAG_NAME);

				if (fragment instanceof EncounterRecordFragment && fragment.isVisible()) {
					((EncounterRecordFragment) fragment).onBackPressed();
					break;
				}
			}
		}
	}

	/**
	 * Does nothing without an injected view model. The listener is attached before execute so
	 * completion and busy events are delivered.
	 */
	void signOut() {
		if (mSignOutViewModel == null)
			return;

		mSignOutViewModel.setSignOutViewModelEventListener(mSignOutViewModelEventListener);
		mSignOutViewModel.execute();
	}

	private void launchLoginActivity() {
		Intent intent = new Intent(this, LoginActivity.class);
		// If a login activity already exists in the task, the activities above it are cleared
		// rather than a new one being stacked.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Carries any notification payload and action extra over to the login screen; action falls
		// back to 0 when the extra is not an int.
		Intent currentIntent = getIntent();
		if (currentIntent != null) {
			if (currentIntent.hasExtra("notification")) {
				intent.putExtra("notification", currentIntent.getSerializableExtra("notification"));
			}

			if (currentIntent.hasExtra("action")) {
				intent.putExtra("action", currentIntent.getIntExtra("action", 0));
			}
		}

		startActivity(intent);
	}

	/**
	 * Detaches itself on completion before ending the session, so the view model holds no
	 * reference to this activity.
	 */
	SignOutViewModel.SignOutViewModelEventListener mSignOutViewModelEventListener = new SignOutViewModel.SignOutViewModelEventListener() {
		@Override
		public void onComplete(ErrorInfo errorInfo) {
			if (mSignOutViewModel != null)
				mSignOutViewModel.setSignOutViewModelEventListener(null);

			endSession();
		}

		@Override
		public void onBusyStateChange(boolean busy) {
			showBusyIndicator(busy);
		}

		@Override
		public void onError(RestClientException e) {
			// A REST error of type 1 carrying error code 10004 is treated as a completed sign-out
			// and ends the session. Any other error is shown, and the session stays.
			if (e != null && e.getErrorType() == 1 &&
					e.getErrorInfo() != null && e.getErrorInfo().getErrorCode() == 10004) {
				onComplete(e.getErrorInfo());
				return;
			}

			Util.showError(e, BaseMainActivity.this);
		}
	};

	protected void showBusyIndicator(boolean busy) {
		if (busy)
			showProgress(R.string.progress_wait_message);
		else
			hideProgress();
	}

	/**
	 * Shows an indeterminate, untitled dialog; any exception is discarded and mProgressDialog
	 * keeps its previous value.
	 */
	protected void showProgress(int messageId) {
		try {
			mProgressDialog = ProgressDialog.show(this, null, getString(messageId), true);
		} catch (Exception e) {
		}
	}

	/**
	 * Can be called when nothing is showing; the finally block clears the reference whether
	 * dismiss succeeds or throws.
	 */
	protected void hideProgress() {
		try {
			if (mProgressDialog != null && mProgressDialog.isShowing())
				mProgressDialog.dismiss();
		} catch (Exception e) {
		} finally {
			mProgressDialog = null;
		}
	}

	public void setNavigateHome(boolean navigateHome) {
		mNavigateHome = navigateHome;
	}

	/**
	 * Finds the language whose id equals the stored setting and applies its language and country
	 * codes. With no match, the locale and mLanguage stay unchanged. config is null at creation
	 * and carries the new configuration on changes.
	 */
	private void setLocale(Configuration config) {
		int languageId = mSettings.getLanguage();

		for (Language language : mLanguageCollection.getLanguages()) {
			if (language.getId() == languageId) {
				Util.setLocale(getResources(), language.getLanguageCode(), language.getCountryCode(), config);
				mLanguage = language;
				break;
			}
		}
	}

	/**
	 * Posts to the UI thread, so it can be invoked from any thread; the incoming message reaches
	 * the in-call screen under the callInfo extra.
	 */
	private ConferenceManager.IncomingCallListener mIncomingCallListener = message ->
		runOnUiThread(() -> {
			Intent intent = VideoconApp.createInCallIntent();
			intent.putExtra("callInfo", message);

			startActivity(intent);
		});

	/**
	 * Releases the app's wake lock, then ends the session if the session or instance state is
	 * invalid. Otherwise resumeEventHandler re-registers listeners and binds the service.
	 * Exceptions are discarded.
	 */
	@Override
	protected void onResume() {
		try {
			super.onResume();

			Application app = getApplication();
			if (app instanceof VideoconApp) {
				((VideoconApp) app).releaseWakeLock();
			}

			if (mSessionData == null || !mSessionData.isSessionValid() || !mSessionData.isInstanceStateValid()) {
				endSession();
				return;
			}

			resumeEventHandler();

			Log.d(TAG, "OnResume");
		} catch (Exception e) {
		}
	}

	/**
	 * Mirrors resumeEventHandler by dropping the call, lock-state and network listeners and
	 * unbinding. unbindService throws when no binding exists, for example after onResume ended the
	 * session, and that exception is discarded with the rest.
	 */
	@Override
	protected void onPause() {
		try {
			super.onPause();
			Log.d(TAG, "OnPause");

			if (mMessagingService != null)
				mMessagingService.registerIncomingCallListener(null);

			if (mSessionData != null)
				mSessionData.setLockSelfServiceListener(null);

			mNetworkChangeReceiver.setStateChangeListener(null);

			unbindService(mServiceConnection);
		} catch (Exception e) {
		}
	}

	/**
	 * On each connectivity change, starts MessagingService again through the application context;
	 * any Throwable is ignored.
	 */
	private NetworkChangeReceiver.NetworkStateChangeListener mNetworkStateChangeListener = () -> {
		try {
			final Context context = getApplicationContext();
			context.startService(new Intent(context, MessagingService.class));
		} catch (Throwable t) {
		}
	};

	/**
	 * On connect, stores the service, registers the incoming-call listener and asks it to show a
	 * pending call screen. On disconnect, only the reference is dropped.
	 */
	private ServiceConnection mServiceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			MessagingService.MessagingServiceBinder binder = (MessagingService.MessagingServiceBinder) service;
			mMessagingService = binder.getService();

			mMessagingService.registerIncomingCallListener(mIncomingCallListener);
			mMessagingService.checkAndShowCallScreen();
		}

		@Override
		public void onServiceDisconnected(ComponentName arg0) {
			mMessagingService = null;
		}
	};

	MessagingService.ServiceCallback mServiceCallback = unused -> showErrorAlertDialog();

	/**
	 * Only completion and busy state act here. Completion runs on the UI thread, detaches the
	 * listener and validator, saves settings from the view model and resumes event handling.
	 */
	SignInViewModel.SignInViewModelEventListener mSignInViewModelEventListener = new SignInViewModel.SignInViewModelEventListener() {
		@Override
		public void onSignInPinCompleted(ErrorInfo errorInfo) {}

		@Override
		public void onVerifyAdminAccessPinCompleted(ErrorInfo errorInfo) {}

		@Override
		public void onVerifyAdminAccessPinFailed(RestClientException e) {}

		@Override
		public void onForgotPassword(ErrorInfo errorInfo) {}

		@Override
		public void onSignInComplete(ErrorInfo errorInfo) {
			runOnUiThread(() -> {
				mSignInViewModel.setSignInViewModelEventListener(null);
				mSignInViewModel.setValidatorCallback(null);
				Util.saveSettings(getApplication(), mSettings, mSignInViewModel);
				resumeEventHandler();
			});
		}

		@Override
		public void onBusyStateChange(boolean busy) {
			showBusyIndicator(busy);
		}

		@Override
		public void onError(RestClientException e) {
		}
	};

	/**
	 * Both dismissal paths stop the service's error buzzer and clear the displayed flag; this one
	 * also dismisses the dialog itself.
	 */
	private void dismissAlertOnClick(AlertDialog dialog, View unused) {
		stopAlertBuzzerOnClick(unused);
		mAlertDialogDisplayed = false;
		dialog.dismiss();
	}

	private void onAlertDismissed(DialogInterface dialog) {
		stopAlertBuzzerOnClick(null);
		mAlertDialogDisplayed = false;
	}

	private void stopAlertBuzzerOnClick(View ignored) {
		if (mMessagingService != null)
			mMessagingService.stopErrorAlertBuzzer();
	}

	/**
	 * Called from onResume and after sign-in completes, so every registration here has a matching
	 * removal in onPause.
	 */
	private void resumeEventHandler() {
		if (mSessionData != null)
			mSessionData.setLockSelfServiceListener(mOnLockStateListener);

		// If the default locale no longer matches the chosen language, the activity is recreated.
		// Execution still continues below on this instance.
		if (mLanguage != null && !Locale.getDefault().getLanguage().equals(mLanguage.getLanguageCode()))
			recreate();

		// The extra passes the serviceRunOnForeground resource flag to the service. startService
		// keeps the service alive after unbinding, and bindService delivers the binder to
		// mServiceConnection.
		boolean serviceRunsOnForeground = getResources().getBoolean(R.bool.serviceRunOnForeground);

		Intent intent = new Intent(this, MessagingService.class);
		intent.putExtra("CallSMSProcessor", serviceRunsOnForeground);
		startService(intent);
		bindService(intent, mServiceConnection, BIND_AUTO_CREATE);
		mNetworkChangeReceiver.setStateChangeListener(mNetworkStateChangeListener);

		showErrorAlertDialog();
	}

	/**
	 * A failed automatic sign-in ends the session the same way sign-out does.
	 */
	@Override
	void onAutoSignInFailed() {
		endSession();
	}

	/**
	 * Treats a result as a payment result only while the app records a gateway id above 0. It
	 * forwards the result to the first of the payment or bill collection fragments found, in that
	 * order, and resets the id to 0. It returns true even when no fragment took the result, which
	 * stops further routing in onActivityResult.
	 */
	@SuppressLint("RestrictedApi")
	private boolean processPGResult(int requestCode, int resultCode, Intent intent) {
		VideoconApp app = ((VideoconApp) getApplication());

		if (app == null)
			return false;

		if (app.getCurrentPGGatewayId() <= 0)
			return false;

		FragmentManager fragmentManager = getSupportFragmentManager();
		Fragment topLevelFragment = Util.findFragment(fragmentManager, PatientPaymentFragment.TAG_NAME);

		if (topLevelFragment == null)
			topLevelFragment = Util.findFragment(fragmentManager, BillCollectionFragment.TAG_NAME);

		if (topLevelFragment == null)
			topLevelFragment = Util.findFragment(fragmentManager, BillCollectionFragmentEx.TAG_NAME);

		if (topLevelFragment != null)
			topLevelFragment.onActivityResult(requestCode, resultCode, intent);

		app.setCurrentPGGatewayId(0);

		return true;
	}

	private void checkAndShowCallScreen() {
	}

	void showErrorAlertDialog() {
	}

	MessagingService getMessagingService() {
		return mMessagingService;
	}

	/**
	 * Shared exit path for sign-out, invalid sessions and failed auto sign-in: clear state, open
	 * login, finish this activity.
	 */
	void endSession() {
		clearSession();
		launchLoginActivity();
		finish();
	}

	/**
	 * Tears down session state before login; each service and DI step runs in its own try so a
	 * failure there does not skip later steps.
	 */
	void clearSession() {
		try {
			Intent intent = getIntent();
			boolean notification = intent != null && (intent.hasExtra("notification") || intent.hasExtra("callInfo"));

			// When the launching intent carries a notification or call payload, stored settings
			// stay intact. Otherwise the session id is emptied, sign-in is required and both
			// notification ids reset to 0.
			if (!notification) {
				mSettings.load();
				mSettings.setSessionId("");
				mSettings.setRequireSignIn(true);
				mSettings.setLastSyncNotificationId(0);
				mSettings.setLastNotificationId(0);
				mSettings.save();
			}
		} catch (Exception e) {
		}

		try {
			if (mMessagingService != null)
				mMessagingService.clearNotification();
		} catch (Exception e) {
		}

		try {
			if (mMessagingService != null)
				mMessagingService.stop();
		} catch (Exception e) {
		}

		MessagingService.clearSubscription(mSettings.getUserId());

		Application application = getApplication();
		// Stops all smart pen connections when the application is a SmartPenApp with a pen
		// collection.
		if (application instanceof SmartPenApp) {
			SmartPenCollection penCollection = ((SmartPenApp) application).getSmartPenCollection();

			if (penCollection != null)
				penCollection.stopAll();
		}

		try {
			DaggerHelper.clear();
		} catch (Exception e) {
		}
	}

	/**
	 * Clears the session, then ends the whole process with status 0 instead of opening login.
	 */
	public void restartApp() {
		clearSession();
		finish();
		Runtime.getRuntime().exit(0);
	}

    /**
     * Dispatch order is payment gateway, Bluetooth manager, profile picture dialog, then the
     * visible episodes, encounter record and record form fragments, each returning once handled.
     * Otherwise the top fragment receives the result.
     */
    @SuppressLint("RestrictedApi")
	@Override
	protected void onActivityResult(int requestCode, int result, Intent data) {
		super.onActivityResult(requestCode, result, data);
		if (processPGResult(requestCode, result, data))
			return;

		BluetoothManager bluetoothManager = BluetoothManager.instance();

		if (bluetoothManager.onActivityResult(requestCode, result))
			return;

		FragmentManager fm = getSupportFragmentManager();
		Fragment fragment = Util.findFragment(fm, ProfilePictureDialog.TAG);

		// The profile picture dialog receives the result whenever it is present, visible or not.
		if (fragment != null) {
			fragment.onActivityResult(requestCode, result, data);
			return;
		}

		fragment = Util.findFragment(fm, EpisodesAndEncounterFragment.TAG_NAME);

		if (fragment != null && fragment.isVisible()) {
			fragment.onActivityResult(requestCode, result, data);
			return;
		}

		fragment = Util.findFragment(fm, EncounterRecordFragment.TAG_NAME);

		if (fragment != null && fragment.isVisible()) {
			fragment.onActivityResult(requestCode, result, data);
			return;
		}

		fragment = Util.findFragment(fm, EncounterRecordFormFragment.TAG_NAME);

		if (fragment != null && fragment.isVisible()) {
			fragment.onActivityResult(requestCode, result, data);
			return;
		}

		fragment = Util.getTopLevelFragment(fm);

		if (fragment != null)
			fragment.onActivityResult(requestCode, result, data);

		// Request code 60000 is checked after the top fragment has already received the result. On
		// RESULT_OK, a top SmartPenBaseFragment's location wrapper is told the resolution
		// succeeded.
		if (requestCode == 60000) {
			if (result == RESULT_CANCELED)
				return;

			if (result == RESULT_OK) {
                fragment = Util.getTopLevelFragment(fm);

                if (fragment instanceof SmartPenBaseFragment) {
                	SmartPenBaseFragment smartPenBaseFragment = (SmartPenBaseFragment)fragment;

                	if (smartPenBaseFragment.mLocationServiceWrapper != null)
                		smartPenBaseFragment.mLocationServiceWrapper.onSuccessResolution();
                }
            }
		}
	}

	void onProfileUpdate() {
		mNavigationDrawerFragment.invalidateMenu();
	}

	/**
	 * Handles notifications for an already-running instance. getIntent is not replaced, so
	 * onResumeFragments keeps processing the original intent.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		processNotificationIntent(intent);
	}

	/**
	 * Three independent extras are handled in turn: notification opens NotificationsFragment,
	 * callInfo starts the in-call screen, and vid opens a consultation screen. A fragment switch
	 * is skipped when the container view is missing, when the same tag is already the top
	 * back-stack entry, or while finishing. Instantiation failures are recorded with Crashlytics.
	 */
	@SuppressLint("RestrictedApi")
	void processNotificationIntent(Intent intent) {
		if (intent == null)
			return;

		if (intent.hasExtra("notification")) {
			((VideoconApp) getApplication()).setNotificationIntent(intent);

			if (findViewById(R.id.container) == null)
				return;

			FragmentManager fm = getSupportFragmentManager();
			int lastItem = fm.getBackStackEntryCount();

			// The notification extra stays on the intent, so this runs on every resume; the
			// top-entry check keeps a second NotificationsFragment from being stacked.
			if (lastItem > 0) {
				FragmentManager.BackStackEntry backStackEntry = fm.getBackStackEntryAt(lastItem - 1);

				if (NotificationsFragment.TAG_NAME.equals(backStackEntry.getName()))
					return;
			}

			if (isFinishing())
				return;

			try {
				Util.replaceFragment(fm, NotificationsFragment.class, NotificationsFragment.TAG_NAME);
			} catch (IllegalAccessException e) {
				FirebaseCrashlytics.getInstance().recordException(e);
			} catch (InstantiationException e) {
				FirebaseCrashlytics.getInstance().recordException(e);
			}
		}

		if (intent.hasExtra("callInfo")) {
			ConferenceMessage message = (ConferenceMessage)intent.getSerializableExtra("callInfo");
			// callInfo is removed after reading, so later resumes with the same intent do not open
			// the call screen again.
			intent.removeExtra("callInfo");

			if (message != null)
				mIncomingCallListener.onIncomingCall(message);
		}

		if (intent.hasExtra("vid")) {
			if (findViewById(R.id.container) == null)
				return;

			int videoConsultationType = intent.getIntExtra("vid", 0);
			String tag = "";
			Class clazz = null;

			// vid 2 opens appointments and vid 1 the practice queue; any other value, including
			// the default 0, does nothing.
			if (videoConsultationType == 2) {
				tag = UserMyAppointmentsFragment.TAG_NAME;
				clazz = UserMyAppointmentsFragment.class;
			} else if (videoConsultationType == 1) {
				tag = PracticeQueueSessionFragment.TAG_NAME;
				clazz = PracticeQueueSessionFragment.class;
			}

			if (clazz == null)
				return;

			FragmentManager fm = getSupportFragmentManager();
			int count = fm.getBackStackEntryCount();

			if (count > 0) {
				FragmentManager.BackStackEntry backStackEntry = fm.getBackStackEntryAt(count - 1);

				if (tag.equals(backStackEntry.getName()))
					return;
			}

			if (isFinishing())
				return;

			try {
				Util.replaceFragment(fm, clazz, tag);
			} catch (IllegalAccessException e) {
				FirebaseCrashlytics.getInstance().recordException(e);
			} catch (InstantiationException e) {
				FirebaseCrashlytics.getInstance().recordException(e);
			}
		}
	}

	/**
	 * A positive count restores the depth saved for that count. Zero or a negative count resets to
	 * root depth 1 and points Util's fragment container back at R.id.container.
	 */
	void adjustDepth(int backStackEntryCount) {
		if (backStackEntryCount > 0) {
			DaggerHelper.restoreDisplayDepth(backStackEntryCount);
		} else {
			DaggerHelper.setDisplayDepth(1);
			Util.setFragmentContainerViewId(R.id.container);
		}
	}
}
