/*
 * Supplies the app's dependency graph with view models, REST clients, messaging objects and device
 * helpers, nearly all obtained from one RestClient built in the constructor. Most view-model
 * providers follow one look-up-then-create pattern. They ask the ViewModelCache for an instance of
 * the requested class and, on a miss, take one from the RestClient and register it, so repeated
 * injections get the same object until the cache drops it. A few helpers are created lazily once
 * and kept in fields, while simple collections, settings and scanners are built new on each call.
 * clear() (also reached from onSignOut) and changeEnvironment() are what drop cached view models,
 * and the static getRecognitionProvider builds one process-wide handwriting recognizer on its
 * first successful use.
 */
package in.zalsavio.videocon.app;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import dagger.Provides;

import in.zalsavio.handwriting.recognition.RecognitionFactory;
import in.zalsavio.handwriting.recognition.base.RecognitionProvider;
import in.zalsavio.handwriting.recognition.base.RecognizerException;
import in.zalsavio.smartpen.util.PdfFormFieldHoldersMap;
import in.zalsavio.videocon.restclient.AppExecutors;
import in.zalsavio.videocon.restclient.RestClient;
import in.zalsavio.videocon.restclient.api.AppointmentApi;
import in.zalsavio.videocon.restclient.client.ConversationApiClient;
import in.zalsavio.videocon.restclient.client.LogApiClient;
import in.zalsavio.videocon.restclient.client.MissedCallApiClient;
import in.zalsavio.videocon.restclient.messaging.ConferenceManager;
import in.zalsavio.videocon.restclient.messaging.DefaultCallStateListener;
import in.zalsavio.videocon.restclient.messaging.PubSub;
import in.zalsavio.videocon.restclient.messaging.RealTimeMessageManager;
import in.zalsavio.videocon.restclient.model.GenderCollection;
import in.zalsavio.videocon.restclient.model.LanguageCollection;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.ServerEnvironment;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.UserTypeCollection;
import in.zalsavio.videocon.restclient.util.Log;
import in.zalsavio.videocon.restclient.util.NotificationSyncWrapper;
import in.zalsavio.videocon.restclient.util.PdfAsyncTask;
import in.zalsavio.videocon.restclient.util.PhrSyncWrapper;
import in.zalsavio.videocon.restclient.util.TvRealTimeUpdateHandler;
import in.zalsavio.videocon.restclient.viewmodel.AddFamilyMemberViewModel;
import in.zalsavio.videocon.restclient.viewmodel.AddToLineViewModel;
import in.zalsavio.videocon.restclient.viewmodel.AdministrationViewModel;
import in.zalsavio.videocon.restclient.viewmodel.AdultImmunizationViewModel;
import in.zalsavio.videocon.restclient.viewmodel.AllergyViewModel;
import in.zalsavio.videocon.restclient.viewmodel.BrandViewModel;
import in.zalsavio.videocon.restclient.viewmodel.CallLogViewModel;
import in.zalsavio.videocon.restclient.viewmodel.CallViewModel;
import in.zalsavio.videocon.restclient.viewmodel.ChangeAccountDetailsViewModel;
import in.zalsavio.videocon.restclient.viewmodel.ChangePasswordViewModel;
import in.zalsavio.videocon.restclient.viewmodel.ClosedQueuesViewModel;
import in.zalsavio.videocon.restclient.viewmodel.DemographyViewModel;
import in.zalsavio.videocon.restclient.viewmodel.DoctorCallViewModel;
import in.zalsavio.videocon.restclient.viewmodel.DoctorProfileViewModel;
import in.zalsavio.videocon.restclient.viewmodel.EpisodesViewModel;
import in.zalsavio.videocon.restclient.viewmodel.EpisodesVisitsViewModel;
import in.zalsavio.videocon.restclient.viewmodel.FamilyMembersViewModel;
import in.zalsavio.videocon.restclient.viewmodel.FamilySearchViewModel;
import in.zalsavio.videocon.restclient.viewmodel.ForgotPasswordViewModel;
import in.zalsavio.videocon.restclient.viewmodel.HealthRecordViewModel;
import in.zalsavio.videocon.restclient.viewmodel.ImmunizationViewModel;
import in.zalsavio.videocon.restclient.viewmodel.ManufacturerViewModel;
import in.zalsavio.videocon.restclient.viewmodel.MyDoctorsViewModel;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;
import in.zalsavio.videocon.restclient.viewmodel.NotificationsViewModel;
import in.zalsavio.videocon.restclient.viewmodel.OtpValidationViewModel;
import in.zalsavio.videocon.restclient.viewmodel.PatientCallViewModel;
import in.zalsavio.videocon.restclient.viewmodel.PatientProfileViewModel;
import in.zalsavio.videocon.restclient.viewmodel.PatientSearchViewModel;
import in.zalsavio.videocon.restclient.viewmodel.PracticeBankDetailsViewModel;
import in.zalsavio.videocon.restclient.viewmodel.PracticeDashboardViewModel;
import in.zalsavio.videocon.restclient.viewmodel.PreferencesViewModel;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionChargesViewModel;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionPersonalProfileViewModel;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticeChargesViewModel;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticeServicesViewModel;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesMainViewModel;
import in.zalsavio.videocon.restclient.viewmodel.ProfessionPracticesViewModel;
import in.zalsavio.videocon.restclient.viewmodel.QueueListViewModel;
import in.zalsavio.videocon.restclient.viewmodel.QuickSettingsVIewModel;
import in.zalsavio.videocon.restclient.viewmodel.RegistrationViewModel;
import in.zalsavio.videocon.restclient.viewmodel.SaltViewModel;
import in.zalsavio.videocon.restclient.viewmodel.SearchViewModel;
import in.zalsavio.videocon.restclient.viewmodel.ServerEnvironmentViewModel;
import in.zalsavio.videocon.restclient.viewmodel.SignInViewModel;
import in.zalsavio.videocon.restclient.viewmodel.SignOutViewModel;
import in.zalsavio.videocon.restclient.viewmodel.SiteDefaultsViewModel;
import in.zalsavio.videocon.restclient.viewmodel.StartConsultationViewModel;
import in.zalsavio.videocon.restclient.viewmodel.TeamMembersViewModel;
import in.zalsavio.videocon.restclient.viewmodel.TvScreenViewModel;
import in.zalsavio.videocon.restclient.viewmodel.TvSettingsViewModel;
import in.zalsavio.videocon.restclient.viewmodel.UserAddressProfileViewModel;
import in.zalsavio.videocon.restclient.viewmodel.UserAppointmentsViewModel;
import in.zalsavio.videocon.restclient.viewmodel.UserBankProfileViewModel;
import in.zalsavio.videocon.restclient.viewmodel.UserContactProfileViewModel;
import in.zalsavio.videocon.restclient.viewmodel.UserMyAppointmentsFutureViewModel;
import in.zalsavio.videocon.restclient.viewmodel.UserMyAppointmentsStatisticsViewModel;
import in.zalsavio.videocon.restclient.viewmodel.UserMyAppointmentsViewModel;
import in.zalsavio.videocon.restclient.viewmodel.UserPersonalProfileViewModel;
import in.zalsavio.videocon.restclient.viewmodel.VisitViewModel;
import in.zalsavio.videocon.service.MissedCallBookingHandler;
import in.zalsavio.videocon.service.NotificationHandler;
import in.zalsavio.videocon.service.SmsHandler;
import in.zalsavio.videocon.uicommon.GoogleApiLocationService;
import in.zalsavio.videocon.uicommon.phr.SmartPenManager;
import in.zalsavio.videocon.uicommon.phr.WidgetFactory;
import in.zalsavio.videocon.util.Ringer;
import in.zalsavio.videocon.util.SelfCheckIn;
import in.zalsavio.videocon.util.WifiScanner;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;

