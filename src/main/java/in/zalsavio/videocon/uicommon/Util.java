package in.zalsavio.videocon.uicommon;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.pm.PackageInfoCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;

import in.zalsavio.smartpen.base.PrintHelper;
import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.PermissionResult;
import in.zalsavio.videocon.app.Settings;
import in.zalsavio.videocon.app.VideoconApp;
import in.zalsavio.videocon.print.PrintCallback;
import in.zalsavio.videocon.restclient.PhrUtil;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.model.Address;
import in.zalsavio.videocon.restclient.model.AppointmentSummary;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.DeviceInfo;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.FamilyMember;
import in.zalsavio.videocon.restclient.model.FamilyMemberShortInfo;
import in.zalsavio.videocon.restclient.model.Font;
import in.zalsavio.videocon.restclient.model.LocalDevicePreferences;
import in.zalsavio.videocon.restclient.model.LocalDevicePreferencesListCollection;
import in.zalsavio.videocon.restclient.model.LoginType;
import in.zalsavio.videocon.restclient.model.PaymentSubType;
import in.zalsavio.videocon.restclient.model.PaymentType;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.PracticeCharge;
import in.zalsavio.videocon.restclient.model.PracticePatientId;
import in.zalsavio.videocon.restclient.model.Queue;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.QueueSlotStatus;
import in.zalsavio.videocon.restclient.model.ServerEnvironment;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.model.UserFollowUpDate;
import in.zalsavio.videocon.restclient.uistatemodel.BookAppointmentDialogParams;
import in.zalsavio.videocon.restclient.util.IOUtil;
import in.zalsavio.videocon.restclient.viewmodel.SignInViewModel;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;
import in.zalsavio.videocon.selfservicekiosk.ui.SelfServiceKioskActivity;
import in.zalsavio.videocon.util.IntentResolveHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import retrofit.mime.TypedFile;

/**
 * The UI helpers the screens share: fragment navigation through the activity's FragmentManager
 * and container, dialogs and snack bars, text input fields, and the texts the lists show for
 * durations, slots, ages and names. Data rules that need no UI are handed on to
 * in.zalsavio.videocon.restclient.viewmodel.Util.
 */
public class Util {
    public static final String TAG = "Util";

    /**
     * The container that replaceFragment, showMyDoctorsFragment and showMyAppointmentFragment
     * replace. BaseMainActivity points it back at R.id.container whenever the back stack empties.
     */
    static int mFragmentContainerViewId = R.id.container;

    static final String FILE_PROVIDER_AUTHORITY = "in.zalsavio.videocon.provider";

    /**
     * Role ids as SessionData.getRoleId gives them: 9 runs the waiting-room TV display and 13 the
     * self-service kiosk. Any other role opens the main screen.
     */
    static final int ROLE_TV_SCREEN = 9;
    static final int ROLE_SELF_SERVICE_KIOSK = 13;

    //region fragments and navigation

    public static boolean isFragmentAttached(Fragment fragment) {
        if (fragment == null || !fragment.isAdded() || fragment.isDetached()) {
            return false;
        }
        Activity activity = fragment.getActivity();
        return activity != null && !activity.isFinishing();
    }

    public static void setFragmentContainerViewId(int containerViewId) {
        mFragmentContainerViewId = containerViewId;
    }

    public static int getFragmentContainerViewId() {
        return mFragmentContainerViewId;
    }

    public static void replaceFragment(FragmentManager fm, Class<? extends Fragment> clazz, String tag)
            throws IllegalAccessException, InstantiationException {
        replaceFragment(fm, clazz, tag, true, null);
    }

    public static void replaceFragment(FragmentManager fm, Class<? extends Fragment> clazz, String tag, boolean addToBackStack)
            throws IllegalAccessException, InstantiationException {
        replaceFragment(fm, clazz, tag, addToBackStack, null);
    }

    /**
     * A fragment pushed on the back stack is recorded under its own tag, which is what
     * BaseMainActivity compares when a notification asks for a screen that is already on top.
     */
    public static void replaceFragment(FragmentManager fm, Class<? extends Fragment> clazz, String tag,
                                       boolean addToBackStack, android.os.Bundle args)
            throws IllegalAccessException, InstantiationException {
        Fragment fragment = clazz.newInstance();
        if (args != null) {
            fragment.setArguments(args);
        }

        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(mFragmentContainerViewId, fragment, tag);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
    }

    /**
     * Pops one back stack entry and returns how many stay. The pop itself runs later, so the
     * manager still reports the old count until then.
     */
    public static int navigateBack(FragmentManager fm) {
        int count = fm.getBackStackEntryCount();
        if (count == 0) {
            return 0;
        }
        fm.popBackStack();
        return count - 1;
    }

    /**
     * Pops the given number of entries, or the whole stack when it holds fewer.
     */
    public static int navigateBack(FragmentManager fm, int levels) {
        int count = fm.getBackStackEntryCount();
        if (count == 0 || levels <= 0) {
            return count;
        }
        int firstPopped = Math.max(0, count - levels);
        fm.popBackStack(fm.getBackStackEntryAt(firstPopped).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        return firstPopped;
    }

    /**
     * Millimetres as the thousandths of an inch that print attributes take, rounded; e.g. 80 mm
     * gives 3150.
     */
    public static int mmToMils(int mm) {
        return (int) Math.round(mm * 1000 / 25.4);
    }

    /**
     * Goes one screen back in the activity the context belongs to. The main activity does it
     * through its own navigateBack, which also brings the display depth in line.
     */
    public static void navigateBack(Context context) {
        Activity activity = getActivity(context);
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            return;
        }
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        if (activity instanceof BaseMainActivity) {
            ((BaseMainActivity) activity).navigateBack(fm);
        } else {
            navigateBack(fm);
        }
    }

