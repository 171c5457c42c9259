/*
 * Records a user's PDF forms within a practice: a default form id plus lists of assigned and
 * unassigned form ids, with a copy method.
 */
package in.zalsavio.videocon.restclient.model;

import java.util.ArrayList;
import java.util.List;

public class UserPdfForm {

    public int userId;

    public int practiceId;

    public int defaultPdfFormId;

    public List<Integer> assignedPdfForms = new ArrayList<>();

    public List<Integer> unassignedPdfForms = new ArrayList<>();

    /**
     * Transient, so default Java serialization omits it, although copy still carries it over.
     */
    public transient int defaultId;

    /**
     * Copies the ids, then refills this object's own lists instead of taking the source's, so
     * later edits to either object's lists stay separate. A null source list leaves the matching
     * list empty, and a null source changes nothing.
     */
    public void copy(UserPdfForm userPdfForm) {
        if(userPdfForm == null) {
            return;
        }
        this.userId = userPdfForm.userId;
        this.practiceId = userPdfForm.practiceId;
        this.defaultPdfFormId = userPdfForm.defaultPdfFormId;
        this.defaultId = userPdfForm.defaultId;
        if(this.assignedPdfForms == null) {
            this.assignedPdfForms = new ArrayList<>();
        }
        if(this.unassignedPdfForms == null) {
            this.unassignedPdfForms = new ArrayList<>();
        }
        this.assignedPdfForms.clear();
        this.unassignedPdfForms.clear();
        if(userPdfForm.assignedPdfForms != null) {
            this.assignedPdfForms.addAll(userPdfForm.assignedPdfForms);
        }
        if(userPdfForm.unassignedPdfForms != null) {
            this.unassignedPdfForms.addAll(userPdfForm.unassignedPdfForms);
        }
    }
}