@dagger.Module
public class AppProviderModule {
    /**
     * Values for mMode. Within this class only provideMyPatientsViewModel compares against them,
     * and only DISPLAY_MODE_TV changes its behaviour.
     */
    public static final int DISPLAY_MODE_DEFAULT = 1;
    public static final int DISPLAY_MODE_TV = 2;

    /**
     * Kept for providers that build context-bound objects on every call, such as Settings and
     * WifiScanner, and for the Ringer created in the constructor.
     */
    private Context mContext;
    /**
     * Source of almost every view model and client handed out here. It is never reassigned after
     * the constructor, so environment switches go through RestClient.changeEnvironment on this
     * same object.
     */
    private RestClient mRestClient;
    /**
     * Looked up by class. A null from findViewModel is treated as a miss, which triggers a fetch
     * from the RestClient followed by addViewModel.
     */
    private ViewModelCache mViewModelCache;
    /**
     * Package-private and never set inside this class, so it stays DISPLAY_MODE_DEFAULT unless
     * code in the same package assigns it. provideMyPatientsViewModel reads it on every call.
     */
    int mMode = DISPLAY_MODE_DEFAULT;
    /**
     * Lives outside the view-model cache, and nothing in this class resets it once it is set.
     */
    private ConferenceManager mConferenceManager;
    /**
     * Created together with the module, so every injection of DefaultCallStateListener receives
     * this one listener.
     */
    private DefaultCallStateListener mCallStateListener = new DefaultCallStateListener();
    private Ringer mRinger;
    private SmartPenManager mSmartPenManager;
    private WidgetFactory mWidgetFactory;
    private GoogleApiLocationService mGoogleApiLocationService;
    private NotificationHandler mNotificationHandler;
    private MissedCallBookingHandler mMissedCallBookingHandler;
    private SmsHandler mSmsHandler;
    /**
     * Stays null until the first getPdfFormFieldHoldersMap call, which is why clear() checks for
     * null before resetting it.
     */
    private PdfFormFieldHoldersMap mPdfFormFieldHoldersMap;
    /**
     * Static, so one recognizer is shared by every AppProviderModule in the process and survives
     * clear(). Only getRecognitionProvider assigns it, including setting it back to null after a
     * failed setup.
     */
    private static RecognitionProvider mRecognitionProvider;


    /**
     * Builds the long-lived collaborators eagerly. A checked IOException thrown while building
     * them reaches the caller, so no half-built module is returned.
     */
    public AppProviderModule(String apiBaseURL, InputStream validatorPropertiesFile, Context context, String wsURL) throws IOException {
        // The RestClient takes the raw context argument because mContext is only assigned on the
        // next line.
        mRestClient = new RestClient(apiBaseURL, validatorPropertiesFile, wsURL, context);
        mContext = context;
        mViewModelCache = new ViewModelCache();
        // Ringer reads mContext, so this line must stay after the assignment above; moving it
        // earlier would pass null.
        mRinger = new Ringer(mContext);
        // The location service and notification handler are made once here and are the instances
        // their providers return for the module's whole life.
        mGoogleApiLocationService = new GoogleApiLocationService(context);
        mNotificationHandler = new NotificationHandler();
    }

    /**
     * Sign-out performs exactly the same reset as clear(); no sign-out-specific state is dropped
     * here.
     */
    void onSignOut() {
        clear();
    }

