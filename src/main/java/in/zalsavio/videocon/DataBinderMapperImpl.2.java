package in.zalsavio.videocon;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import in.zalsavio.videocon.databinding.FragmentBulkMessagingHistoryListBindingImpl;
import in.zalsavio.videocon.databinding.FragmentBulkMessagingPracticeSessionBindingImpl;
import in.zalsavio.videocon.databinding.FragmentBulkMessagingSelectTargetBindingImpl;
import in.zalsavio.videocon.databinding.FragmentBulkMessagingTemplateSelectionBindingImpl;
import in.zalsavio.videocon.databinding.FragmentCallAFreeDoctorBindingImpl;
import in.zalsavio.videocon.databinding.FragmentCallAFreeDoctorBindingLandImpl;
import in.zalsavio.videocon.databinding.FragmentCallAFreeDoctorBindingSw600dpImpl;
import in.zalsavio.videocon.databinding.FragmentCallAFreeDoctorBindingSw600dpLandImpl;
import in.zalsavio.videocon.databinding.FragmentCallPatientBindingImpl;
import in.zalsavio.videocon.databinding.FragmentCallingPresciptionBindingImpl;
import in.zalsavio.videocon.databinding.FragmentCameraAttachmentEditBindingImpl;
import in.zalsavio.videocon.databinding.FragmentCameraAttachmentEditBindingLandImpl;
import in.zalsavio.videocon.databinding.FragmentChangeAccountDetailsBindingImpl;
import in.zalsavio.videocon.databinding.FragmentChangePasswordBindingImpl;
import in.zalsavio.videocon.databinding.FragmentClosedQueueBindingImpl;
import in.zalsavio.videocon.databinding.FragmentClosedQueueBindingSw600dpImpl;
import in.zalsavio.videocon.databinding.FragmentClosedQueueListBindingImpl;
import in.zalsavio.videocon.databinding.FragmentClosedQueueListBindingSw600dpImpl;
import in.zalsavio.videocon.databinding.FragmentClosedQueuesMainBindingImpl;
import in.zalsavio.videocon.databinding.FragmentClosedQueuesMainBindingSw600dpImpl;
import in.zalsavio.videocon.databinding.FragmentCommunicationCentreViewPagerBindingImpl;
import in.zalsavio.videocon.databinding.FragmentDiagnosisViewPagerBindingImpl;
import in.zalsavio.videocon.databinding.FragmentDoctorProfileBindingImpl;
import in.zalsavio.videocon.databinding.FragmentDoctorSearchBindingImpl;
import in.zalsavio.videocon.databinding.FragmentEncounterRecordAttachmentViewBindingImpl;
import in.zalsavio.videocon.databinding.FragmentEncounterRecordBindingImpl;
import in.zalsavio.videocon.databinding.FragmentEncounterRecordBindingLandImpl;
import in.zalsavio.videocon.databinding.FragmentEncounterRecordBindingSw600dpImpl;
import in.zalsavio.videocon.databinding.FragmentEncounterRecordBindingSw600dpLandImpl;
import in.zalsavio.videocon.databinding.FragmentEncounterRecordFormBindingImpl;
import in.zalsavio.videocon.databinding.FragmentEpisodesAndEncounterBindingImpl;
import in.zalsavio.videocon.databinding.FragmentEpisodesAndEncounterBindingSw600dpImpl;
import in.zalsavio.videocon.databinding.FragmentEpisodesAndEncountersBindingImpl;
import in.zalsavio.videocon.databinding.FragmentEpisodesSummaryBindingImpl;
import in.zalsavio.videocon.databinding.FragmentForgotPasswordBindingImpl;
import in.zalsavio.videocon.databinding.FragmentKioskActionBindingImpl;
import in.zalsavio.videocon.databinding.FragmentKioskBookAppointmentBindingImpl;
import in.zalsavio.videocon.databinding.FragmentKioskLanguageBindingImpl;
import in.zalsavio.videocon.databinding.FragmentKioskPracticeQueueSessionBindingImpl;
import in.zalsavio.videocon.databinding.FragmentMessagingTemplateBindingImpl;
import in.zalsavio.videocon.databinding.FragmentMessagingTemplateListBindingImpl;
import in.zalsavio.videocon.databinding.FragmentMyDoctorsBindingImpl;
import in.zalsavio.videocon.databinding.FragmentMyPatientsBindingImpl;
import in.zalsavio.videocon.databinding.FragmentMyPatientsBindingSw600dpImpl;
import in.zalsavio.videocon.databinding.FragmentMyPatientsQueueBindingImpl;
import in.zalsavio.videocon.databinding.FragmentMyPatientsQueueBindingLandImpl;
import in.zalsavio.videocon.databinding.FragmentMyPatientsQueueBindingSw600dpImpl;
import in.zalsavio.videocon.databinding.FragmentMyPatientsQueueBindingSw600dpLandImpl;
import in.zalsavio.videocon.databinding.FragmentNextAppointmentBindingImpl;
import in.zalsavio.videocon.databinding.FragmentNotificationsBindingImpl;
import in.zalsavio.videocon.databinding.FragmentOnDemandMessageTemplateViewBindingImpl;
import in.zalsavio.videocon.databinding.FragmentOnDemandMessageTemplatesBindingImpl;
import in.zalsavio.videocon.databinding.FragmentOtpBindingImpl;
import in.zalsavio.videocon.databinding.FragmentPatientAddFamilyMemberBindingImpl;
import in.zalsavio.videocon.databinding.FragmentPatientFamilyMembersBindingImpl;
import in.zalsavio.videocon.databinding.FragmentPatientPaymentBindingImpl;
import in.zalsavio.videocon.databinding.FragmentPatientSearchBindingImpl;
import in.zalsavio.videocon.databinding.FragmentPdfFormViewBindingImpl;
import in.zalsavio.videocon.databinding.FragmentPhrAttachmentPreviewBindingImpl;
import in.zalsavio.videocon.databinding.FragmentPhrAttachmentPreviewDialogBindingImpl;
import in.zalsavio.videocon.databinding.FragmentPracticeBankDetailsAddBindingImpl;
import in.zalsavio.videocon.databinding.FragmentPracticeBankDetailsBindingImpl;
import in.zalsavio.videocon.databinding.FragmentPracticeDashboardQueueMainBindingImpl;
import in.zalsavio.videocon.databinding.FragmentPracticeListDialogBindingImpl;
import in.zalsavio.videocon.databinding.FragmentPracticeQueueSessionBindingImpl;
import in.zalsavio.videocon.databinding.FragmentPracticeQueueSessionBindingSw600dpImpl;