    /**
     * Empties the back stack, leaving the landing screen.
     */
    public static void navigateHome(FragmentManager fm) {
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack(fm.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * Looks the tag up in the manager and then in the child managers of its fragments.
     */
    public static Fragment findFragment(FragmentManager fm, String tag) {
        if (fm == null || tag == null) {
            return null;
        }
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment != null) {
            return fragment;
        }
        for (Fragment parent : fm.getFragments()) {
            if (parent == null || !parent.isAdded()) {
                continue;
            }
            fragment = findFragment(parent.getChildFragmentManager(), tag);
            if (fragment != null) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * The last added fragment that is visible, which skips view-less helpers such as Glide's.
     */
    public static Fragment getTopLevelFragment(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment != null && fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * Follows the visible top fragments down through their child managers and returns the
     * deepest manager that still holds fragments.
     */
    public static FragmentManager getTopLevelChildFragmentManager(FragmentManager fm) {
        Fragment top = getTopLevelFragment(fm);
        while (top != null && top.getChildFragmentManager().getFragments().size() > 0) {
            fm = top.getChildFragmentManager();
            top = getTopLevelFragment(fm);
        }
        return fm;
    }

    public static boolean hasChildFragmentBackStack(FragmentManager fm) {
        for (Fragment fragment : fm.getFragments()) {
            if (fragment == null || !fragment.isAdded()) {
                continue;
            }
            FragmentManager child = fragment.getChildFragmentManager();
            if (child.getBackStackEntryCount() > 0 || hasChildFragmentBackStack(child)) {
                return true;
            }
        }
        return false;
    }

    public static void removeFragments(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        if (fragments.isEmpty()) {
            return;
        }
        FragmentTransaction transaction = fm.beginTransaction();
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                transaction.remove(fragment);
            }
        }
        transaction.commit();
    }

    /**
     * Puts the advertisement in place of the fragment that asked for it. Back, close and the
     * interest button on the advertisement return to that fragment.
     */
    public static void showAdvertisement(Fragment fragment, FragmentManager fm) {
        if (fm == null || !isFragmentAttached(fragment)) {
            return;
        }
        fm.beginTransaction()
                .replace(fragment.getId(), new AdvertisementFragment(), AdvertisementFragment.TAG_NAME)
                .addToBackStack(AdvertisementFragment.TAG_NAME)
                .commit();
    }

    public static void showMyDoctorsFragment(FragmentManager fm, boolean addToBackStack, String callerTag) {
        Log.d(callerTag, "showMyDoctorsFragment");
        FragmentTransaction transaction = fm.beginTransaction()
                .replace(mFragmentContainerViewId, new MyDoctorsFragment(), MyDoctorsFragment.TAG_NAME);
        if (addToBackStack) {
            transaction.addToBackStack(MyDoctorsFragment.TAG_NAME);
        }
        transaction.commit();
    }

    /**
     * The view mode is handed to the appointments screen, which applies it once its view exists.
     */
    public static void showMyAppointmentFragment(FragmentManager fm, int viewMode, boolean addToBackStack, String callerTag) {
        Log.d(callerTag, "showMyAppointmentFragment");
        UserMyAppointmentsFragment fragment = new UserMyAppointmentsFragment();
        fragment.mViewMode = viewMode;
        FragmentTransaction transaction = fm.beginTransaction()
                .replace(mFragmentContainerViewId, fragment, UserMyAppointmentsFragment.TAG_NAME);
        if (addToBackStack) {
            transaction.addToBackStack(UserMyAppointmentsFragment.TAG_NAME);
        }
        transaction.commit();
    }

    /**
     * Opens the screen the signed-in role works on: the waiting-room display for role 9, the
     * kiosk for role 13 and the main activity otherwise. A notification or action that opened the
     * current screen is carried over.
     */
    public static void launchMainActivity(Context context, Intent currentIntent, int roleId) {
        Intent intent;
        if (roleId == ROLE_TV_SCREEN) {
            intent = new Intent(context, TvActivity.class);
        } else if (roleId == ROLE_SELF_SERVICE_KIOSK) {
            intent = new Intent(context, SelfServiceKioskActivity.class);
        } else {
            intent = VideoconApp.createMainIntent();
        }

        if (currentIntent != null) {
            if (currentIntent.hasExtra("notification")) {
                intent.putExtra("notification", currentIntent.getSerializableExtra("notification"));
            }
            if (currentIntent.hasExtra("action")) {
                intent.putExtra("action", currentIntent.getIntExtra("action", 0));
            }
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the user guide for the user type: 2 gets the doctor guide, every other type the
     * patient guide.
     */
    public static void showHelpFile(Activity activity, int userTypeId) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String page = userTypeId == 2 ? "doctor" : "patient";
        String url = "https://www" + in.zalsavio.videocon.restclient.viewmodel.Util.getZalsaVioHostDomain() + "/help/" + page + ".html";
        launchBrowser(activity, activity.findViewById(android.R.id.content), url);
    }

    //endregion

    //region sign in and settings

    /**
     * Starts an automatic sign-in with the stored login id and session. Returns 0 when the request
     * went out, 1 when the stored settings do not allow it and 2 when the stored credentials do
     * not validate. The caller's sign-in listener gets the result.
     */
    public static int tryAutoSignIn(Application application, BaseActivity activity, Settings settings,
                                    SignInViewModel viewModel, boolean checkAutoSignInSetting, String fcmInstanceId) {
        settings.load();
        if (checkAutoSignInSetting && (!settings.isAutoSignIn() || settings.isRequireSignIn())) {
            return 1;
        }

        viewModel.setValidatorCallback((fieldName, errorCode) -> {
        });
        viewModel.setLoginId(settings.getLoginId());
        viewModel.setLoginTypeId(settings.getLoginTypeId());
        viewModel.setLastSessionId(settings.getSessionId());
        viewModel.setLanguageId(settings.getLanguage());
        viewModel.setProductCode(activity.getString(R.string.product_code));
        viewModel.setDeviceInfo(buildDeviceInfo(activity));
        viewModel.setApplicationId("in.zalsavio.videocon");
        try {
            PackageInfo packageInfo = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            viewModel.setAppVersion(packageInfo.versionName);
            viewModel.setAppVersionCode((int) PackageInfoCompat.getLongVersionCode(packageInfo));
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "tryAutoSignIn", e);
        }

        viewModel.validate();
        if (!viewModel.canExecute()) {
            return 2;
        }
        viewModel.autoSignIn(settings.getLastAdId(), fcmInstanceId);
        return 0;
    }

    /**
     * Stores the signed-in user, role and session so the next start can sign in again. The
     * auto sign-in choice stays as the sign-in screen saved it.
     */
    public static void saveSettings(Application application, Settings settings, SignInViewModel viewModel) {
        if (settings == null || viewModel == null) {
            return;
        }
        settings.setUserId(viewModel.getUserId());
        settings.setRole(viewModel.getRoleId());
        settings.setLoginId(viewModel.getLoginId());
        settings.setLanguage(viewModel.getLanguageId());
        settings.setSessionId(viewModel.getSessionId());
        settings.setRequireSignIn(false);
        settings.setLoginTypeId(viewModel.getLoginTypeId());
        try {
            PackageInfo packageInfo = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            settings.setVersion(packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "saveSettings", e);
        }
        settings.save();
    }

    /**
     * The environment the app uses while no other is selected, as VideoconApp falls back to it.
     */
    public static ServerEnvironment getBaseEnvironment() {
        ServerEnvironment environment = new ServerEnvironment();
        environment.name = "Live";
        environment.hostName = "live.server.example";
        environment.securedConnection = true;
        environment.restUrl = "https://live.server.example/v1";
        environment.pubSubUrl = "wss://live.server.example:9443/v1/pubsub";
        environment.selected = true;
        return environment;
    }

    public static DeviceInfo buildDeviceInfo(Context context) {
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.deviceId = android.provider.Settings.Secure.getString(context.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
        deviceInfo.manufacturer = Build.MANUFACTURER;
        deviceInfo.model = Build.MODEL;
        deviceInfo.osVersion = Build.VERSION.RELEASE;
        deviceInfo.appVersion = getAppVersion(context);
        return deviceInfo;
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static void setLocale(Resources resources, String languageCode, String countryCode, Configuration config) {
        Locale locale = TextUtils.isEmpty(countryCode) ? new Locale(languageCode) : new Locale(languageCode, countryCode);
        Locale.setDefault(locale);
        Configuration configuration = config != null ? config : new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * The stored preferences hold one entry per user of the device; the current user's entry is
     * returned, or null.
     */
    public static LocalDevicePreferences getLocalDevicePreferences(String preferencesJson, int userId) {
        if (TextUtils.isEmpty(preferencesJson)) {
            return null;
        }
        LocalDevicePreferencesListCollection collection = in.zalsavio.videocon.restclient.viewmodel.Util.createGson()
                .fromJson(preferencesJson, LocalDevicePreferencesListCollection.class);
        return collection != null ? collection.getLocalDevicePreferences(userId) : null;
    }

    /**
     * The default rows of the queue dashboard, in display order. Their counts are filled from the
     * queue statistics.
     */
    public static List<AppointmentSummary> getDashboardItemsList(Context context) {
        List<AppointmentSummary> items = new ArrayList<>();
        items.add(new AppointmentSummary(101, context.getString(R.string.dashboard_stat_title_in_consultation)));
        items.add(new AppointmentSummary(102, context.getString(R.string.dashboard_stat_title_waiting)));
        items.add(new AppointmentSummary(103, context.getString(R.string.dashboard_stat_title_upcoming)));
        items.add(new AppointmentSummary(104, context.getString(R.string.dashboard_stat_title_potential_no_Show)));
        items.add(new AppointmentSummary(105, context.getString(R.string.dashboard_stat_title_suspended)));
        items.add(new AppointmentSummary(106, context.getString(R.string.dashboard_stat_title_completed)));
        items.add(new AppointmentSummary(107, context.getString(R.string.dashboard_stat_title_cancelled)));
        items.add(new AppointmentSummary(108, context.getString(R.string.dashboard_stat_title_billing)));
        items.add(new AppointmentSummary(109, context.getString(R.string.dashboard_stat_title_transferred)));
        return items;
    }

    /**
     * Fills the booking dialog's parameters the same way the appointment view model does for its
     * own dialogs; check-in is allowed only for today's appointments.
     */
    public static BookAppointmentDialogParams getAppointmentDialogParams(int action, int viewMode, int practiceId, int bookingType,
                                                                         boolean isAppointmentDateToday, boolean canWaitList,
                                                                         String loginId, int selectedPatientPosition,
                                                                         List<PracticeCharge> services, int timeZoneOffset,
                                                                         List<FamilyMemberShortInfo> patientShortInfoList,
                                                                         List<FamilyMember> patients, QueueSlot queueSlot, Queue queue,
                                                                         LoginType identificationType, Validator validator,
                                                                         String errorMessage, List<UserFollowUpDate> userFollowUpDates,
                                                                         Practice practice) {
        BookAppointmentDialogParams params = new BookAppointmentDialogParams();
        params.action = action;
        params.viewMode = viewMode;
        params.practiceId = practiceId;
        params.bookingType = bookingType;
        params.checkInAllowed = isAppointmentDateToday;
        params.canWaitList = canWaitList;
        params.loginId = loginId;
        params.selectedPatientPosition = selectedPatientPosition;
        params.services = services;
        params.timeZoneOffset = timeZoneOffset;
        params.patientShortInfoList = patientShortInfoList;
        params.patients = patients;
        params.queueSlot = queueSlot;
        params.queue = queue;
        if (identificationType != null) {
            params.identificationType = identificationType;
        }
        params.validator = validator;
        params.errorMessage = errorMessage;
        params.userFollowUpDates = userFollowUpDates;
        params.practice = practice;
        return params;
    }

    /**
     * For an action on a chosen slot that books nobody new, such as reserving it.
     */
    public static BookAppointmentDialogParams getAppointmentDialogParams(int action, int viewMode, boolean isAppointmentDateToday,
                                                                         List<PracticeCharge> services, int timeZoneOffset,
                                                                         QueueSlot queueSlot, Queue queue, String errorMessage,
                                                                         Practice practice) {
        int practiceId = practice != null ? practice.getAddressId() : 0;
        return getAppointmentDialogParams(action, viewMode, practiceId, isAppointmentDateToday, services, timeZoneOffset,
                null, null, queueSlot, queue, errorMessage, practice);
    }

    /**
     * For an action on the booked slot of a known patient and family, such as changing it.
     */
    public static BookAppointmentDialogParams getAppointmentDialogParams(int action, int viewMode, int practiceId,
                                                                         boolean isAppointmentDateToday,
                                                                         List<PracticeCharge> services, int timeZoneOffset,
                                                                         List<FamilyMemberShortInfo> patientShortInfoList,
                                                                         List<FamilyMember> patients, QueueSlot queueSlot, Queue queue,
                                                                         String errorMessage, Practice practice) {
        return getAppointmentDialogParams(action, viewMode, practiceId, BookAppointmentDialogParams.BOOK_SELECTED_SLOT,
                isAppointmentDateToday, false, null, -1, services, timeZoneOffset, patientShortInfoList, patients,
                queueSlot, queue, null, null, errorMessage, null, practice);
    }

    //endregion

    //region dialogs, snack bars and toasts

    public static void showError(Context context, int titleId, String message) {
        showError(context, titleId, message, context.getString(R.string.ok_button), null, true);
    }

    public static void showError(Context context, int titleId, String message, DialogInterface.OnClickListener listener) {
        showError(context, titleId, message, context.getString(R.string.ok_button), listener, true);
    }

    public static void showError(Context context, int titleId, String message, String buttonText,
                                 DialogInterface.OnClickListener listener) {
        showError(context, titleId, message, buttonText, listener, true);
    }

    /**
     * Shows a one-button dialog. A context that belongs to no activity cannot hold a dialog, so
     * the message is shown as a toast there.
     */
    public static void showError(Context context, int titleId, String message, String buttonText,
                                 DialogInterface.OnClickListener listener, boolean cancelable) {
        Activity activity = getActivity(context);
        if (activity == null) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(titleId == 0 ? null : activity.getText(titleId))
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(buttonText, listener)
                .show();
    }

    public static void showError(Context context, int titleId, String message, int positiveTextId, int negativeTextId,
                                 DialogInterface.OnClickListener listener, boolean cancelable) {
        showError(context, titleId, message, context.getString(positiveTextId), context.getString(negativeTextId),
                listener, cancelable);
    }

    /**
     * Shows a two-button dialog; the listener learns the button from its which argument.
     */
    public static void showError(Context context, int titleId, String message, String positiveText, String negativeText,
                                 DialogInterface.OnClickListener listener, boolean cancelable) {
        Activity activity = getActivity(context);
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(titleId == 0 ? null : activity.getText(titleId))
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(positiveText, listener)
                .setNegativeButton(negativeText, listener)
                .show();
    }

    public static void showError(RestClientException exception, Context context) {
        showError(exception, context, null);
    }

    public static void showError(RestClientException exception, Context context, DialogInterface.OnClickListener listener) {
        String message = getErrorMessage(exception, context, new int[]{0});
        showError(context, R.string.error_title, message, context.getString(R.string.ok_button), listener, true);
    }

    /**
     * The message to show for a failed request: the server's own message when it sent one, the
     * no-connection text for network failures, else the exception's message. errorCode[0]
     * receives the server's error code, or 0.
     */
    public static String getErrorMessage(RestClientException exception, Context context, int[] errorCode) {
        if (errorCode != null && errorCode.length > 0) {
            errorCode[0] = 0;
        }
        if (exception == null) {
            return context.getString(R.string.default_error_message);
        }
        ErrorInfo errorInfo = exception.getErrorInfo();
        if (errorInfo != null) {
            if (errorCode != null && errorCode.length > 0) {
                errorCode[0] = errorInfo.getErrorCode();
            }
            if (!TextUtils.isEmpty(errorInfo.getErrorMessage())) {
                return errorInfo.getErrorMessage();
            }
        }
        if (exception.getErrorType() == RestClientException.ERROR_TYPE_NETWORK) {
            return context.getString(R.string.login_no_internet_connection_message);
        }
        if (!TextUtils.isEmpty(exception.getMessage())) {
            return exception.getMessage();
        }
        return context.getString(R.string.default_error_message);
    }

    public static AlertDialog buildConfirmationAlertDialog(Context context, String message,
                                                           String positiveText, DialogInterface.OnClickListener positiveListener,
                                                           String negativeText, DialogInterface.OnClickListener negativeListener) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener)
                .create();
    }

    public static void showSnackBar(Context context, View view, String message) {
        showSnackBar(context, view, message, Snackbar.LENGTH_LONG);
    }

    /**
     * Without a view to hold it, the message goes to a toast.
     */
    public static void showSnackBar(Context context, View view, String message, int duration) {
        if (view == null) {
            if (context != null) {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
            return;
        }
        Snackbar.make(view, message, duration).show();
    }

    public static void showSnackBar(Context context, View view, int messageId, int duration, int actionTextId,
                                    View.OnClickListener actionListener) {
        if (view == null) {
            return;
        }
        Snackbar.make(view, context.getString(messageId), duration)
                .setAction(actionTextId, actionListener)
                .show();
    }

    public static void showErrorSnackBar(Context context, View view, String message) {
        showErrorSnackBar(context, view, message, Snackbar.LENGTH_LONG);
    }

    /**
     * Like showSnackBar, on the error colour.
     */
    public static void showErrorSnackBar(Context context, View view, String message, int duration) {
        if (view == null) {
            if (context != null) {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
            return;
        }
        Snackbar snackbar = Snackbar.make(view, message, duration);
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.colorRed));
        snackbar.show();
    }

    public static void showErrorSnackBar(RestClientException exception, Context context, View view) {
        if (context == null) {
            return;
        }
        showErrorSnackBar(context, view, getErrorMessage(exception, context, new int[]{0}));
    }

    public static void showErrorToast(RestClientException exception, View view, Context context) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, getErrorMessage(exception, context, new int[]{0}), Toast.LENGTH_LONG).show();
    }

    public static void showCustomToast(Context context, String message, int gravity, int xOffset, int yOffset) {
        if (context == null) {
            return;
        }
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }

    //endregion

    //region keyboard, orientation and system UI

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(Context context) {
        if (context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * Keeps the current orientation while a dialog or a screen is open; unlockOrientation lets it
     * follow the device again.
     */
    public static void lockOrientation(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }

    public static void lockOrientation(Activity activity, int orientation) {
        if (activity == null) {
            return;
        }
        activity.setRequestedOrientation(orientation);
    }

    public static void unlockOrientation(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    /**
     * The current orientation as an ActivityInfo.SCREEN_ORIENTATION_ value, telling the reverse
     * orientations apart by the display rotation.
     */
    public static int getOrientation(Activity activity) {
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int orientation = activity.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_90
                    ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        }
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            return rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_270
                    ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
        }
        return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    }

    public static void setSoftInputMode(Activity activity, int mode) {
        if (activity == null) {
            return;
        }
        activity.getWindow().setSoftInputMode(mode);
    }

    public static void hideSystemUI(View decorView) {
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    public static void showSystemUI(View decorView) {
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * Adds the flags to the view's system UI visibility and returns the flags it had before, so
     * the caller can restore them.
     */
    public static int setSystemUIFlags(View decorView, int flags) {
        int previousFlags = decorView.getSystemUiVisibility();
        decorView.setSystemUiVisibility(previousFlags | flags);
        return previousFlags;
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    //endregion

    //region text input fields, menus and text views

    public static String textInputLayoutGetText(TextInputLayout textInputLayout) {
        EditText editText = textInputLayout.getEditText();
        if (editText == null || editText.getText() == null) {
            return "";
        }
        return editText.getText().toString();
    }

    public static void textInputLayoutSetText(TextInputLayout textInputLayout, String text) {
        EditText editText = textInputLayout.getEditText();
        if (editText != null) {
            editText.setText(text);
        }
    }

    public static void textInputLayoutSetFocusable(TextInputLayout textInputLayout, boolean focusable) {
        EditText editText = textInputLayout.getEditText();
        if (editText != null) {
            editText.setFocusable(focusable);
            editText.setFocusableInTouchMode(focusable);
        }
    }

    public static void textInputLayoutSetEnabled(TextInputLayout textInputLayout, boolean enabled) {
        textInputLayout.setEnabled(enabled);
        EditText editText = textInputLayout.getEditText();
        if (editText != null) {
            editText.setEnabled(enabled);
        }
    }

    /**
     * Used by fields that open a picker, such as a date or a language list.
     */
    public static void textInputLayoutSetOnClickListener(TextInputLayout textInputLayout, View.OnClickListener listener) {
        EditText editText = textInputLayout.getEditText();
        if (editText != null) {
            editText.setOnClickListener(listener);
        }
    }

    public static void textInputLayoutSetInputType(TextInputLayout textInputLayout, int inputType) {
        EditText editText = textInputLayout.getEditText();
        if (editText != null) {
            editText.setInputType(inputType);
        }
    }

    public static void textInputLayoutSetSelectAll(TextInputLayout textInputLayout, boolean selectAll) {
        EditText editText = textInputLayout.getEditText();
        if (editText != null) {
            editText.setSelectAllOnFocus(selectAll);
        }
    }

    public static void textInputLayoutAddTextWatcher(TextInputLayout textInputLayout, TextWatcher textWatcher) {
        EditText editText = textInputLayout.getEditText();
        if (editText != null) {
            editText.addTextChangedListener(textWatcher);
        }
    }

    public static void textInputLayoutSetOnEditActionListener(TextInputLayout textInputLayout, TextView.OnEditorActionListener listener) {
        EditText editText = textInputLayout.getEditText();
        if (editText != null) {
            editText.setOnEditorActionListener(listener);
        }
    }

    /**
     * The keyboard a login id of the type needs.
     */
    public static int getLoginTypeInputType(int loginTypeId) {
        switch (loginTypeId) {
            case LoginType.LOGIN_TYPE_ID_MOBILE_NUMBER:
                return InputType.TYPE_CLASS_PHONE;
            case LoginType.LOGIN_TYPE_ID_EMAIL:
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
            default:
                return InputType.TYPE_CLASS_TEXT;
        }
    }

    /**
     * The list position of the login type, or 0 when it is not in the list.
     */
    public static int getLoginTypeSelectedPosition(List<LoginType> loginTypes, int loginTypeId) {
        if (loginTypes == null) {
            return 0;
        }
        for (int i = 0; i < loginTypes.size(); i++) {
            LoginType loginType = loginTypes.get(i);
            if (loginType != null && loginType.id == loginTypeId) {
                return i;
            }
        }
        return 0;
    }

    /**
     * A ten-digit number without a leading "+" has no country code yet.
     */
    public static boolean addCountryCodeToMobileNumber(String mobileNumber) {
        return mobileNumber != null && mobileNumber.length() == 10 && !mobileNumber.startsWith("+");
    }

    public static void changeMenuItemVisibility(Menu menu, int itemId, boolean visible) {
        MenuItem item = menu.findItem(itemId);
        if (item != null) {
            item.setVisible(visible);
        }
    }

    public static void enableMenu(Menu menu, int itemId, boolean enabled) {
        MenuItem item = menu.findItem(itemId);
        if (item != null) {
            item.setEnabled(enabled);
        }
    }

    /**
     * Gives the notifications item its bell button and unread-count badge. The bell opens the item
     * through the fragment's onOptionsItemSelected. An item without an action layout gets one
     * built here.
     */
    public static NotificationBadgeViewHolder setupMenuBadge(Menu menu, int itemId, final Fragment fragment) {
        final MenuItem item = menu.findItem(itemId);
        if (item == null) {
            return null;
        }
        Context context = fragment.getContext();
        View actionView = item.getActionView();
        if (actionView == null && context != null) {
            FrameLayout layout = new FrameLayout(context);
            ImageButton button = new ImageButton(context);
            button.setBackground(null);
            button.setImageDrawable(item.getIcon());
            button.setContentDescription(item.getTitle());
            layout.addView(button, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            // the count: a small red label at the icon's corner, not a button's full size
            int padding = Math.round(4 * context.getResources().getDisplayMetrics().density);
            Button badge = new Button(context);
            badge.setTextColor(ContextCompat.getColor(context, R.color.white));
            badge.setBackgroundColor(ContextCompat.getColor(context, R.color.colorRed));
            badge.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 10);
            badge.setPadding(padding, 0, padding, 0);
            badge.setMinWidth(0);
            badge.setMinHeight(0);
            badge.setMinimumWidth(0);
            badge.setMinimumHeight(0);
            badge.setVisibility(View.GONE);
            layout.addView(badge, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            item.setActionView(layout);
            actionView = layout;
        }
        if (actionView == null) {
            return null;
        }

        NotificationBadgeViewHolder holder = new NotificationBadgeViewHolder();
        holder.notificationButton = findChild(actionView, ImageButton.class);
        holder.notificationCountBadge = findChild(actionView, Button.class);
        if (holder.notificationButton == null || holder.notificationCountBadge == null) {
            return null;
        }
        View.OnClickListener open = v -> fragment.onOptionsItemSelected(item);
        holder.notificationButton.setOnClickListener(open);
        // a tap on the count opens the notifications too
        holder.notificationCountBadge.setOnClickListener(open);
        return holder;
    }

    static <T extends View> T findChild(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T child = findChild(group.getChildAt(i), type);
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }

    public static TextView createTextView(int id, Context context) {
        TextView textView = new TextView(context);
        textView.setId(id);
        return textView;
    }

    public static void linkifyTextView(int mask, TextView textView) {
        Linkify.addLinks(textView, mask);
    }

    public static void copyText(String label, String text, Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
        }
    }

    public static boolean canPasteText(Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard != null && clipboard.hasPrimaryClip() && clipboard.getPrimaryClip() != null
                && clipboard.getPrimaryClip().getItemCount() > 0;
    }

    /**
     * The clipboard's first item as text, or "" when there is none.
     */
    public static String pasteText(Context context) {
        if (!canPasteText(context)) {
            return "";
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        CharSequence text = clipboard.getPrimaryClip().getItemAt(0).coerceToText(context);
        return text != null ? text.toString() : "";
    }

    /**
     * Strips the punctuation around a word, so "fever," and "(fever)" both give "fever".
     */
    public static String trimSpecialCharacters(String word) {
        if (word == null) {
            return null;
        }
        int start = 0;
        int end = word.length();
        while (start < end && !Character.isLetterOrDigit(word.charAt(start))) {
            start++;
        }
        while (end > start && !Character.isLetterOrDigit(word.charAt(end - 1))) {
            end--;
        }
        return word.substring(start, end);
    }

    //endregion

    //region names, people and pictures

    /**
     * A stable, non-negative key for the user's name, so the same name always gets the same
     * avatar colour.
     */
    public static int getNameHashCode(BaseUser user) {
        return in.zalsavio.videocon.restclient.viewmodel.Util.makeName(user).hashCode() & 0x7FFFFFFF;
    }

    public static int getMaterialColor(Context context, int hashCode) {
        int[] colors = {R.color.red, R.color.pink, R.color.indigo, R.color.blue, R.color.cyan,
                R.color.green, R.color.lime, R.color.amber, R.color.orange, R.color.brown};
        return ContextCompat.getColor(context, colors[(hashCode & 0x7FFFFFFF) % colors.length]);
    }

    /**
     * Loads the user's picture into the view. Returns false, leaving the view alone, when the user
     * has none.
     */
    public static boolean setAdapterProfilePicture(Context context, ImageView imageView, BaseUser user) {
        if (context == null || imageView == null || user == null || TextUtils.isEmpty(user.profilePicture)) {
            return false;
        }
        Glide.with(context).load(user.profilePicture).apply(new RequestOptions().circleCrop()).into(imageView);
        return true;
    }

    /**
     * Age and gender as the lists show them, for example "27 years, Male"; either part is left out
     * when unknown.
     */
    public static String getAgeGender(Context context, int genderId, Date dateOfBirth) {
        String age = calculateAge(context, dateOfBirth);
        String gender = getGender(context, genderId);
        if (TextUtils.isEmpty(age)) {
            return gender;
        }
        if (TextUtils.isEmpty(gender)) {
            return age;
        }
        return age + ", " + gender;
    }

    public static String getAgeGender(Context context, User user) {
        if (user == null) {
            return "";
        }
        return getAgeGender(context, user.getGenderId(), user.getDateOfBirth());
    }

    public static String calculateAge(Context context, Date dateOfBirth) {
        return in.zalsavio.smartpen.base.Util.calculateAge(context, dateOfBirth);
    }

    /**
     * 1 is female, 2 male and 3 other; any other id gives "".
     */
    public static String getGender(Context context, int genderId) {
        switch (genderId) {
            case 1:
                return context.getString(R.string.female_label);
            case 2:
                return context.getString(R.string.male_label);
            case 3:
                return context.getString(R.string.other_gender_label);
            default:
                return "";
        }
    }

    /**
     * The member's name with the relationship in brackets when one is given.
     */
    public static String makeNameAndRelationship(Context context, FamilyMember member) {
        if (member == null) {
            return "";
        }
        String name = in.zalsavio.videocon.restclient.viewmodel.Util.makeName(member.memberUser);
        if (TextUtils.isEmpty(member.relationshipName)) {
            return name;
        }
        return String.format("%s (%s)", name, member.relationshipName);
    }

    /**
     * "Doctor" or "User", followed by the mobile number when there is one.
     */
    public static String formatUserTypeAndPhone(Context context, BaseUser user) {
        if (user == null) {
            return "";
        }
        String userType = context.getString(user.userTypeId == 2 ? R.string.doctor_label : R.string.user_label);
        String mobileNumber = user.getFieldValue(1);
        return TextUtils.isEmpty(mobileNumber) ? userType : userType + ", " + mobileNumber;
    }

    public static String getPracticePatientId(BaseUser user, int practiceId) {
        return in.zalsavio.videocon.restclient.viewmodel.Util.getPracticePatientId(user, practiceId);
    }

    public static String getPracticePatientId(User user, Practice practice) {
        return in.zalsavio.videocon.restclient.viewmodel.Util.getPracticePatientId(user, practice);
    }

    public static String getPracticePatientId(List<PracticePatientId> practicePatientIds, int practiceId) {
        return in.zalsavio.videocon.restclient.viewmodel.Util.getPracticePatientId(practicePatientIds, practiceId);
    }

    public static String findUserPracticePatientId(SessionData sessionData, int userId, int practiceId) {
        return in.zalsavio.videocon.restclient.viewmodel.Util.findUserPracticePatientId(sessionData, userId, practiceId);
    }

    public static String getIdentifier(BaseUser user, SessionData sessionData, int identifierType) {
        return in.zalsavio.videocon.restclient.viewmodel.Util.getIdentifier(identifierType, sessionData, user);
    }

    /**
     * The booked user of the slot from the list, else the user the slot carries.
     */
    public static User getUser(QueueSlot queueSlot, List<User> users) {
        if (queueSlot == null) {
            return null;
        }
        if (users != null) {
            for (User user : users) {
                if (user != null && user.getUserId() == queueSlot.getUserId()) {
                    return user;
                }
            }
        }
        return queueSlot.getUser();
    }

    public static Address findAddressById(List<Address> addresses, int addressId) {
        if (addresses == null) {
            return null;
        }
        for (Address address : addresses) {
            if (address != null && address.getId() == addressId) {
                return address;
            }
        }
        return null;
    }

    /**
     * Whether the device knows a language of that English name, such as "Hindi".
     */
    public static boolean isLanguageSupported(String languageName) {
        if (TextUtils.isEmpty(languageName)) {
            return false;
        }
        for (Locale locale : Locale.getAvailableLocales()) {
            if (languageName.equalsIgnoreCase(locale.getDisplayLanguage(Locale.ENGLISH))) {
                return true;
            }
        }
        return false;
    }

    //endregion

    //region durations, dates and slots

    /**
     * A duration in minutes as "1 hr 15 mins"; 0 or less gives "".
     */
    public static String formatStatDuration(long minutes, Resources resources) {
        if (minutes <= 0) {
            return "";
        }
        long hours = minutes / 60;
        long restMinutes = minutes % 60;
        StringBuilder text = new StringBuilder();
        if (hours > 0) {
            text.append(hours).append(' ')
                    .append(resources.getString(hours == 1 ? R.string.hour_small : R.string.hours_small));
        }
        if (restMinutes > 0) {
            if (text.length() > 0) {
                text.append(' ');
            }
            text.append(restMinutes).append(' ')
                    .append(resources.getString(restMinutes == 1 ? R.string.minute : R.string.minutes));
        }
        return text.toString();
    }

    public static String formatStatDuration(int minutes, Resources resources) {
        return formatStatDuration((long) minutes, resources);
    }

    /**
     * Slot durations are kept in microseconds; they are shown in whole minutes.
     */
    public static String formatSlotDuration(long microSeconds, Resources resources) {
        return formatStatDuration(TimeUnit.MICROSECONDS.toMinutes(microSeconds), resources);
    }

    public static String formatSlotDuration(int hours, int minutes, Resources resources) {
        return formatStatDuration(hours * 60L + minutes, resources);
    }

    public static String formatAppointmentDuration(long microSeconds, Resources resources) {
        return formatSlotDuration(microSeconds, resources);
    }

    /**
     * A duration in seconds with the shortest wording: 45 gives seconds only, 120 minutes only
     * and 90 both.
     */
    public static String formatTimeDuration(long seconds, Resources resources) {
        long minutes = seconds / 60;
        long restSeconds = seconds % 60;
        if (minutes == 0) {
            return String.format(resources.getString(R.string.time_format_seconds), restSeconds);
        } else if (restSeconds == 0) {
            return String.format(resources.getString(R.string.time_format_minutes), minutes);
        }
        return String.format(resources.getString(R.string.time_format_seconds_minutes_settings_dialog), minutes, restSeconds);
    }

    /**
     * A call duration in seconds as a clock, such as "4:05" or "1:02:09".
     */
    public static String formatTime(long seconds, Context context) {
        return DateUtils.formatElapsedTime(seconds);
    }

    /**
     * The time from start to end, such as a wait or a session length; "" when either is missing
     * or the end is not later.
     */
    public static String dateDiff(Date end, Date start, Resources resources) {
        if (end == null || start == null || end.getTime() <= start.getTime()) {
            return "";
        }
        return formatStatDuration(TimeUnit.MILLISECONDS.toMinutes(end.getTime() - start.getTime()), resources);
    }

    /**
     * Calendar days from the second date to the first, negative when the first is earlier.
     */
    public static long daysBetween(Calendar day, Calendar from) {
        Calendar dayStart = startOfDay(day.getTime());
        Calendar fromStart = startOfDay(from.getTime());
        return Math.round((dayStart.getTimeInMillis() - fromStart.getTimeInMillis()) / (double) TimeUnit.DAYS.toMillis(1));
    }

    static Calendar startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * How many days ago the date was, such as "45 days"; "" for today and for future dates.
     */
    public static String buildNoOfDaysDiffString(Date date, Context context) {
        if (date == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        long days = daysBetween(Calendar.getInstance(), calendar);
        if (days <= 0) {
            return "";
        }
        return days + " " + context.getString(R.string.days_string);
    }

    /**
     * "Last visit: 12/Mar/2024 (45 days)", the days part only for earlier days.
     */
    public static String buildLastVisitDateString(Date lastVisitDate, Context context) {
        if (lastVisitDate == null) {
            return "";
        }
        String text = context.getString(R.string.last_visit) + ": "
                + BookAppointmentDialogParams.SIMPLE_DATE_FORMAT.format(lastVisitDate);
        String days = buildNoOfDaysDiffString(lastVisitDate, context);
        return TextUtils.isEmpty(days) ? text : text + " (" + days + ")";
    }

    /**
     * Day ids run from 1 for Monday to 7 for Sunday.
     */
    public static String getDay(Context context, int dayId) {
        int[] dayNames = {R.string.monday, R.string.tuesday, R.string.wednesday, R.string.thursday,
                R.string.friday, R.string.saturday, R.string.sunday};
        if (dayId < 1 || dayId > dayNames.length) {
            return "";
        }
        return context.getString(dayNames[dayId - 1]);
    }

    /**
     * The time left until the appointment, such as "25 mins"; "" once it has come.
     */
    public static String formatSlotTimeToGo(Date appointmentTime, Resources resources, int timeZoneOffset) {
        if (appointmentTime == null) {
            return "";
        }
        long millis = in.zalsavio.videocon.restclient.viewmodel.Util.timeDiffFromCurrentTime(appointmentTime, true, timeZoneOffset);
        if (millis <= 0) {
            return "";
        }
        return formatStatDuration(TimeUnit.MILLISECONDS.toMinutes(millis), resources);
    }

    /**
     * Where a patient on the way is: the place, its distance and the expected arrival time. ""
     * when the patient has not set off or sent no place.
     */
    public static String formatSlotLocation(QueueSlot queueSlot, Resources resources, int timeZoneOffset) {
        if (queueSlot == null || !queueSlot.isOnMyWay() || TextUtils.isEmpty(queueSlot.getCurrentLocation())) {
            return "";
        }
        StringBuilder text = new StringBuilder(queueSlot.getCurrentLocation());
        if (queueSlot.getCurrentDistance() > 0) {
            // The distance is reported in metres.
            text.append(", ").append(String.format(Locale.getDefault(), "%.1f km", queueSlot.getCurrentDistance() / 1000d));
        }
        if (queueSlot.getCurrentETA() > 0) {
            Date arrival = in.zalsavio.videocon.restclient.viewmodel.Util.utcToLocalDate(Calendar.getInstance(),
                    new Date(queueSlot.getCurrentETA()), timeZoneOffset);
            text.append(", ").append(resources.getString(R.string.expected_time_of_arrival)).append(' ')
                    .append(DateFormat.getTimeInstance(DateFormat.SHORT).format(arrival));
        }
        return text.toString();
    }

    /**
     * The status text of a confirmed or wait-listed slot, with the check-in time once the patient
     * has checked in.
     */
    public static String buildSlotStatusMessage(QueueSlot queueSlot, Queue queue, DateFormat timeFormat, String status,
                                                int timeZoneOffset, Context context) {
        if (queueSlot == null || !queueSlot.isCheckedIn() || queueSlot.getCheckinTime() == null
                || queueSlot.getCheckinTime().getTime() == QueueSlot.INVALID_DATE.getTime()) {
            return status;
        }
        Date checkInTime = in.zalsavio.videocon.restclient.viewmodel.Util.utcToLocalDate(Calendar.getInstance(),
                queueSlot.getCheckinTime(), timeZoneOffset);
        return String.format(context.getString(R.string.slot_status_checked_in_at), status, timeFormat.format(checkInTime));
    }

    /**
     * Asks a patient who has not checked in yet to do so for the appointment's local time.
     */
    public static String buildPreCheckInMessage(QueueSlot queueSlot, Queue queue, DateFormat timeFormat, int timeZoneOffset,
                                                Context context) {
        Date appointmentTime = in.zalsavio.videocon.restclient.viewmodel.Util.utcToLocalDate(Calendar.getInstance(),
                queueSlot.getModifiedAppointmentTime(), timeZoneOffset);
        String time = appointmentTime != null ? timeFormat.format(appointmentTime) : "";
        return String.format(context.getString(R.string.precheck_in_default_message), time);
    }

    /**
     * The statuses the live queue's slots are in, once each in status order, for the status
     * filter. Free and blocked slots count only in an advanced-booking queue, where they are
     * listed.
     */
    public static List<QueueSlotStatus> getLiveQueueSlotStatusList(Context context, boolean isAdvancedBooking, List<QueueSlot> queueSlots) {
        List<QueueSlotStatus> statuses = new ArrayList<>();
        if (queueSlots == null) {
            return statuses;
        }
        int[] liveStatuses = {QueueSlot.SLOT_STATUS_FREE, QueueSlot.SLOT_STATUS_BOOKED, QueueSlot.SLOT_STATUS_BLOCKED,
                QueueSlot.SLOT_STATUS_NOTIFIED_NEXT, QueueSlot.SLOT_STATUS_PICKED, QueueSlot.SLOT_STATUS_WAIT_LISTED,
                QueueSlot.SLOT_STATUS_RESERVED, QueueSlot.SLOT_STATUS_SUSPENDED};
        int[] titles = {R.string.free_slot_status, R.string.slot_status_confirmed, R.string.blocked_status,
                R.string.slot_status_notified_next, R.string.slot_status_in_consultation, R.string.slot_status_wait_listed,
                R.string.slot_status_reserved, R.string.slot_status_suspended};
        for (int i = 0; i < liveStatuses.length; i++) {
            int status = liveStatuses[i];
            if (!isAdvancedBooking && (status == QueueSlot.SLOT_STATUS_FREE || status == QueueSlot.SLOT_STATUS_BLOCKED)) {
                continue;
            }
            for (QueueSlot queueSlot : queueSlots) {
                if (queueSlot != null && queueSlot.getSlotStatus() == status) {
                    QueueSlotStatus queueSlotStatus = new QueueSlotStatus();
                    queueSlotStatus.slotStatus = status;
                    queueSlotStatus.title = context.getString(titles[i]);
                    statuses.add(queueSlotStatus);
                    break;
                }
            }
        }
        return statuses;
    }

    /**
     * The slots in one of the selected statuses; with none selected, all of them.
     */
    public static List<QueueSlot> filterQueueSlotsByStatus(List<QueueSlot> queueSlots, List<QueueSlotStatus> selectedStatuses) {
        if (queueSlots == null || selectedStatuses == null || selectedStatuses.isEmpty()) {
            return queueSlots;
        }
        List<QueueSlot> filtered = new ArrayList<>();
        for (QueueSlot queueSlot : queueSlots) {
            if (queueSlot == null) {
                continue;
            }
            for (QueueSlotStatus status : selectedStatuses) {
                if (status != null && status.slotStatus == queueSlot.getSlotStatus()) {
                    filtered.add(queueSlot);
                    break;
                }
            }
        }
        return filtered;
    }

    /**
     * The slots whose patient's name or mobile number contains the text, ignoring case; with no
     * text, all of them.
     */
    public static List<QueueSlot> filterQueueSlotsBySearchQuery(List<QueueSlot> queueSlots, List<User> bookedUsers, String query) {
        if (queueSlots == null || TextUtils.isEmpty(query)) {
            return queueSlots;
        }
        String text = query.trim().toLowerCase(Locale.getDefault());
        List<QueueSlot> filtered = new ArrayList<>();
        for (QueueSlot queueSlot : queueSlots) {
            User user = getUser(queueSlot, bookedUsers);
            if (user == null) {
                continue;
            }
            String name = in.zalsavio.videocon.restclient.viewmodel.Util.makeName(user).toLowerCase(Locale.getDefault());
            String mobileNumber = user.getMobileNumber();
            if (name.contains(text) || (mobileNumber != null && mobileNumber.contains(text))) {
                filtered.add(queueSlot);
            }
        }
        return filtered;
    }

    /**
     * Session status 0 has not opened yet, 1 is open and 2 closed.
     */
    public static String getSessionStatus(int sessionStatus, Resources resources) {
        switch (sessionStatus) {
            case 1:
                return resources.getString(R.string.session_status_open);
            case 2:
                return resources.getString(R.string.session_status_closed);
            default:
                return resources.getString(R.string.session_status_not_opened_yet);
        }
    }

    public static String getSessionStatus(int sessionStatus, Context context) {
        return getSessionStatus(sessionStatus, context.getResources());
    }

    /**
     * Green for an open session and red for a closed one; -1 keeps the default colour.
     */
    public static int getSessionStatusColor(int sessionStatus, Context context) {
        switch (sessionStatus) {
            case 1:
                return ContextCompat.getColor(context, R.color.textGreen);
            case 2:
                return ContextCompat.getColor(context, R.color.textRed);
            default:
                return -1;
        }
    }

    /**
     * Availability 1 is available, 2 unavailable and 3 emergency only.
     */
    public static String getAvailability(Context context, int availabilityId) {
        switch (availabilityId) {
            case 1:
                return context.getString(R.string.availability_available);
            case 2:
                return context.getString(R.string.availability_unavailable);
            case 3:
                return context.getString(R.string.availability_emergency);
            default:
                return "";
        }
    }

    public static int setAvailabilityColor(Context context, int availabilityId) {
        switch (availabilityId) {
            case 1:
                return ContextCompat.getColor(context, R.color.textColorGreen);
            case 2:
                return ContextCompat.getColor(context, R.color.textColorFullRed);
            case 3:
                return ContextCompat.getColor(context, R.color.colorOrange);
            default:
                return ContextCompat.getColor(context, R.color.textColorFullBlack);
        }
    }

    public static int getConsultationTypeIcon(int consultationType) {
        return consultationType == QueueSlot.CONSULTATION_TYPE_WALKIN
                ? R.drawable.ic_walk_in_small_contextual : R.drawable.ic_video_call_small_contextual;
    }

    /**
     * Missed calls (status 3), calls received (type 1) and calls made each have their icon.
     */
    public static int getCallTypeImageResourceId(int callType, int callStatus) {
        if (callStatus == 3) {
            return R.drawable.ic_call_log_notification_error;
        }
        return callType == 1 ? R.drawable.ic_call_green : R.drawable.ic_call_log_small;
    }

    public static String callPriorityToText(int callPriority, Context context) {
        return callPriority == 2 ? context.getString(R.string.call_priority_high) : "";
    }

    public static String anonymousToText(boolean anonymous, Context context) {
        return anonymous ? context.getString(R.string.anonymous_name) : "";
    }

    /**
     * Call feature 1 is audio and 2 video.
     */
    public static String getCallFeature(int callFeature, Context context) {
        switch (callFeature) {
            case 1:
                return context.getString(R.string.call_feature_audio);
            case 2:
                return context.getString(R.string.call_feature_video);
            default:
                return "";
        }
    }

    /**
     * Words the recogniser is sure of show black, nearly sure ones in the high relevance colour and
     * the rest red.
     */
    public static int getFreeFlowTextWordRelevanceColor(Context context, int relevanceValue) {
        if (relevanceValue >= 100) {
            return ContextCompat.getColor(context, R.color.textColorFullBlack);
        }
        if (relevanceValue > 95) {
            return ContextCompat.getColor(context, R.color.high_relevance);
        }
        return ContextCompat.getColor(context, R.color.textColorFullRed);
    }

    //endregion

    //region billing

    public static String getBillPaymentType(List<PaymentType> paymentTypes, int paymentTypeId) {
        if (paymentTypes == null) {
            return "";
        }
        for (PaymentType paymentType : paymentTypes) {
            if (paymentType != null && paymentType.id == paymentTypeId) {
                return paymentType.name != null ? paymentType.name : "";
            }
        }
        return "";
    }

    /**
     * The name of a payment mode by its PaymentType id.
     */
    public static String getBillPaymentType(Context context, int paymentTypeId) {
        switch (paymentTypeId) {
            case PaymentType.PAYMENT_TYPE_WAIVE:
                return context.getString(R.string.waived);
            case PaymentType.PAYMENT_TYPE_CASH:
                return context.getString(R.string.payment_type_cash);
            case PaymentType.PAYMENT_TYPE_CARDS:
                return context.getString(R.string.payment_type_card);
            case PaymentType.PAYMENT_TYPE_CHEQUE:
                return context.getString(R.string.payment_type_cheque);
            case PaymentType.PAYMENT_TYPE_UPI:
                return context.getString(R.string.payment_type_upi);
            case PaymentType.PAYMENT_TYPE_PAYTM:
                return context.getString(R.string.payment_type_paytm);
            case PaymentType.PAYMENT_TYPE_PAYMENT_GATEWAY:
                return context.getString(R.string.payment_type_payment_gateway);
            case PaymentType.PAYMENT_TYPE_INSURANCE:
                return context.getString(R.string.payment_type_insurance);
            case PaymentType.PAYMENT_TYPE_REFUND:
                return context.getString(R.string.title_refund);
            case PaymentType.PAYMENT_TYPE_ADJUSTED:
                return context.getString(R.string.adjust_from_advance);
            default:
                return "";
        }
    }

    public static String getBillPaymentSubType(List<PaymentSubType> paymentSubTypes, int paymentSubTypeId) {
        if (paymentSubTypes == null) {
            return "";
        }
        for (PaymentSubType paymentSubType : paymentSubTypes) {
            if (paymentSubType != null && paymentSubType.id == paymentSubTypeId) {
                return paymentSubType.name != null ? paymentSubType.name : "";
            }
        }
        return "";
    }

    private static final String[] UNITS = {"", "One", "Two", "Three", "Four", "Five", "Six", "Seven", "Eight", "Nine",
            "Ten", "Eleven", "Twelve", "Thirteen", "Fourteen", "Fifteen", "Sixteen", "Seventeen", "Eighteen", "Nineteen"};
    private static final String[] TENS = {"", "", "Twenty", "Thirty", "Forty", "Fifty", "Sixty", "Seventy", "Eighty", "Ninety"};

    /**
     * An amount in rupees as bills print it, counted in crores, lakhs and thousands: 125050.5
     * gives "One Lakh Twenty Five Thousand Fifty Rupees and Fifty Paise Only".
     */
    public static String getAmountInWords(Context context, double amount) {
        long paise = Math.round(Math.abs(amount) * 100);
        long rupees = paise / 100;
        paise = paise % 100;

        StringBuilder words = new StringBuilder(rupees == 0 ? "Zero" : numberToWords(rupees));
        words.append(" Rupees");
        if (paise > 0) {
            words.append(" and ").append(numberToWords(paise)).append(" Paise");
        }
        words.append(" Only");
        return words.toString();
    }

    static String numberToWords(long number) {
        StringBuilder words = new StringBuilder();
        long[] divisors = {10000000L, 100000L, 1000L, 100L};
        String[] names = {"Crore", "Lakh", "Thousand", "Hundred"};
        for (int i = 0; i < divisors.length; i++) {
            long part = number / divisors[i];
            if (part > 0) {
                appendWord(words, (i == 0 ? numberToWords(part) : twoDigitsToWords(part)) + " " + names[i]);
            }
            number %= divisors[i];
        }
        if (number > 0) {
            appendWord(words, twoDigitsToWords(number));
        }
        return words.toString();
    }

    static String twoDigitsToWords(long number) {
        if (number < 20) {
            return UNITS[(int) number];
        }
        String tens = TENS[(int) (number / 10)];
        return number % 10 == 0 ? tens : tens + " " + UNITS[(int) (number % 10)];
    }

    static void appendWord(StringBuilder words, String word) {
        if (words.length() > 0) {
            words.append(' ');
        }
        words.append(word);
    }

    /**
     * Hands a upi:// payment link to the payment apps on the device.
     */
    public static void invokeUpiIntent(String upiUrl, Activity activity) {
        if (activity == null || TextUtils.isEmpty(upiUrl)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(upiUrl));
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.pay_via_upi)));
    }

    //endregion

    //region intents, notifications and printing

    /**
     * Activity pending intents, immutable as the platform requires from Android 12 on.
     */
    public static PendingIntent createPendingIntent(Context context, int requestCode, Intent intent, int flags) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getActivity(context, requestCode, intent, flags);
    }

    public static void cancelNotification(Context context, int notificationId) {
        if (context == null) {
            return;
        }
        NotificationManagerCompat.from(context).cancel(notificationId);
    }

    /**
     * Opens the link in a browser; an empty or unopenable link is reported on the view.
     */
    public static void launchBrowser(Activity activity, View view, String url) {
        if (activity == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            showErrorSnackBar(activity, view, activity.getString(R.string.invalid_url_error_message));
            return;
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (android.content.ActivityNotFoundException e) {
            showErrorSnackBar(activity, view, activity.getString(R.string.invalid_url_error_message));
        }
    }

    /**
     * Prints the pen strokes the helper holds on every page of the form.
     */
    public static PrintCallback createPrintCallback(final PrintHelper printHelper) {
        return new PrintCallback() {
            @Override
            public boolean requiresCustomDraw(int pageIndex) {
                return printHelper.hasStrokes();
            }

            @Override
            public void drawCustom(android.graphics.Canvas canvas, int pageIndex) {
                printHelper.drawStrokes(canvas, pageIndex);
            }

            @Override
            public void drawCustom(android.graphics.Canvas canvas, int pageIndex, List<String> fieldKeys, android.graphics.PointF scaleRatio) {
            }

            @Override
            public void drawCustom(android.graphics.Canvas canvas, String pageId, int fieldId, String fieldInstanceId, String fieldDatagramPath) {
            }
        };
    }

    /**
     * The fonts the TV screen offers, read from assets/fonts. A font missing there shows in the
     * default face.
     */
    public static List<Font> getFonts(Context context) {
        String[][] fonts = {
                {"Austral Sans", "austral_sans"}, {"Bebas", "bebas"}, {"Cardiff", "cardiff"},
                {"Communiss", "communiss"}, {"Fhadevannc", "fhadevannc"}, {"Gnuolane", "gnuolane"},
                {"Junegull", "junegull"}, {"League Gothic", "league_gothic"}, {"Old Sans Black", "old_sans_black"},
                {"Playfair Display", "playfair_display"}, {"Roboto Regular", "roboto_regular"},
                {"Roboto Mono Regular", "roboto_mono_regular"}, {"Sansita One", "sansita_one"}, {"Sling", "sling"},
                {"Soria Font", "soria_font"}, {"Tobago Posters", "tobago_posters"}, {"The Bold Font", "the_bold_font"},
                {"Typo Graphica", "typo_graphica"}, {"Verasebd", "verasebd"}, {"Vollkorn Regular", "vollkorn_regular"}};
        List<Font> list = new ArrayList<>();
        for (int i = 0; i < fonts.length; i++) {
            Typeface typeface;
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fonts[i][1] + ".ttf");
            } catch (RuntimeException e) {
                typeface = Typeface.DEFAULT;
            }
            // Font ids run from Font.ID_AUSTRAL_SANS (1) in this order.
            list.add(new Font(i + 1, fonts[i][0], typeface));
        }
        return list;
    }

    //endregion

    //region files, images and the camera

    public interface SaveImageListener {
        void onSaveComplete(boolean saveResult, Bitmap bitmap);
    }

    /**
     * Writes the bitmap over the file on a worker thread, as a JPEG, and reports on that thread.
     */
    public static void saveImage(final Bitmap bitmap, final String filePath, final SaveImageListener listener) {
        new Thread(() -> {
            boolean saved = false;
            try (OutputStream out = new FileOutputStream(filePath)) {
                saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (IOException e) {
                Log.e(TAG, "saveImage", e);
            }
            if (listener != null) {
                listener.onSaveComplete(saved, bitmap);
            }
        }).start();
    }

    /**
     * Saves the bitmap as a PNG in the thumbnail folder, ready to upload as the profile picture.
     */
    public static TypedFile buildImageFile(Bitmap bitmap, Context context) throws IOException {
        File file = IOUtil.save(bitmap, "profile_picture.png", context);
        return file != null ? new TypedFile("image/png", file) : null;
    }

    public static Bitmap getBitmapFromFile(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    public static Bitmap loadFromUri(Uri uri, Activity activity) {
        if (uri == null || activity == null) {
            return null;
        }
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Log.e(TAG, "loadFromUri", e);
            return null;
        }
    }

    /**
     * A content uri for a new file of that name in the app's pictures folder, which other apps
     * such as the camera can write.
     */
    public static Uri makeSharableFileUri(Context context, String fileName) {
        File directory = context.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES);
        if (directory == null) {
            directory = context.getFilesDir();
        }
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, new File(directory, fileName));
    }

    public static Uri makeUriFromFilePath(Context context, String filePath) {
        return FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, new File(filePath));
    }