    /**
     * Resets the three session-bound stores in a fixed order. Each step sits in its own try block,
     * so an exception in one step is silently discarded and the later steps still run. The lazily
     * built helpers kept in fields (ConferenceManager, WidgetFactory, SmsHandler,
     * MissedCallBookingHandler) and the static recognizer are not touched, so they outlive this
     * reset.
     */
    void clear() {
        try {
            mRestClient.clear();
        } catch(Exception ex) {
        }
        try {
            // Uses reset(), whereas changeEnvironment() calls clear() on the same cache; what each
            // one drops is decided inside ViewModelCache.
            mViewModelCache.reset();
        } catch(Exception ex) {
        }
        try {
            // The map exists only if something has injected it. A module that never built one
            // skips this step instead of throwing.
            if (mPdfFormFieldHoldersMap != null) {
                mPdfFormFieldHoldersMap.reset();
            }
        } catch(Exception ex) {
        }
    }

    /**
     * This is the cached pattern that most methods below repeat. The first request finds nothing,
     * takes a RegistrationViewModel from the RestClient and registers it. A second request then
     * gets that same object back from findViewModel without touching the RestClient, until the
     * cache drops it.
     */
    @Provides
    RegistrationViewModel provideRegistrationViewModel() {
        RegistrationViewModel model
                = mViewModelCache.findViewModel(RegistrationViewModel.class);
        if (model == null) {
            model = mRestClient.getRegistrationViewModel();
            mViewModelCache.addViewModel(model);
        }
        return model;
    }

    /**
     * Built fresh on every injection, so callers never share one LanguageCollection; the same
     * holds for the user-type and gender collections below.
     */
    @Provides
    LanguageCollection provideLanguageCollection() {
        return new LanguageCollection();
    }

    @Provides
    UserTypeCollection provideUserTypeCollection() {
        return new UserTypeCollection();
    }

    /**
     * A new Settings object is built from the module's context on each injection, and the module
     * keeps no reference to it.
     */
    @Provides
    Settings provideSettings() {
        return new Settings(mContext);
    }

    @Provides
    GenderCollection provideGenderCollection() {
        return new GenderCollection();
    }

    @Provides
    SignInViewModel provideSignInViewModel() {
        SignInViewModel signInViewModel
                = mViewModelCache.findViewModel(SignInViewModel.class);
        if (signInViewModel == null) {
            signInViewModel = mRestClient.getSignInViewModel();
            mViewModelCache.addViewModel(signInViewModel);
        }
        return signInViewModel;
    }

    /**
     * Not cached here: each injection asks the RestClient, so whether callers share one
     * SessionData object depends on that class.
     */
    @Provides
    SessionData provideSessionData() {
        return mRestClient.getSessionData();
    }

    @Provides
    ProfessionPersonalProfileViewModel provideProfessionPersonalProfileViewModel() {
        ProfessionPersonalProfileViewModel model
                = mViewModelCache.findViewModel(ProfessionPersonalProfileViewModel.class);
        if(model == null) {
            model = mRestClient.getProfessionPersonalProfileViewModel();
            mViewModelCache.addViewModel(model);
        }
        return model;
    }

    /**
     * Because Dagger binds by return type, this method supplies every UserContactProfileViewModel
     * injection, even though its name and the RestClient getter it calls refer to a profession
     * profile.
     */
    @Provides
    UserContactProfileViewModel professionContactProfileViewModel() {
        UserContactProfileViewModel model
                = mViewModelCache.findViewModel(UserContactProfileViewModel.class);
        if(model == null) {
            model = mRestClient.getProfessionContactProfileViewModel();
            mViewModelCache.addViewModel(model);
        }
        return model;
    }

    /**
     * Same cached pattern, bound as UserBankProfileViewModel through the profession bank getter;
     * the method name does not matter to Dagger.
     */
    @Provides
    UserBankProfileViewModel professionBankProfileViewModel() {
        UserBankProfileViewModel model
                = mViewModelCache.findViewModel(UserBankProfileViewModel.class);
        if(model == null) {
            model = mRestClient.getProfessionBankProfileViewModel();
            mViewModelCache.addViewModel(model);
        }
        return model;
    }

    /**
     * Bound as UserPersonalProfileViewModel; unlike the contact and bank providers above, its
     * RestClient getter matches the user wording.
     */
    @Provides
    UserPersonalProfileViewModel userPersonalProfileViewModel() {
        UserPersonalProfileViewModel model
                = mViewModelCache.findViewModel(UserPersonalProfileViewModel.class);
        if(model == null) {
            model = mRestClient.getUserPersonalProfileViewModel();
            mViewModelCache.addViewModel(model);
        }
        return model;
    }

    @Provides
    SearchViewModel provideSearchViewModel() {
        SearchViewModel model
                = mViewModelCache
                .findViewModel(SearchViewModel.class);
        if (model == null) {
            model = mRestClient.getSearchViewModel();
            mViewModelCache.addViewModel(model);
        }
        return model;
    }

    @Provides
    MyDoctorsViewModel provideMyDoctorsViewModel() {
        MyDoctorsViewModel model = mViewModelCache.findViewModel(MyDoctorsViewModel.class);
        if(model == null) {
            model = mRestClient.getMyDoctorsViewModel();
            mViewModelCache.addViewModel(model);
        }
        return model;
    }

    @Provides
    QuickSettingsVIewModel provideQuickSettingsVIewModel() {
        QuickSettingsVIewModel model = mViewModelCache.findViewModel(QuickSettingsVIewModel.class);
        if(model == null) {
            model = mRestClient.getQuickSettingsVIewModel();
            mViewModelCache.addViewModel(model);
        }
        return model;
    }

