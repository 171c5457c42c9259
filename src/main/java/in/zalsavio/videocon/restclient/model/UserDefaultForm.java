/*
 * Links a user and a practice to a default form id and a form group id, with a copy method.
 */
package in.zalsavio.videocon.restclient.model;

public class UserDefaultForm {

    public int id;

    public int userId;

    public int practiceId;

    public int defaultFormId;

    public int formGroupId;

    /**
     * A null source leaves this object unchanged; otherwise all five fields are overwritten.
     */
    public void copy(UserDefaultForm userDefaultForm) {
        if(userDefaultForm == null) {
            return;
        }
        id = userDefaultForm.id;
        userId = userDefaultForm.userId;
        practiceId = userDefaultForm.practiceId;
        defaultFormId = userDefaultForm.defaultFormId;
        formGroupId = userDefaultForm.formGroupId;
    }
}
