package in.zalsavio.videocon.restclient.model;

import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;

public class QueueSlotTest {
    private final TimeZone mZone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(mZone);
    }

    @Test
    public void aSlotOfTheLocalDayIsTodayOnTheOtherSideOfUtcMidnight() throws Exception {
        // A phone in India, where the UTC day turns at 5:30 AM: the slot is today's, on the other
        // side of that turn from now, its time sent in UTC and read as the app's Gson reads it
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        ZonedDateTime now = ZonedDateTime.now(ZoneId.of("Asia/Kolkata"));
        LocalTime at = now.toLocalTime().isBefore(LocalTime.of(5, 30)) ? LocalTime.NOON : LocalTime.of(0, 30);
        String utc = now.with(at).withZoneSameInstant(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        QueueSlot slot = new QueueSlot();
        slot.setModifiedAppointmentTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(utc));

        assertTrue(slot.isAppointmentToday());
    }
}