    @Provides
    SignOutViewModel provideSignOutViewModel() {
        SignOutViewModel model = mViewModelCache.findViewModel(SignOutViewModel.class);
        if(model == null) {
            model = mRestClient.getSignOutViewModel();
            mViewModelCache.addViewModel(model);
        }
        return model;
    }

    @Provides
    DoctorProfileViewModel provideMyDoctorProfileViewModel() {
        DoctorProfileViewModel model
                = mViewModelCache.findViewModel(DoctorProfileViewModel.class);
        if(model == null) {
            model = mRestClient.getMyDoctorProfileViewModel();
            mViewModelCache.addViewModel(model);
        }
        return model;
    }

    @Provides
    ProfessionChargesViewModel professionChargesViewModel() {
        ProfessionChargesViewModel model
                = mViewModelCache.findViewModel(ProfessionChargesViewModel.class);
        if(model == null) {
            model = mRestClient.getProfessionChargesViewModel();
            mViewModelCache.addViewModel(model);
        }
        return model;
    }

    /**
     * Exposes the module's own cache instance, so injected code that changes display depth or
     * entries acts on the same store that the providers consult.
     */
    @Provides
    ViewModelCache provideViewModelCache() {
        return mViewModelCache;
    }

    @Provides
    DoctorCallViewModel provideDoctorCallViewModel() {
        DoctorCallViewModel model
                = mViewModelCache.findViewModel(DoctorCallViewModel.class);
        if(model == null) {
            model = mRestClient.getDoctorCallViewModel();
            mViewModelCache.addViewModel(model);
        }
        return model;
    }

    /**
     * In TV mode the cache is bypassed. Each injection builds a new MyPatientsViewModel(false)
     * that is never registered, so two TV screens get separate instances and a later default-mode
     * request will not find either of them. In default mode the usual find-or-fetch path applies.
     */
    @Provides
    MyPatientsViewModel provideMyPatientsViewModel() {
        if (mMode == DISPLAY_MODE_TV) {
            return  new MyPatientsViewModel(false);
        }
        MyPatientsViewModel model = mViewModelCache.findViewModel(MyPatientsViewModel.class);
        if(model == null) {
            model = mRestClient.getMyPatientsViewModel();
            mViewModelCache.addViewModel(model);
        }
        return model;
    }

    @Provides
    ProfessionPracticesViewModel provideProfessionPracticesViewModel() {
        ProfessionPracticesViewModel model = mViewModelCache.findViewModel(ProfessionPracticesViewModel.class);
        if(model == null) {
            model = mRestClient.getProfessionPracticesViewModel();
            mViewModelCache.addViewModel(model);
        }
        return model;
    }

    @Provides
    SiteDefaultsViewModel provideSiteDefaultsViewModel() {
        SiteDefaultsViewModel model = mViewModelCache.findViewModel(SiteDefaultsViewModel.class);
        if(model == null) {
            model = mRestClient.getSiteDefaultsViewModel();
            mViewModelCache.addViewModel(model);
        }
        return model;
    }

    @Provides
    UserAddressProfileViewModel provideUserAddressProfileViewModel() {
        UserAddressProfileViewModel model = mViewModelCache.findViewModel(UserAddressProfileViewModel.class);
        if(model == null) {
            model = mRestClient.getUserAddressProfileViewModel();
            mViewModelCache.addViewModel(model);
        }
        return model;
    }

    @Provides
    PatientProfileViewModel providePatientProfileViewModel() {
        PatientProfileViewModel model = mViewModelCache.findViewModel(PatientProfileViewModel.class);
        if(model == null) {
            model = mRestClient.getPatientProfileViewModel();
            mViewModelCache.addViewModel(model);
        }
        return model;
    }

    @Provides
    ChangePasswordViewModel provideChangePasswordViewModel() {
        ChangePasswordViewModel model = mViewModelCache.findViewModel(ChangePasswordViewModel.class);
        if(model == null) {
            model = mRestClient.getChangePasswordViewModel();
            mViewModelCache.addViewModel(model);
        }
        return model;
    }

    @Provides
    ChangeAccountDetailsViewModel provideChangeAccountDetailsViewModel() {
        ChangeAccountDetailsViewModel model = mViewModelCache.findViewModel(ChangeAccountDetailsViewModel.class);
        if(model == null) {
            model = mRestClient.getChangeAccountDetailsViewModel();
            mViewModelCache.addViewModel(model);
        }
        return model;
    }

    /**
     * A null from the RestClient leaves the field null, so the next call asks again. Once the
     * field is non-null, that object is returned for every later injection, across clear() and
     * environment changes.
     */
    @Provides
    ConferenceManager provideConferenceManager() {
        if (mConferenceManager == null) {
            mConferenceManager = mRestClient.getConferenceManager();
        }
        return mConferenceManager;
    }

    /**
     * Returns the Ringer built in the constructor, so all injections share one instance.
     */
    @Provides
    Ringer provideRinger() {
        return mRinger;
    }

    /**
     * Bound as CallViewModel even though the RestClient getter is named for incoming calls; the
     * cache lookup is keyed on CallViewModel.class.
     */
    @Provides
    CallViewModel provideIncomingCallViewModel() {
        CallViewModel model = mViewModelCache.findViewModel(CallViewModel.class);
        if(model == null) {
            model = mRestClient.getIncomingCallViewModel();
            mViewModelCache.addViewModel(model);
        }
        return model;
    }

    @Provides
    PatientCallViewModel providePatientCallViewModel() {
        PatientCallViewModel model = mViewModelCache.findViewModel(PatientCallViewModel.class);
        if(model == null) {
            model = mRestClient.getPatientCallViewModel();
            mViewModelCache.addViewModel(model);
        }
        return model;
    }

