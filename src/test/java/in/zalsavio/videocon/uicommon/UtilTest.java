package in.zalsavio.videocon.uicommon;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.res.Resources;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.RestClientException;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.ErrorInfo;
import in.zalsavio.videocon.restclient.model.FamilyMember;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * The texts the screens show: durations, ages and genders, day counts, names with relationship
 * and the message of a failed request. Expected texts are built from the same resources.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UtilTest {

    private Context mContext;
    private Resources mResources;

    @Before
    public void setUp() {
        mContext = RuntimeEnvironment.getApplication();
        mResources = mContext.getResources();
    }

    private String s(int id) {
        return mResources.getString(id);
    }

    @Test
    public void statDurationShowsHoursAndMinutes() {
        assertEquals("1 " + s(R.string.hour_small) + " 15 " + s(R.string.minutes), Util.formatStatDuration(75, mResources));
        assertEquals("2 " + s(R.string.hours_small), Util.formatStatDuration(120, mResources));
        assertEquals("1 " + s(R.string.minute), Util.formatStatDuration(1, mResources));
        assertEquals("", Util.formatStatDuration(0, mResources));
    }

    @Test
    public void slotDurationIsInMicroseconds() {
        assertEquals(Util.formatStatDuration(90, mResources),
                Util.formatSlotDuration(TimeUnit.MINUTES.toMicros(90), mResources));
        assertEquals(Util.formatStatDuration(90, mResources), Util.formatSlotDuration(1, 30, mResources));
    }

    @Test
    public void timeDurationPicksTheShortestWording() {
        assertEquals(String.format(s(R.string.time_format_seconds), 45L), Util.formatTimeDuration(45, mResources));
        assertEquals(String.format(s(R.string.time_format_minutes), 2L), Util.formatTimeDuration(120, mResources));
        assertEquals(String.format(s(R.string.time_format_seconds_minutes_settings_dialog), 1L, 30L),
                Util.formatTimeDuration(90, mResources));
    }

    @Test
    public void dateDiffIsEmptyUnlessTheEndIsLater() {
        Date start = new Date(1_700_000_000_000L);
        Date end = new Date(start.getTime() + TimeUnit.MINUTES.toMillis(40));
        assertEquals(Util.formatStatDuration(40, mResources), Util.dateDiff(end, start, mResources));
        assertEquals("", Util.dateDiff(start, end, mResources));
        assertEquals("", Util.dateDiff(null, start, mResources));
    }

    @Test
    public void ageAndGenderAreJoinedWhenBothAreKnown() {
        Calendar dob = Calendar.getInstance();
        dob.add(Calendar.YEAR, -30);
        dob.add(Calendar.DAY_OF_MONTH, -10);
        String age = "30 " + s(R.string.years_string);

        assertEquals(age + ", " + s(R.string.male_label), Util.getAgeGender(mContext, 2, dob.getTime()));
        assertEquals(age, Util.getAgeGender(mContext, 0, dob.getTime()));
        assertEquals(s(R.string.female_label), Util.getAgeGender(mContext, 1, null));
        assertEquals(s(R.string.other_gender_label), Util.getGender(mContext, 3));
    }

    @Test
    public void dayCountIsEmptyOnTheSameDay() {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 1);
        assertEquals("", Util.buildNoOfDaysDiffString(today.getTime(), mContext));

        Calendar earlier = Calendar.getInstance();
        earlier.add(Calendar.DAY_OF_MONTH, -3);
        assertEquals("3 " + s(R.string.days_string), Util.buildNoOfDaysDiffString(earlier.getTime(), mContext));
    }

    @Test
    public void nameCarriesTheRelationship() {
        FamilyMember member = new FamilyMember();
        member.memberUser = new BaseUser();
        member.memberUser.firstName = "Ann";
        member.memberUser.lastName = "Lee";
        member.relationshipName = "Daughter";
        assertEquals("Ann Lee (Daughter)", Util.makeNameAndRelationship(mContext, member));

        member.relationshipName = null;
        assertEquals("Ann Lee", Util.makeNameAndRelationship(mContext, member));
    }

    @Test
    public void errorMessagePrefersTheServersText() {
        ErrorInfo errorInfo = new ErrorInfo();
        errorInfo.setErrorCode(10002);
        errorInfo.setErrorMessage("Slot taken");
        int[] code = {0};
        assertEquals("Slot taken", Util.getErrorMessage(new RestClientException(1, "HTTP 409", errorInfo), mContext, code));
        assertEquals(10002, code[0]);

        assertEquals(s(R.string.login_no_internet_connection_message),
                Util.getErrorMessage(new RestClientException(RestClientException.ERROR_TYPE_NETWORK, "timeout", null), mContext, code));
        assertEquals(0, code[0]);
        assertEquals("bad reply",
                Util.getErrorMessage(new RestClientException(RestClientException.ERROR_TYPE_UNEXPECTED, "bad reply", null), mContext, code));
    }
}
