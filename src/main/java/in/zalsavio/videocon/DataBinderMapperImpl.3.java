package in.zalsavio.videocon;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import in.zalsavio.videocon.databinding.FragmentPreferencesBindingImpl;
import in.zalsavio.videocon.databinding.FragmentProfessionBankProfileBindingImpl;
import in.zalsavio.videocon.databinding.FragmentProfessionChargesProfileBindingImpl;
import in.zalsavio.videocon.databinding.FragmentProfessionContactsProfileBindingImpl;
import in.zalsavio.videocon.databinding.FragmentProfessionPersonalProfileBindingImpl;
import in.zalsavio.videocon.databinding.FragmentProfessionPracticeBindingImpl;
import in.zalsavio.videocon.databinding.FragmentProfessionPracticeChargesAddBindingImpl;
import in.zalsavio.videocon.databinding.FragmentProfessionPracticeListBindingImpl;
import in.zalsavio.videocon.databinding.FragmentProfessionPracticeLocationBindingImpl;
import in.zalsavio.videocon.databinding.FragmentProfessionPracticeLocationListBindingImpl;
import in.zalsavio.videocon.databinding.FragmentProfessionPracticesChargesBindingImpl;
import in.zalsavio.videocon.databinding.FragmentProfessionPracticesProfileBindingImpl;
import in.zalsavio.videocon.databinding.FragmentQueueBindingImpl;
import in.zalsavio.videocon.databinding.FragmentQueueDashboardBindingImpl;
import in.zalsavio.videocon.databinding.FragmentQueueDashboardBindingLandImpl;
import in.zalsavio.videocon.databinding.FragmentQueueDashboardBindingSw600dpImpl;
import in.zalsavio.videocon.databinding.FragmentQueueDashboardBindingSw600dpLandImpl;
import in.zalsavio.videocon.databinding.FragmentQueueListBindingImpl;
import in.zalsavio.videocon.databinding.FragmentQueueStatisticsBindingImpl;
import in.zalsavio.videocon.databinding.FragmentQuickSettingsBindingImpl;
import in.zalsavio.videocon.databinding.FragmentRecordEditorBindingImpl;
import in.zalsavio.videocon.databinding.FragmentRecordEditorBindingLandImpl;
import in.zalsavio.videocon.databinding.FragmentRecordEditorBindingSw600dpImpl;
import in.zalsavio.videocon.databinding.FragmentRegistrationBindingImpl;
import in.zalsavio.videocon.databinding.FragmentSearchDoctorsBindingImpl;
import in.zalsavio.videocon.databinding.FragmentSelectFormBindingImpl;
import in.zalsavio.videocon.databinding.FragmentSelfServiceKioskFeatureBindingImpl;
import in.zalsavio.videocon.databinding.FragmentSelfServiceKioskLanguageBindingImpl;
import in.zalsavio.videocon.databinding.FragmentServerEnvironmentViewBindingImpl;
import in.zalsavio.videocon.databinding.FragmentServerEnvironmentsBindingImpl;
import in.zalsavio.videocon.databinding.FragmentSignInBindingImpl;
import in.zalsavio.videocon.databinding.FragmentSmartPenBaseBindingImpl;
import in.zalsavio.videocon.databinding.FragmentSmartPenDeviceInfoBindingImpl;
import in.zalsavio.videocon.databinding.FragmentSmartPenDeviceInfoBindingLandImpl;
import in.zalsavio.videocon.databinding.FragmentSmartPenDeviceInfoBindingSw600dpImpl;
import in.zalsavio.videocon.databinding.FragmentSmartPenDeviceInfoBindingSw600dpLandImpl;
import in.zalsavio.videocon.databinding.FragmentSmartPenEventLogBindingImpl;
import in.zalsavio.videocon.databinding.FragmentSplashScreenBindingImpl;
import in.zalsavio.videocon.databinding.FragmentSplashScreenBindingLandImpl;
import in.zalsavio.videocon.databinding.FragmentStartConsultationBindingImpl;
import in.zalsavio.videocon.databinding.FragmentTeamMembersBindingImpl;
import in.zalsavio.videocon.databinding.FragmentTeleConsultationConsentBindingImpl;
import in.zalsavio.videocon.databinding.FragmentTransferQueueBindingImpl;
import in.zalsavio.videocon.databinding.FragmentTvScreenQueueListBindingImpl;
import in.zalsavio.videocon.databinding.FragmentTvSettingsAdsBindingImpl;
import in.zalsavio.videocon.databinding.FragmentTvSettingsBindingImpl;
import in.zalsavio.videocon.databinding.FragmentTvSettingsGeneralBindingImpl;
import in.zalsavio.videocon.databinding.FragmentTvSettingsQueuesBindingImpl;
import in.zalsavio.videocon.databinding.FragmentTvSettingsVideosBindingImpl;
import in.zalsavio.videocon.databinding.FragmentUserAddressBindingImpl;
import in.zalsavio.videocon.databinding.FragmentUserAddressListBindingImpl;
import in.zalsavio.videocon.databinding.FragmentUserAppointmentQueueBindingImpl;
import in.zalsavio.videocon.databinding.FragmentUserAppointmentQueueBindingLandImpl;
import in.zalsavio.videocon.databinding.FragmentUserAppointmentQueueBindingSw600dpImpl;
import in.zalsavio.videocon.databinding.FragmentUserAppointmentQueueBindingSw600dpLandImpl;
import in.zalsavio.videocon.databinding.FragmentUserAppointmentsBindingImpl;
import in.zalsavio.videocon.databinding.FragmentUserAppointmentsBindingSw600dpImpl;
import in.zalsavio.videocon.databinding.FragmentUserFamilyAddBindingImpl;
import in.zalsavio.videocon.databinding.FragmentUserFamilyMembersAddBindingImpl;
import in.zalsavio.videocon.databinding.FragmentUserFamilyMembersBindingImpl;
import in.zalsavio.videocon.databinding.FragmentUserFamilySearch2BindingImpl;
import in.zalsavio.videocon.databinding.FragmentUserMyAppointmentViewBindingImpl;
import in.zalsavio.videocon.databinding.FragmentUserMyAppointmentViewBindingSw600dpImpl;
import in.zalsavio.videocon.databinding.FragmentUserMyAppointmentViewBindingSw600dpLandImpl;
import in.zalsavio.videocon.databinding.FragmentUserMyAppointmentsBindingImpl;
import in.zalsavio.videocon.databinding.FragmentUserMyAppointmentsBindingSw600dpImpl;

