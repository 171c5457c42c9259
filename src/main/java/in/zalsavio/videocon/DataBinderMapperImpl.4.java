package in.zalsavio.videocon;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import in.zalsavio.videocon.databinding.FragmentUserMyAppointmentsFutureBindingImpl;
import in.zalsavio.videocon.databinding.FragmentUserMyAppointmentsPastBindingImpl;
import in.zalsavio.videocon.databinding.FragmentUserMyAppointmentsTodayBindingImpl;
import in.zalsavio.videocon.databinding.FragmentUserPersonalProfileBindingImpl;
import in.zalsavio.videocon.databinding.FragmentUserPracticeQueueSessionBindingImpl;
import in.zalsavio.videocon.databinding.FragmentUserProfileAddressBindingImpl;
import in.zalsavio.videocon.databinding.FragmentUserProfileBindingImpl;
import in.zalsavio.videocon.databinding.IncludeDoctorQueueToolbarBindingImpl;
import in.zalsavio.videocon.databinding.KeyboardDialogBindingImpl;
import in.zalsavio.videocon.databinding.KeyboardDialogBindingLandImpl;
import in.zalsavio.videocon.databinding.LayoutBillAdvancePaymentHeaderBindingImpl;
import in.zalsavio.videocon.databinding.LayoutBillAdvancePaymentLeftPaneBindingImpl;
import in.zalsavio.videocon.databinding.LayoutBillAdvancePaymentRightPaneBindingImpl;
import in.zalsavio.videocon.databinding.LayoutConsolidatedAllergyWidgetBindingImpl;
import in.zalsavio.videocon.databinding.LayoutConsolidatedVitalsViewBindingImpl;
import in.zalsavio.videocon.databinding.LayoutConsolidatedVitalsWidgetBindingImpl;
import in.zalsavio.videocon.databinding.LayoutCustomForegroundNotificationBindingImpl;
import in.zalsavio.videocon.databinding.LayoutDemographyDetailsBindingImpl;
import in.zalsavio.videocon.databinding.LayoutDemographyDetailsBindingSw600dpImpl;
import in.zalsavio.videocon.databinding.LayoutDemographyDetailsBindingSw600dpLandImpl;
import in.zalsavio.videocon.databinding.LayoutEncounterRecordAttachmentBindingImpl;
import in.zalsavio.videocon.databinding.LayoutEncounterRecordFormFragmentActionBarBindingImpl;
import in.zalsavio.videocon.databinding.LayoutListItemEncountersBindingImpl;
import in.zalsavio.videocon.databinding.LayoutNumberDialPadBindingImpl;
import in.zalsavio.videocon.databinding.LayoutPatientSummaryConsolidatedViewBindingImpl;
import in.zalsavio.videocon.databinding.LayoutPaymentCardBindingImpl;
import in.zalsavio.videocon.databinding.LayoutPhrPopupWindowBindingImpl;
import in.zalsavio.videocon.databinding.LayoutPopupWindowUserFamilyMembersBindingImpl;
import in.zalsavio.videocon.databinding.LayoutSuggestionKeyboardBindingImpl;
import in.zalsavio.videocon.databinding.ListItemAssignFormBindingImpl;
import in.zalsavio.videocon.databinding.ListItemAssignFormBindingSw600dpImpl;
import in.zalsavio.videocon.databinding.ListItemBillAdvancePaymentAdjustedBindingImpl;
import in.zalsavio.videocon.databinding.ListItemBillAdvancePaymentReceivedBindingImpl;
import in.zalsavio.videocon.databinding.ListItemBillHistoryBindingImpl;
import in.zalsavio.videocon.databinding.ListItemBillItemBindingImpl;
import in.zalsavio.videocon.databinding.ListItemBillItemBindingSw600dpImpl;
import in.zalsavio.videocon.databinding.ListItemBulkMessagePracticeQueueSessionChildBindingImpl;
import in.zalsavio.videocon.databinding.ListItemBulkMessagingHistoryBindingImpl;
import in.zalsavio.videocon.databinding.ListItemBulkMessagingHistoryListBindingImpl;
import in.zalsavio.videocon.databinding.ListItemBulkMessagingPracticeQueueSessionBindingImpl;
import in.zalsavio.videocon.databinding.ListItemConsolidatedVisitSummaryBindingImpl;
import in.zalsavio.videocon.databinding.ListItemConsolidatedVisitSummaryViewBindingImpl;
import in.zalsavio.videocon.databinding.ListItemDoctorSearchBindingImpl;
import in.zalsavio.videocon.databinding.ListItemEpisodesAndEncounterBindingImpl;
import in.zalsavio.videocon.databinding.ListItemEpisodesAndEncounterBindingSw600dpImpl;
import in.zalsavio.videocon.databinding.ListItemEpisodesEncounterDateButtonBindingImpl;
import in.zalsavio.videocon.databinding.ListItemFilterAppointmentsBindingImpl;
import in.zalsavio.videocon.databinding.ListItemKiokQueueSlotBindingImpl;
import in.zalsavio.videocon.databinding.ListItemKioskNumberPadBindingImpl;
import in.zalsavio.videocon.databinding.ListItemKioskPracticeQueueSessionBindingImpl;
import in.zalsavio.videocon.databinding.ListItemKioskUserBindingImpl;
import in.zalsavio.videocon.databinding.ListItemLanguageDialogBindingImpl;
import in.zalsavio.videocon.databinding.ListItemMyPatientNewBindingImpl;
import in.zalsavio.videocon.databinding.ListItemMyPatientNewBindingSw600dpImpl;
import in.zalsavio.videocon.databinding.ListItemOnDemandMessageTemplateBindingImpl;
import in.zalsavio.videocon.databinding.ListItemPatientFamilyMemberBindingImpl;
import in.zalsavio.videocon.databinding.ListItemPatientSearchBindingImpl;
import in.zalsavio.videocon.databinding.ListItemPatientSearchBindingSw600dpImpl;
import in.zalsavio.videocon.databinding.ListItemPatientSearchBindingSw600dpLandImpl;

