package in.zalsavio.videocon;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.databinding.ActivityTvBindingImpl;
import in.zalsavio.videocon.databinding.ActivityTvScreenBindingImpl;
import in.zalsavio.videocon.databinding.CallControlBindingImpl;
import in.zalsavio.videocon.databinding.CameraLayoutBindingImpl;
import in.zalsavio.videocon.databinding.CameraLayoutBindingLandImpl;
import in.zalsavio.videocon.databinding.CardDoctorPracticeTimingBindingImpl;
import in.zalsavio.videocon.databinding.CustomActionBarEpisodesEncounterBindingImpl;
import in.zalsavio.videocon.databinding.CustomActionBarEpisodesEncounterBindingSw600dpImpl;
import in.zalsavio.videocon.databinding.DemographyFragmentBindingImpl;
import in.zalsavio.videocon.databinding.DiagnosisCancerBoneFragmentBindingImpl;
import in.zalsavio.videocon.databinding.DiagnosisCancerBoneFragmentBindingSw600dpImpl;
import in.zalsavio.videocon.databinding.DiagnosisCancerBoneFragmentBindingSw600dpLandImpl;
import in.zalsavio.videocon.databinding.DiagnosisCancerChangesFragmentBindingImpl;
import in.zalsavio.videocon.databinding.DiagnosisCancerChangesFragmentBindingSw600dpImpl;
import in.zalsavio.videocon.databinding.DiagnosisCancerChangesFragmentBindingSw600dpLandImpl;
import in.zalsavio.videocon.databinding.DiagnosisCancerEyeFragmentBindingImpl;
import in.zalsavio.videocon.databinding.DiagnosisCancerEyeFragmentBindingSw600dpImpl;
import in.zalsavio.videocon.databinding.DiagnosisCancerEyeFragmentBindingSw600dpLandImpl;
import in.zalsavio.videocon.databinding.DiagnosisCancerFeverFragmentBindingImpl;
import in.zalsavio.videocon.databinding.DiagnosisCancerGridItemBindingImpl;
import in.zalsavio.videocon.databinding.DiagnosisCancerHeadAcheFragmentBindingImpl;
import in.zalsavio.videocon.databinding.DiagnosisCancerHeadAcheFragmentBindingSw600dpImpl;
import in.zalsavio.videocon.databinding.DiagnosisCancerHeadAcheFragmentBindingSw600dpLandImpl;
import in.zalsavio.videocon.databinding.DiagnosisCancerImageFragmentBindingImpl;
import in.zalsavio.videocon.databinding.DiagnosisCancerListFragmentBindingImpl;
import in.zalsavio.videocon.databinding.DiagnosisCancerListFragmentBindingSw600dpImpl;
import in.zalsavio.videocon.databinding.DiagnosisCancerListFragmentBindingSw600dpLandImpl;
import in.zalsavio.videocon.databinding.DiagnosisCancerLymphNodeFragmentBindingImpl;
import in.zalsavio.videocon.databinding.DiagnosisCancerLymphNodeFragmentBindingSw600dpImpl;
import in.zalsavio.videocon.databinding.DiagnosisCancerLymphNodeFragmentBindingSw600dpLandImpl;
import in.zalsavio.videocon.databinding.DiagnosisCancerNeurologicalFragmentBindingImpl;
import in.zalsavio.videocon.databinding.DiagnosisCancerResultFragmentBindingImpl;
import in.zalsavio.videocon.databinding.DiagnosisListAdapterItemBindingImpl;
import in.zalsavio.videocon.databinding.DiagnosisMainFragmentBindingImpl;
import in.zalsavio.videocon.databinding.DialogAddToQueueBindingImpl;
import in.zalsavio.videocon.databinding.DialogAddToQueueBindingSw600dpImpl;
import in.zalsavio.videocon.databinding.DialogAddToQueueHospitalBindingImpl;
import in.zalsavio.videocon.databinding.DialogBillCancelBindingImpl;
import in.zalsavio.videocon.databinding.DialogBillItemEditorBindingImpl;
import in.zalsavio.videocon.databinding.DialogBulkMessagingDeliveryReportBindingImpl;
import in.zalsavio.videocon.databinding.DialogCustomPracticeBillItemAddBindingImpl;
import in.zalsavio.videocon.databinding.DialogEditAppointmentBookedUserBindingImpl;
import in.zalsavio.videocon.databinding.DialogNoConnectivityAlertBindingImpl;
import in.zalsavio.videocon.databinding.DialogPhrAttachmentDocumentPropertiesBindingImpl;
import in.zalsavio.videocon.databinding.DialogPracticeTimingBindingImpl;
import in.zalsavio.videocon.databinding.DialogQueueSlotInfoBindingImpl;
import in.zalsavio.videocon.databinding.DialogSpokenLanguageBindingImpl;
import in.zalsavio.videocon.databinding.DobSelectDialogBindingImpl;
import in.zalsavio.videocon.databinding.FragmentAdvertisementBindingImpl;
import in.zalsavio.videocon.databinding.FragmentAdvertisementBindingSw600dpImpl;
import in.zalsavio.videocon.databinding.FragmentAssignFormsBindingImpl;
import in.zalsavio.videocon.databinding.FragmentAudioRecorderDialogBindingImpl;
import in.zalsavio.videocon.databinding.FragmentBaseCallScreenBindingImpl;
import in.zalsavio.videocon.databinding.FragmentBillAdvancePaymentBindingImpl;
import in.zalsavio.videocon.databinding.FragmentBillCollectionBindingImpl;
import in.zalsavio.videocon.databinding.FragmentBillCollectionsStatisticsBindingImpl;
import in.zalsavio.videocon.databinding.FragmentBillHistoryBindingImpl;
import in.zalsavio.videocon.databinding.FragmentBillPaymentSummaryBindingImpl;
import in.zalsavio.videocon.databinding.FragmentBillQueueChargesBindingImpl;
import in.zalsavio.videocon.databinding.FragmentBillingBindingImpl;
import in.zalsavio.videocon.databinding.FragmentBillingBindingSw600dpImpl;
import in.zalsavio.videocon.databinding.FragmentBillingCollectionExBindingImpl;
import in.zalsavio.videocon.databinding.FragmentBillingTwoPaneBindingImpl;
import in.zalsavio.videocon.databinding.FragmentBulkMessagingConfirmationBindingImpl;
import in.zalsavio.videocon.databinding.FragmentBulkMessagingCriteriaBindingImpl;
import in.zalsavio.videocon.databinding.FragmentBulkMessagingDeliveryReportBindingImpl;
import in.zalsavio.videocon.databinding.FragmentBulkMessagingDemographyBindingImpl;

