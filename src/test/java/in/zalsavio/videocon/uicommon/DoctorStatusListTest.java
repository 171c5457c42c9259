package in.zalsavio.videocon.uicommon;

import static org.junit.Assert.assertEquals;

import in.zalsavio.videocon.model.DoctorStatus;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * The doctor's statuses and the observer that each added or removed status is reported to.
 */
public class DoctorStatusListTest {

    @Test
    public void anAddedStatusIsReportedAtItsIndex() {
        List<DoctorStatus> statuses = new ArrayList<>();
        statuses.add(new DoctorStatus("Busy"));
        statuses.add(new DoctorStatus("On leave"));
        DoctorStatusList list = new DoctorStatusList(statuses);
        List<Integer> added = new ArrayList<>();
        list.setStatusObserver(new DoctorStatusList.StatusObserver() {
            @Override
            public void statusAdded(int position) {
                added.add(position);
            }

            @Override
            public void statusRemoved(int position) {
            }
        });

        list.addItem("In surgery");
        assertEquals(List.of(2), added);
        assertEquals("In surgery", list.get(added.get(0)).getStatus());
    }
}