/**
 * Maps an inflated view to its binding object using two inputs: an internal layout id supplied by
 * the caller and the tag string on the view. The id picks the layout. The tag picks which
 * resource-qualified variant of that layout was inflated, because variants such as layout-land or
 * layout-sw600dp share one id but are bound by different classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  // Handles internal layout ids 151 to 200; other ids yield null.
  private final ViewDataBinding internalGetViewDataBinding3(DataBindingComponent component,
        View view, int internalId, Object tag) {
    // There are three outcomes. A matching id and tag give a new binding. An id outside this range
    // gives null. An id inside the range with a tag that matches no branch throws
    // IllegalArgumentException. A caller can read null as "not handled here", but the exception
    // means the view's tag disagrees with the layout its id names, so it should not be caught as a
    // miss. Each match builds a new instance and nothing is cached, so two calls with the same
    // view return two distinct objects.
    switch(internalId) {
        case  151: {
          // The literal sits on the left of equals, so a null or non-String tag is just unequal
          // rather than causing a NullPointerException. Such a tag reaches the throw below and
          // shows in the message as "null" or as its toString text. Matching is exact and
          // case-sensitive, including the folder prefix and the trailing "_0".
          if ("layout/fragment_user_my_appointments_future_0".equals(tag)) {
            return new FragmentUserMyAppointmentsFutureBindingImpl(component, view);
          }
          // The message carries the received tag, so a failure can be traced to the view that held
          // it. For example, a tag of "layout-port/fragment_user_my_appointments_future_0" would
          // fail here, since only the plain "layout/" folder has a branch for id 151.
          throw new IllegalArgumentException("The tag for fragment_user_my_appointments_future is invalid. Received: " + tag);
        }
        case  152: {
          if ("layout/fragment_user_my_appointments_past_0".equals(tag)) {
            return new FragmentUserMyAppointmentsPastBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_my_appointments_past is invalid. Received: " + tag);
        }
        case  153: {
          if ("layout/fragment_user_my_appointments_today_0".equals(tag)) {
            return new FragmentUserMyAppointmentsTodayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_my_appointments_today is invalid. Received: " + tag);
        }
        case  154: {
          if ("layout/fragment_user_personal_profile_0".equals(tag)) {
            return new FragmentUserPersonalProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_personal_profile is invalid. Received: " + tag);
        }
        case  155: {
          if ("layout/fragment_user_practice_queue_session_0".equals(tag)) {
            return new FragmentUserPracticeQueueSessionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_practice_queue_session is invalid. Received: " + tag);
        }
        case  156: {
          if ("layout/fragment_user_profile_0".equals(tag)) {
            return new FragmentUserProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_profile is invalid. Received: " + tag);
        }
        case  157: {
          if ("layout/fragment_user_profile_address_0".equals(tag)) {
            return new FragmentUserProfileAddressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_profile_address is invalid. Received: " + tag);
        }
        case  158: {
          if ("layout/include_doctor_queue_toolbar_0".equals(tag)) {
            return new IncludeDoctorQueueToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_doctor_queue_toolbar is invalid. Received: " + tag);
        }
        case  159: {
          if ("layout/keyboard_dialog_0".equals(tag)) {
            return new KeyboardDialogBindingImpl(component, view);
          }
          // A keyboard_dialog view inflated from the landscape folder carries a different prefix
          // and gets its own binding class, though both share id 159. Any further configuration
          // folder for this layout needs its own branch here, or views inflated from it will reach
          // the throw.
          if ("layout-land/keyboard_dialog_0".equals(tag)) {
            return new KeyboardDialogBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for keyboard_dialog is invalid. Received: " + tag);
        }
        case  160: {
          if ("layout/layout_bill_advance_payment_header_0".equals(tag)) {
            return new LayoutBillAdvancePaymentHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_bill_advance_payment_header is invalid. Received: " + tag);
        }
        case  161: {
          if ("layout/layout_bill_advance_payment_left_pane_0".equals(tag)) {
            return new LayoutBillAdvancePaymentLeftPaneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_bill_advance_payment_left_pane is invalid. Received: " + tag);
        }
        case  162: {
          if ("layout/layout_bill_advance_payment_right_pane_0".equals(tag)) {
            return new LayoutBillAdvancePaymentRightPaneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_bill_advance_payment_right_pane is invalid. Received: " + tag);
        }
        case  163: {
          if ("layout/layout_consolidated_allergy_widget_0".equals(tag)) {
            return new LayoutConsolidatedAllergyWidgetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_consolidated_allergy_widget is invalid. Received: " + tag);
        }
        case  164: {
          if ("layout/layout_consolidated_vitals_view_0".equals(tag)) {
            return new LayoutConsolidatedVitalsViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_consolidated_vitals_view is invalid. Received: " + tag);
        }
        case  165: {
          if ("layout/layout_consolidated_vitals_widget_0".equals(tag)) {
            return new LayoutConsolidatedVitalsWidgetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_consolidated_vitals_widget is invalid. Received: " + tag);
        }
        case  166: {
          if ("layout/layout_custom_foreground_notification_0".equals(tag)) {
            return new LayoutCustomForegroundNotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_custom_foreground_notification is invalid. Received: " + tag);
        }
        case  167: {
          // Branch order within a case has no effect on the result. Each tag is compared for exact
          // equality, so at most one branch can match. A "layout-sw600dp-land/..." tag is never
          // taken for "layout-sw600dp/..." despite the shared prefix. Three folders map to three
          // classes under id 167.
          if ("layout-sw600dp-land/layout_demography_details_0".equals(tag)) {
            return new LayoutDemographyDetailsBindingSw600dpLandImpl(component, view);
          }
          if ("layout/layout_demography_details_0".equals(tag)) {
            return new LayoutDemographyDetailsBindingImpl(component, view);
          }
          if ("layout-sw600dp/layout_demography_details_0".equals(tag)) {
            return new LayoutDemographyDetailsBindingSw600dpImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_demography_details is invalid. Received: " + tag);
        }
        case  168: {
          if ("layout/layout_encounter_record_attachment_0".equals(tag)) {
            return new LayoutEncounterRecordAttachmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_encounter_record_attachment is invalid. Received: " + tag);
        }
        case  169: {
          if ("layout/layout_encounter_record_form_fragment_action_bar_0".equals(tag)) {
            return new LayoutEncounterRecordFormFragmentActionBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_encounter_record_form_fragment_action_bar is invalid. Received: " + tag);
        }
        case  170: {
          if ("layout/layout_list_item_encounters_0".equals(tag)) {
            return new LayoutListItemEncountersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_list_item_encounters is invalid. Received: " + tag);
        }
        case  171: {
          if ("layout/layout_number_dial_pad_0".equals(tag)) {
            return new LayoutNumberDialPadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_number_dial_pad is invalid. Received: " + tag);
        }
        case  172: {
          if ("layout/layout_patient_summary_consolidated_view_0".equals(tag)) {
            return new LayoutPatientSummaryConsolidatedViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_patient_summary_consolidated_view is invalid. Received: " + tag);
        }
        case  173: {
          if ("layout/layout_payment_card_0".equals(tag)) {
            return new LayoutPaymentCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_payment_card is invalid. Received: " + tag);
        }
        case  174: {
          if ("layout/layout_phr_popup_window_0".equals(tag)) {
            return new LayoutPhrPopupWindowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_phr_popup_window is invalid. Received: " + tag);
        }
        case  175: {
          if ("layout/layout_popup_window_user_family_members_0".equals(tag)) {
            return new LayoutPopupWindowUserFamilyMembersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_popup_window_user_family_members is invalid. Received: " + tag);
        }
        case  176: {
          if ("layout/layout_suggestion_keyboard_0".equals(tag)) {
            return new LayoutSuggestionKeyboardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_suggestion_keyboard is invalid. Received: " + tag);
        }
        case  177: {
          // The sw600dp and default variants of list_item_assign_form are bound by separate
          // classes. A view from either folder gets the class tied to its own folder's tag, never
          // the other one.
          if ("layout-sw600dp/list_item_assign_form_0".equals(tag)) {
            return new ListItemAssignFormBindingSw600dpImpl(component, view);
          }
          if ("layout/list_item_assign_form_0".equals(tag)) {
            return new ListItemAssignFormBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_assign_form is invalid. Received: " + tag);
        }
        case  178: {
          if ("layout/list_item_bill_advance_payment_adjusted_0".equals(tag)) {
            return new ListItemBillAdvancePaymentAdjustedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_bill_advance_payment_adjusted is invalid. Received: " + tag);
        }
        case  179: {
          if ("layout/list_item_bill_advance_payment_received_0".equals(tag)) {
            return new ListItemBillAdvancePaymentReceivedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_bill_advance_payment_received is invalid. Received: " + tag);
        }
        case  180: {
          if ("layout/list_item_bill_history_0".equals(tag)) {
            return new ListItemBillHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_bill_history is invalid. Received: " + tag);
        }
        case  181: {
          if ("layout-sw600dp/list_item_bill_item_0".equals(tag)) {
            return new ListItemBillItemBindingSw600dpImpl(component, view);
          }
          if ("layout/list_item_bill_item_0".equals(tag)) {
            return new ListItemBillItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_bill_item is invalid. Received: " + tag);
        }
        case  182: {
          if ("layout/list_item_bulk_message_practice_queue_session_child_0".equals(tag)) {
            return new ListItemBulkMessagePracticeQueueSessionChildBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_bulk_message_practice_queue_session_child is invalid. Received: " + tag);
        }
        case  183: {
          if ("layout/list_item_bulk_messaging_history_0".equals(tag)) {
            return new ListItemBulkMessagingHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_bulk_messaging_history is invalid. Received: " + tag);
        }
        case  184: {
          if ("layout/list_item_bulk_messaging_history_list_0".equals(tag)) {
            return new ListItemBulkMessagingHistoryListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_bulk_messaging_history_list is invalid. Received: " + tag);
        }
        case  185: {
          if ("layout/list_item_bulk_messaging_practice_queue_session_0".equals(tag)) {
            return new ListItemBulkMessagingPracticeQueueSessionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_bulk_messaging_practice_queue_session is invalid. Received: " + tag);
        }
        case  186: {
          if ("layout/list_item_consolidated_visit_summary_0".equals(tag)) {
            return new ListItemConsolidatedVisitSummaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_consolidated_visit_summary is invalid. Received: " + tag);
        }
        case  187: {
          if ("layout/list_item_consolidated_visit_summary_view_0".equals(tag)) {
            return new ListItemConsolidatedVisitSummaryViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_consolidated_visit_summary_view is invalid. Received: " + tag);
        }
        case  188: {
          if ("layout/list_item_doctor_search_0".equals(tag)) {
            return new ListItemDoctorSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_doctor_search is invalid. Received: " + tag);
        }
        case  189: {
          if ("layout-sw600dp/list_item_episodes_and_encounter_0".equals(tag)) {
            return new ListItemEpisodesAndEncounterBindingSw600dpImpl(component, view);
          }
          if ("layout/list_item_episodes_and_encounter_0".equals(tag)) {
            return new ListItemEpisodesAndEncounterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_episodes_and_encounter is invalid. Received: " + tag);
        }
        case  190: {
          if ("layout/list_item_episodes_encounter_date_button_0".equals(tag)) {
            return new ListItemEpisodesEncounterDateButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_episodes_encounter_date_button is invalid. Received: " + tag);
        }
        case  191: {
          if ("layout/list_item_filter_appointments_0".equals(tag)) {
            return new ListItemFilterAppointmentsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_filter_appointments is invalid. Received: " + tag);
        }
        case  192: {
          if ("layout/list_item_kiok_queue_slot_0".equals(tag)) {
            return new ListItemKiokQueueSlotBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_kiok_queue_slot is invalid. Received: " + tag);
        }
        case  193: {
          if ("layout/list_item_kiosk_number_pad_0".equals(tag)) {
            return new ListItemKioskNumberPadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_kiosk_number_pad is invalid. Received: " + tag);
        }
        case  194: {
          if ("layout/list_item_kiosk_practice_queue_session_0".equals(tag)) {
            return new ListItemKioskPracticeQueueSessionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_kiosk_practice_queue_session is invalid. Received: " + tag);
        }
        case  195: {
          if ("layout/list_item_kiosk_user_0".equals(tag)) {
            return new ListItemKioskUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_kiosk_user is invalid. Received: " + tag);
        }
        case  196: {
          if ("layout/list_item_language_dialog_0".equals(tag)) {
            return new ListItemLanguageDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_language_dialog is invalid. Received: " + tag);
        }
        case  197: {
          if ("layout/list_item_my_patient_new_0".equals(tag)) {
            return new ListItemMyPatientNewBindingImpl(component, view);
          }
          // Here the default branch is tested before the sw600dp one, the reverse of cases 177,
          // 181 and 189. Because matching is exact, this order does not change which class is
          // returned.
          if ("layout-sw600dp/list_item_my_patient_new_0".equals(tag)) {
            return new ListItemMyPatientNewBindingSw600dpImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_my_patient_new is invalid. Received: " + tag);
        }
        case  198: {
          if ("layout/list_item_on_demand_message_template_0".equals(tag)) {
            return new ListItemOnDemandMessageTemplateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_on_demand_message_template is invalid. Received: " + tag);
        }
        case  199: {
          if ("layout/list_item_patient_family_member_0".equals(tag)) {
            return new ListItemPatientFamilyMemberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_patient_family_member is invalid. Received: " + tag);
        }
        case  200: {
          if ("layout/list_item_patient_search_0".equals(tag)) {
            return new ListItemPatientSearchBindingImpl(component, view);
          }
          // Case 200 accepts three folders. A view from any other qualified folder of
          // list_item_patient_search is rejected with the exception below. It does not fall back
          // to the default class.
          if ("layout-sw600dp-land/list_item_patient_search_0".equals(tag)) {
            return new ListItemPatientSearchBindingSw600dpLandImpl(component, view);
          }
          if ("layout-sw600dp/list_item_patient_search_0".equals(tag)) {
            return new ListItemPatientSearchBindingSw600dpImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_patient_search is invalid. Received: " + tag);
        }
    }
    // Reached only when internalId is below 151 or above 200. An id inside the range never gets
    // here, because every case either returns or throws.
    return null;
  }

}
