package in.zalsavio.videocon.restclient.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.SignedInApp;
import in.zalsavio.videocon.restclient.RestClient;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.dto.GroupMemberAddResponse;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.PracticeCharge;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;
import retrofit.Callback;
import stubserver.Server;

/**
 * What the profile, search, practice-services and demography view models do with the server's
 * replies: an add to the doctor's patients, from a profile or a search, that the server refuses in
 * its error info leaves the session's patients as they were; a service's delete that fails reaches
 * the listener as an error; the values list and the countries that came before the listener was
 * set reach it when it is.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ViewModelRepliesTest {
    private Server server;
    private RestClient restClient;
    /** What the listeners heard, but the busy state: "onX code" (ErrorInfo's), "onError type". */
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void start() throws IOException {
        server = new Server().start(0, 0);
        Context context = RuntimeEnvironment.getApplication();
        restClient = new RestClient(server.restUrl(),
                context.getResources().openRawResource(R.raw.validation_rules), server.pubSubUrl(), context);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void addToMyPatientsRefusedInItsErrorInfoLeavesThemAsTheyWere() throws IOException {
        SessionData session = new SessionData();
        session.setUser(new User());
        // the server's answer to the add: a normal reply whose error info holds its refusal
        UserApi refusing = (UserApi) Proxy.newProxyInstance(UserApi.class.getClassLoader(), new Class<?>[]{UserApi.class},
                (proxy, method, args) -> {
                    GroupMemberAddResponse refused = new GroupMemberAddResponse();
                    refused.errorInfo = new ErrorInfo();
                    refused.errorInfo.setErrorCode(10006);
                    ((Callback<GroupMemberAddResponse>) args[args.length - 1]).success(refused, null);
                    return null;
                });
        PatientProfileViewModel profile = new PatientProfileViewModel(new Validator(RuntimeEnvironment.getApplication()
                .getResources().openRawResource(R.raw.validation_rules)), null, session, refusing);
        profile.addGroupMember(7, false, 1);
        assertFalse(session.isMyPatient(7));

        // the same refusal to the search screens' adds
        BaseUser patient = new BaseUser();
        patient.setUserId(8);
        SearchViewModel search = new SearchViewModel(null, refusing, session, null, null);
        search.setSearchMode(SearchViewModel.SEARCH_MODE_PATIENT_SEARCH);
        search.setCanModifyResult(true);
        search.addGroupMember(patient);
        new PatientSearchViewModel(null, session, null, refusing).addAsMyPatient(patient, 1);
        assertFalse(session.isMyPatient(8));
    }

    @Test
    public void failedDeleteOfAServiceReachesTheListener() {
        ProfessionPracticeServicesViewModel services = restClient.getProfessionPracticeServicesViewModel();
        services.setPracticeServicesViewModelEventListener(
                listener(ProfessionPracticeServicesViewModel.PracticeServicesViewModelEventListener.class));
        // the phone loses its connection: the delete fails
        server.stop();
        services.executeDelete(new PracticeCharge(), 1);
        await(() -> !events.isEmpty());
        assertEquals(Collections.singletonList("onError 0"), events);
    }

    @Test
    public void valuesListAndCountriesLoadedBeforeTheListenerReachIt() {
        signIn();
        DemographyViewModel demography = restClient.getDemographyViewModel();
        demography.getValuesList(1);
        demography.executeGetCountries(1);
        await(() -> demography.getLanguages() != null && demography.getCountryList() != null);
        demography.setDemographyViewModelEventListener(listener(DemographyViewModel.DemographyViewModelEventListener.class));
        assertEquals(Arrays.asList("onValuesListFetched 0", "onCountryListFetched 0"), events);
    }

    /** The patient 9876543210, registered and verified, signs in. */
    private void signIn() {
        SignedInApp.register(server, "9876543210", 3);
        SignInViewModel signIn = restClient.getSignInViewModel();
        signIn.setValidatorCallback((field, code) -> { });
        signIn.setSignInViewModelEventListener(listener(SignInViewModel.SignInViewModelEventListener.class));
        signIn.setLoginTypeId(1);
        signIn.setLoginId("+919876543210");
        signIn.setPassword(SignedInApp.PASSWORD);
        signIn.setLastSessionId("");
        signIn.validate(true);
        signIn.execute(0, "");
        await(() -> events.contains("onSignInComplete 0"));
        events.clear();
    }

    /** A listener of that interface that tells each call but the busy state's to events. */
    private <T> T listener(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            Object arg = args == null ? null : args[0];
            if (arg instanceof ErrorInfo) {
                events.add(method.getName() + " " + ((ErrorInfo) arg).getErrorCode());
            } else if (arg instanceof RestClientException) {
                events.add(method.getName() + " " + ((RestClientException) arg).getErrorType());
            }
            return null;
        }));
    }

    /** Runs the main looper, where Retrofit delivers, until the condition holds. */
    private void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("no answer: " + events);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
