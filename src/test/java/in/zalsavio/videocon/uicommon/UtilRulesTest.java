package in.zalsavio.videocon.uicommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.QueueSlot;
import in.zalsavio.videocon.restclient.model.QueueSlotStatus;

import org.junit.Test;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Rules of Util that need no Android: amounts in words, day counts, the name key of avatars and
 * the queue status filter.
 */
public class UtilRulesTest {

    @Test
    public void amountInWordsCountsInLakhsAndCrores() {
        assertEquals("One Lakh Twenty Five Thousand Fifty Rupees and Fifty Paise Only",
                Util.getAmountInWords(null, 125050.5));
        assertEquals("One Crore Two Hundred Rupees Only", Util.getAmountInWords(null, 10000200));
        assertEquals("Zero Rupees Only", Util.getAmountInWords(null, 0));
    }

    @Test
    public void daysBetweenCountsCalendarDays() {
        Calendar from = Calendar.getInstance();
        from.set(2024, Calendar.MARCH, 30, 23, 50);
        Calendar day = Calendar.getInstance();
        day.set(2024, Calendar.APRIL, 2, 0, 10);
        assertEquals(3, Util.daysBetween(day, from));
        assertEquals(-3, Util.daysBetween(from, day));
        assertEquals(0, Util.daysBetween(from, from));
    }

    @Test
    public void nameHashIsStableAndNotNegative() {
        BaseUser first = new BaseUser();
        first.firstName = "Ravi";
        first.lastName = "Kumar";
        BaseUser second = new BaseUser();
        second.firstName = "Ravi";
        second.lastName = "Kumar";
        assertEquals(Util.getNameHashCode(first), Util.getNameHashCode(second));
        assertTrue(Util.getNameHashCode(first) >= 0);
    }

    @Test
    public void statusFilterKeepsTheSelectedStatuses() {
        QueueSlot booked = new QueueSlot();
        booked.setSlotStatus(QueueSlot.SLOT_STATUS_BOOKED);
        QueueSlot suspended = new QueueSlot();
        suspended.setSlotStatus(QueueSlot.SLOT_STATUS_SUSPENDED);
        List<QueueSlot> slots = Arrays.asList(booked, suspended);

        QueueSlotStatus selected = new QueueSlotStatus();
        selected.slotStatus = QueueSlot.SLOT_STATUS_SUSPENDED;
        assertEquals(Collections.singletonList(suspended), Util.filterQueueSlotsByStatus(slots, Collections.singletonList(selected)));
        assertEquals(slots, Util.filterQueueSlotsByStatus(slots, null));
    }

    @Test
    public void tenDigitNumberGetsACountryCode() {
        assertTrue(Util.addCountryCodeToMobileNumber("9876543210"));
        assertFalse(Util.addCountryCodeToMobileNumber("+919876543210"));
        assertFalse(Util.addCountryCodeToMobileNumber("98765"));
    }
}