    @Provides
    CallLogViewModel provideCallLogViewModel() {
        CallLogViewModel model = mViewModelCache.findViewModel(CallLogViewModel.class);
        if(model == null) {
            model = mRestClient.getCallLogViewModel();
            mViewModelCache.addViewModel(model);
        }
        return model;
    }

    @Provides
    QueueListViewModel provideQueueListViewModel() {
        QueueListViewModel model = mViewModelCache.findViewModel(QueueListViewModel.class);
        if(model == null) {
            model = mRestClient.getQueueListViewModel();
            mViewModelCache.addViewModel(model);
        }
        return model;
    }

    @Provides
    TeamMembersViewModel provideTeamViewModel() {
        TeamMembersViewModel model = mViewModelCache.findViewModel(TeamMembersViewModel.class);
        if(model == null) {
            model = mRestClient.getTeamViewModel();
            mViewModelCache.addViewModel(model);
        }
        return model;
    }

    @Provides
    FamilyMembersViewModel provideFamilyMemberListVIewModel() {
        FamilyMembersViewModel model = mViewModelCache.findViewModel(FamilyMembersViewModel.class);
        if(model == null) {
            model = mRestClient.getFamilyMemberListViewModel();
            mViewModelCache.addViewModel(model);
        }
        return model;
    }

    /**
     * Passed through on each request without caching. The same applies to PubSub, AppointmentApi,
     * the sync wrappers, AppExecutors and the API clients below, so any single-instance behaviour
     * for them comes from the RestClient.
     */
    @Provides
    RealTimeMessageManager provideRealTimeMessageManager() {
        return mRestClient.getRealTimeMessageManager();
    }

    @Provides
    AddToLineViewModel provideAddToLineViewModel() {
        AddToLineViewModel model = mViewModelCache.findViewModel(AddToLineViewModel.class);
        if(model == null) {
            model = mRestClient.getAddToLineViewModel();
            mViewModelCache.addViewModel(model);
        }
        return model;
    }

    @Provides
    StartConsultationViewModel provideStartConsultationViewModel() {
        StartConsultationViewModel model = mViewModelCache.findViewModel(StartConsultationViewModel.class);
        if(model == null) {
            model = mRestClient.getStartConsultationViewModel();
            mViewModelCache.addViewModel(model);
        }
        return model;
    }

    @Provides
    DemographyViewModel provideDemographyViewModel() {
        DemographyViewModel model = mViewModelCache.findViewModel(DemographyViewModel.class);
        if(model == null) {
            model = mRestClient.getDemographyViewModel();
            mViewModelCache.addViewModel(model);
        }
        return model;
    }

    @Provides
    UserAppointmentsViewModel provideUserAppointmentViewModel() {
        UserAppointmentsViewModel model = mViewModelCache.findViewModel(UserAppointmentsViewModel.class);
        if(model == null) {
            model = mRestClient.getUserAppointmentViewModel();
            mViewModelCache.addViewModel(model);
        }
        return model;
    }

    @Provides
    AllergyViewModel provideAllergyViewModel() {
        AllergyViewModel model = mViewModelCache.findViewModel(AllergyViewModel.class);
        if(model == null) {
            model = mRestClient.getAllergyViewModel();
            mViewModelCache.addViewModel(model);
        }
        return model;
    }

    @Provides
    AdultImmunizationViewModel provideAdultImmunizationViewModel() {
        AdultImmunizationViewModel model = mViewModelCache.findViewModel(AdultImmunizationViewModel.class);
        if(model == null) {
            model = mRestClient.getAdultImmunizationViewModel();
            mViewModelCache.addViewModel(model);
        }
        return model;
    }

    @Provides
    ImmunizationViewModel provideImmunizationViewModel() {
        ImmunizationViewModel model = mViewModelCache.findViewModel(ImmunizationViewModel.class);
        if(model == null) {
            model = mRestClient.getImmunizationViewModel();
            mViewModelCache.addViewModel(model);
        }
        return model;
    }

    @Provides
    EpisodesViewModel providesEpisodesViewModel() {
        EpisodesViewModel model = mViewModelCache.findViewModel(EpisodesViewModel.class);
        if(model == null) {
            model = mRestClient.getEpisodesViewModel();
            mViewModelCache.addViewModel(model);
        }
        return model;
    }

    /**
     * The unusual method name has no effect on injection; Dagger matches this provider on its
     * EpisodesVisitsViewModel return type.
     */
    @Provides
    EpisodesVisitsViewModel proEpisodesVisitsViewModel() {
        EpisodesVisitsViewModel model = mViewModelCache.findViewModel(EpisodesVisitsViewModel.class);
        if(model == null) {
            model = mRestClient.getEpisodesVisitsViewModel();
            mViewModelCache.addViewModel(model);
        }
        return model;
    }

    @Provides
    ManufacturerViewModel providesManufacturerViewModel() {
        ManufacturerViewModel model = mViewModelCache.findViewModel(ManufacturerViewModel.class);
        if(model == null) {
            model = mRestClient.getManufacturerViewModel();
            mViewModelCache.addViewModel(model);
        }
        return model;
    }

    @Provides
    BrandViewModel providesBrandViewModel() {
        BrandViewModel model = mViewModelCache.findViewModel(BrandViewModel.class);
        if(model == null) {
            model = mRestClient.getBrandViewModel();
            mViewModelCache.addViewModel(model);
        }
        return model;
    }

