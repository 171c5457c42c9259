/*
 * Holds only string constants, each an identifier prefixed with "form:". One is for the main
 * screening interface, seven are for individual symptom or observation sub-forms, and one is for
 * the result form. The class has no state or behaviour beyond these nine values, and any
 * comparison against them must match the exact text.
 */
package in.zalsavio.videocon.restclient.model;

public class DiagnosisIdValues {
    public static final String DIAGNOSIS_CANCER_USER_INTERFACE_ID = "form:paediatricCancerScreeningMain";
    public static final String DIAGNOSIS_CANCER_HEADACHE_FORM_ID = "form:paediatricCancerScreeningHeadache";
    public static final String DIAGNOSIS_CANCER_LYMPH_NODE_FORM_ID = "form:paediatricCancerScreeningLymphNodes";
    public static final String DIAGNOSIS_CANCER_BONE_PAIN_FORM_ID = "form:paediatricCancerScreeningBonePain";
    public static final String DIAGNOSIS_CANCER_NEUROLOGY_SIGNS_FORM_ID = "form:paediatricCancerScreeningNeurologicalSigns";
    public static final String DIAGNOSIS_CANCER_FEVER_FORM_ID = "form:paediatricCancerScreeningFever";
    public static final String DIAGNOSIS_CANCER_EYE_OBSERVATION_FORM_ID = "form:paediatricCancerScreeningEyeObservations";
    public static final String DIAGNOSIS_CANCER_CHANGES_NOTICED_FORM_ID = "form:paediatricCancerScreeningChangesNoticed";
    public static final String DIAGNOSIS_CANCER_RESULT_FORM_ID = "form:paediatricCancerScreeningResult";
}