/**
 * This is the implementation of the data binder mapper class
 */
public class DataBinderMapperImpl extends DataBinderMapper {

   /**
    * Builds the binding for a layout whose internal id lies in 51–100, choosing the concrete class
    * from the root view's tag. The tag carries the resource directory the root was inflated from.
    * One id can therefore map to several binding classes, one per configuration variant of the
    * same layout file. An id outside 51–100 matches no case and yields null rather than an
    * exception. A known id with an unknown, mismatched or null tag always throws instead, so
    * callers see two different failure shapes.
    */
   private final ViewDataBinding internalGetViewDataBinding1(
      DataBindingComponent bindingComponent, View root, int internalId, Object tag) {
     // Each case number stands for exactly one layout file and must agree with the file name
     // inside the tag. Passing 51 with the tag "layout/fragment_call_patient_0" throws, even
     // though that tag is accepted under 56.
     switch(internalId) {
       case 51: {
         // The literal is the receiver of equals, so a null tag just fails the comparison and
         // reaches the throw with "Received: null" instead of causing a NullPointerException. The
         // match is exact and case-sensitive, including the directory prefix and the trailing
         // suffix.
         if ("layout/fragment_bulk_messaging_history_list_0".equals(tag)) {
           return new FragmentBulkMessagingHistoryListBindingImpl(bindingComponent, root);
         }
         // Single-variant layouts accept only the base layout directory. If a qualified copy of
         // this XML (for example under layout-land) is added, inflating it would land on this
         // throw until a matching branch and binding class exist.
         throw new IllegalArgumentException("The tag for fragment_bulk_messaging_history_list is invalid. Received: " + tag);
       }
       case 52: {
         if ("layout/fragment_bulk_messaging_practice_session_0".equals(tag)) {
           return new FragmentBulkMessagingPracticeSessionBindingImpl(bindingComponent, root);
         }
         throw new IllegalArgumentException("The tag for fragment_bulk_messaging_practice_session is invalid. Received: " + tag);
       }
       case 53: {
         if ("layout/fragment_bulk_messaging_select_target_0".equals(tag)) {
           return new FragmentBulkMessagingSelectTargetBindingImpl(bindingComponent, root);
         }
         throw new IllegalArgumentException("The tag for fragment_bulk_messaging_select_target is invalid. Received: " + tag);
       }
       case 54: {
         if ("layout/fragment_bulk_messaging_template_selection_0".equals(tag)) {
           return new FragmentBulkMessagingTemplateSelectionBindingImpl(bindingComponent, root);
         }
         throw new IllegalArgumentException("The tag for fragment_bulk_messaging_template_selection is invalid. Received: " + tag);
       }
       // Four variants: land, base, sw600dp and sw600dp-land. The tags are distinct exact strings,
       // so at most one branch can match. The order of these checks therefore never changes which
       // class is built, and the first match returns.
       case 55: {
         if ("layout-land/fragment_call_a_free_doctor_0".equals(tag)) {
           return new FragmentCallAFreeDoctorBindingLandImpl(bindingComponent, root);
         }
         if ("layout/fragment_call_a_free_doctor_0".equals(tag)) {
           return new FragmentCallAFreeDoctorBindingImpl(bindingComponent, root);
         }
         if ("layout-sw600dp/fragment_call_a_free_doctor_0".equals(tag)) {
           return new FragmentCallAFreeDoctorBindingSw600dpImpl(bindingComponent, root);
         }
         if ("layout-sw600dp-land/fragment_call_a_free_doctor_0".equals(tag)) {
           return new FragmentCallAFreeDoctorBindingSw600dpLandImpl(bindingComponent, root);
         }
         // Reached only when the tag names none of the four directories above. The layout name in
         // the message is fixed text, while the received tag is appended through string
         // concatenation.
         throw new IllegalArgumentException("The tag for fragment_call_a_free_doctor is invalid. Received: " + tag);
       }
       case 56: {
         if ("layout/fragment_call_patient_0".equals(tag)) {
           return new FragmentCallPatientBindingImpl(bindingComponent, root);
         }
         throw new IllegalArgumentException("The tag for fragment_call_patient is invalid. Received: " + tag);
       }
       case 57: {
         if ("layout/fragment_calling_presciption_0".equals(tag)) {
           return new FragmentCallingPresciptionBindingImpl(bindingComponent, root);
         }
         throw new IllegalArgumentException("The tag for fragment_calling_presciption is invalid. Received: " + tag);
       }
       case 58: {
         // Two variants, base and land. A sw600dp copy of this layout would not be recognised here
         // and would throw.
         if ("layout/fragment_camera_attachment_edit_0".equals(tag)) {
           return new FragmentCameraAttachmentEditBindingImpl(bindingComponent, root);
         }
         if ("layout-land/fragment_camera_attachment_edit_0".equals(tag)) {
           return new FragmentCameraAttachmentEditBindingLandImpl(bindingComponent, root);
         }
         throw new IllegalArgumentException("The tag for fragment_camera_attachment_edit is invalid. Received: " + tag);
       }
       case 59: {
         if ("layout/fragment_change_account_details_0".equals(tag)) {
           return new FragmentChangeAccountDetailsBindingImpl(bindingComponent, root);
         }
         throw new IllegalArgumentException("The tag for fragment_change_account_details is invalid. Received: " + tag);
       }
       case 60: {
         if ("layout/fragment_change_password_0".equals(tag)) {
           return new FragmentChangePasswordBindingImpl(bindingComponent, root);
         }
         throw new IllegalArgumentException("The tag for fragment_change_password is invalid. Received: " + tag);
       }
       case 61: {
         // Two variants, with sw600dp checked before base. As elsewhere, the order is irrelevant
         // because only one literal can equal the tag.
         if ("layout-sw600dp/fragment_closed_queue_0".equals(tag)) {
           return new FragmentClosedQueueBindingSw600dpImpl(bindingComponent, root);
         }
         if ("layout/fragment_closed_queue_0".equals(tag)) {
           return new FragmentClosedQueueBindingImpl(bindingComponent, root);
         }
         throw new IllegalArgumentException("The tag for fragment_closed_queue is invalid. Received: " + tag);
       }
       case 62: {
         // Two variants, base and sw600dp, with no landscape form.
         if ("layout/fragment_closed_queue_list_0".equals(tag)) {
           return new FragmentClosedQueueListBindingImpl(bindingComponent, root);
         }
         if ("layout-sw600dp/fragment_closed_queue_list_0".equals(tag)) {
           return new FragmentClosedQueueListBindingSw600dpImpl(bindingComponent, root);
         }
         throw new IllegalArgumentException("The tag for fragment_closed_queue_list is invalid. Received: " + tag);
       }
       case 63: {
         // Two variants, base and sw600dp. This is a different layout from the one under 61
         // despite the similar name, and it has its own id and classes.
         if ("layout/fragment_closed_queues_main_0".equals(tag)) {
           return new FragmentClosedQueuesMainBindingImpl(bindingComponent, root);
         }
         if ("layout-sw600dp/fragment_closed_queues_main_0".equals(tag)) {
           return new FragmentClosedQueuesMainBindingSw600dpImpl(bindingComponent, root);
         }
         throw new IllegalArgumentException("The tag for fragment_closed_queues_main is invalid. Received: " + tag);
       }
       case 64: {
         if ("layout/fragment_communication_centre_view_pager_0".equals(tag)) {
           return new FragmentCommunicationCentreViewPagerBindingImpl(bindingComponent, root);
         }
         throw new IllegalArgumentException("The tag for fragment_communication_centre_view_pager is invalid. Received: " + tag);
       }
       case 65: {
         if ("layout/fragment_diagnosis_view_pager_0".equals(tag)) {
           return new FragmentDiagnosisViewPagerBindingImpl(bindingComponent, root);
         }
         throw new IllegalArgumentException("The tag for fragment_diagnosis_view_pager is invalid. Received: " + tag);
       }
       case 66: {
         if ("layout/fragment_doctor_profile_0".equals(tag)) {
           return new FragmentDoctorProfileBindingImpl(bindingComponent, root);
         }
         throw new IllegalArgumentException("The tag for fragment_doctor_profile is invalid. Received: " + tag);
       }
       case 67: {
         if ("layout/fragment_doctor_search_0".equals(tag)) {
           return new FragmentDoctorSearchBindingImpl(bindingComponent, root);
         }
         throw new IllegalArgumentException("The tag for fragment_doctor_search is invalid. Received: " + tag);
       }
       case 68: {
         // Four variants, listed in yet another order (sw600dp-land, land, base, sw600dp). The
         // choice of class depends only on which string equals the tag.
         if ("layout-sw600dp-land/fragment_encounter_record_0".equals(tag)) {
           return new FragmentEncounterRecordBindingSw600dpLandImpl(bindingComponent, root);
         }
         if ("layout-land/fragment_encounter_record_0".equals(tag)) {
           return new FragmentEncounterRecordBindingLandImpl(bindingComponent, root);
         }
         if ("layout/fragment_encounter_record_0".equals(tag)) {
           return new FragmentEncounterRecordBindingImpl(bindingComponent, root);
         }
         if ("layout-sw600dp/fragment_encounter_record_0".equals(tag)) {
           return new FragmentEncounterRecordBindingSw600dpImpl(bindingComponent, root);
         }
         throw new IllegalArgumentException("The tag for fragment_encounter_record is invalid. Received: " + tag);
       }
       case 69: {
         if ("layout/fragment_encounter_record_attachment_view_0".equals(tag)) {
           return new FragmentEncounterRecordAttachmentViewBindingImpl(bindingComponent, root);
         }
         throw new IllegalArgumentException("The tag for fragment_encounter_record_attachment_view is invalid. Received: " + tag);
       }
       case 70: {
         if ("layout/fragment_encounter_record_form_0".equals(tag)) {
           return new FragmentEncounterRecordFormBindingImpl(bindingComponent, root);
         }
         throw new IllegalArgumentException("The tag for fragment_encounter_record_form is invalid. Received: " + tag);
       }
       case 71: {
         // Two variants, base and sw600dp. This layout is distinct from
         // fragment_episodes_and_encounters under 72, which differs only by the trailing "s".
         if ("layout/fragment_episodes_and_encounter_0".equals(tag)) {
           return new FragmentEpisodesAndEncounterBindingImpl(bindingComponent, root);
         }
         if ("layout-sw600dp/fragment_episodes_and_encounter_0".equals(tag)) {
           return new FragmentEpisodesAndEncounterBindingSw600dpImpl(bindingComponent, root);
         }
         throw new IllegalArgumentException("The tag for fragment_episodes_and_encounter is invalid. Received: " + tag);
       }
       // Only the sw600dp tag is accepted here, and it builds the class with no qualifier suffix,
       // because no other variant of this layout is listed. A root inflated from the plain layout
       // directory (or a land one) throws, so this screen binds only when the sw600dp directory
       // was the one resolved. Adding a base copy of the XML needs a new branch and a differently
       // named class for it.
       case 72: {
         if ("layout-sw600dp/fragment_episodes_and_encounters_0".equals(tag)) {
           return new FragmentEpisodesAndEncountersBindingImpl(bindingComponent, root);
         }
         throw new IllegalArgumentException("The tag for fragment_episodes_and_encounters is invalid. Received: " + tag);
       }
       case 73: {
         if ("layout/fragment_episodes_summary_0".equals(tag)) {
           return new FragmentEpisodesSummaryBindingImpl(bindingComponent, root);
         }
         throw new IllegalArgumentException("The tag for fragment_episodes_summary is invalid. Received: " + tag);
       }
       case 74: {
         if ("layout/fragment_forgot_password_0".equals(tag)) {
           return new FragmentForgotPasswordBindingImpl(bindingComponent, root);
         }
         throw new IllegalArgumentException("The tag for fragment_forgot_password is invalid. Received: " + tag);
       }
       case 75: {
         if ("layout/fragment_kiosk_action_0".equals(tag)) {
           return new FragmentKioskActionBindingImpl(bindingComponent, root);
         }
         throw new IllegalArgumentException("The tag for fragment_kiosk_action is invalid. Received: " + tag);
       }
       case 76: {
         if ("layout/fragment_kiosk_book_appointment_0".equals(tag)) {
           return new FragmentKioskBookAppointmentBindingImpl(bindingComponent, root);
         }
         throw new IllegalArgumentException("The tag for fragment_kiosk_book_appointment is invalid. Received: " + tag);
       }
       case 77: {
         if ("layout/fragment_kiosk_language_0".equals(tag)) {
           return new FragmentKioskLanguageBindingImpl(bindingComponent, root);
         }
         throw new IllegalArgumentException("The tag for fragment_kiosk_language is invalid. Received: " + tag);
       }
       case 78: {
         if ("layout/fragment_kiosk_practice_queue_session_0".equals(tag)) {
           return new FragmentKioskPracticeQueueSessionBindingImpl(bindingComponent, root);
         }
         throw new IllegalArgumentException("The tag for fragment_kiosk_practice_queue_session is invalid. Received: " + tag);
       }
       case 79: {
         if ("layout/fragment_messaging_template_0".equals(tag)) {
           return new FragmentMessagingTemplateBindingImpl(bindingComponent, root);
         }
         throw new IllegalArgumentException("The tag for fragment_messaging_template is invalid. Received: " + tag);
       }
       case 80: {
         if ("layout/fragment_messaging_template_list_0".equals(tag)) {
           return new FragmentMessagingTemplateListBindingImpl(bindingComponent, root);
         }
         throw new IllegalArgumentException("The tag for fragment_messaging_template_list is invalid. Received: " + tag);
       }
       case 81: {
         if ("layout/fragment_my_doctors_0".equals(tag)) {
           return new FragmentMyDoctorsBindingImpl(bindingComponent, root);
         }
         throw new IllegalArgumentException("The tag for fragment_my_doctors is invalid. Received: " + tag);
       }
       case 82: {
         // Two variants, base and sw600dp. A landscape copy of this layout would need its own
         // branch here.
         if ("layout/fragment_my_patients_0".equals(tag)) {
           return new FragmentMyPatientsBindingImpl(bindingComponent, root);
         }
         if ("layout-sw600dp/fragment_my_patients_0".equals(tag)) {
           return new FragmentMyPatientsBindingSw600dpImpl(bindingComponent, root);
         }
         throw new IllegalArgumentException("The tag for fragment_my_patients is invalid. Received: " + tag);
       }
       case 83: {
         // Four variants: base, land, sw600dp-land and sw600dp. Each one builds its own class, so
         // fields bound in one variant's XML only exist on that variant's binding.
         if ("layout/fragment_my_patients_queue_0".equals(tag)) {
           return new FragmentMyPatientsQueueBindingImpl(bindingComponent, root);
         }
         if ("layout-land/fragment_my_patients_queue_0".equals(tag)) {
           return new FragmentMyPatientsQueueBindingLandImpl(bindingComponent, root);
         }
         if ("layout-sw600dp-land/fragment_my_patients_queue_0".equals(tag)) {
           return new FragmentMyPatientsQueueBindingSw600dpLandImpl(bindingComponent, root);
         }
         if ("layout-sw600dp/fragment_my_patients_queue_0".equals(tag)) {
           return new FragmentMyPatientsQueueBindingSw600dpImpl(bindingComponent, root);
         }
         throw new IllegalArgumentException("The tag for fragment_my_patients_queue is invalid. Received: " + tag);
       }
       case 84: {
         if ("layout/fragment_next_appointment_0".equals(tag)) {
           return new FragmentNextAppointmentBindingImpl(bindingComponent, root);
         }
         throw new IllegalArgumentException("The tag for fragment_next_appointment is invalid. Received: " + tag);
       }
       case 85: {
         if ("layout/fragment_notifications_0".equals(tag)) {
           return new FragmentNotificationsBindingImpl(bindingComponent, root);
         }
         throw new IllegalArgumentException("The tag for fragment_notifications is invalid. Received: " + tag);
       }
       case 86: {
         if ("layout/fragment_on_demand_message_template_view_0".equals(tag)) {
           return new FragmentOnDemandMessageTemplateViewBindingImpl(bindingComponent, root);
         }
         throw new IllegalArgumentException("The tag for fragment_on_demand_message_template_view is invalid. Received: " + tag);
       }
       case 87: {
         if ("layout/fragment_on_demand_message_templates_0".equals(tag)) {
           return new FragmentOnDemandMessageTemplatesBindingImpl(bindingComponent, root);
         }
         throw new IllegalArgumentException("The tag for fragment_on_demand_message_templates is invalid. Received: " + tag);
       }
       case 88: {
         if ("layout/fragment_otp_0".equals(tag)) {
           return new FragmentOtpBindingImpl(bindingComponent, root);
         }
         throw new IllegalArgumentException("The tag for fragment_otp is invalid. Received: " + tag);
       }
       case 89: {
         if ("layout/fragment_patient_add_family_member_0".equals(tag)) {
           return new FragmentPatientAddFamilyMemberBindingImpl(bindingComponent, root);
         }
         throw new IllegalArgumentException("The tag for fragment_patient_add_family_member is invalid. Received: " + tag);
       }
       case 90: {
         if ("layout/fragment_patient_family_members_0".equals(tag)) {
           return new FragmentPatientFamilyMembersBindingImpl(bindingComponent, root);
         }
         throw new IllegalArgumentException("The tag for fragment_patient_family_members is invalid. Received: " + tag);
       }
       case 91: {
         if ("layout/fragment_patient_payment_0".equals(tag)) {
           return new FragmentPatientPaymentBindingImpl(bindingComponent, root);
         }
         throw new IllegalArgumentException("The tag for fragment_patient_payment is invalid. Received: " + tag);
       }
       case 92: {
         if ("layout/fragment_patient_search_0".equals(tag)) {
           return new FragmentPatientSearchBindingImpl(bindingComponent, root);
         }
         throw new IllegalArgumentException("The tag for fragment_patient_search is invalid. Received: " + tag);
       }
       case 93: {
         if ("layout/fragment_pdf_form_view_0".equals(tag)) {
           return new FragmentPdfFormViewBindingImpl(bindingComponent, root);
         }
         throw new IllegalArgumentException("The tag for fragment_pdf_form_view is invalid. Received: " + tag);
       }
       case 94: {
         if ("layout/fragment_phr_attachment_preview_0".equals(tag)) {
           return new FragmentPhrAttachmentPreviewBindingImpl(bindingComponent, root);
         }
         throw new IllegalArgumentException("The tag for fragment_phr_attachment_preview is invalid. Received: " + tag);
       }
       case 95: {
         if ("layout/fragment_phr_attachment_preview_dialog_0".equals(tag)) {
           return new FragmentPhrAttachmentPreviewDialogBindingImpl(bindingComponent, root);
         }
         throw new IllegalArgumentException("The tag for fragment_phr_attachment_preview_dialog is invalid. Received: " + tag);
       }
       case 96: {
         if ("layout/fragment_practice_bank_details_0".equals(tag)) {
           return new FragmentPracticeBankDetailsBindingImpl(bindingComponent, root);
         }
         throw new IllegalArgumentException("The tag for fragment_practice_bank_details is invalid. Received: " + tag);
       }
       case 97: {
         if ("layout/fragment_practice_bank_details_add_0".equals(tag)) {
           return new FragmentPracticeBankDetailsAddBindingImpl(bindingComponent, root);
         }
         throw new IllegalArgumentException("The tag for fragment_practice_bank_details_add is invalid. Received: " + tag);
       }
       case 98: {
         if ("layout/fragment_practice_dashboard_queue_main_0".equals(tag)) {
           return new FragmentPracticeDashboardQueueMainBindingImpl(bindingComponent, root);
         }
         throw new IllegalArgumentException("The tag for fragment_practice_dashboard_queue_main is invalid. Received: " + tag);
       }
       case 99: {
         if ("layout/fragment_practice_list_dialog_0".equals(tag)) {
           return new FragmentPracticeListDialogBindingImpl(bindingComponent, root);
         }
         throw new IllegalArgumentException("The tag for fragment_practice_list_dialog is invalid. Received: " + tag);
       }
       case 100: {
         // Two variants, base and sw600dp. This case is the highest id handled by this method.
         if ("layout/fragment_practice_queue_session_0".equals(tag)) {
           return new FragmentPracticeQueueSessionBindingImpl(bindingComponent, root);
         }
         if ("layout-sw600dp/fragment_practice_queue_session_0".equals(tag)) {
           return new FragmentPracticeQueueSessionBindingSw600dpImpl(bindingComponent, root);
         }
         throw new IllegalArgumentException("The tag for fragment_practice_queue_session is invalid. Received: " + tag);
       }
     }
     // Reached only when internalId is not in 51–100. Every listed case either returns a binding
     // or throws before this point.
     return null;
   }

}
