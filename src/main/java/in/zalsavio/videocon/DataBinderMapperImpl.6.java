package in.zalsavio.videocon;

import androidx.databinding.DataBinderMapper;
import java.util.HashMap;

/**
 * This class supplies the data binding library with a way to go from a folder-qualified layout
 * string to a layout resource id, via the sKeys table in InnerLayoutIdLookup. The table holds one
 * entry for each layout file in each resource folder that carries one.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * The map lives in a nested holder class so that it is built only when InnerLayoutIdLookup is
   * first touched, not when DataBinderMapperImpl itself is loaded. The JVM runs a class's static
   * initialisation exactly once, and other threads are held until it finishes. Every reader of
   * sKeys therefore sees the fully populated map, without any explicit locking.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The capacity of 277 equals the number of put calls in the static block below. HashMap rounds
     * a requested capacity up to the next power of two, so the table starts at 512 buckets. With
     * the default load factor of 0.75 it resizes only past 384 entries (512 × 0.75 = 384), so
     * filling it with 277 entries never triggers a rehash. If entries are added, this number
     * should follow the count. Past 384 entries the map still works, but it rehashes once while
     * the static block runs.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(277);

    static {
      // Each key joins a resource folder name ("layout", "layout-land", "layout-sw600dp" or
      // "layout-sw600dp-land"), a slash, the layout file name and the suffix "_0". The value is
      // the generated R.layout id for that file name. All puts happen here, inside class
      // initialisation. The map is a plain HashMap and is never wrapped, so any write made after
      // this block is outside the guarantee that initialisation gives to concurrent readers. Keys
      // are matched as exact, case-sensitive strings. A string that was never put here comes back
      // from HashMap.get as null rather than an id, so whatever reads the map must handle null.
      // Every key in the block is distinct, so no later put overwrites an earlier one, and the
      // order of the lines has no effect on the result.
      sKeys.put("layout/activity_tv_0", in.zalsavio.videocon.R.layout.activity_tv);
      sKeys.put("layout/activity_tv_screen_0", in.zalsavio.videocon.R.layout.activity_tv_screen);
      sKeys.put("layout/call_control_0", in.zalsavio.videocon.R.layout.call_control);
      // The landscape key for camera_layout comes before the plain one. Because the keys differ,
      // the order does not matter, and both resolve to the same R.layout.camera_layout id.
      sKeys.put("layout-land/camera_layout_0", in.zalsavio.videocon.R.layout.camera_layout);
      sKeys.put("layout/camera_layout_0", in.zalsavio.videocon.R.layout.camera_layout);
      sKeys.put("layout/card_doctor_practice_timing_0", in.zalsavio.videocon.R.layout.card_doctor_practice_timing);
      sKeys.put("layout/custom_action_bar_episodes_encounter_0", in.zalsavio.videocon.R.layout.custom_action_bar_episodes_encounter);
      // Every "layout-sw600dp" key is its own map entry. It maps to the same id as the plain
      // "layout" key for the same name, since both folders hold a file of that name.
      sKeys.put("layout-sw600dp/custom_action_bar_episodes_encounter_0", in.zalsavio.videocon.R.layout.custom_action_bar_episodes_encounter);
      sKeys.put("layout/demography_fragment_0", in.zalsavio.videocon.R.layout.demography_fragment);
      // Android gives one R.layout id per file name, whatever folder qualifiers the file sits
      // under. That is why the three keys for this layout (sw600dp-land, sw600dp and plain) all
      // map to the same id. Each folder variant still needs its own key, because the folder name
      // is part of the string being looked up. Dropping a variant's line makes lookups for that
      // variant return null even though the plain one still resolves. In the combined folder name,
      // smallest width comes before orientation ("sw600dp-land"), which is the order Android
      // requires for resource qualifiers. A key written with the qualifiers in the other order
      // would never match.
      sKeys.put("layout-sw600dp-land/diagnosis_cancer_bone_fragment_0", in.zalsavio.videocon.R.layout.diagnosis_cancer_bone_fragment);
      sKeys.put("layout-sw600dp/diagnosis_cancer_bone_fragment_0", in.zalsavio.videocon.R.layout.diagnosis_cancer_bone_fragment);
      sKeys.put("layout/diagnosis_cancer_bone_fragment_0", in.zalsavio.videocon.R.layout.diagnosis_cancer_bone_fragment);
      sKeys.put("layout-sw600dp/diagnosis_cancer_changes_fragment_0", in.zalsavio.videocon.R.layout.diagnosis_cancer_changes_fragment);
      sKeys.put("layout-sw600dp-land/diagnosis_cancer_changes_fragment_0", in.zalsavio.videocon.R.layout.diagnosis_cancer_changes_fragment);
      sKeys.put("layout/diagnosis_cancer_changes_fragment_0", in.zalsavio.videocon.R.layout.diagnosis_cancer_changes_fragment);
      sKeys.put("layout/diagnosis_cancer_eye_fragment_0", in.zalsavio.videocon.R.layout.diagnosis_cancer_eye_fragment);
      sKeys.put("layout-sw600dp-land/diagnosis_cancer_eye_fragment_0", in.zalsavio.videocon.R.layout.diagnosis_cancer_eye_fragment);
      sKeys.put("layout-sw600dp/diagnosis_cancer_eye_fragment_0", in.zalsavio.videocon.R.layout.diagnosis_cancer_eye_fragment);
      sKeys.put("layout/diagnosis_cancer_fever_fragment_0", in.zalsavio.videocon.R.layout.diagnosis_cancer_fever_fragment);
      sKeys.put("layout/diagnosis_cancer_grid_item_0", in.zalsavio.videocon.R.layout.diagnosis_cancer_grid_item);
      sKeys.put("layout-sw600dp-land/diagnosis_cancer_head_ache_fragment_0", in.zalsavio.videocon.R.layout.diagnosis_cancer_head_ache_fragment);
      sKeys.put("layout-sw600dp/diagnosis_cancer_head_ache_fragment_0", in.zalsavio.videocon.R.layout.diagnosis_cancer_head_ache_fragment);
      sKeys.put("layout/diagnosis_cancer_head_ache_fragment_0", in.zalsavio.videocon.R.layout.diagnosis_cancer_head_ache_fragment);
      sKeys.put("layout/diagnosis_cancer_image_fragment_0", in.zalsavio.videocon.R.layout.diagnosis_cancer_image_fragment);
      sKeys.put("layout-sw600dp/diagnosis_cancer_list_fragment_0", in.zalsavio.videocon.R.layout.diagnosis_cancer_list_fragment);
      sKeys.put("layout/diagnosis_cancer_list_fragment_0", in.zalsavio.videocon.R.layout.diagnosis_cancer_list_fragment);
      sKeys.put("layout-sw600dp-land/diagnosis_cancer_list_fragment_0", in.zalsavio.videocon.R.layout.diagnosis_cancer_list_fragment);
      sKeys.put("layout/diagnosis_cancer_lymph_node_fragment_0", in.zalsavio.videocon.R.layout.diagnosis_cancer_lymph_node_fragment);
      sKeys.put("layout-sw600dp-land/diagnosis_cancer_lymph_node_fragment_0", in.zalsavio.videocon.R.layout.diagnosis_cancer_lymph_node_fragment);
      sKeys.put("layout-sw600dp/diagnosis_cancer_lymph_node_fragment_0", in.zalsavio.videocon.R.layout.diagnosis_cancer_lymph_node_fragment);
      sKeys.put("layout/diagnosis_cancer_neurological_fragment_0", in.zalsavio.videocon.R.layout.diagnosis_cancer_neurological_fragment);
      sKeys.put("layout/diagnosis_cancer_result_fragment_0", in.zalsavio.videocon.R.layout.diagnosis_cancer_result_fragment);
      sKeys.put("layout/diagnosis_list_adapter_item_0", in.zalsavio.videocon.R.layout.diagnosis_list_adapter_item);
      sKeys.put("layout/diagnosis_main_fragment_0", in.zalsavio.videocon.R.layout.diagnosis_main_fragment);
      sKeys.put("layout/dialog_add_to_queue_0", in.zalsavio.videocon.R.layout.dialog_add_to_queue);
      sKeys.put("layout-sw600dp/dialog_add_to_queue_0", in.zalsavio.videocon.R.layout.dialog_add_to_queue);
      sKeys.put("layout/dialog_add_to_queue_hospital_0", in.zalsavio.videocon.R.layout.dialog_add_to_queue_hospital);
      sKeys.put("layout/dialog_bill_cancel_0", in.zalsavio.videocon.R.layout.dialog_bill_cancel);
      sKeys.put("layout/dialog_bill_item_editor_0", in.zalsavio.videocon.R.layout.dialog_bill_item_editor);
      sKeys.put("layout/dialog_bulk_messaging_delivery_report_0", in.zalsavio.videocon.R.layout.dialog_bulk_messaging_delivery_report);
      sKeys.put("layout/dialog_custom_practice_bill_item_add_0", in.zalsavio.videocon.R.layout.dialog_custom_practice_bill_item_add);
      sKeys.put("layout/dialog_edit_appointment_booked_user_0", in.zalsavio.videocon.R.layout.dialog_edit_appointment_booked_user);
      sKeys.put("layout/dialog_no_connectivity_alert_0", in.zalsavio.videocon.R.layout.dialog_no_connectivity_alert);
      sKeys.put("layout/dialog_phr_attachment_document_properties_0", in.zalsavio.videocon.R.layout.dialog_phr_attachment_document_properties);
      sKeys.put("layout/dialog_practice_timing_0", in.zalsavio.videocon.R.layout.dialog_practice_timing);
      sKeys.put("layout/dialog_queue_slot_info_0", in.zalsavio.videocon.R.layout.dialog_queue_slot_info);
      sKeys.put("layout/dialog_spoken_language_0", in.zalsavio.videocon.R.layout.dialog_spoken_language);
      sKeys.put("layout/dob_select_dialog_0", in.zalsavio.videocon.R.layout.dob_select_dialog);
      // Here the sw600dp entry is put before the plain one. The order has no effect, because the
      // two keys are different strings.
      sKeys.put("layout-sw600dp/fragment_advertisement_0", in.zalsavio.videocon.R.layout.fragment_advertisement);
      sKeys.put("layout/fragment_advertisement_0", in.zalsavio.videocon.R.layout.fragment_advertisement);
      sKeys.put("layout/fragment_assign_forms_0", in.zalsavio.videocon.R.layout.fragment_assign_forms);
      sKeys.put("layout/fragment_audio_recorder_dialog_0", in.zalsavio.videocon.R.layout.fragment_audio_recorder_dialog);
      sKeys.put("layout/fragment_base_call_screen_0", in.zalsavio.videocon.R.layout.fragment_base_call_screen);
      sKeys.put("layout/fragment_bill_advance_payment_0", in.zalsavio.videocon.R.layout.fragment_bill_advance_payment);
      sKeys.put("layout/fragment_bill_collection_0", in.zalsavio.videocon.R.layout.fragment_bill_collection);
      sKeys.put("layout/fragment_bill_collections_statistics_0", in.zalsavio.videocon.R.layout.fragment_bill_collections_statistics);
      sKeys.put("layout/fragment_bill_history_0", in.zalsavio.videocon.R.layout.fragment_bill_history);
      sKeys.put("layout/fragment_bill_payment_summary_0", in.zalsavio.videocon.R.layout.fragment_bill_payment_summary);
      sKeys.put("layout/fragment_bill_queue_charges_0", in.zalsavio.videocon.R.layout.fragment_bill_queue_charges);
      sKeys.put("layout/fragment_billing_0", in.zalsavio.videocon.R.layout.fragment_billing);
      sKeys.put("layout-sw600dp/fragment_billing_0", in.zalsavio.videocon.R.layout.fragment_billing);
      sKeys.put("layout/fragment_billing_collection_ex_0", in.zalsavio.videocon.R.layout.fragment_billing_collection_ex);
      sKeys.put("layout/fragment_billing_two_pane_0", in.zalsavio.videocon.R.layout.fragment_billing_two_pane);
      sKeys.put("layout/fragment_bulk_messaging_confirmation_0", in.zalsavio.videocon.R.layout.fragment_bulk_messaging_confirmation);
      sKeys.put("layout/fragment_bulk_messaging_criteria_0", in.zalsavio.videocon.R.layout.fragment_bulk_messaging_criteria);
      sKeys.put("layout/fragment_bulk_messaging_delivery_report_0", in.zalsavio.videocon.R.layout.fragment_bulk_messaging_delivery_report);
      sKeys.put("layout/fragment_bulk_messaging_demography_0", in.zalsavio.videocon.R.layout.fragment_bulk_messaging_demography);
      sKeys.put("layout/fragment_bulk_messaging_history_list_0", in.zalsavio.videocon.R.layout.fragment_bulk_messaging_history_list);
      sKeys.put("layout/fragment_bulk_messaging_practice_session_0", in.zalsavio.videocon.R.layout.fragment_bulk_messaging_practice_session);
      sKeys.put("layout/fragment_bulk_messaging_select_target_0", in.zalsavio.videocon.R.layout.fragment_bulk_messaging_select_target);
      sKeys.put("layout/fragment_bulk_messaging_template_selection_0", in.zalsavio.videocon.R.layout.fragment_bulk_messaging_template_selection);
      // fragment_call_a_free_doctor has all four folder variants: land, plain, sw600dp and
      // sw600dp-land. That gives four keys and one id. Each of the four counts separately toward
      // the 277 entries in the capacity above.
      sKeys.put("layout-land/fragment_call_a_free_doctor_0", in.zalsavio.videocon.R.layout.fragment_call_a_free_doctor);
      sKeys.put("layout/fragment_call_a_free_doctor_0", in.zalsavio.videocon.R.layout.fragment_call_a_free_doctor);
      sKeys.put("layout-sw600dp/fragment_call_a_free_doctor_0", in.zalsavio.videocon.R.layout.fragment_call_a_free_doctor);
      sKeys.put("layout-sw600dp-land/fragment_call_a_free_doctor_0", in.zalsavio.videocon.R.layout.fragment_call_a_free_doctor);
      sKeys.put("layout/fragment_call_patient_0", in.zalsavio.videocon.R.layout.fragment_call_patient);
      // The key text must match the layout file name character for character, because the same
      // text also names the R.layout field on the right. Changing the spelling on only one side
      // breaks either the build or the lookup.
      sKeys.put("layout/fragment_calling_presciption_0", in.zalsavio.videocon.R.layout.fragment_calling_presciption);
      sKeys.put("layout/fragment_camera_attachment_edit_0", in.zalsavio.videocon.R.layout.fragment_camera_attachment_edit);
      sKeys.put("layout-land/fragment_camera_attachment_edit_0", in.zalsavio.videocon.R.layout.fragment_camera_attachment_edit);
      sKeys.put("layout/fragment_change_account_details_0", in.zalsavio.videocon.R.layout.fragment_change_account_details);
      sKeys.put("layout/fragment_change_password_0", in.zalsavio.videocon.R.layout.fragment_change_password);
      sKeys.put("layout-sw600dp/fragment_closed_queue_0", in.zalsavio.videocon.R.layout.fragment_closed_queue);
      sKeys.put("layout/fragment_closed_queue_0", in.zalsavio.videocon.R.layout.fragment_closed_queue);
      sKeys.put("layout/fragment_closed_queue_list_0", in.zalsavio.videocon.R.layout.fragment_closed_queue_list);
      sKeys.put("layout-sw600dp/fragment_closed_queue_list_0", in.zalsavio.videocon.R.layout.fragment_closed_queue_list);
      sKeys.put("layout/fragment_closed_queues_main_0", in.zalsavio.videocon.R.layout.fragment_closed_queues_main);
      sKeys.put("layout-sw600dp/fragment_closed_queues_main_0", in.zalsavio.videocon.R.layout.fragment_closed_queues_main);
      sKeys.put("layout/fragment_communication_centre_view_pager_0", in.zalsavio.videocon.R.layout.fragment_communication_centre_view_pager);
      sKeys.put("layout/fragment_diagnosis_view_pager_0", in.zalsavio.videocon.R.layout.fragment_diagnosis_view_pager);
      sKeys.put("layout/fragment_doctor_profile_0", in.zalsavio.videocon.R.layout.fragment_doctor_profile);
      sKeys.put("layout/fragment_doctor_search_0", in.zalsavio.videocon.R.layout.fragment_doctor_search);
      sKeys.put("layout-sw600dp-land/fragment_encounter_record_0", in.zalsavio.videocon.R.layout.fragment_encounter_record);
      // fragment_encounter_record appears under four folders. Its land and sw600dp-land entries
      // are distinct keys, so a tablet in landscape and a phone in landscape each have a string of
      // their own that resolves to the same id.
      sKeys.put("layout-land/fragment_encounter_record_0", in.zalsavio.videocon.R.layout.fragment_encounter_record);
      sKeys.put("layout/fragment_encounter_record_0", in.zalsavio.videocon.R.layout.fragment_encounter_record);
      sKeys.put("layout-sw600dp/fragment_encounter_record_0", in.zalsavio.videocon.R.layout.fragment_encounter_record);
      sKeys.put("layout/fragment_encounter_record_attachment_view_0", in.zalsavio.videocon.R.layout.fragment_encounter_record_attachment_view);
      sKeys.put("layout/fragment_encounter_record_form_0", in.zalsavio.videocon.R.layout.fragment_encounter_record_form);
      sKeys.put("layout/fragment_episodes_and_encounter_0", in.zalsavio.videocon.R.layout.fragment_episodes_and_encounter);
      sKeys.put("layout-sw600dp/fragment_episodes_and_encounter_0", in.zalsavio.videocon.R.layout.fragment_episodes_and_encounter);
      // This name has an entry only under "layout-sw600dp". A lookup of
      // "layout/fragment_episodes_and_encounters_0" returns null. Note that this name differs by
      // one letter from fragment_episodes_and_encounter on the lines just above, and the two are
      // separate layouts with separate ids.
      sKeys.put("layout-sw600dp/fragment_episodes_and_encounters_0", in.zalsavio.videocon.R.layout.fragment_episodes_and_encounters);
      sKeys.put("layout/fragment_episodes_summary_0", in.zalsavio.videocon.R.layout.fragment_episodes_summary);
      sKeys.put("layout/fragment_forgot_password_0", in.zalsavio.videocon.R.layout.fragment_forgot_password);
      sKeys.put("layout/fragment_kiosk_action_0", in.zalsavio.videocon.R.layout.fragment_kiosk_action);
      sKeys.put("layout/fragment_kiosk_book_appointment_0", in.zalsavio.videocon.R.layout.fragment_kiosk_book_appointment);
      sKeys.put("layout/fragment_kiosk_language_0", in.zalsavio.videocon.R.layout.fragment_kiosk_language);
      sKeys.put("layout/fragment_kiosk_practice_queue_session_0", in.zalsavio.videocon.R.layout.fragment_kiosk_practice_queue_session);
      sKeys.put("layout/fragment_messaging_template_0", in.zalsavio.videocon.R.layout.fragment_messaging_template);
      sKeys.put("layout/fragment_messaging_template_list_0", in.zalsavio.videocon.R.layout.fragment_messaging_template_list);
      sKeys.put("layout/fragment_my_doctors_0", in.zalsavio.videocon.R.layout.fragment_my_doctors);
      sKeys.put("layout/fragment_my_patients_0", in.zalsavio.videocon.R.layout.fragment_my_patients);
      sKeys.put("layout-sw600dp/fragment_my_patients_0", in.zalsavio.videocon.R.layout.fragment_my_patients);
      sKeys.put("layout/fragment_my_patients_queue_0", in.zalsavio.videocon.R.layout.fragment_my_patients_queue);
      sKeys.put("layout-land/fragment_my_patients_queue_0", in.zalsavio.videocon.R.layout.fragment_my_patients_queue);
      sKeys.put("layout-sw600dp-land/fragment_my_patients_queue_0", in.zalsavio.videocon.R.layout.fragment_my_patients_queue);
      sKeys.put("layout-sw600dp/fragment_my_patients_queue_0", in.zalsavio.videocon.R.layout.fragment_my_patients_queue);
      sKeys.put("layout/fragment_next_appointment_0", in.zalsavio.videocon.R.layout.fragment_next_appointment);
      sKeys.put("layout/fragment_notifications_0", in.zalsavio.videocon.R.layout.fragment_notifications);
      sKeys.put("layout/fragment_on_demand_message_template_view_0", in.zalsavio.videocon.R.layout.fragment_on_demand_message_template_view);
      sKeys.put("layout/fragment_on_demand_message_templates_0", in.zalsavio.videocon.R.layout.fragment_on_demand_message_templates);
      sKeys.put("layout/fragment_otp_0", in.zalsavio.videocon.R.layout.fragment_otp);
      sKeys.put("layout/fragment_patient_add_family_member_0", in.zalsavio.videocon.R.layout.fragment_patient_add_family_member);
      sKeys.put("layout/fragment_patient_family_members_0", in.zalsavio.videocon.R.layout.fragment_patient_family_members);
      sKeys.put("layout/fragment_patient_payment_0", in.zalsavio.videocon.R.layout.fragment_patient_payment);
      sKeys.put("layout/fragment_patient_search_0", in.zalsavio.videocon.R.layout.fragment_patient_search);
      sKeys.put("layout/fragment_pdf_form_view_0", in.zalsavio.videocon.R.layout.fragment_pdf_form_view);
      sKeys.put("layout/fragment_phr_attachment_preview_0", in.zalsavio.videocon.R.layout.fragment_phr_attachment_preview);
      sKeys.put("layout/fragment_phr_attachment_preview_dialog_0", in.zalsavio.videocon.R.layout.fragment_phr_attachment_preview_dialog);
      sKeys.put("layout/fragment_practice_bank_details_0", in.zalsavio.videocon.R.layout.fragment_practice_bank_details);
      sKeys.put("layout/fragment_practice_bank_details_add_0", in.zalsavio.videocon.R.layout.fragment_practice_bank_details_add);
      sKeys.put("layout/fragment_practice_dashboard_queue_main_0", in.zalsavio.videocon.R.layout.fragment_practice_dashboard_queue_main);
      sKeys.put("layout/fragment_practice_list_dialog_0", in.zalsavio.videocon.R.layout.fragment_practice_list_dialog);
      sKeys.put("layout/fragment_practice_queue_session_0", in.zalsavio.videocon.R.layout.fragment_practice_queue_session);
      sKeys.put("layout-sw600dp/fragment_practice_queue_session_0", in.zalsavio.videocon.R.layout.fragment_practice_queue_session);
      sKeys.put("layout/fragment_preferences_0", in.zalsavio.videocon.R.layout.fragment_preferences);
      sKeys.put("layout/fragment_profession_bank_profile_0", in.zalsavio.videocon.R.layout.fragment_profession_bank_profile);
      sKeys.put("layout/fragment_profession_charges_profile_0", in.zalsavio.videocon.R.layout.fragment_profession_charges_profile);
      sKeys.put("layout/fragment_profession_contacts_profile_0", in.zalsavio.videocon.R.layout.fragment_profession_contacts_profile);
      sKeys.put("layout/fragment_profession_personal_profile_0", in.zalsavio.videocon.R.layout.fragment_profession_personal_profile);
      sKeys.put("layout/fragment_profession_practice_0", in.zalsavio.videocon.R.layout.fragment_profession_practice);
      sKeys.put("layout/fragment_profession_practice_charges_add_0", in.zalsavio.videocon.R.layout.fragment_profession_practice_charges_add);
      sKeys.put("layout/fragment_profession_practice_list_0", in.zalsavio.videocon.R.layout.fragment_profession_practice_list);
      sKeys.put("layout/fragment_profession_practice_location_0", in.zalsavio.videocon.R.layout.fragment_profession_practice_location);
      sKeys.put("layout/fragment_profession_practice_location_list_0", in.zalsavio.videocon.R.layout.fragment_profession_practice_location_list);
      sKeys.put("layout/fragment_profession_practices_charges_0", in.zalsavio.videocon.R.layout.fragment_profession_practices_charges);
      sKeys.put("layout/fragment_profession_practices_profile_0", in.zalsavio.videocon.R.layout.fragment_profession_practices_profile);
      sKeys.put("layout/fragment_queue_0", in.zalsavio.videocon.R.layout.fragment_queue);
      sKeys.put("layout/fragment_queue_dashboard_0", in.zalsavio.videocon.R.layout.fragment_queue_dashboard);
      sKeys.put("layout-sw600dp/fragment_queue_dashboard_0", in.zalsavio.videocon.R.layout.fragment_queue_dashboard);
      sKeys.put("layout-sw600dp-land/fragment_queue_dashboard_0", in.zalsavio.videocon.R.layout.fragment_queue_dashboard);
      sKeys.put("layout-land/fragment_queue_dashboard_0", in.zalsavio.videocon.R.layout.fragment_queue_dashboard);
      sKeys.put("layout/fragment_queue_list_0", in.zalsavio.videocon.R.layout.fragment_queue_list);
      sKeys.put("layout/fragment_queue_statistics_0", in.zalsavio.videocon.R.layout.fragment_queue_statistics);
      sKeys.put("layout/fragment_quick_settings_0", in.zalsavio.videocon.R.layout.fragment_quick_settings);
      // The land, sw600dp and plain variants of fragment_record_editor all share
      // R.layout.fragment_record_editor. Removing any one line affects only lookups made with that
      // exact folder prefix.
      sKeys.put("layout-land/fragment_record_editor_0", in.zalsavio.videocon.R.layout.fragment_record_editor);
      sKeys.put("layout-sw600dp/fragment_record_editor_0", in.zalsavio.videocon.R.layout.fragment_record_editor);
      sKeys.put("layout/fragment_record_editor_0", in.zalsavio.videocon.R.layout.fragment_record_editor);
      sKeys.put("layout/fragment_registration_0", in.zalsavio.videocon.R.layout.fragment_registration);
      sKeys.put("layout/fragment_search_doctors_0", in.zalsavio.videocon.R.layout.fragment_search_doctors);
      sKeys.put("layout/fragment_select_form_0", in.zalsavio.videocon.R.layout.fragment_select_form);
      sKeys.put("layout/fragment_self_service_kiosk_feature_0", in.zalsavio.videocon.R.layout.fragment_self_service_kiosk_feature);
      sKeys.put("layout/fragment_self_service_kiosk_language_0", in.zalsavio.videocon.R.layout.fragment_self_service_kiosk_language);
      sKeys.put("layout/fragment_server_environment_view_0", in.zalsavio.videocon.R.layout.fragment_server_environment_view);
      sKeys.put("layout/fragment_server_environments_0", in.zalsavio.videocon.R.layout.fragment_server_environments);
      sKeys.put("layout/fragment_sign_in_0", in.zalsavio.videocon.R.layout.fragment_sign_in);
      sKeys.put("layout/fragment_smart_pen_base_0", in.zalsavio.videocon.R.layout.fragment_smart_pen_base);
      sKeys.put("layout-sw600dp/fragment_smart_pen_device_info_0", in.zalsavio.videocon.R.layout.fragment_smart_pen_device_info);
      sKeys.put("layout-sw600dp-land/fragment_smart_pen_device_info_0", in.zalsavio.videocon.R.layout.fragment_smart_pen_device_info);
      sKeys.put("layout/fragment_smart_pen_device_info_0", in.zalsavio.videocon.R.layout.fragment_smart_pen_device_info);
      sKeys.put("layout-land/fragment_smart_pen_device_info_0", in.zalsavio.videocon.R.layout.fragment_smart_pen_device_info);
      sKeys.put("layout/fragment_smart_pen_event_log_0", in.zalsavio.videocon.R.layout.fragment_smart_pen_event_log);
      sKeys.put("layout/fragment_splash_screen_0", in.zalsavio.videocon.R.layout.fragment_splash_screen);
      sKeys.put("layout-land/fragment_splash_screen_0", in.zalsavio.videocon.R.layout.fragment_splash_screen);
      sKeys.put("layout/fragment_start_consultation_0", in.zalsavio.videocon.R.layout.fragment_start_consultation);
      sKeys.put("layout/fragment_team_members_0", in.zalsavio.videocon.R.layout.fragment_team_members);
      sKeys.put("layout/fragment_tele_consultation_consent_0", in.zalsavio.videocon.R.layout.fragment_tele_consultation_consent);
      sKeys.put("layout/fragment_transfer_queue_0", in.zalsavio.videocon.R.layout.fragment_transfer_queue);
      sKeys.put("layout/fragment_tv_screen_queue_list_0", in.zalsavio.videocon.R.layout.fragment_tv_screen_queue_list);
      sKeys.put("layout/fragment_tv_settings_0", in.zalsavio.videocon.R.layout.fragment_tv_settings);
      sKeys.put("layout/fragment_tv_settings_ads_0", in.zalsavio.videocon.R.layout.fragment_tv_settings_ads);
      sKeys.put("layout/fragment_tv_settings_general_0", in.zalsavio.videocon.R.layout.fragment_tv_settings_general);
      sKeys.put("layout/fragment_tv_settings_queues_0", in.zalsavio.videocon.R.layout.fragment_tv_settings_queues);
      sKeys.put("layout/fragment_tv_settings_videos_0", in.zalsavio.videocon.R.layout.fragment_tv_settings_videos);
      sKeys.put("layout/fragment_user_address_0", in.zalsavio.videocon.R.layout.fragment_user_address);
      sKeys.put("layout/fragment_user_address_list_0", in.zalsavio.videocon.R.layout.fragment_user_address_list);
      sKeys.put("layout-sw600dp/fragment_user_appointment_queue_0", in.zalsavio.videocon.R.layout.fragment_user_appointment_queue);
      sKeys.put("layout-sw600dp-land/fragment_user_appointment_queue_0", in.zalsavio.videocon.R.layout.fragment_user_appointment_queue);
      sKeys.put("layout/fragment_user_appointment_queue_0", in.zalsavio.videocon.R.layout.fragment_user_appointment_queue);
      sKeys.put("layout-land/fragment_user_appointment_queue_0", in.zalsavio.videocon.R.layout.fragment_user_appointment_queue);
      sKeys.put("layout-sw600dp/fragment_user_appointments_0", in.zalsavio.videocon.R.layout.fragment_user_appointments);
      sKeys.put("layout/fragment_user_appointments_0", in.zalsavio.videocon.R.layout.fragment_user_appointments);
      sKeys.put("layout/fragment_user_family_add_0", in.zalsavio.videocon.R.layout.fragment_user_family_add);
      sKeys.put("layout/fragment_user_family_members_0", in.zalsavio.videocon.R.layout.fragment_user_family_members);
      sKeys.put("layout/fragment_user_family_members_add_0", in.zalsavio.videocon.R.layout.fragment_user_family_members_add);
      // The trailing "2" is part of the layout name, and "_0" follows it. The full key is
      // "fragment_user_family_search2" plus "_0", not a second numbered copy of another key.
      sKeys.put("layout/fragment_user_family_search2_0", in.zalsavio.videocon.R.layout.fragment_user_family_search2);
      sKeys.put("layout-sw600dp-land/fragment_user_my_appointment_view_0", in.zalsavio.videocon.R.layout.fragment_user_my_appointment_view);
      sKeys.put("layout/fragment_user_my_appointment_view_0", in.zalsavio.videocon.R.layout.fragment_user_my_appointment_view);
      sKeys.put("layout-sw600dp/fragment_user_my_appointment_view_0", in.zalsavio.videocon.R.layout.fragment_user_my_appointment_view);
      sKeys.put("layout/fragment_user_my_appointments_0", in.zalsavio.videocon.R.layout.fragment_user_my_appointments);
      sKeys.put("layout-sw600dp/fragment_user_my_appointments_0", in.zalsavio.videocon.R.layout.fragment_user_my_appointments);
      sKeys.put("layout/fragment_user_my_appointments_future_0", in.zalsavio.videocon.R.layout.fragment_user_my_appointments_future);
      sKeys.put("layout/fragment_user_my_appointments_past_0", in.zalsavio.videocon.R.layout.fragment_user_my_appointments_past);
      sKeys.put("layout/fragment_user_my_appointments_today_0", in.zalsavio.videocon.R.layout.fragment_user_my_appointments_today);
      sKeys.put("layout/fragment_user_personal_profile_0", in.zalsavio.videocon.R.layout.fragment_user_personal_profile);
      sKeys.put("layout/fragment_user_practice_queue_session_0", in.zalsavio.videocon.R.layout.fragment_user_practice_queue_session);
      sKeys.put("layout/fragment_user_profile_0", in.zalsavio.videocon.R.layout.fragment_user_profile);
      sKeys.put("layout/fragment_user_profile_address_0", in.zalsavio.videocon.R.layout.fragment_user_profile_address);
      sKeys.put("layout/include_doctor_queue_toolbar_0", in.zalsavio.videocon.R.layout.include_doctor_queue_toolbar);
      sKeys.put("layout/keyboard_dialog_0", in.zalsavio.videocon.R.layout.keyboard_dialog);
      // The landscape keyboard_dialog key sits right after the plain one. Both are needed if both
      // folders hold the file, since a lookup never falls back from "layout-land" to "layout".
      sKeys.put("layout-land/keyboard_dialog_0", in.zalsavio.videocon.R.layout.keyboard_dialog);
      sKeys.put("layout/layout_bill_advance_payment_header_0", in.zalsavio.videocon.R.layout.layout_bill_advance_payment_header);
      sKeys.put("layout/layout_bill_advance_payment_left_pane_0", in.zalsavio.videocon.R.layout.layout_bill_advance_payment_left_pane);
      sKeys.put("layout/layout_bill_advance_payment_right_pane_0", in.zalsavio.videocon.R.layout.layout_bill_advance_payment_right_pane);
      sKeys.put("layout/layout_consolidated_allergy_widget_0", in.zalsavio.videocon.R.layout.layout_consolidated_allergy_widget);
      sKeys.put("layout/layout_consolidated_vitals_view_0", in.zalsavio.videocon.R.layout.layout_consolidated_vitals_view);
      sKeys.put("layout/layout_consolidated_vitals_widget_0", in.zalsavio.videocon.R.layout.layout_consolidated_vitals_widget);
      sKeys.put("layout/layout_custom_foreground_notification_0", in.zalsavio.videocon.R.layout.layout_custom_foreground_notification);
      sKeys.put("layout-sw600dp-land/layout_demography_details_0", in.zalsavio.videocon.R.layout.layout_demography_details);
      sKeys.put("layout/layout_demography_details_0", in.zalsavio.videocon.R.layout.layout_demography_details);
      sKeys.put("layout-sw600dp/layout_demography_details_0", in.zalsavio.videocon.R.layout.layout_demography_details);
      sKeys.put("layout/layout_encounter_record_attachment_0", in.zalsavio.videocon.R.layout.layout_encounter_record_attachment);
      sKeys.put("layout/layout_encounter_record_form_fragment_action_bar_0", in.zalsavio.videocon.R.layout.layout_encounter_record_form_fragment_action_bar);
      sKeys.put("layout/layout_list_item_encounters_0", in.zalsavio.videocon.R.layout.layout_list_item_encounters);
      sKeys.put("layout/layout_number_dial_pad_0", in.zalsavio.videocon.R.layout.layout_number_dial_pad);
      sKeys.put("layout/layout_patient_summary_consolidated_view_0", in.zalsavio.videocon.R.layout.layout_patient_summary_consolidated_view);
      sKeys.put("layout/layout_payment_card_0", in.zalsavio.videocon.R.layout.layout_payment_card);
      sKeys.put("layout/layout_phr_popup_window_0", in.zalsavio.videocon.R.layout.layout_phr_popup_window);
      sKeys.put("layout/layout_popup_window_user_family_members_0", in.zalsavio.videocon.R.layout.layout_popup_window_user_family_members);
      sKeys.put("layout/layout_suggestion_keyboard_0", in.zalsavio.videocon.R.layout.layout_suggestion_keyboard);
      sKeys.put("layout-sw600dp/list_item_assign_form_0", in.zalsavio.videocon.R.layout.list_item_assign_form);
      sKeys.put("layout/list_item_assign_form_0", in.zalsavio.videocon.R.layout.list_item_assign_form);
      sKeys.put("layout/list_item_bill_advance_payment_adjusted_0", in.zalsavio.videocon.R.layout.list_item_bill_advance_payment_adjusted);
      sKeys.put("layout/list_item_bill_advance_payment_received_0", in.zalsavio.videocon.R.layout.list_item_bill_advance_payment_received);
      sKeys.put("layout/list_item_bill_history_0", in.zalsavio.videocon.R.layout.list_item_bill_history);
      sKeys.put("layout-sw600dp/list_item_bill_item_0", in.zalsavio.videocon.R.layout.list_item_bill_item);
      sKeys.put("layout/list_item_bill_item_0", in.zalsavio.videocon.R.layout.list_item_bill_item);
      sKeys.put("layout/list_item_bulk_message_practice_queue_session_child_0", in.zalsavio.videocon.R.layout.list_item_bulk_message_practice_queue_session_child);
      sKeys.put("layout/list_item_bulk_messaging_history_0", in.zalsavio.videocon.R.layout.list_item_bulk_messaging_history);
      sKeys.put("layout/list_item_bulk_messaging_history_list_0", in.zalsavio.videocon.R.layout.list_item_bulk_messaging_history_list);
      sKeys.put("layout/list_item_bulk_messaging_practice_queue_session_0", in.zalsavio.videocon.R.layout.list_item_bulk_messaging_practice_queue_session);
      sKeys.put("layout/list_item_consolidated_visit_summary_0", in.zalsavio.videocon.R.layout.list_item_consolidated_visit_summary);
      sKeys.put("layout/list_item_consolidated_visit_summary_view_0", in.zalsavio.videocon.R.layout.list_item_consolidated_visit_summary_view);
      sKeys.put("layout/list_item_doctor_search_0", in.zalsavio.videocon.R.layout.list_item_doctor_search);
      sKeys.put("layout-sw600dp/list_item_episodes_and_encounter_0", in.zalsavio.videocon.R.layout.list_item_episodes_and_encounter);
      sKeys.put("layout/list_item_episodes_and_encounter_0", in.zalsavio.videocon.R.layout.list_item_episodes_and_encounter);
      sKeys.put("layout/list_item_episodes_encounter_date_button_0", in.zalsavio.videocon.R.layout.list_item_episodes_encounter_date_button);
      sKeys.put("layout/list_item_filter_appointments_0", in.zalsavio.videocon.R.layout.list_item_filter_appointments);
      // The key and the R.layout field use the name exactly as the resource file is named. Any
      // rename has to update the string and the field reference together.
      sKeys.put("layout/list_item_kiok_queue_slot_0", in.zalsavio.videocon.R.layout.list_item_kiok_queue_slot);
      sKeys.put("layout/list_item_kiosk_number_pad_0", in.zalsavio.videocon.R.layout.list_item_kiosk_number_pad);
      sKeys.put("layout/list_item_kiosk_practice_queue_session_0", in.zalsavio.videocon.R.layout.list_item_kiosk_practice_queue_session);
      sKeys.put("layout/list_item_kiosk_user_0", in.zalsavio.videocon.R.layout.list_item_kiosk_user);
      sKeys.put("layout/list_item_language_dialog_0", in.zalsavio.videocon.R.layout.list_item_language_dialog);
      sKeys.put("layout/list_item_my_patient_new_0", in.zalsavio.videocon.R.layout.list_item_my_patient_new);
      sKeys.put("layout-sw600dp/list_item_my_patient_new_0", in.zalsavio.videocon.R.layout.list_item_my_patient_new);
      sKeys.put("layout/list_item_on_demand_message_template_0", in.zalsavio.videocon.R.layout.list_item_on_demand_message_template);
      sKeys.put("layout/list_item_patient_family_member_0", in.zalsavio.videocon.R.layout.list_item_patient_family_member);
      sKeys.put("layout/list_item_patient_search_0", in.zalsavio.videocon.R.layout.list_item_patient_search);
      sKeys.put("layout-sw600dp-land/list_item_patient_search_0", in.zalsavio.videocon.R.layout.list_item_patient_search);
      sKeys.put("layout-sw600dp/list_item_patient_search_0", in.zalsavio.videocon.R.layout.list_item_patient_search);
      sKeys.put("layout-sw600dp/list_item_pdf_form_adapter_0", in.zalsavio.videocon.R.layout.list_item_pdf_form_adapter);
      sKeys.put("layout/list_item_pdf_form_adapter_0", in.zalsavio.videocon.R.layout.list_item_pdf_form_adapter);
      sKeys.put("layout/list_item_popup_window_user_family_member_0", in.zalsavio.videocon.R.layout.list_item_popup_window_user_family_member);
      sKeys.put("layout/list_item_practice_dashboard_practice_0", in.zalsavio.videocon.R.layout.list_item_practice_dashboard_practice);
      sKeys.put("layout/list_item_practice_dashboard_statistics_0", in.zalsavio.videocon.R.layout.list_item_practice_dashboard_statistics);
      sKeys.put("layout/list_item_search_and_register_0", in.zalsavio.videocon.R.layout.list_item_search_and_register);
      sKeys.put("layout/list_item_server_environment_0", in.zalsavio.videocon.R.layout.list_item_server_environment);
      sKeys.put("layout/list_item_smart_pen_event_log_0", in.zalsavio.videocon.R.layout.list_item_smart_pen_event_log);
      sKeys.put("layout/list_item_tv_practice_queue_session_dialog_0", in.zalsavio.videocon.R.layout.list_item_tv_practice_queue_session_dialog);
      sKeys.put("layout/list_item_user_doctor_search_0", in.zalsavio.videocon.R.layout.list_item_user_doctor_search);
      sKeys.put("layout/list_items_statistics_0", in.zalsavio.videocon.R.layout.list_items_statistics);
      sKeys.put("layout/phr_camera_adapter_0", in.zalsavio.videocon.R.layout.phr_camera_adapter);
      // phr_camera_adapter is listed under "layout" and "layout-land". Both resolve to
      // R.layout.phr_camera_adapter.
      sKeys.put("layout-land/phr_camera_adapter_0", in.zalsavio.videocon.R.layout.phr_camera_adapter);
      sKeys.put("layout/pop_up_encounter_attachment_options_0", in.zalsavio.videocon.R.layout.pop_up_encounter_attachment_options);
      sKeys.put("layout/pop_up_window_filter_appointments_0", in.zalsavio.videocon.R.layout.pop_up_window_filter_appointments);
      sKeys.put("layout/profile_item_dialog_0", in.zalsavio.videocon.R.layout.profile_item_dialog);
      sKeys.put("layout-sw600dp/self_service_dialog_0", in.zalsavio.videocon.R.layout.self_service_dialog);
      sKeys.put("layout/self_service_dialog_0", in.zalsavio.videocon.R.layout.self_service_dialog);
      // This is the last of the 277 entries. Adding or removing a put anywhere in the block
      // changes that count, and the initial capacity on the sKeys declaration is sized from it.
      sKeys.put("layout/service_add_fragment_0", in.zalsavio.videocon.R.layout.service_add_fragment);
    }
  }
}