    @Provides
    SaltViewModel providesSaltViewModel() {
        SaltViewModel model = mViewModelCache.findViewModel(SaltViewModel.class);
        if(model == null) {
            model = mRestClient.getSaltViewModel();
            mViewModelCache.addViewModel(model);
        }
        return model;
    }

    @Provides
    ProfessionPracticesMainViewModel providesProfessionPracticesMainViewModel() {
        ProfessionPracticesMainViewModel model = mViewModelCache.findViewModel(ProfessionPracticesMainViewModel.class);
        if(model == null) {
            model = mRestClient.getProfessionPracticesMainViewModel();
            mViewModelCache.addViewModel(model);
        }
        return model;
    }

    @Provides
    PubSub providePubSub() {
        return mRestClient.getPubSub();
    }

    @Provides
    OtpValidationViewModel provideOtpValidationViewModel() {
        OtpValidationViewModel model = mViewModelCache.findViewModel(OtpValidationViewModel.class);
        if(model == null) {
            model = mRestClient.getOtpValidationViewModel();
            mViewModelCache.addViewModel(model);
        }
        return model;
    }

    /**
     * Returns the instance made in the constructor, so every location caller shares it.
     */
    @Provides
    GoogleApiLocationService provideGoogleApiLocationService() {
        return mGoogleApiLocationService;
    }

    /**
     * SelfCheckIn and WifiScanner are built new on every injection and the module keeps neither,
     * so any state they hold belongs to a single injection.
     */
    @Provides
    SelfCheckIn provideSelfCheckIn() {
        return new SelfCheckIn();
    }

    @Provides
    AppointmentApi provideAppointmentApi() {
        return mRestClient.getAppointmentApi();
    }

    @Provides
    WifiScanner provideWifiScanner() {
        return new WifiScanner(mContext);
    }

    @Provides
    NotificationsViewModel provideNotificationsViewModel() {
        NotificationsViewModel model = mViewModelCache.findViewModel(NotificationsViewModel.class);
        if (model == null) {
            model = mRestClient.getNotificationsViewModel();
            mViewModelCache.addViewModel(model);
        }
        return model;
    }

    /**
     * Created in the constructor and shared by every injection.
     */
    @Provides
    NotificationHandler provideNotificationHandler() {
        return mNotificationHandler;
    }

    @Provides
    NotificationSyncWrapper provideNotificationSyncWrapper() {
        return mRestClient.getNotificationSyncWrapper();
    }

    /**
     * Cached regardless of mMode; only the patient list bypasses the cache in TV mode.
     */
    @Provides
    TvScreenViewModel provideTvScreenViewModel() {
        TvScreenViewModel model = mViewModelCache.findViewModel(TvScreenViewModel.class);
        if (model == null) {
            model = mRestClient.getTvScreenViewModel();
            mViewModelCache.addViewModel(model);
        }
        return model;
    }

    /**
     * Depth bookkeeping lives entirely in ViewModelCache. These four methods forward to it without
     * checks, so any limits on depth or back-stack counts are applied there.
     */
    void changeDisplayDepth(int newDepth) {
        mViewModelCache.changeDisplayDepth(newDepth);
    }

    int getDisplayDepth() {
        // Reads the cache's field directly rather than through a getter, returning the value at
        // the moment of the call.
        return mViewModelCache.mDisplayDepth;
    }

    void addRestoreDisplayDepth(int backStackCount) {
        // Pairs the given back-stack count with the current depth read at call time. For example,
        // at depth 2 with 3 back-stack entries the cache receives (3, 2).
        mViewModelCache.addRestoreDisplayDepth(backStackCount, mViewModelCache.mDisplayDepth);
    }

    void restoreDisplayDepth(int backStackCount) {
        // Passes only the count; the depth to return to is looked up inside the cache.
        mViewModelCache.restoreDisplayDepth(backStackCount);
    }

    /**
     * Bound as ForgotPasswordViewModel but fetched with the RestClient's reset-password getter.
     */
    @Provides ForgotPasswordViewModel provideResetPasswordViewModel() {
        ForgotPasswordViewModel model = mViewModelCache.findViewModel(ForgotPasswordViewModel.class);
        if (model == null) {
            model = mRestClient.getResetPasswordViewModel();
            mViewModelCache.addViewModel(model);
        }
        return model;
    }

    @Provides
    AddFamilyMemberViewModel provideAddFamilyMemberViewModel() {
        AddFamilyMemberViewModel model = mViewModelCache.findViewModel(AddFamilyMemberViewModel.class);
        if (model == null) {
            model = mRestClient.getAddFamilyMemberViewModel();
            mViewModelCache.addViewModel(model);
        }
        return model;
    }

    @Provides
    ProfessionPracticeServicesViewModel provideProfessionPracticeServicesViewModel() {
        ProfessionPracticeServicesViewModel model = mViewModelCache.findViewModel(ProfessionPracticeServicesViewModel.class);
        if (model == null) {
            model = mRestClient.getProfessionPracticeServicesViewModel();
            mViewModelCache.addViewModel(model);
        }
        return model;
    }

    @Provides
    UserMyAppointmentsStatisticsViewModel provideUserMyAppointmentsStatisticsViewModel() {
        UserMyAppointmentsStatisticsViewModel model = mViewModelCache.findViewModel(UserMyAppointmentsStatisticsViewModel.class);
        if (model == null) {
            model = mRestClient.getUserMyAppointmentsStatisticsViewModel();
            mViewModelCache.addViewModel(model);
        }
        return model;
    }