/**
 * Maps an internal layout id plus the tag on the layout's root view to the binding class for that
 * layout and configuration variant. Each variant of a layout gets its own Impl class, and the tag
 * decides which one is built.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Handles internal ids 101 through 150. For each id it compares the tag against every accepted
   * variant string and returns a new binding on the first exact match. A known id with a tag that
   * matches none of its strings throws IllegalArgumentException. Any id outside 101 to 150 returns
   * null.
   */
  private final ViewDataBinding internalGetViewDataBinding2(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // Ids here are contiguous from 101 to 150, one per layout base name. Each case must stay
    // paired with the layout whose tag strings it checks; if ids shift, views get bound with the
    // wrong Impl class or rejected.
    switch (internalId) {
      case  101: {
        // Calling equals on the string literal keeps a null tag from throwing
        // NullPointerException. A null tag matches nothing and reaches the
        // IllegalArgumentException below, whose message then reads "Received: null".
        if ("layout/fragment_preferences_0".equals(tag)) {
          return new FragmentPreferencesBindingImpl(component, view);
        }
        // A recognised id paired with an unrecognised tag is a hard failure rather than a null
        // return. It means the inflated view does not belong to any variant this mapper knows for
        // that layout.
        throw new IllegalArgumentException("The tag for fragment_preferences is invalid. Received: " + tag);
      }
      case  102: {
        if ("layout/fragment_profession_bank_profile_0".equals(tag)) {
          return new FragmentProfessionBankProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profession_bank_profile is invalid. Received: " + tag);
      }
      case  103: {
        if ("layout/fragment_profession_charges_profile_0".equals(tag)) {
          return new FragmentProfessionChargesProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profession_charges_profile is invalid. Received: " + tag);
      }
      case  104: {
        if ("layout/fragment_profession_contacts_profile_0".equals(tag)) {
          return new FragmentProfessionContactsProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profession_contacts_profile is invalid. Received: " + tag);
      }
      case  105: {
        if ("layout/fragment_profession_personal_profile_0".equals(tag)) {
          return new FragmentProfessionPersonalProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profession_personal_profile is invalid. Received: " + tag);
      }
      case  106: {
        if ("layout/fragment_profession_practice_0".equals(tag)) {
          return new FragmentProfessionPracticeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profession_practice is invalid. Received: " + tag);
      }
      case  107: {
        if ("layout/fragment_profession_practice_charges_add_0".equals(tag)) {
          return new FragmentProfessionPracticeChargesAddBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profession_practice_charges_add is invalid. Received: " + tag);
      }
      case  108: {
        if ("layout/fragment_profession_practice_list_0".equals(tag)) {
          return new FragmentProfessionPracticeListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profession_practice_list is invalid. Received: " + tag);
      }
      case  109: {
        if ("layout/fragment_profession_practice_location_0".equals(tag)) {
          return new FragmentProfessionPracticeLocationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profession_practice_location is invalid. Received: " + tag);
      }
      case  110: {
        if ("layout/fragment_profession_practice_location_list_0".equals(tag)) {
          return new FragmentProfessionPracticeLocationListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profession_practice_location_list is invalid. Received: " + tag);
      }
      case  111: {
        if ("layout/fragment_profession_practices_charges_0".equals(tag)) {
          return new FragmentProfessionPracticesChargesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profession_practices_charges is invalid. Received: " + tag);
      }
      case  112: {
        if ("layout/fragment_profession_practices_profile_0".equals(tag)) {
          return new FragmentProfessionPracticesProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profession_practices_profile is invalid. Received: " + tag);
      }
      case  113: {
        if ("layout/fragment_queue_0".equals(tag)) {
          return new FragmentQueueBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_queue is invalid. Received: " + tag);
      }
      // Four variants are accepted: default, sw600dp, sw600dp-land and land. Matching is exact on
      // the whole string, so the order of these checks does not change the result. For example, id
      // 114 with tag "layout-land/fragment_queue_dashboard_0" returns
      // FragmentQueueDashboardBindingLandImpl.
      case  114: {
        if ("layout/fragment_queue_dashboard_0".equals(tag)) {
          return new FragmentQueueDashboardBindingImpl(component, view);
        }
        // The qualifier prefix in the tag picks the class. A view inflated from the sw600dp folder
        // carries this prefix and gets the Sw600dp binding, never the default one.
        if ("layout-sw600dp/fragment_queue_dashboard_0".equals(tag)) {
          return new FragmentQueueDashboardBindingSw600dpImpl(component, view);
        }
        if ("layout-sw600dp-land/fragment_queue_dashboard_0".equals(tag)) {
          return new FragmentQueueDashboardBindingSw600dpLandImpl(component, view);
        }
        if ("layout-land/fragment_queue_dashboard_0".equals(tag)) {
          return new FragmentQueueDashboardBindingLandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_queue_dashboard is invalid. Received: " + tag);
      }
      case  115: {
        if ("layout/fragment_queue_list_0".equals(tag)) {
          return new FragmentQueueListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_queue_list is invalid. Received: " + tag);
      }
      case  116: {
        if ("layout/fragment_queue_statistics_0".equals(tag)) {
          return new FragmentQueueStatisticsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_queue_statistics is invalid. Received: " + tag);
      }
      case  117: {
        if ("layout/fragment_quick_settings_0".equals(tag)) {
          return new FragmentQuickSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_quick_settings is invalid. Received: " + tag);
      }
      // Only land, sw600dp and the default folder are accepted for this layout. Any other prefix,
      // including sw600dp-land, reaches the exception below.
      case  118: {
        if ("layout-land/fragment_record_editor_0".equals(tag)) {
          return new FragmentRecordEditorBindingLandImpl(component, view);
        }
        if ("layout-sw600dp/fragment_record_editor_0".equals(tag)) {
          return new FragmentRecordEditorBindingSw600dpImpl(component, view);
        }
        if ("layout/fragment_record_editor_0".equals(tag)) {
          return new FragmentRecordEditorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_record_editor is invalid. Received: " + tag);
      }
      case  119: {
        if ("layout/fragment_registration_0".equals(tag)) {
          return new FragmentRegistrationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_registration is invalid. Received: " + tag);
      }
      case  120: {
        if ("layout/fragment_search_doctors_0".equals(tag)) {
          return new FragmentSearchDoctorsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_doctors is invalid. Received: " + tag);
      }
      case  121: {
        if ("layout/fragment_select_form_0".equals(tag)) {
          return new FragmentSelectFormBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_select_form is invalid. Received: " + tag);
      }
      case  122: {
        if ("layout/fragment_self_service_kiosk_feature_0".equals(tag)) {
          return new FragmentSelfServiceKioskFeatureBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_self_service_kiosk_feature is invalid. Received: " + tag);
      }
      case  123: {
        if ("layout/fragment_self_service_kiosk_language_0".equals(tag)) {
          return new FragmentSelfServiceKioskLanguageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_self_service_kiosk_language is invalid. Received: " + tag);
      }
      case  124: {
        if ("layout/fragment_server_environment_view_0".equals(tag)) {
          return new FragmentServerEnvironmentViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_server_environment_view is invalid. Received: " + tag);
      }
      case  125: {
        if ("layout/fragment_server_environments_0".equals(tag)) {
          return new FragmentServerEnvironmentsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_server_environments is invalid. Received: " + tag);
      }
      case  126: {
        if ("layout/fragment_sign_in_0".equals(tag)) {
          return new FragmentSignInBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sign_in is invalid. Received: " + tag);
      }
      case  127: {
        if ("layout/fragment_smart_pen_base_0".equals(tag)) {
          return new FragmentSmartPenBaseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_smart_pen_base is invalid. Received: " + tag);
      }
      // Same four variants as the queue dashboard case. The default-folder check sits third here,
      // but with exact matching it wins only for its own tag.
      case  128: {
        if ("layout-sw600dp/fragment_smart_pen_device_info_0".equals(tag)) {
          return new FragmentSmartPenDeviceInfoBindingSw600dpImpl(component, view);
        }
        if ("layout-sw600dp-land/fragment_smart_pen_device_info_0".equals(tag)) {
          return new FragmentSmartPenDeviceInfoBindingSw600dpLandImpl(component, view);
        }
        if ("layout/fragment_smart_pen_device_info_0".equals(tag)) {
          return new FragmentSmartPenDeviceInfoBindingImpl(component, view);
        }
        if ("layout-land/fragment_smart_pen_device_info_0".equals(tag)) {
          return new FragmentSmartPenDeviceInfoBindingLandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_smart_pen_device_info is invalid. Received: " + tag);
      }
      case  129: {
        if ("layout/fragment_smart_pen_event_log_0".equals(tag)) {
          return new FragmentSmartPenEventLogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_smart_pen_event_log is invalid. Received: " + tag);
      }
      // Only the default and land variants exist for this layout. An sw600dp-prefixed tag throws.
      case  130: {
        if ("layout/fragment_splash_screen_0".equals(tag)) {
          return new FragmentSplashScreenBindingImpl(component, view);
        }
        if ("layout-land/fragment_splash_screen_0".equals(tag)) {
          return new FragmentSplashScreenBindingLandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_splash_screen is invalid. Received: " + tag);
      }
      case  131: {
        if ("layout/fragment_start_consultation_0".equals(tag)) {
          return new FragmentStartConsultationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_start_consultation is invalid. Received: " + tag);
      }
      case  132: {
        if ("layout/fragment_team_members_0".equals(tag)) {
          return new FragmentTeamMembersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_team_members is invalid. Received: " + tag);
      }
      case  133: {
        if ("layout/fragment_tele_consultation_consent_0".equals(tag)) {
          return new FragmentTeleConsultationConsentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tele_consultation_consent is invalid. Received: " + tag);
      }
      case  134: {
        if ("layout/fragment_transfer_queue_0".equals(tag)) {
          return new FragmentTransferQueueBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_transfer_queue is invalid. Received: " + tag);
      }
      case  135: {
        if ("layout/fragment_tv_screen_queue_list_0".equals(tag)) {
          return new FragmentTvScreenQueueListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tv_screen_queue_list is invalid. Received: " + tag);
      }
      case  136: {
        if ("layout/fragment_tv_settings_0".equals(tag)) {
          return new FragmentTvSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tv_settings is invalid. Received: " + tag);
      }
      case  137: {
        if ("layout/fragment_tv_settings_ads_0".equals(tag)) {
          return new FragmentTvSettingsAdsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tv_settings_ads is invalid. Received: " + tag);
      }
      case  138: {
        if ("layout/fragment_tv_settings_general_0".equals(tag)) {
          return new FragmentTvSettingsGeneralBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tv_settings_general is invalid. Received: " + tag);
      }
      case  139: {
        if ("layout/fragment_tv_settings_queues_0".equals(tag)) {
          return new FragmentTvSettingsQueuesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tv_settings_queues is invalid. Received: " + tag);
      }
      case  140: {
        if ("layout/fragment_tv_settings_videos_0".equals(tag)) {
          return new FragmentTvSettingsVideosBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tv_settings_videos is invalid. Received: " + tag);
      }
      case  141: {
        if ("layout/fragment_user_address_0".equals(tag)) {
          return new FragmentUserAddressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_user_address is invalid. Received: " + tag);
      }
      case  142: {
        if ("layout/fragment_user_address_list_0".equals(tag)) {
          return new FragmentUserAddressListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_user_address_list is invalid. Received: " + tag);
      }
      // Four variants, matched exactly. Adding a new resource folder for this layout needs a new
      // branch here, or views inflated from that folder will throw.
      case  143: {
        if ("layout-sw600dp/fragment_user_appointment_queue_0".equals(tag)) {
          return new FragmentUserAppointmentQueueBindingSw600dpImpl(component, view);
        }
        if ("layout-sw600dp-land/fragment_user_appointment_queue_0".equals(tag)) {
          return new FragmentUserAppointmentQueueBindingSw600dpLandImpl(component, view);
        }
        if ("layout/fragment_user_appointment_queue_0".equals(tag)) {
          return new FragmentUserAppointmentQueueBindingImpl(component, view);
        }
        if ("layout-land/fragment_user_appointment_queue_0".equals(tag)) {
          return new FragmentUserAppointmentQueueBindingLandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_user_appointment_queue is invalid. Received: " + tag);
      }
      // Only sw600dp and default are accepted. A land or sw600dp-land tag for this layout throws.
      case  144: {
        if ("layout-sw600dp/fragment_user_appointments_0".equals(tag)) {
          return new FragmentUserAppointmentsBindingSw600dpImpl(component, view);
        }
        if ("layout/fragment_user_appointments_0".equals(tag)) {
          return new FragmentUserAppointmentsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_user_appointments is invalid. Received: " + tag);
      }
      case  145: {
        if ("layout/fragment_user_family_add_0".equals(tag)) {
          return new FragmentUserFamilyAddBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_user_family_add is invalid. Received: " + tag);
      }
      case  146: {
        if ("layout/fragment_user_family_members_0".equals(tag)) {
          return new FragmentUserFamilyMembersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_user_family_members is invalid. Received: " + tag);
      }
      case  147: {
        if ("layout/fragment_user_family_members_add_0".equals(tag)) {
          return new FragmentUserFamilyMembersAddBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_user_family_members_add is invalid. Received: " + tag);
      }
      case  148: {
        if ("layout/fragment_user_family_search2_0".equals(tag)) {
          return new FragmentUserFamilySearch2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_user_family_search2 is invalid. Received: " + tag);
      }
      // Three variants: sw600dp-land, default and sw600dp. There is no plain land branch, so a
      // "layout-land/..." tag throws.
      case  149: {
        if ("layout-sw600dp-land/fragment_user_my_appointment_view_0".equals(tag)) {
          return new FragmentUserMyAppointmentViewBindingSw600dpLandImpl(component, view);
        }
        if ("layout/fragment_user_my_appointment_view_0".equals(tag)) {
          return new FragmentUserMyAppointmentViewBindingImpl(component, view);
        }
        if ("layout-sw600dp/fragment_user_my_appointment_view_0".equals(tag)) {
          return new FragmentUserMyAppointmentViewBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_user_my_appointment_view is invalid. Received: " + tag);
      }
      // Two variants, default and sw600dp. The rule is the same as every other case: exact tag
      // match or IllegalArgumentException.
      case  150: {
        if ("layout/fragment_user_my_appointments_0".equals(tag)) {
          return new FragmentUserMyAppointmentsBindingImpl(component, view);
        }
        if ("layout-sw600dp/fragment_user_my_appointments_0".equals(tag)) {
          return new FragmentUserMyAppointmentsBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_user_my_appointments is invalid. Received: " + tag);
      }
    }
    // Reached only when internalId is outside 101 to 150, because every case above either returns
    // or throws. Callers must treat null as "id not handled here", not as a binding.
    return null;
  }

}
