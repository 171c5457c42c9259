/*
 * Keeps an in-memory list of Salt entries. The constructor seeds it with three fixed name and
 * schedule pairs, and callers can then add entries or remove them by position. getSaltList returns
 * the same list object, so additions and removals show up in it.
 */
package in.zalsavio.videocon.restclient.viewmodel;

import in.zalsavio.videocon.restclient.model.Salt;
import in.zalsavio.videocon.restclient.viewmodel.validator.Validator;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SaltViewModel extends BaseViewModel {

    private List<Salt> mSaltList;

    @Inject
    public SaltViewModel(Validator validator) {
        super(validator);
        // getData builds a new list on each call, so calling it again later does not reset
        // mSaltList.
        mSaltList = getData();
    }

    public void addSalt(Salt salt) {
        mSaltList.add(salt);
    }

    public void deleteSalt(int index) {
        // The int overload of List.remove is chosen, so this removes by position and throws
        // IndexOutOfBoundsException for an index outside 0..size-1.
        mSaltList.remove(index);
    }

    public List<Salt> getSaltList() {
        return mSaltList;
    }

    public List<Salt> getData() {
        List<Salt> saltList = new ArrayList<>();
        String[] saltNames = {"Almotriptan", "Alprenolol", "Alprostadil"};
        String[] schedules = {"Schedule-H", "Schedule-X", "OTC"};

        // The bound 3 matches the length of both arrays, which are paired by index; for example,
        // entry 0 is Almotriptan with Schedule-H.
        for (int i = 0; i < 3; i++) {
            Salt salt = new Salt();
            salt.setSaltName(saltNames[i]);
            salt.setSchedule(schedules[i]);
            saltList.add(salt);
        }
        return saltList;
    }

}