    public static void captureImageFromCamera(BaseActivity activity, Uri targetUri, int requestCode) {
        captureImageFromCamera(activity, targetUri, requestCode, null);
    }

    /**
     * Opens the camera once its permission is granted; the photo is written to the uri and the
     * result reaches the activity under the request code. A fragment that asked for it and is
     * gone by then gets nothing.
     */
    public static void captureImageFromCamera(final BaseActivity activity, final Uri targetUri, final int requestCode,
                                              final Fragment fragment) {
        PermissionResult permissionResult = new PermissionResult(0, 0, new String[]{Manifest.permission.CAMERA}) {
            @Override
            public void onPermissionResult(int code, String[] permissionsGranted, String[] permissionsDenied) {
                if (permissionsDenied != null && permissionsDenied.length > 0) {
                    return;
                }
                if (fragment != null && !isFragmentAttached(fragment)) {
                    return;
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, targetUri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                activity.startActivityForResult(intent, requestCode);
            }
        };
        activity.checkPermission(permissionResult);
    }

    /**
     * Starts a crop app on the image; the result reaches the activity under the request code. The
     * returned helper revokes the uri grants once the crop is done.
     */
    public static IntentResolveHelper runCropImageIntent(Activity activity, Uri sourceUri, Uri targetUri, int requestCode,
                                                         int outputX, int outputY, int aspectX, int aspectY, boolean scale) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(sourceUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("scale", scale);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, targetUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        IntentResolveHelper helper = new IntentResolveHelper(activity, intent);
        if (helper.getResolveIntentSize() == 0) {
            showError(activity, R.string.error_title, activity.getString(R.string.default_error_message));
            return helper;
        }
        helper.grantUriPermission(activity, sourceUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        helper.grantUriPermission(activity, targetUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
        return helper;
    }

    public static String getContentTypeFromUri(Context context, Uri uri) {
        String type = context.getContentResolver().getType(uri);
        if (type == null) {
            String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.ROOT));
        }
        return type;
    }

    /**
     * A file path for the picked content: the file itself for a file uri, otherwise a copy in the
     * cache folder under the content's own name. null when it cannot be read.
     */
    public static String getFilePathFromContentPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String name = null;
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
                if (name != null) {
                    name = new File(name).getName();
                }
            }
        }
        if (TextUtils.isEmpty(name) || ".".equals(name) || "..".equals(name)) {
            name = "attachment_" + System.currentTimeMillis();
        }
        File file = new File(context.getCacheDir(), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            IOUtil.copyToFile(in, file);
        } catch (IOException e) {
            Log.e(TAG, "getFilePathFromContentPath", e);
            return null;
        }
        return file.getPath();
    }

    /**
     * Clears the downloaded records, their attachments and thumbnails, the stored forms and the
     * cache; they are fetched again when needed.
     */
    public static void clearApplicationData(Context context) {
        IOUtil.clearDirectory(PhrUtil.getPhrAttachmentDirectory(context));
        IOUtil.clearDirectory(PhrUtil.getPhrThumbnailDirectory(context));
        IOUtil.clearDirectory(PhrUtil.loadPdfFormStorageDirectory(context));
        IOUtil.clearDirectory(context.getCacheDir().getPath());
    }

    static final String[] IMAGE_EXTENSIONS = {"jpg", "jpeg", "png", "bmp", "gif", "webp"};
    static final String[] VIDEO_EXTENSIONS = {"mp4", "3gp", "mkv", "webm", "avi", "mov", "m4v"};
    static final String[] TEXT_EXTENSIONS = {"txt"};

    static boolean hasExtension(String fileName, String[] extensions) {
        if (fileName == null) {
            return false;
        }
        int dot = fileName.lastIndexOf('.');
        if (dot < 0) {
            return false;
        }
        String extension = fileName.substring(dot + 1);
        for (String known : extensions) {
            if (known.equalsIgnoreCase(extension)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isImage(String fileName) {
        return hasExtension(fileName, IMAGE_EXTENSIONS);
    }

    public static boolean isImage(File file) {
        return file != null && file.isFile() && isImage(file.getName());
    }

    public static boolean isVideoFile(String fileName) {
        return hasExtension(fileName, VIDEO_EXTENSIONS);
    }

    public static boolean isVideoFile(File file) {
        return file != null && file.isFile() && isVideoFile(file.getName());
    }

    public static boolean isTextFile(String fileName) {
        return hasExtension(fileName, TEXT_EXTENSIONS);
    }

    public static boolean isTextFile(File file) {
        return file != null && file.isFile() && isTextFile(file.getName());
    }

    public static boolean isImageMimeType(String mimeType) {
        return mimeType != null && mimeType.toLowerCase(Locale.ROOT).startsWith("image");
    }

    //endregion

    //region camera settings and topics

    public static String[] fpsListToString(List<Integer> frameRates) {
        String[] values = new String[frameRates.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = String.valueOf(frameRates.get(i));
        }
        return values;
    }

    public static String[] sizeListToString(List<Camera.Size> sizes) {
        String[] values = new String[sizes.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = sizes.get(i).width + " x " + sizes.get(i).height;
        }
        return values;
    }

    /**
     * The topic name a Firebase message came from, without the "/topics/" its sender carries, so
     * it compares equal to the name toFirebaseTopic made for subscribing.
     */
    public static String fromFirebaseTopic(String from) {
        if (from != null && from.startsWith("/topics/")) {
            return from.substring("/topics/".length());
        }
        return from;
    }

    //endregion

    /**
     * Observes only the values set after this call: a value the live data already holds was
     * handled before, for example by the view this one replaces.
     */
    static <T> void observeNewValues(LiveData<T> liveData, LifecycleOwner owner, final Observer<T> observer) {
        final T handled = liveData.getValue();
        liveData.observe(owner, value -> {
            if (value != handled) {
                observer.onChanged(value);
            }
        });
    }

    static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
