package in.zalsavio.videocon.restclient.viewmodel;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.lang.reflect.Proxy;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.api.UserApi;
import in.zalsavio.videocon.restclient.dto.GroupMemberAddResponse;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.SessionData;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;
import retrofit.Callback;

/**
 * What the profile view model does with the server's replies: an add to the doctor's patients
 * that the server refuses in its error info leaves the session's patients as they were.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ViewModelRepliesTest {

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
    }
}