    @Provides
    UserMyAppointmentsFutureViewModel provideUserMyAppointmentsFutureViewModel() {
        UserMyAppointmentsFutureViewModel model = mViewModelCache.findViewModel(UserMyAppointmentsFutureViewModel.class);
        if (model == null) {
            model = mRestClient.getUserMyAppointmentsFutureViewModel();
            mViewModelCache.addViewModel(model);
        }
        return model;

    }

    @Provides
    FamilySearchViewModel provideFamilySearchViewModel() {
        FamilySearchViewModel model = mViewModelCache.findViewModel(FamilySearchViewModel.class);
        if (model == null) {
            model = mRestClient.getFamilySearchViewModel();
            mViewModelCache.addViewModel(model);
        }
        return model;
    }

    @Provides
    PreferencesViewModel providePreferencesViewModel() {
        PreferencesViewModel model = mViewModelCache.findViewModel(PreferencesViewModel.class);
        if (model == null) {
            model = mRestClient.getPreferencesViewModel();
            mViewModelCache.addViewModel(model);
        }
        return model;
    }

    @Provides
    AdministrationViewModel provideAdministrationViewModel() {
        AdministrationViewModel model = mViewModelCache.findViewModel(AdministrationViewModel.class);
        if (model == null) {
            model = mRestClient.getAdministrationViewModel();
            mViewModelCache.addViewModel(model);
        }
        return model;
    }

    @Provides
    ClosedQueuesViewModel provideClosedQueuesViewModel() {
        ClosedQueuesViewModel model = mViewModelCache.findViewModel(ClosedQueuesViewModel.class);
        if (model == null) {
            model = mRestClient.getClosedQueuesViewModel();
            mViewModelCache.addViewModel(model);
        }
        return model;
    }

    @Provides
    TvSettingsViewModel provideTvSettingsViewModel() {
        TvSettingsViewModel model = mViewModelCache.findViewModel(TvSettingsViewModel.class);
        if (model == null) {
            model = mRestClient.getTvSettingsViewModel();
            mViewModelCache.addViewModel(model);
        }
        return model;
    }

    @Provides
    HealthRecordViewModel provideHealthRecordViewModel() {
        HealthRecordViewModel model = mViewModelCache.findViewModel(HealthRecordViewModel.class);
        if (model == null) {
            model = mRestClient.getHealthRecordViewModel();
            mViewModelCache.addViewModel(model);
        }
        return model;
    }

    @Provides
    VisitViewModel provideVisitViewModel() {
        VisitViewModel model = mViewModelCache.findViewModel(VisitViewModel.class);
        if (model == null) {
            model = mRestClient.getVisitViewModel();
            mViewModelCache.addViewModel(model);
        }
        return model;
    }

    @Provides
    ProfessionPracticeChargesViewModel provideProfessionPracticeChargesViewModel() {
        ProfessionPracticeChargesViewModel model = mViewModelCache.findViewModel(ProfessionPracticeChargesViewModel.class);
        if (model == null) {
            model = mRestClient.getProfessionPracticeChargesViewModel();
            mViewModelCache.addViewModel(model);
        }
        return model;
    }

    @Provides
    PracticeBankDetailsViewModel providePracticeBankDetailsViewModel() {
        PracticeBankDetailsViewModel model = mViewModelCache.findViewModel(PracticeBankDetailsViewModel.class);
        if (model == null) {
            model = mRestClient.getPracticeBankDetailsViewModel();
            mViewModelCache.addViewModel(model);
        }
        return model;
    }

    @Provides
    UserMyAppointmentsViewModel provideUserMyAppointmentsViewModel() {
        UserMyAppointmentsViewModel model = mViewModelCache.findViewModel(UserMyAppointmentsViewModel.class);
        if (model == null) {
            model = mRestClient.getUserMyAppointmentsViewModel();
            mViewModelCache.addViewModel(model);
        }
        return model;
    }

    /**
     * Cached like the others, so after changeEnvironment() empties the cache, the next request
     * fetches this model anew.
     */
    @Provides
    ServerEnvironmentViewModel provideServerEnvironmentViewModel() {
        ServerEnvironmentViewModel model = mViewModelCache.findViewModel(ServerEnvironmentViewModel.class);
        if (model == null) {
            model = mRestClient.getServerEnvironmentViewModel();
            mViewModelCache.addViewModel(model);
        }
        return model;
    }

    /**
     * Empties the view-model cache before switching the RestClient. Every cached provider's next
     * call therefore misses and fetches a view model after the switch, instead of returning one
     * built for the old environment. Objects held in this module's own fields are not rebuilt
     * here.
     */
    void changeEnvironment(ServerEnvironment env) {
        mViewModelCache.clear();
        mRestClient.changeEnvironment(env);
    }

    @Provides
    TvRealTimeUpdateHandler provideTvRealTimeUpdateHandler() {
        return mRestClient.getTvRealTimeUpdateHandler();
    }

    @Provides
    PracticeDashboardViewModel providePracticeDashboardViewModel() {
        PracticeDashboardViewModel model = mViewModelCache.findViewModel(PracticeDashboardViewModel.class);
        if (model == null) {
            model = mRestClient.getPracticeDashboardViewModel();
            mViewModelCache.addViewModel(model);
        }
        return model;
    }

    /**
     * Built on the first request and reused for every later one.
     */
    @Provides
    WidgetFactory provideWidgetFactory() {
        if (mWidgetFactory == null) {
            mWidgetFactory = new WidgetFactory();
        }
        return mWidgetFactory;
    }

    @Provides
    PdfAsyncTask providePdfAsyncTask() {
        return mRestClient.getPdfAsyncTask();
    }

    @Provides
    PhrSyncWrapper providePhrSyncWrapper() {
        return mRestClient.getPhrSyncWrapper();
    }