/**
 * Maps views to their binding classes by layout id and view tag. Each layout name has one case.
 * Each resource folder that defines that layout adds one tag check and one binding class, so a
 * layout present in default, sw600dp and sw600dp-land folders has three branches under the same
 * id.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  // Maps internal layout ids 1 to 50 to their binding implementations, checking
  // each view tag; returns null for any other id.
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // An id outside 1 to 50 matches no case and reaches the null return below. A known id whose
    // tag matches no branch always throws. These are two distinct outcomes for the caller and
    // should not be merged: null means this method has no binding for the id, while the exception
    // means the view does not belong to the layout the id names.
    switch(internalId) {
      case 1: {
        // equals is called on the literal, not on tag, so a null tag never causes a
        // NullPointerException here. It simply fails every check in its case and reaches the
        // throw, whose message then reads "Received: null" by ordinary string concatenation.
        if ("layout/activity_tv_0".equals(tag)) {
          // A new binding object is built on every call, and nothing is cached here, so two calls
          // with the same view return two separate objects. component and view are passed to the
          // constructor unchanged and are not checked here.
          return new ActivityTvBindingImpl(component, view);
        }
        // The throw makes a view whose tag names another layout or variant fail at once, instead
        // of producing a binding built over the wrong view hierarchy. The message includes the tag
        // actually received, which identifies the layout that was inflated.
        throw new IllegalArgumentException("The tag for activity_tv is invalid. Received: " + tag);
      }
      case 2: {
        if ("layout/activity_tv_screen_0".equals(tag)) {
          return new ActivityTvScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_tv_screen is invalid. Received: " + tag);
      }
      case 3: {
        if ("layout/call_control_0".equals(tag)) {
          return new CallControlBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for call_control is invalid. Received: " + tag);
      }
      case 4: {
        // Two resource folders define camera_layout, and both share layout id 4, so the id alone
        // cannot choose the class. The folder prefix inside the tag does, picking the landscape or
        // the default binding. A tag from any other folder, or from another layout, is rejected by
        // the throw below.
        if ("layout-land/camera_layout_0".equals(tag)) {
          return new CameraLayoutBindingLandImpl(component, view);
        }
        if ("layout/camera_layout_0".equals(tag)) {
          return new CameraLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for camera_layout is invalid. Received: " + tag);
      }
      case 5: {
        if ("layout/card_doctor_practice_timing_0".equals(tag)) {
          return new CardDoctorPracticeTimingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_doctor_practice_timing is invalid. Received: " + tag);
      }
      case 6: {
        if ("layout/custom_action_bar_episodes_encounter_0".equals(tag)) {
          return new CustomActionBarEpisodesEncounterBindingImpl(component, view);
        }
        // The default and sw600dp variants of this layout share id 6. Only the folder prefix in
        // the tag tells them apart, and each maps to its own binding class.
        if ("layout-sw600dp/custom_action_bar_episodes_encounter_0".equals(tag)) {
          return new CustomActionBarEpisodesEncounterBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for custom_action_bar_episodes_encounter is invalid. Received: " + tag);
      }
      case 7: {
        if ("layout/demography_fragment_0".equals(tag)) {
          return new DemographyFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for demography_fragment is invalid. Received: " + tag);
      }
      case 8: {
        // Three folder variants share id 8. Every tag string in a case is distinct and compared by
        // exact equality, so the order of these checks never changes which binding is returned; it
        // only changes how many comparisons run. A tag that differs in any character, including
        // the folder prefix or the trailing suffix, matches nothing.
        if ("layout-sw600dp-land/diagnosis_cancer_bone_fragment_0".equals(tag)) {
          return new DiagnosisCancerBoneFragmentBindingSw600dpLandImpl(component, view);
        }
        if ("layout-sw600dp/diagnosis_cancer_bone_fragment_0".equals(tag)) {
          return new DiagnosisCancerBoneFragmentBindingSw600dpImpl(component, view);
        }
        if ("layout/diagnosis_cancer_bone_fragment_0".equals(tag)) {
          return new DiagnosisCancerBoneFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for diagnosis_cancer_bone_fragment is invalid. Received: " + tag);
      }
      case 9: {
        // The variant checks here run in a different order from case 8. By the same rule of
        // distinct tags and exact matches, the result is identical, so the checks can be reordered
        // freely.
        if ("layout-sw600dp/diagnosis_cancer_changes_fragment_0".equals(tag)) {
          return new DiagnosisCancerChangesFragmentBindingSw600dpImpl(component, view);
        }
        if ("layout-sw600dp-land/diagnosis_cancer_changes_fragment_0".equals(tag)) {
          return new DiagnosisCancerChangesFragmentBindingSw600dpLandImpl(component, view);
        }
        if ("layout/diagnosis_cancer_changes_fragment_0".equals(tag)) {
          return new DiagnosisCancerChangesFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for diagnosis_cancer_changes_fragment is invalid. Received: " + tag);
      }
      case 10: {
        if ("layout/diagnosis_cancer_eye_fragment_0".equals(tag)) {
          return new DiagnosisCancerEyeFragmentBindingImpl(component, view);
        }
        if ("layout-sw600dp-land/diagnosis_cancer_eye_fragment_0".equals(tag)) {
          return new DiagnosisCancerEyeFragmentBindingSw600dpLandImpl(component, view);
        }
        if ("layout-sw600dp/diagnosis_cancer_eye_fragment_0".equals(tag)) {
          return new DiagnosisCancerEyeFragmentBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for diagnosis_cancer_eye_fragment is invalid. Received: " + tag);
      }
      case 11: {
        if ("layout/diagnosis_cancer_fever_fragment_0".equals(tag)) {
          return new DiagnosisCancerFeverFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for diagnosis_cancer_fever_fragment is invalid. Received: " + tag);
      }
      case 12: {
        if ("layout/diagnosis_cancer_grid_item_0".equals(tag)) {
          return new DiagnosisCancerGridItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for diagnosis_cancer_grid_item is invalid. Received: " + tag);
      }
      case 13: {
        if ("layout-sw600dp-land/diagnosis_cancer_head_ache_fragment_0".equals(tag)) {
          return new DiagnosisCancerHeadAcheFragmentBindingSw600dpLandImpl(component, view);
        }
        if ("layout-sw600dp/diagnosis_cancer_head_ache_fragment_0".equals(tag)) {
          return new DiagnosisCancerHeadAcheFragmentBindingSw600dpImpl(component, view);
        }
        if ("layout/diagnosis_cancer_head_ache_fragment_0".equals(tag)) {
          return new DiagnosisCancerHeadAcheFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for diagnosis_cancer_head_ache_fragment is invalid. Received: " + tag);
      }
      case 14: {
        if ("layout/diagnosis_cancer_image_fragment_0".equals(tag)) {
          return new DiagnosisCancerImageFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for diagnosis_cancer_image_fragment is invalid. Received: " + tag);
      }
      case 15: {
        if ("layout-sw600dp/diagnosis_cancer_list_fragment_0".equals(tag)) {
          return new DiagnosisCancerListFragmentBindingSw600dpImpl(component, view);
        }
        if ("layout/diagnosis_cancer_list_fragment_0".equals(tag)) {
          return new DiagnosisCancerListFragmentBindingImpl(component, view);
        }
        if ("layout-sw600dp-land/diagnosis_cancer_list_fragment_0".equals(tag)) {
          return new DiagnosisCancerListFragmentBindingSw600dpLandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for diagnosis_cancer_list_fragment is invalid. Received: " + tag);
      }
      case 16: {
        if ("layout/diagnosis_cancer_lymph_node_fragment_0".equals(tag)) {
          return new DiagnosisCancerLymphNodeFragmentBindingImpl(component, view);
        }
        if ("layout-sw600dp-land/diagnosis_cancer_lymph_node_fragment_0".equals(tag)) {
          return new DiagnosisCancerLymphNodeFragmentBindingSw600dpLandImpl(component, view);
        }
        if ("layout-sw600dp/diagnosis_cancer_lymph_node_fragment_0".equals(tag)) {
          return new DiagnosisCancerLymphNodeFragmentBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for diagnosis_cancer_lymph_node_fragment is invalid. Received: " + tag);
      }
      case 17: {
        if ("layout/diagnosis_cancer_neurological_fragment_0".equals(tag)) {
          return new DiagnosisCancerNeurologicalFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for diagnosis_cancer_neurological_fragment is invalid. Received: " + tag);
      }
      case 18: {
        if ("layout/diagnosis_cancer_result_fragment_0".equals(tag)) {
          return new DiagnosisCancerResultFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for diagnosis_cancer_result_fragment is invalid. Received: " + tag);
      }
      case 19: {
        if ("layout/diagnosis_list_adapter_item_0".equals(tag)) {
          return new DiagnosisListAdapterItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for diagnosis_list_adapter_item is invalid. Received: " + tag);
      }
      case 20: {
        if ("layout/diagnosis_main_fragment_0".equals(tag)) {
          return new DiagnosisMainFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for diagnosis_main_fragment is invalid. Received: " + tag);
      }
      case 21: {
        if ("layout/dialog_add_to_queue_0".equals(tag)) {
          return new DialogAddToQueueBindingImpl(component, view);
        }
        // Same rule as case 6: one id, two folders, and the tag prefix chooses the class. A tag
        // from a folder with no branch here, for example a landscape folder, reaches the throw.
        if ("layout-sw600dp/dialog_add_to_queue_0".equals(tag)) {
          return new DialogAddToQueueBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_add_to_queue is invalid. Received: " + tag);
      }
      case 22: {
        if ("layout/dialog_add_to_queue_hospital_0".equals(tag)) {
          return new DialogAddToQueueHospitalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_add_to_queue_hospital is invalid. Received: " + tag);
      }
      case 23: {
        if ("layout/dialog_bill_cancel_0".equals(tag)) {
          return new DialogBillCancelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_bill_cancel is invalid. Received: " + tag);
      }
      case 24: {
        if ("layout/dialog_bill_item_editor_0".equals(tag)) {
          return new DialogBillItemEditorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_bill_item_editor is invalid. Received: " + tag);
      }
      case 25: {
        if ("layout/dialog_bulk_messaging_delivery_report_0".equals(tag)) {
          return new DialogBulkMessagingDeliveryReportBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_bulk_messaging_delivery_report is invalid. Received: " + tag);
      }
      case 26: {
        if ("layout/dialog_custom_practice_bill_item_add_0".equals(tag)) {
          return new DialogCustomPracticeBillItemAddBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_custom_practice_bill_item_add is invalid. Received: " + tag);
      }
      case 27: {
        if ("layout/dialog_edit_appointment_booked_user_0".equals(tag)) {
          return new DialogEditAppointmentBookedUserBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_edit_appointment_booked_user is invalid. Received: " + tag);
      }
      case 28: {
        if ("layout/dialog_no_connectivity_alert_0".equals(tag)) {
          return new DialogNoConnectivityAlertBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_no_connectivity_alert is invalid. Received: " + tag);
      }
      case 29: {
        if ("layout/dialog_phr_attachment_document_properties_0".equals(tag)) {
          return new DialogPhrAttachmentDocumentPropertiesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_phr_attachment_document_properties is invalid. Received: " + tag);
      }
      case 30: {
        if ("layout/dialog_practice_timing_0".equals(tag)) {
          return new DialogPracticeTimingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_practice_timing is invalid. Received: " + tag);
      }
      case 31: {
        if ("layout/dialog_queue_slot_info_0".equals(tag)) {
          return new DialogQueueSlotInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_queue_slot_info is invalid. Received: " + tag);
      }
      case 32: {
        if ("layout/dialog_spoken_language_0".equals(tag)) {
          return new DialogSpokenLanguageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_spoken_language is invalid. Received: " + tag);
      }
      case 33: {
        if ("layout/dob_select_dialog_0".equals(tag)) {
          return new DobSelectDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dob_select_dialog is invalid. Received: " + tag);
      }
      case 34: {
        // Adding a new resource folder for a layout needs a matching branch and binding class
        // here. Without it, a view inflated from the new folder carries a tag no branch accepts
        // and always reaches the throw.
        if ("layout-sw600dp/fragment_advertisement_0".equals(tag)) {
          return new FragmentAdvertisementBindingSw600dpImpl(component, view);
        }
        if ("layout/fragment_advertisement_0".equals(tag)) {
          return new FragmentAdvertisementBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_advertisement is invalid. Received: " + tag);
      }
      case 35: {
        if ("layout/fragment_assign_forms_0".equals(tag)) {
          return new FragmentAssignFormsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_assign_forms is invalid. Received: " + tag);
      }
      case 36: {
        if ("layout/fragment_audio_recorder_dialog_0".equals(tag)) {
          return new FragmentAudioRecorderDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_audio_recorder_dialog is invalid. Received: " + tag);
      }
      case 37: {
        if ("layout/fragment_base_call_screen_0".equals(tag)) {
          return new FragmentBaseCallScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_base_call_screen is invalid. Received: " + tag);
      }
      case 38: {
        if ("layout/fragment_bill_advance_payment_0".equals(tag)) {
          return new FragmentBillAdvancePaymentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bill_advance_payment is invalid. Received: " + tag);
      }
      case 39: {
        if ("layout/fragment_bill_collection_0".equals(tag)) {
          return new FragmentBillCollectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bill_collection is invalid. Received: " + tag);
      }
      case 40: {
        if ("layout/fragment_bill_collections_statistics_0".equals(tag)) {
          return new FragmentBillCollectionsStatisticsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bill_collections_statistics is invalid. Received: " + tag);
      }
      case 41: {
        if ("layout/fragment_bill_history_0".equals(tag)) {
          return new FragmentBillHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bill_history is invalid. Received: " + tag);
      }
      case 42: {
        if ("layout/fragment_bill_payment_summary_0".equals(tag)) {
          return new FragmentBillPaymentSummaryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bill_payment_summary is invalid. Received: " + tag);
      }
      case 43: {
        if ("layout/fragment_bill_queue_charges_0".equals(tag)) {
          return new FragmentBillQueueChargesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bill_queue_charges is invalid. Received: " + tag);
      }
      case 44: {
        if ("layout/fragment_billing_0".equals(tag)) {
          return new FragmentBillingBindingImpl(component, view);
        }
        // The sw600dp variant of fragment_billing has its own binding class. The two classes are
        // separate types, so the one returned depends on which folder the view was inflated from.
        if ("layout-sw600dp/fragment_billing_0".equals(tag)) {
          return new FragmentBillingBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_billing is invalid. Received: " + tag);
      }
      case 45: {
        if ("layout/fragment_billing_collection_ex_0".equals(tag)) {
          return new FragmentBillingCollectionExBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_billing_collection_ex is invalid. Received: " + tag);
      }
      case 46: {
        if ("layout/fragment_billing_two_pane_0".equals(tag)) {
          return new FragmentBillingTwoPaneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_billing_two_pane is invalid. Received: " + tag);
      }
      case 47: {
        if ("layout/fragment_bulk_messaging_confirmation_0".equals(tag)) {
          return new FragmentBulkMessagingConfirmationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bulk_messaging_confirmation is invalid. Received: " + tag);
      }
      case 48: {
        if ("layout/fragment_bulk_messaging_criteria_0".equals(tag)) {
          return new FragmentBulkMessagingCriteriaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bulk_messaging_criteria is invalid. Received: " + tag);
      }
      case 49: {
        if ("layout/fragment_bulk_messaging_delivery_report_0".equals(tag)) {
          return new FragmentBulkMessagingDeliveryReportBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bulk_messaging_delivery_report is invalid. Received: " + tag);
      }
      // The highest id handled here. A layout assigned id 51 or above has no case in this method
      // and returns null.
      case 50: {
        if ("layout/fragment_bulk_messaging_demography_0".equals(tag)) {
          return new FragmentBulkMessagingDemographyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bulk_messaging_demography is invalid. Received: " + tag);
      }
    }
    // Reached only when internalId is not 1 to 50, because every case either returns a binding or
    // throws and none falls through.
    return null;
  }
}