    /**
     * Lazy single instance handled like the widget factory above.
     */
    @Provides
    MissedCallBookingHandler provideMissedCallBookingHandler() {
        if (mMissedCallBookingHandler == null) {
            mMissedCallBookingHandler = new MissedCallBookingHandler();
        }
        return mMissedCallBookingHandler;
    }

    @Provides
    AppExecutors provideAppExecutors() {
        return mRestClient.getAppExecutors();
    }

    @Provides
    MissedCallApiClient provideMissedCallApiClient() {
        return mRestClient.getMissedCallApiClient();
    }

    @Provides
    ConversationApiClient provideConversationApiClient() {
        return mRestClient.getConversationApiClient();
    }

    /**
     * Dagger fills both parameters from provideConversationApiClient and provideAppExecutors. They
     * are used only on the first call; later calls return the stored handler and ignore the
     * arguments.
     */
    @Provides
    SmsHandler provideSmsHandler(
            ConversationApiClient conversationApiClient,
            AppExecutors appExecutors) {
        if (mSmsHandler == null) {
            mSmsHandler = new SmsHandler(conversationApiClient, appExecutors);
        }
        return mSmsHandler;
    }

    @Provides PatientSearchViewModel providePatientSearchViewModel() {
        PatientSearchViewModel model = mViewModelCache.findViewModel(PatientSearchViewModel.class);
        if (model == null) {
            model = mRestClient.getPatientSearchViewModel();
            mViewModelCache.addViewModel(model);
        }
        return model;
    }

    @Provides LogApiClient provideLogApiClient() {
        return mRestClient.getLogApiClient();
    }

    /**
     * Despite its get prefix, this is an ordinary provider, and the map it creates is the one
     * clear() resets.
     */
    @Provides
    PdfFormFieldHoldersMap getPdfFormFieldHoldersMap() {
        if (mPdfFormFieldHoldersMap == null) {
            mPdfFormFieldHoldersMap = new PdfFormFieldHoldersMap();
        }
        return mPdfFormFieldHoldersMap;
    }

    /**
     * Returns the process-wide recognizer, creating it on the first call that has an enabled
     * practice, session data and a license key. It returns null without throwing in several cases:
     * when the practice is missing or disabled (even if a recognizer already exists), when session
     * data or the key is absent, or when the factory yields nothing. Any exception during creation
     * is reported, the static field is cleared, and a RecognizerException wrapping it is thrown.
     */
    public static RecognitionProvider getRecognitionProvider(SessionData sessionData,
                                                             Context context,
                                                             Practice practice,
                                                             String dictionaryResName,
                                                             String dictionaryResDir
    ) {
        // Local handle used only while building a new recognizer; the static field is what gets
        // returned.
        RecognitionProvider recognitionProvider;

        // Check if recognition is enabled and a valid practice is provided
        if (practice == null || !practice.recognitionEnabled()) {

            // This check runs before the static field is consulted, so disabling recognition on a
            // practice hides an already built recognizer from this caller without releasing it.
            return null;
        }

        // When a recognizer already exists, the session and license checks below are skipped and
        // the stored one is returned, whatever sessionData is passed.
        try {
            // Check if recognition provider is already created
            if (mRecognitionProvider == null) {

                // Ensure session data is available
                if (sessionData == null) {
                    // Returning null here, or on a missing key below, leaves the static field
                    // null, so a later call with complete data can still create the recognizer.
                    return null;
                }

                // Get the license key for the recognition provider
                byte[] licenseKey = sessionData.getLicenseKey(1);

                // Ensure license key is available
                if (licenseKey == null) {
                    return null;
                }

                // Create the recognition provider using the factory
                recognitionProvider = RecognitionFactory.createProvider(1);
                // The static field is set before the global context is created. If
                // createGlobalContext throws, the catch block puts the field back to null and
                // rethrows, so a recognizer whose setup failed is not returned.
                mRecognitionProvider = recognitionProvider;


                // Create the global context for the recognition provider
                if (mRecognitionProvider != null) {
                    // If the factory returned null, this step is skipped, null is returned, and
                    // the next call tries the factory again.
                    recognitionProvider.createGlobalContext(context,
                            licenseKey,
                            dictionaryResName,
                            dictionaryResDir

                    );
                }
            }
        } catch (Exception e) {
            // Log exception details
            try {
                // Each reporting call has its own Throwable guard, so a failure in crash reporting
                // or logging cannot replace the original exception that is wrapped and rethrown
                // below.
                FirebaseCrashlytics.getInstance().recordException(e);
            } catch (Throwable throwable) {}

            try {
                Log.e("AppProvider", e);
            } catch (Throwable ignored) {}

            // Clearing the static field lets a later call retry the whole setup instead of reusing
            // a provider whose context creation failed.
            mRecognitionProvider = null;

            // Throw a RecognizerException if something goes wrong
            throw new RecognizerException("MyScript Recognition license is invalid", e);
        }

        // Reached on success, or when the factory gave null, in which case the result is null.
        return mRecognitionProvider;
    }


    /**
     * Returns the listener created with the module rather than a new one.
     */
    @Provides DefaultCallStateListener provideDefaultCallStateListener() {
        return mCallStateListener;
    }

    /**
     * Not a Dagger provider. The retry flag and the two timeouts are per-call values with no
     * binding, so callers invoke this method directly and the RestClient decides how those
     * settings shape the returned client.
     */
    OkHttpClient provideOkHttpClient(boolean retryOnFailure, long readTimeout, long writeTimeout) {
        return mRestClient.getHttpClient(retryOnFailure, readTimeout, writeTimeout);
    }
}
