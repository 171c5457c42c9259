/*
 * Maps the layout resources of this module to their ViewDataBinding classes, and maps root-view
 * tags back to layout ids. getDataBinder turns an R.layout id into a dense internal id from 1 to
 * 216 through INTERNAL_LAYOUT_ID_LOOKUP. It then picks one of five switch methods by blocks of
 * fifty, and that method compares the root view's tag with folder-qualified strings to build the
 * binding class for the folder variant that was inflated. getLayoutId works in the other
 * direction, from such a tag to the R.layout id, through the lazily built InnerLayoutIdLookup
 * table, and convertBrIdToString names binding property ids through InnerBrLookup. All three
 * tables are static, filled once during class initialisation and only read afterwards.
 * collectDependencies returns three further mappers from other packages.
 */
package in.zalsavio.videocon;

import android.util.SparseArray;
import android.util.SparseIntArray;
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
import in.zalsavio.videocon.databinding.ListItemPdfFormAdapterBindingImpl;
import in.zalsavio.videocon.databinding.ListItemPdfFormAdapterBindingSw600dpImpl;
import in.zalsavio.videocon.databinding.ListItemPopupWindowUserFamilyMemberBindingImpl;
import in.zalsavio.videocon.databinding.ListItemPracticeDashboardPracticeBindingImpl;
import in.zalsavio.videocon.databinding.ListItemPracticeDashboardStatisticsBindingImpl;
import in.zalsavio.videocon.databinding.ListItemSearchAndRegisterBindingImpl;
import in.zalsavio.videocon.databinding.ListItemServerEnvironmentBindingImpl;
import in.zalsavio.videocon.databinding.ListItemSmartPenEventLogBindingImpl;
import in.zalsavio.videocon.databinding.ListItemTvPracticeQueueSessionDialogBindingImpl;
import in.zalsavio.videocon.databinding.ListItemUserDoctorSearchBindingImpl;
import in.zalsavio.videocon.databinding.ListItemsStatisticsBindingImpl;
import in.zalsavio.videocon.databinding.PhrCameraAdapterBindingImpl;
import in.zalsavio.videocon.databinding.PhrCameraAdapterBindingLandImpl;
import in.zalsavio.videocon.databinding.PopUpEncounterAttachmentOptionsBindingImpl;
import in.zalsavio.videocon.databinding.PopUpWindowFilterAppointmentsBindingImpl;
import in.zalsavio.videocon.databinding.ProfileItemDialogBindingImpl;
import in.zalsavio.videocon.databinding.SelfServiceDialogBindingImpl;
import in.zalsavio.videocon.databinding.SelfServiceDialogBindingSw600dpImpl;
import in.zalsavio.videocon.databinding.ServiceAddFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every table this class reads is static, so instances hold no state of their own and any number
 * of them share one set of lookups. The five private switch methods differ only in which block of
 * fifty internal ids they cover. Only the overridden public methods are reachable from outside.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  // Maps internal layout ids 1 to 50 to their binding implementations, checking
  // each view tag; returns null for any other id.
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // This method is reached only from getDataBinder, and only after getDataBinder has confirmed
    // that the layout is known and the tag is non-null, so the tag here is never null. Inside each
    // case the tag must equal one of the listed strings exactly. A match builds the binding class
    // for that folder. No match throws IllegalArgumentException naming the layout and the received
    // tag; the code never falls back to another variant.
    switch(internalId) {
      // Id 1 is activity_tv, the first value put into INTERNAL_LAYOUT_ID_LOOKUP; (1 - 1) / 50 = 0,
      // so getDataBinder sends it here. It accepts a single tag from the default layout folder.
      case 1: {
        // The literal is on the left of equals, so a tag of any other type, such as an Integer,
        // fails the match quietly instead of throwing ClassCastException, and control then reaches
        // the throw below.
        if ("layout/activity_tv_0".equals(tag)) {
          return new ActivityTvBindingImpl(component, view);
        }
        // The concatenation calls the tag's toString, so the message shows the object that was
        // actually set. That is the quickest clue when a layout was inflated from a folder this
        // case does not list.
        throw new IllegalArgumentException("The tag for activity_tv is invalid. Received: " + tag);
      }
      // Id 2, activity_tv_screen, accepts only the default-folder tag. A landscape or sw600dp copy
      // of this layout would be rejected here until a branch, an sKeys entry and a binding class
      // existed for it.
      case 2: {
        if ("layout/activity_tv_screen_0".equals(tag)) {
          return new ActivityTvScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_tv_screen is invalid. Received: " + tag);
      }
      // Id 3, call_control, has one default-folder variant, so any other tag on its root view ends
      // in the exception below.
      case 3: {
        if ("layout/call_control_0".equals(tag)) {
          return new CallControlBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for call_control is invalid. Received: " + tag);
      }
      // camera_layout has a landscape variant and a default variant, each with its own binding
      // class. Both sKeys entries point at the same R.layout.camera_layout, so the layout id
      // cannot tell them apart and only this tag test decides. A root tagged
      // "layout-land/camera_layout_0" yields CameraLayoutBindingLandImpl; the same id with
      // "layout/camera_layout_0" yields CameraLayoutBindingImpl.
      case 4: {
        // The order of these tests never changes the result, because each compares the whole tag
        // exactly and no two literals are equal. The order only affects how many comparisons run
        // before a hit.
        if ("layout-land/camera_layout_0".equals(tag)) {
          return new CameraLayoutBindingLandImpl(component, view);
        }
        if ("layout/camera_layout_0".equals(tag)) {
          return new CameraLayoutBindingImpl(component, view);
        }
        // Reached when the id says camera_layout but the tag names neither of its two folders, for
        // example a tag from some other layout's root passed with this layout id.
        throw new IllegalArgumentException("The tag for camera_layout is invalid. Received: " + tag);
      }
      // Id 5, card_doctor_practice_timing, accepts the default folder only.
      case 5: {
        if ("layout/card_doctor_practice_timing_0".equals(tag)) {
          return new CardDoctorPracticeTimingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for card_doctor_practice_timing is invalid. Received: " + tag);
      }
      // custom_action_bar_episodes_encounter exists in the default folder and in layout-sw600dp,
      // the Android qualifier for screens whose smallest width is at least 600dp. Each folder
      // constructs its own class.
      case 6: {
        if ("layout/custom_action_bar_episodes_encounter_0".equals(tag)) {
          return new CustomActionBarEpisodesEncounterBindingImpl(component, view);
        }
        // The sw600dp tag is tested second, so on a wide screen one failed comparison runs before
        // the match.
        if ("layout-sw600dp/custom_action_bar_episodes_encounter_0".equals(tag)) {
          return new CustomActionBarEpisodesEncounterBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for custom_action_bar_episodes_encounter is invalid. Received: " + tag);
      }
      // Id 7, demography_fragment, has a single default-folder variant. It is a separate resource
      // from layout_demography_details at id 167, which has three variants.
      case 7: {
        if ("layout/demography_fragment_0".equals(tag)) {
          return new DemographyFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for demography_fragment is invalid. Received: " + tag);
      }
      // diagnosis_cancer_bone_fragment has three variants: default, layout-sw600dp, and
      // layout-sw600dp-land for wide screens in landscape. There is no plain layout-land variant,
      // so a tag naming that folder matches no branch and throws.
      case 8: {
        // The most specific folder is tested first here, but since each test is an exact match,
        // moving it lower would give the same class.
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
      // This case also has three variants, tested sw600dp first. A root tagged
      // "layout-sw600dp-land/diagnosis_cancer_changes_fragment_0" fails the first comparison and
      // is built as the Sw600dpLand class on the second.
      case 9: {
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
      // diagnosis_cancer_eye_fragment has default, sw600dp-land and sw600dp variants, tested in
      // that order. The test order differs from case to case, which has no effect because each
      // test is an exact match.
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
        // A missing variant, such as layout-land for this layout, ends here rather than borrowing
        // the default class.
        throw new IllegalArgumentException("The tag for diagnosis_cancer_eye_fragment is invalid. Received: " + tag);
      }
      // Id 11, diagnosis_cancer_fever_fragment, has only the default-folder variant, unlike
      // several neighbouring diagnosis layouts.
      case 11: {
        if ("layout/diagnosis_cancer_fever_fragment_0".equals(tag)) {
          return new DiagnosisCancerFeverFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for diagnosis_cancer_fever_fragment is invalid. Received: " + tag);
      }
      // Id 12, diagnosis_cancer_grid_item, accepts the default folder only.
      case 12: {
        if ("layout/diagnosis_cancer_grid_item_0".equals(tag)) {
          return new DiagnosisCancerGridItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for diagnosis_cancer_grid_item is invalid. Received: " + tag);
      }
      // diagnosis_cancer_head_ache_fragment has sw600dp-land, sw600dp and default variants. Three
      // sKeys entries map to its single R.layout id, and this case maps that id back out to three
      // classes by tag.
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
      // Id 14, diagnosis_cancer_image_fragment, accepts the default folder only.
      case 14: {
        if ("layout/diagnosis_cancer_image_fragment_0".equals(tag)) {
          return new DiagnosisCancerImageFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for diagnosis_cancer_image_fragment is invalid. Received: " + tag);
      }
      // diagnosis_cancer_list_fragment has sw600dp, default and sw600dp-land variants, tested in
      // that order.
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
      // diagnosis_cancer_lymph_node_fragment has default, sw600dp-land and sw600dp variants. Like
      // the other three-way cases in this block, it has no layout-land variant.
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
      // Ids 17 to 20 (the neurological and result fragments, the list adapter item and the main
      // fragment) each accept a single default-folder tag.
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
      // dialog_add_to_queue has default and sw600dp variants. dialog_add_to_queue_hospital, which
      // follows, is a separate resource with its own id 22, not a third variant of this one.
      case 21: {
        if ("layout/dialog_add_to_queue_0".equals(tag)) {
          return new DialogAddToQueueBindingImpl(component, view);
        }
        if ("layout-sw600dp/dialog_add_to_queue_0".equals(tag)) {
          return new DialogAddToQueueBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_add_to_queue is invalid. Received: " + tag);
      }
      // Id 22 has one default-folder variant.
      case 22: {
        if ("layout/dialog_add_to_queue_hospital_0".equals(tag)) {
          return new DialogAddToQueueHospitalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_add_to_queue_hospital is invalid. Received: " + tag);
      }
      // Ids 23 to 33 are dialogs with one default-folder tag each, so each of these cases either
      // builds one class or throws.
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
      // Id 29 accepts one default-folder tag, which must equal the string below character for
      // character, including the "_0" suffix.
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
      // Id 33, dob_select_dialog, is the last of the single-tag dialogs in this run.
      case 33: {
        if ("layout/dob_select_dialog_0".equals(tag)) {
          return new DobSelectDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dob_select_dialog is invalid. Received: " + tag);
      }
      // fragment_advertisement has sw600dp and default variants, with the sw600dp tag tested
      // first.
      case 34: {
        if ("layout-sw600dp/fragment_advertisement_0".equals(tag)) {
          return new FragmentAdvertisementBindingSw600dpImpl(component, view);
        }
        if ("layout/fragment_advertisement_0".equals(tag)) {
          return new FragmentAdvertisementBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_advertisement is invalid. Received: " + tag);
      }
      // Ids 35 to 37 are single-variant fragments.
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
      // Ids 38 to 43, the bill screens, are all single-variant.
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
      // fragment_billing has default and sw600dp variants. fragment_billing_collection_ex and
      // fragment_billing_two_pane at ids 45 and 46 are separate layouts, not further variants of
      // this one.
      case 44: {
        if ("layout/fragment_billing_0".equals(tag)) {
          return new FragmentBillingBindingImpl(component, view);
        }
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
      // Ids 47 to 50 are the first bulk-messaging fragments, each accepting one tag. The rest of
      // that group continues at 51 in the next method.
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
      // Id 50 is the last id this method covers: (50 - 1) / 50 = 0. Id 51 gives 50 / 50 = 1 and is
      // routed to internalGetViewDataBinding1.
      case 50: {
        if ("layout/fragment_bulk_messaging_demography_0".equals(tag)) {
          return new FragmentBulkMessagingDemographyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bulk_messaging_demography is invalid. Received: " + tag);
      }
    }
    // Reached only when internalId lies outside 1 to 50. getDataBinder's block arithmetic never
    // sends such an id here, so the only way to get null from this line is for
    // INTERNAL_LAYOUT_ID_LOOKUP and the case labels to disagree.
    return null;
  }

  /**
   * Covers internal ids 51 to 100, block 1 in getDataBinder. The parameter names differ from those
   * of the sibling methods but the roles are the same: bindingComponent is passed straight into
   * each constructor, and root is the inflated root view whose tag the caller already read.
   */
  private final ViewDataBinding internalGetViewDataBinding1(
      DataBindingComponent bindingComponent, View root, int internalId, Object tag) {
    // Same contract as the other blocks: an exact tag match builds a class, a known id with an
    // unmatched tag throws IllegalArgumentException, and an id outside 51 to 100 falls through to
    // null.
    switch(internalId) {
      // Id 51: (51 - 1) / 50 = 1, the first id routed to this method.
      case 51: {
        if ("layout/fragment_bulk_messaging_history_list_0".equals(tag)) {
          return new FragmentBulkMessagingHistoryListBindingImpl(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for fragment_bulk_messaging_history_list is invalid. Received: " + tag);
      }
      // Ids 52 to 54 finish the bulk-messaging fragments; each has one default-folder variant.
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
      // fragment_call_a_free_doctor is one of the layouts with all four variants: default,
      // layout-land, layout-sw600dp and layout-sw600dp-land. Android inflates the folder that best
      // matches the current configuration, so the tag tells which of the four this root came from.
      // Any other tag, for example one naming layout-port, throws below.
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
        // The sw600dp-land tag is tested last; on a wide landscape screen all four comparisons run
        // before the match.
        if ("layout-sw600dp-land/fragment_call_a_free_doctor_0".equals(tag)) {
          return new FragmentCallAFreeDoctorBindingSw600dpLandImpl(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for fragment_call_a_free_doctor is invalid. Received: " + tag);
      }
      // Ids 56 and 57 are single-variant. Each tag copies the resource name exactly, so renaming
      // the layout file changes the tag and requires the literal, the sKeys key and the R.layout
      // reference in the lookup to change together.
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
      // fragment_camera_attachment_edit has default and landscape variants, the same pair as
      // camera_layout at id 4.
      case 58: {
        if ("layout/fragment_camera_attachment_edit_0".equals(tag)) {
          return new FragmentCameraAttachmentEditBindingImpl(bindingComponent, root);
        }
        if ("layout-land/fragment_camera_attachment_edit_0".equals(tag)) {
          return new FragmentCameraAttachmentEditBindingLandImpl(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for fragment_camera_attachment_edit is invalid. Received: " + tag);
      }
      case 59: {
        // Ids 59 and 60, the account and password screens, each accept one tag.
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
      // fragment_closed_queue has sw600dp and default variants. Ids 62 and 63 have the same pair
      // of folders, and each case tests only its own layout's tags.
      case 61: {
        if ("layout-sw600dp/fragment_closed_queue_0".equals(tag)) {
          return new FragmentClosedQueueBindingSw600dpImpl(bindingComponent, root);
        }
        if ("layout/fragment_closed_queue_0".equals(tag)) {
          return new FragmentClosedQueueBindingImpl(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for fragment_closed_queue is invalid. Received: " + tag);
      }
      // fragment_closed_queue_list tests the default folder first, then sw600dp.
      case 62: {
        if ("layout/fragment_closed_queue_list_0".equals(tag)) {
          return new FragmentClosedQueueListBindingImpl(bindingComponent, root);
        }
        if ("layout-sw600dp/fragment_closed_queue_list_0".equals(tag)) {
          return new FragmentClosedQueueListBindingSw600dpImpl(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for fragment_closed_queue_list is invalid. Received: " + tag);
      }
      // fragment_closed_queues_main has default and sw600dp variants, tested in that order.
      case 63: {
        if ("layout/fragment_closed_queues_main_0".equals(tag)) {
          return new FragmentClosedQueuesMainBindingImpl(bindingComponent, root);
        }
        if ("layout-sw600dp/fragment_closed_queues_main_0".equals(tag)) {
          return new FragmentClosedQueuesMainBindingSw600dpImpl(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for fragment_closed_queues_main is invalid. Received: " + tag);
      }
      // Ids 64 to 67 are single-variant: two view pager hosts, the doctor profile and the doctor
      // search.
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
      // fragment_encounter_record has all four folder variants. A root tagged
      // "layout-sw600dp/fragment_encounter_record_0" fails three tests and is built as
      // FragmentEncounterRecordBindingSw600dpImpl on the fourth.
      case 68: {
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
        // A tag for a fifth folder, or a tag taken from a different layout, ends here.
        throw new IllegalArgumentException("The tag for fragment_encounter_record is invalid. Received: " + tag);
      }
      // Ids 69 and 70 are the attachment view and the form of the encounter record; each is its
      // own single-variant layout.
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
      // fragment_episodes_and_encounter has default and sw600dp variants.
      case 71: {
        if ("layout/fragment_episodes_and_encounter_0".equals(tag)) {
          return new FragmentEpisodesAndEncounterBindingImpl(bindingComponent, root);
        }
        if ("layout-sw600dp/fragment_episodes_and_encounter_0".equals(tag)) {
          return new FragmentEpisodesAndEncounterBindingSw600dpImpl(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for fragment_episodes_and_encounter is invalid. Received: " + tag);
      }
      // fragment_episodes_and_encounters accepts only the sw600dp tag, and that tag builds
      // FragmentEpisodesAndEncountersBindingImpl, the class without a folder suffix. A root
      // inflated from any other folder throws here, and getLayoutId likewise has only the sw600dp
      // key for this name.
      case 72: {
        if ("layout-sw600dp/fragment_episodes_and_encounters_0".equals(tag)) {
          return new FragmentEpisodesAndEncountersBindingImpl(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for fragment_episodes_and_encounters is invalid. Received: " + tag);
      }
      // Ids 73 to 81 are single-variant screens: episodes summary, forgot password, the four kiosk
      // fragments and the messaging-template and doctor lists.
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
      // Id 77 is the kiosk language layout. fragment_self_service_kiosk_language at id 123 is a
      // separate resource with its own binding class.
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
      // fragment_my_patients has default and sw600dp variants.
      case 82: {
        if ("layout/fragment_my_patients_0".equals(tag)) {
          return new FragmentMyPatientsBindingImpl(bindingComponent, root);
        }
        if ("layout-sw600dp/fragment_my_patients_0".equals(tag)) {
          return new FragmentMyPatientsBindingSw600dpImpl(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for fragment_my_patients is invalid. Received: " + tag);
      }
      // fragment_my_patients_queue has all four variants, tested default, land, sw600dp-land,
      // sw600dp.
      case 83: {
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
      // Ids 84 to 99 are single-variant layouts, from the next-appointment screen through the
      // practice list dialog.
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
      // Id 88, fragment_otp: getDataBinder computes (88 - 1) / 50 = 1, which is why this case sits
      // in the second method.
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
      // Ids 94 and 95 are separate layouts, one for the attachment preview and one for its dialog
      // form, each with one tag.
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
      // fragment_practice_queue_session has default and sw600dp variants. Id 100 is the last in
      // this block: (100 - 1) / 50 = 1.
      case 100: {
        if ("layout/fragment_practice_queue_session_0".equals(tag)) {
          return new FragmentPracticeQueueSessionBindingImpl(bindingComponent, root);
        }
        if ("layout-sw600dp/fragment_practice_queue_session_0".equals(tag)) {
          return new FragmentPracticeQueueSessionBindingSw600dpImpl(bindingComponent, root);
        }
        throw new IllegalArgumentException("The tag for fragment_practice_queue_session is invalid. Received: " + tag);
      }
    }
    // Null only for an id outside 51 to 100, which getDataBinder's routing does not produce.
    return null;
  }

  /**
   * Covers internal ids 101 to 150, block 2: (101 - 1) / 50 = 2 and (150 - 1) / 50 = 2.
   */
  private final ViewDataBinding internalGetViewDataBinding2(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // An exact tag match builds a class, an unmatched tag on a known id throws, and ids outside
    // this range return null.
    switch (internalId) {
      // Ids 101 to 113 (preferences, the profession profile and practice screens, and
      // fragment_queue) are single-variant cases.
      case  101: {
        if ("layout/fragment_preferences_0".equals(tag)) {
          return new FragmentPreferencesBindingImpl(component, view);
        }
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
      // Id 106 is fragment_profession_practice. Ids 107 to 112 are separate layouts whose names
      // extend it, each with one tag.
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
      // fragment_queue_dashboard has four variants, tested default, sw600dp, sw600dp-land, land.
      case  114: {
        if ("layout/fragment_queue_dashboard_0".equals(tag)) {
          return new FragmentQueueDashboardBindingImpl(component, view);
        }
        if ("layout-sw600dp/fragment_queue_dashboard_0".equals(tag)) {
          return new FragmentQueueDashboardBindingSw600dpImpl(component, view);
        }
        if ("layout-sw600dp-land/fragment_queue_dashboard_0".equals(tag)) {
          return new FragmentQueueDashboardBindingSw600dpLandImpl(component, view);
        }
        if ("layout-land/fragment_queue_dashboard_0".equals(tag)) {
          return new FragmentQueueDashboardBindingLandImpl(component, view);
        }
        // Reached when the tag names none of the four dashboard folders.
        throw new IllegalArgumentException("The tag for fragment_queue_dashboard is invalid. Received: " + tag);
      }
      // Ids 115 to 117 are single-variant.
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
      // fragment_record_editor has land, sw600dp and default variants but no sw600dp-land, so a
      // tag naming that folder would throw.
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
      // Ids 119 to 127 each accept one default-folder tag.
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
      // Id 126, fragment_sign_in, has one variant; its binding class is built fresh on every
      // getDataBinder call, like every case here.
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
      // fragment_smart_pen_device_info has four variants, tested sw600dp, sw600dp-land, default,
      // land.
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
      // Id 129, the smart pen event log, has a single variant.
      case  129: {
        if ("layout/fragment_smart_pen_event_log_0".equals(tag)) {
          return new FragmentSmartPenEventLogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_smart_pen_event_log is invalid. Received: " + tag);
      }
      // fragment_splash_screen has default and landscape variants.
      case  130: {
        if ("layout/fragment_splash_screen_0".equals(tag)) {
          return new FragmentSplashScreenBindingImpl(component, view);
        }
        if ("layout-land/fragment_splash_screen_0".equals(tag)) {
          return new FragmentSplashScreenBindingLandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_splash_screen is invalid. Received: " + tag);
      }
      // Ids 131 to 142 are single-variant, including the five TV settings screens at 136 to 140.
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
      // fragment_tv_settings at 136 is one layout; the ads, general, queues and videos layouts
      // that follow are separate resources with ids 137 to 140.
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
      // fragment_user_appointment_queue has four variants, tested sw600dp, sw600dp-land, default,
      // land.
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
      // fragment_user_appointments has sw600dp and default variants.
      case  144: {
        if ("layout-sw600dp/fragment_user_appointments_0".equals(tag)) {
          return new FragmentUserAppointmentsBindingSw600dpImpl(component, view);
        }
        if ("layout/fragment_user_appointments_0".equals(tag)) {
          return new FragmentUserAppointmentsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_user_appointments is invalid. Received: " + tag);
      }
      // Ids 145 to 148 are single-variant family screens.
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
      // fragment_user_my_appointment_view has sw600dp-land, default and sw600dp variants but no
      // layout-land variant.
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
      // fragment_user_my_appointments has default and sw600dp variants. The future, past and today
      // layouts at 151 to 153 are separate resources handled in the next block.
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
    // Null only for an id outside 101 to 150.
    return null;
  }

  // Handles internal layout ids 151 to 200; other ids yield null.
  private final ViewDataBinding internalGetViewDataBinding3(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // (151 - 1) / 50 = 3 and (200 - 1) / 50 = 3, so every id in this switch arrives through case 3
    // of getDataBinder.
    switch(internalId) {
      // Ids 151 to 153 are three separate appointment-list layouts, each with one tag.
      case  151: {
        if ("layout/fragment_user_my_appointments_future_0".equals(tag)) {
          return new FragmentUserMyAppointmentsFutureBindingImpl(component, view);
        }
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
      // Ids 154 to 158 are single-variant profile, queue-session and toolbar layouts.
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
      // keyboard_dialog has default and landscape variants.
      case  159: {
        if ("layout/keyboard_dialog_0".equals(tag)) {
          return new KeyboardDialogBindingImpl(component, view);
        }
        if ("layout-land/keyboard_dialog_0".equals(tag)) {
          return new KeyboardDialogBindingLandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for keyboard_dialog is invalid. Received: " + tag);
      }
      // Ids 160 to 166 are single-variant panes, widgets and the notification layout.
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
      // Ids 168 to 176 are single-variant.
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
      // list_item_assign_form has sw600dp and default variants.
      case  177: {
        if ("layout-sw600dp/list_item_assign_form_0".equals(tag)) {
          return new ListItemAssignFormBindingSw600dpImpl(component, view);
        }
        if ("layout/list_item_assign_form_0".equals(tag)) {
          return new ListItemAssignFormBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_assign_form is invalid. Received: " + tag);
      }
      // Ids 178 to 180 are single-variant bill list items.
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
      // list_item_bill_item has sw600dp and default variants.
      case  181: {
        if ("layout-sw600dp/list_item_bill_item_0".equals(tag)) {
          return new ListItemBillItemBindingSw600dpImpl(component, view);
        }
        if ("layout/list_item_bill_item_0".equals(tag)) {
          return new ListItemBillItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_bill_item is invalid. Received: " + tag);
      }
      // Ids 182 to 188 are single-variant list items.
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
      // list_item_episodes_and_encounter has sw600dp and default variants.
      case  189: {
        if ("layout-sw600dp/list_item_episodes_and_encounter_0".equals(tag)) {
          return new ListItemEpisodesAndEncounterBindingSw600dpImpl(component, view);
        }
        if ("layout/list_item_episodes_and_encounter_0".equals(tag)) {
          return new ListItemEpisodesAndEncounterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_episodes_and_encounter is invalid. Received: " + tag);
      }
      // Ids 190 to 196 are single-variant list items.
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
      // Id 192: the tag literal must match the resource name exactly as spelled in the lookup
      // entry and the sKeys key.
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
      // list_item_my_patient_new has default and sw600dp variants.
      case  197: {
        if ("layout/list_item_my_patient_new_0".equals(tag)) {
          return new ListItemMyPatientNewBindingImpl(component, view);
        }
        if ("layout-sw600dp/list_item_my_patient_new_0".equals(tag)) {
          return new ListItemMyPatientNewBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_my_patient_new is invalid. Received: " + tag);
      }
      // Ids 198 and 199 each accept one default-folder tag.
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
      // list_item_patient_search has default, sw600dp-land and sw600dp variants. Id 200 is the
      // last in this block: (200 - 1) / 50 = 3.
      case  200: {
        if ("layout/list_item_patient_search_0".equals(tag)) {
          return new ListItemPatientSearchBindingImpl(component, view);
        }
        if ("layout-sw600dp-land/list_item_patient_search_0".equals(tag)) {
          return new ListItemPatientSearchBindingSw600dpLandImpl(component, view);
        }
        if ("layout-sw600dp/list_item_patient_search_0".equals(tag)) {
          return new ListItemPatientSearchBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_patient_search is invalid. Received: " + tag);
      }
    }
    // Null only for an id outside 151 to 200.
    return null;
  }

  /**
   * Sized for its 216 entries, so the puts below never grow the backing arrays. Keys are R.layout
   * resource integers; values are the dense internal ids 1 to 216 used by the switch methods.
   * SparseIntArray.get returns 0 for a missing key, and no value here is 0, so getDataBinder can
   * treat any result greater than 0 as a layout this mapper owns.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(216);

  static {
    // The field must be declared above this block, because calling put on it from an earlier
    // static initializer would be an illegal forward reference. Values rise by one in alphabetical
    // order of layout name, and the case labels of the switch methods use the same numbers, so
    // both must change together when a layout is added or removed.
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.activity_tv, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.activity_tv_screen, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.call_control, 3);
    // camera_layout gets one internal id, 4, regardless of folder; the folder choice is left to
    // the tag test in case 4.
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.camera_layout, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.card_doctor_practice_timing, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.custom_action_bar_episodes_encounter, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.demography_fragment, 7);
    // The three-variant diagnosis layouts each still occupy one slot: 8, 9, 10, 13, 15 and 16.
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.diagnosis_cancer_bone_fragment, 8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.diagnosis_cancer_changes_fragment, 9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.diagnosis_cancer_eye_fragment, 10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.diagnosis_cancer_fever_fragment, 11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.diagnosis_cancer_grid_item, 12);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.diagnosis_cancer_head_ache_fragment, 13);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.diagnosis_cancer_image_fragment, 14);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.diagnosis_cancer_list_fragment, 15);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.diagnosis_cancer_lymph_node_fragment, 16);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.diagnosis_cancer_neurological_fragment, 17);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.diagnosis_cancer_result_fragment, 18);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.diagnosis_list_adapter_item, 19);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.diagnosis_main_fragment, 20);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.dialog_add_to_queue, 21);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.dialog_add_to_queue_hospital, 22);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.dialog_bill_cancel, 23);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.dialog_bill_item_editor, 24);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.dialog_bulk_messaging_delivery_report, 25);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.dialog_custom_practice_bill_item_add, 26);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.dialog_edit_appointment_booked_user, 27);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.dialog_no_connectivity_alert, 28);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.dialog_phr_attachment_document_properties, 29);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.dialog_practice_timing, 30);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.dialog_queue_slot_info, 31);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.dialog_spoken_language, 32);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.dob_select_dialog, 33);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_advertisement, 34);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_assign_forms, 35);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_audio_recorder_dialog, 36);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_base_call_screen, 37);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_bill_advance_payment, 38);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_bill_collection, 39);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_bill_collections_statistics, 40);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_bill_history, 41);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_bill_payment_summary, 42);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_bill_queue_charges, 43);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_billing, 44);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_billing_collection_ex, 45);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_billing_two_pane, 46);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_bulk_messaging_confirmation, 47);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_bulk_messaging_criteria, 48);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_bulk_messaging_delivery_report, 49);
    // Value 50 closes block 0 and value 51 on the next line opens block 1. The split into methods
    // of fifty cases follows these numbers, not the layout names.
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_bulk_messaging_demography, 50);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_bulk_messaging_history_list, 51);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_bulk_messaging_practice_session, 52);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_bulk_messaging_select_target, 53);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_bulk_messaging_template_selection, 54);
    // fragment_call_a_free_doctor occupies only id 55 even though it has four folder variants.
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_call_a_free_doctor, 55);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_call_patient, 56);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_calling_presciption, 57);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_camera_attachment_edit, 58);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_change_account_details, 59);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_change_password, 60);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_closed_queue, 61);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_closed_queue_list, 62);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_closed_queues_main, 63);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_communication_centre_view_pager, 64);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_diagnosis_view_pager, 65);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_doctor_profile, 66);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_doctor_search, 67);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_encounter_record, 68);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_encounter_record_attachment_view, 69);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_encounter_record_form, 70);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_episodes_and_encounter, 71);
    // fragment_episodes_and_encounters gets id 72 like any other layout, although its case accepts
    // only the sw600dp tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_episodes_and_encounters, 72);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_episodes_summary, 73);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_forgot_password, 74);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_kiosk_action, 75);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_kiosk_book_appointment, 76);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_kiosk_language, 77);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_kiosk_practice_queue_session, 78);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_messaging_template, 79);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_messaging_template_list, 80);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_my_doctors, 81);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_my_patients, 82);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_my_patients_queue, 83);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_next_appointment, 84);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_notifications, 85);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_on_demand_message_template_view, 86);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_on_demand_message_templates, 87);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_otp, 88);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_patient_add_family_member, 89);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_patient_family_members, 90);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_patient_payment, 91);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_patient_search, 92);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_pdf_form_view, 93);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_phr_attachment_preview, 94);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_phr_attachment_preview_dialog, 95);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_practice_bank_details, 96);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_practice_bank_details_add, 97);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_practice_dashboard_queue_main, 98);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_practice_list_dialog, 99);
    // 100 is the last value of block 1; 101 on the next line is the first of block 2.
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_practice_queue_session, 100);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_preferences, 101);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_profession_bank_profile, 102);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_profession_charges_profile, 103);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_profession_contacts_profile, 104);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_profession_personal_profile, 105);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_profession_practice, 106);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_profession_practice_charges_add, 107);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_profession_practice_list, 108);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_profession_practice_location, 109);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_profession_practice_location_list, 110);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_profession_practices_charges, 111);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_profession_practices_profile, 112);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_queue, 113);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_queue_dashboard, 114);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_queue_list, 115);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_queue_statistics, 116);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_quick_settings, 117);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_record_editor, 118);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_registration, 119);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_search_doctors, 120);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_select_form, 121);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_self_service_kiosk_feature, 122);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_self_service_kiosk_language, 123);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_server_environment_view, 124);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_server_environments, 125);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_sign_in, 126);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_smart_pen_base, 127);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_smart_pen_device_info, 128);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_smart_pen_event_log, 129);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_splash_screen, 130);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_start_consultation, 131);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_team_members, 132);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_tele_consultation_consent, 133);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_transfer_queue, 134);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_tv_screen_queue_list, 135);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_tv_settings, 136);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_tv_settings_ads, 137);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_tv_settings_general, 138);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_tv_settings_queues, 139);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_tv_settings_videos, 140);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_user_address, 141);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_user_address_list, 142);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_user_appointment_queue, 143);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_user_appointments, 144);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_user_family_add, 145);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_user_family_members, 146);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_user_family_members_add, 147);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_user_family_search2, 148);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_user_my_appointment_view, 149);
    // 150 ends block 2 and 151 opens block 3.
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_user_my_appointments, 150);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_user_my_appointments_future, 151);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_user_my_appointments_past, 152);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_user_my_appointments_today, 153);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_user_personal_profile, 154);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_user_practice_queue_session, 155);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_user_profile, 156);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.fragment_user_profile_address, 157);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.include_doctor_queue_toolbar, 158);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.keyboard_dialog, 159);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.layout_bill_advance_payment_header, 160);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.layout_bill_advance_payment_left_pane, 161);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.layout_bill_advance_payment_right_pane, 162);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.layout_consolidated_allergy_widget, 163);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.layout_consolidated_vitals_view, 164);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.layout_consolidated_vitals_widget, 165);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.layout_custom_foreground_notification, 166);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.layout_demography_details, 167);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.layout_encounter_record_attachment, 168);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.layout_encounter_record_form_fragment_action_bar, 169);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.layout_list_item_encounters, 170);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.layout_number_dial_pad, 171);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.layout_patient_summary_consolidated_view, 172);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.layout_payment_card, 173);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.layout_phr_popup_window, 174);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.layout_popup_window_user_family_members, 175);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.layout_suggestion_keyboard, 176);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.list_item_assign_form, 177);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.list_item_bill_advance_payment_adjusted, 178);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.list_item_bill_advance_payment_received, 179);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.list_item_bill_history, 180);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.list_item_bill_item, 181);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.list_item_bulk_message_practice_queue_session_child, 182);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.list_item_bulk_messaging_history, 183);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.list_item_bulk_messaging_history_list, 184);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.list_item_bulk_messaging_practice_queue_session, 185);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.list_item_consolidated_visit_summary, 186);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.list_item_consolidated_visit_summary_view, 187);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.list_item_doctor_search, 188);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.list_item_episodes_and_encounter, 189);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.list_item_episodes_encounter_date_button, 190);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.list_item_filter_appointments, 191);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.list_item_kiok_queue_slot, 192);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.list_item_kiosk_number_pad, 193);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.list_item_kiosk_practice_queue_session, 194);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.list_item_kiosk_user, 195);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.list_item_language_dialog, 196);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.list_item_my_patient_new, 197);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.list_item_on_demand_message_template, 198);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.list_item_patient_family_member, 199);
    // 200 ends block 3; the remaining sixteen values, 201 to 216, form the partial last block.
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.list_item_patient_search, 200);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.list_item_pdf_form_adapter, 201);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.list_item_popup_window_user_family_member, 202);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.list_item_practice_dashboard_practice, 203);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.list_item_practice_dashboard_statistics, 204);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.list_item_search_and_register, 205);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.list_item_server_environment, 206);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.list_item_smart_pen_event_log, 207);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.list_item_tv_practice_queue_session_dialog, 208);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.list_item_user_doctor_search, 209);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.list_items_statistics, 210);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.phr_camera_adapter, 211);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.pop_up_encounter_attachment_options, 212);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.pop_up_window_filter_appointments, 213);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.profile_item_dialog, 214);
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.self_service_dialog, 215);
    // 216 is the highest internal id: (216 - 1) / 50 = 4, the last block, whose method has only
    // sixteen cases.
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.videocon.R.layout.service_add_fragment, 216);
  }

  /**
   * Covers the final partial block, ids 201 to 216, since (201 - 1) / 50 = 4.
   */
  private final ViewDataBinding internalGetViewDataBinding4(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // There are no cases from 217 to 250, so any such id would fall through to null, but the
    // lookup never produces one.
    switch(internalId) {
      // list_item_pdf_form_adapter has sw600dp and default variants, tested in that order.
      case  201: {
        if ("layout-sw600dp/list_item_pdf_form_adapter_0".equals(tag)) {
          return new ListItemPdfFormAdapterBindingSw600dpImpl(component, view);
        }
        if ("layout/list_item_pdf_form_adapter_0".equals(tag)) {
          return new ListItemPdfFormAdapterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_pdf_form_adapter is invalid. Received: " + tag);
      }
      // Ids 202 to 210 are single-variant list items.
      case  202: {
        if ("layout/list_item_popup_window_user_family_member_0".equals(tag)) {
          return new ListItemPopupWindowUserFamilyMemberBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_popup_window_user_family_member is invalid. Received: " + tag);
      }
      case  203: {
        if ("layout/list_item_practice_dashboard_practice_0".equals(tag)) {
          return new ListItemPracticeDashboardPracticeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_practice_dashboard_practice is invalid. Received: " + tag);
      }
      case  204: {
        if ("layout/list_item_practice_dashboard_statistics_0".equals(tag)) {
          return new ListItemPracticeDashboardStatisticsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_practice_dashboard_statistics is invalid. Received: " + tag);
      }
      case  205: {
        if ("layout/list_item_search_and_register_0".equals(tag)) {
          return new ListItemSearchAndRegisterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_search_and_register is invalid. Received: " + tag);
      }
      case  206: {
        if ("layout/list_item_server_environment_0".equals(tag)) {
          return new ListItemServerEnvironmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_server_environment is invalid. Received: " + tag);
      }
      case  207: {
        if ("layout/list_item_smart_pen_event_log_0".equals(tag)) {
          return new ListItemSmartPenEventLogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_smart_pen_event_log is invalid. Received: " + tag);
      }
      case  208: {
        if ("layout/list_item_tv_practice_queue_session_dialog_0".equals(tag)) {
          return new ListItemTvPracticeQueueSessionDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_tv_practice_queue_session_dialog is invalid. Received: " + tag);
      }
      case  209: {
        if ("layout/list_item_user_doctor_search_0".equals(tag)) {
          return new ListItemUserDoctorSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_user_doctor_search is invalid. Received: " + tag);
      }
      case  210: {
        if ("layout/list_items_statistics_0".equals(tag)) {
          return new ListItemsStatisticsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_items_statistics is invalid. Received: " + tag);
      }
      // phr_camera_adapter has default and landscape variants.
      case  211: {
        if ("layout/phr_camera_adapter_0".equals(tag)) {
          return new PhrCameraAdapterBindingImpl(component, view);
        }
        if ("layout-land/phr_camera_adapter_0".equals(tag)) {
          return new PhrCameraAdapterBindingLandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for phr_camera_adapter is invalid. Received: " + tag);
      }
      // Ids 212 to 214 each accept one tag.
      case  212: {
        if ("layout/pop_up_encounter_attachment_options_0".equals(tag)) {
          return new PopUpEncounterAttachmentOptionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pop_up_encounter_attachment_options is invalid. Received: " + tag);
      }
      case  213: {
        if ("layout/pop_up_window_filter_appointments_0".equals(tag)) {
          return new PopUpWindowFilterAppointmentsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pop_up_window_filter_appointments is invalid. Received: " + tag);
      }
      case  214: {
        if ("layout/profile_item_dialog_0".equals(tag)) {
          return new ProfileItemDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for profile_item_dialog is invalid. Received: " + tag);
      }
      // self_service_dialog has sw600dp and default variants.
      case  215: {
        if ("layout-sw600dp/self_service_dialog_0".equals(tag)) {
          return new SelfServiceDialogBindingSw600dpImpl(component, view);
        }
        if ("layout/self_service_dialog_0".equals(tag)) {
          return new SelfServiceDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for self_service_dialog is invalid. Received: " + tag);
      }
      // Id 216, service_add_fragment, is the last case in the last block.
      case  216: {
        if ("layout/service_add_fragment_0".equals(tag)) {
          return new ServiceAddFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for service_add_fragment is invalid. Received: " + tag);
      }
    }
    // Null only for an id outside 201 to 216.
    return null;
  }

  /**
   * Returns the binding for one inflated root view. The result is null when layoutId is not one of
   * this module's layouts, a RuntimeException when the layout is known but the view has no tag, an
   * IllegalArgumentException from the block method when the tag names no variant of that layout,
   * and otherwise a newly constructed binding on every call.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For an unknown key this yields 0, which the next test treats as not this module's layout.
    // For example, R.layout.fragment_otp gives 88.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only a positive id is dispatched. For an unknown layout the method skips the tag read
    // entirely and returns null.
    if(localizedLayoutId > 0) {
      // The tag is read once and passed down, so every comparison in the block method sees the
      // same object.
      final Object tag = view.getTag();
      // Checking here lets every block method assume a non-null tag. A missing tag is reported as
      // a plain RuntimeException, unlike the IllegalArgumentException used for a tag that is
      // present but unmatched.
      if(tag == null) {
        throw new java.lang.RuntimeException("view must have a tag");
      }
      // each internalGetViewDataBinding method handles a block of 50 internal ids
      switch((localizedLayoutId - 1) / 50) {
        // Worked routing: id 50 gives (50 - 1) / 50 = 49 / 50 = 0 in integer division and stays
        // here, while fragment_otp at 88 gives 87 / 50 = 1 and goes to the next case.
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        // Ids 51 to 100.
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
        // Ids 101 to 150.
        case 2: {
          return internalGetViewDataBinding2(component, view, localizedLayoutId, tag);
        }
        // Ids 151 to 200.
        case 3: {
          return internalGetViewDataBinding3(component, view, localizedLayoutId, tag);
        }
        // Ids 201 to 216. There is no block 5 case, so an id above 250 would leave the switch and
        // return null, though the lookup never holds one.
        case 4: {
          return internalGetViewDataBinding4(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for any layout id absent from INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * Takes the root views of a layout that inflates to several top-level views. A null or empty
   * array gives null. For a known layout it throws RuntimeException if the first view has no tag;
   * otherwise it returns null without consulting the block methods.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The null and length tests run before views[0] is read, so neither a null array nor an empty
    // one can cause an exception here.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as in the single-view overload: 0 means the layout is unknown.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the other views in the array are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new java.lang.RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here.
    return null;
  }

  /**
   * Reverse lookup from a root tag to the R.layout id. Several tags share one id: both
   * "layout-land/keyboard_dialog_0" and "layout/keyboard_dialog_0" give R.layout.keyboard_dialog,
   * which INTERNAL_LAYOUT_ID_LOOKUP then maps to 159. A null tag and an unknown tag both give 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap.get(null) would return null here anyway, so this check reaches the same 0 result
    // sooner. It also avoids initialising InnerLayoutIdLookup when the tag is null.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup.sKeys runs that class's static block, so the first
    // call pays for all 277 puts and later calls only hash the tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing happens only after the null test, so a missing key yields 0 instead of a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Names a binding property id: 62 gives "viewModel" and 0 gives "_all". Ids outside 0 to 63 give
   * null, because SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // InnerBrLookup is also a nested holder class, initialised on this first access.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists other mappers whose bindings this class does not build: the androidx base adapters
   * mapper and the mappers of two other packages. Every call builds a new list holding new mapper
   * instances.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 3 matches the three adds below, so the list never resizes.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new in.zalsavio.smart_pen_writing.DataBinderMapperImpl());
    result.add(new in.zalsavio.smartpen.DataBinderMapperImpl());
    return result;
  }

  /**
   * This class supplies the data binding library with a way to go from a folder-qualified layout
   * string to a layout resource id, via the sKeys table in InnerLayoutIdLookup. The table holds one
   * entry for each layout file in each resource folder that carries one.
   *
   * The map lives in a nested holder class so that it is built only when InnerLayoutIdLookup is
   * first touched, not when DataBinderMapperImpl itself is loaded. The JVM runs a class's static
   * initialisation exactly once, and other threads are held until it finishes. Every reader of
   * sKeys therefore sees the fully populated map, without any explicit locking.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Capacity 277 equals the number of puts below. HashMap rounds it up to a 512-slot table with
     * a resize threshold of 0.75 * 512 = 384, so the static block fills it without rehashing. The
     * keys are the same tag strings the switch methods compare against, so a tag added there needs
     * an entry here too.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(277);

    static {
      // Keys carry the resource folder and values do not: each variant of a layout gets its own
      // key, but all of them point at one R.layout id.
      sKeys.put("layout/activity_tv_0", in.zalsavio.videocon.R.layout.activity_tv);
      sKeys.put("layout/activity_tv_screen_0", in.zalsavio.videocon.R.layout.activity_tv_screen);
      sKeys.put("layout/call_control_0", in.zalsavio.videocon.R.layout.call_control);
      // Two keys, landscape and default, map to R.layout.camera_layout, matching the two branches
      // of case 4.
      sKeys.put("layout-land/camera_layout_0", in.zalsavio.videocon.R.layout.camera_layout);
      sKeys.put("layout/camera_layout_0", in.zalsavio.videocon.R.layout.camera_layout);
      sKeys.put("layout/card_doctor_practice_timing_0", in.zalsavio.videocon.R.layout.card_doctor_practice_timing);
      sKeys.put("layout/custom_action_bar_episodes_encounter_0", in.zalsavio.videocon.R.layout.custom_action_bar_episodes_encounter);
      sKeys.put("layout-sw600dp/custom_action_bar_episodes_encounter_0", in.zalsavio.videocon.R.layout.custom_action_bar_episodes_encounter);
      sKeys.put("layout/demography_fragment_0", in.zalsavio.videocon.R.layout.demography_fragment);
      // Three keys for diagnosis_cancer_bone_fragment, one per folder, all resolving to the same
      // id.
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
      // dialog_add_to_queue gets a default key and an sw600dp key; the hospital dialog on the
      // following line is a separate resource.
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
      // fragment_advertisement has two keys, matching the two branches of case 34.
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
      // fragment_billing has two keys, default and sw600dp.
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
      // fragment_call_a_free_doctor contributes four keys, one per folder, all mapping to one
      // R.layout id.
      sKeys.put("layout-land/fragment_call_a_free_doctor_0", in.zalsavio.videocon.R.layout.fragment_call_a_free_doctor);
      sKeys.put("layout/fragment_call_a_free_doctor_0", in.zalsavio.videocon.R.layout.fragment_call_a_free_doctor);
      sKeys.put("layout-sw600dp/fragment_call_a_free_doctor_0", in.zalsavio.videocon.R.layout.fragment_call_a_free_doctor);
      sKeys.put("layout-sw600dp-land/fragment_call_a_free_doctor_0", in.zalsavio.videocon.R.layout.fragment_call_a_free_doctor);
      sKeys.put("layout/fragment_call_patient_0", in.zalsavio.videocon.R.layout.fragment_call_patient);
      sKeys.put("layout/fragment_calling_presciption_0", in.zalsavio.videocon.R.layout.fragment_calling_presciption);
      // fragment_camera_attachment_edit has a default key and a landscape key.
      sKeys.put("layout/fragment_camera_attachment_edit_0", in.zalsavio.videocon.R.layout.fragment_camera_attachment_edit);
      sKeys.put("layout-land/fragment_camera_attachment_edit_0", in.zalsavio.videocon.R.layout.fragment_camera_attachment_edit);
      sKeys.put("layout/fragment_change_account_details_0", in.zalsavio.videocon.R.layout.fragment_change_account_details);
      sKeys.put("layout/fragment_change_password_0", in.zalsavio.videocon.R.layout.fragment_change_password);
      // The three closed-queue layouts contribute two keys each, six keys for three ids.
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
      // fragment_encounter_record has four keys, matching the four branches of case 68.
      sKeys.put("layout-sw600dp-land/fragment_encounter_record_0", in.zalsavio.videocon.R.layout.fragment_encounter_record);
      sKeys.put("layout-land/fragment_encounter_record_0", in.zalsavio.videocon.R.layout.fragment_encounter_record);
      sKeys.put("layout/fragment_encounter_record_0", in.zalsavio.videocon.R.layout.fragment_encounter_record);
      sKeys.put("layout-sw600dp/fragment_encounter_record_0", in.zalsavio.videocon.R.layout.fragment_encounter_record);
      sKeys.put("layout/fragment_encounter_record_attachment_view_0", in.zalsavio.videocon.R.layout.fragment_encounter_record_attachment_view);
      sKeys.put("layout/fragment_encounter_record_form_0", in.zalsavio.videocon.R.layout.fragment_encounter_record_form);
      // fragment_episodes_and_encounter has a default key and an sw600dp key.
      sKeys.put("layout/fragment_episodes_and_encounter_0", in.zalsavio.videocon.R.layout.fragment_episodes_and_encounter);
      sKeys.put("layout-sw600dp/fragment_episodes_and_encounter_0", in.zalsavio.videocon.R.layout.fragment_episodes_and_encounter);
      // fragment_episodes_and_encounters has only an sw600dp key, so getLayoutId returns 0 for a
      // default-folder tag of that name.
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
      // fragment_my_patients has two keys; fragment_my_patients_queue on the following lines has
      // four.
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
      // fragment_practice_queue_session has default and sw600dp keys.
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
      // fragment_queue_dashboard has four keys.
      sKeys.put("layout/fragment_queue_dashboard_0", in.zalsavio.videocon.R.layout.fragment_queue_dashboard);
      sKeys.put("layout-sw600dp/fragment_queue_dashboard_0", in.zalsavio.videocon.R.layout.fragment_queue_dashboard);
      sKeys.put("layout-sw600dp-land/fragment_queue_dashboard_0", in.zalsavio.videocon.R.layout.fragment_queue_dashboard);
      sKeys.put("layout-land/fragment_queue_dashboard_0", in.zalsavio.videocon.R.layout.fragment_queue_dashboard);
      sKeys.put("layout/fragment_queue_list_0", in.zalsavio.videocon.R.layout.fragment_queue_list);
      sKeys.put("layout/fragment_queue_statistics_0", in.zalsavio.videocon.R.layout.fragment_queue_statistics);
      sKeys.put("layout/fragment_quick_settings_0", in.zalsavio.videocon.R.layout.fragment_quick_settings);
      // fragment_record_editor has three keys and no sw600dp-land key.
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
      // fragment_smart_pen_device_info has four keys.
      sKeys.put("layout-sw600dp/fragment_smart_pen_device_info_0", in.zalsavio.videocon.R.layout.fragment_smart_pen_device_info);
      sKeys.put("layout-sw600dp-land/fragment_smart_pen_device_info_0", in.zalsavio.videocon.R.layout.fragment_smart_pen_device_info);
      sKeys.put("layout/fragment_smart_pen_device_info_0", in.zalsavio.videocon.R.layout.fragment_smart_pen_device_info);
      sKeys.put("layout-land/fragment_smart_pen_device_info_0", in.zalsavio.videocon.R.layout.fragment_smart_pen_device_info);
      sKeys.put("layout/fragment_smart_pen_event_log_0", in.zalsavio.videocon.R.layout.fragment_smart_pen_event_log);
      // fragment_splash_screen has default and landscape keys.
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
      // fragment_user_appointment_queue has four keys.
      sKeys.put("layout-sw600dp/fragment_user_appointment_queue_0", in.zalsavio.videocon.R.layout.fragment_user_appointment_queue);
      sKeys.put("layout-sw600dp-land/fragment_user_appointment_queue_0", in.zalsavio.videocon.R.layout.fragment_user_appointment_queue);
      sKeys.put("layout/fragment_user_appointment_queue_0", in.zalsavio.videocon.R.layout.fragment_user_appointment_queue);
      sKeys.put("layout-land/fragment_user_appointment_queue_0", in.zalsavio.videocon.R.layout.fragment_user_appointment_queue);
      // fragment_user_appointments has two keys.
      sKeys.put("layout-sw600dp/fragment_user_appointments_0", in.zalsavio.videocon.R.layout.fragment_user_appointments);
      sKeys.put("layout/fragment_user_appointments_0", in.zalsavio.videocon.R.layout.fragment_user_appointments);
      sKeys.put("layout/fragment_user_family_add_0", in.zalsavio.videocon.R.layout.fragment_user_family_add);
      sKeys.put("layout/fragment_user_family_members_0", in.zalsavio.videocon.R.layout.fragment_user_family_members);
      sKeys.put("layout/fragment_user_family_members_add_0", in.zalsavio.videocon.R.layout.fragment_user_family_members_add);
      sKeys.put("layout/fragment_user_family_search2_0", in.zalsavio.videocon.R.layout.fragment_user_family_search2);
      // fragment_user_my_appointment_view has three keys; fragment_user_my_appointments, which
      // follows, has two.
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
      // keyboard_dialog has default and landscape keys, the example used in getLayoutId.
      sKeys.put("layout/keyboard_dialog_0", in.zalsavio.videocon.R.layout.keyboard_dialog);
      sKeys.put("layout-land/keyboard_dialog_0", in.zalsavio.videocon.R.layout.keyboard_dialog);
      sKeys.put("layout/layout_bill_advance_payment_header_0", in.zalsavio.videocon.R.layout.layout_bill_advance_payment_header);
      sKeys.put("layout/layout_bill_advance_payment_left_pane_0", in.zalsavio.videocon.R.layout.layout_bill_advance_payment_left_pane);
      sKeys.put("layout/layout_bill_advance_payment_right_pane_0", in.zalsavio.videocon.R.layout.layout_bill_advance_payment_right_pane);
      sKeys.put("layout/layout_consolidated_allergy_widget_0", in.zalsavio.videocon.R.layout.layout_consolidated_allergy_widget);
      sKeys.put("layout/layout_consolidated_vitals_view_0", in.zalsavio.videocon.R.layout.layout_consolidated_vitals_view);
      sKeys.put("layout/layout_consolidated_vitals_widget_0", in.zalsavio.videocon.R.layout.layout_consolidated_vitals_widget);
      sKeys.put("layout/layout_custom_foreground_notification_0", in.zalsavio.videocon.R.layout.layout_custom_foreground_notification);
      // layout_demography_details has three keys, matching case 167.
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
      // list_item_assign_form, list_item_bill_item, list_item_episodes_and_encounter and
      // list_item_my_patient_new each get two keys.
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
      sKeys.put("layout/list_item_kiok_queue_slot_0", in.zalsavio.videocon.R.layout.list_item_kiok_queue_slot);
      sKeys.put("layout/list_item_kiosk_number_pad_0", in.zalsavio.videocon.R.layout.list_item_kiosk_number_pad);
      sKeys.put("layout/list_item_kiosk_practice_queue_session_0", in.zalsavio.videocon.R.layout.list_item_kiosk_practice_queue_session);
      sKeys.put("layout/list_item_kiosk_user_0", in.zalsavio.videocon.R.layout.list_item_kiosk_user);
      sKeys.put("layout/list_item_language_dialog_0", in.zalsavio.videocon.R.layout.list_item_language_dialog);
      sKeys.put("layout/list_item_my_patient_new_0", in.zalsavio.videocon.R.layout.list_item_my_patient_new);
      sKeys.put("layout-sw600dp/list_item_my_patient_new_0", in.zalsavio.videocon.R.layout.list_item_my_patient_new);
      sKeys.put("layout/list_item_on_demand_message_template_0", in.zalsavio.videocon.R.layout.list_item_on_demand_message_template);
      sKeys.put("layout/list_item_patient_family_member_0", in.zalsavio.videocon.R.layout.list_item_patient_family_member);
      // list_item_patient_search has three keys, default, sw600dp-land and sw600dp.
      sKeys.put("layout/list_item_patient_search_0", in.zalsavio.videocon.R.layout.list_item_patient_search);
      sKeys.put("layout-sw600dp-land/list_item_patient_search_0", in.zalsavio.videocon.R.layout.list_item_patient_search);
      sKeys.put("layout-sw600dp/list_item_patient_search_0", in.zalsavio.videocon.R.layout.list_item_patient_search);
      // list_item_pdf_form_adapter has two keys, sw600dp and default.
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
      // phr_camera_adapter has default and landscape keys.
      sKeys.put("layout/phr_camera_adapter_0", in.zalsavio.videocon.R.layout.phr_camera_adapter);
      sKeys.put("layout-land/phr_camera_adapter_0", in.zalsavio.videocon.R.layout.phr_camera_adapter);
      sKeys.put("layout/pop_up_encounter_attachment_options_0", in.zalsavio.videocon.R.layout.pop_up_encounter_attachment_options);
      sKeys.put("layout/pop_up_window_filter_appointments_0", in.zalsavio.videocon.R.layout.pop_up_window_filter_appointments);
      sKeys.put("layout/profile_item_dialog_0", in.zalsavio.videocon.R.layout.profile_item_dialog);
      // self_service_dialog has sw600dp and default keys.
      sKeys.put("layout-sw600dp/self_service_dialog_0", in.zalsavio.videocon.R.layout.self_service_dialog);
      sKeys.put("layout/self_service_dialog_0", in.zalsavio.videocon.R.layout.self_service_dialog);
      // The last of the 277 keys.
      sKeys.put("layout/service_add_fragment_0", in.zalsavio.videocon.R.layout.service_add_fragment);
    }
  }

  // Maps binding property ids to their property names.
  private static class InnerBrLookup {
    /**
     * Sixty-four slots for ids 0 to 63. The keys are put in ascending order, so each insertion
     * lands at the end of the backing arrays instead of shifting them.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(64);

    static {
      // Id 0 is the reserved "_all" name. The named properties start at 1 and run in alphabetical
      // order up to 63.
      sKeys.put(0, "_all");
      sKeys.put(1, "advertisement");
      sKeys.put(2, "billingViewModel");
      sKeys.put(3, "bonePainViewModel");
      sKeys.put(4, "bulkMessagingViewModel");
      sKeys.put(5, "changeAccountDetailsViewModel");
      sKeys.put(6, "changePasswordViewModel");
      sKeys.put(7, "changesViewModel");
      // Not every name here ends in ViewModel; entries such as clickListener, form, user and
      // visibility are plain property names that resolve the same way.
      sKeys.put(8, "clickListener");
      sKeys.put(9, "closedQueuesViewModel");
      sKeys.put(10, "demographyForm");
      sKeys.put(11, "demographyViewModel");
      sKeys.put(12, "diagnosisHeadacheViewModel");
      sKeys.put(13, "diagnosisViewModel");
      sKeys.put(14, "dictRec");
      sKeys.put(15, "doctorCallViewModel");
      sKeys.put(16, "doctorProfileViewModel");
      sKeys.put(17, "eyeViewModel");
      sKeys.put(18, "familyMembersViewModel");
      sKeys.put(19, "feverViewModel");
      sKeys.put(20, "forgotPasswordViewModel");
      sKeys.put(21, "form");
      sKeys.put(22, "healthRecordViewModel");
      sKeys.put(23, "isEditingModeEnabled");
      sKeys.put(24, "isVideoEditMode");
      sKeys.put(25, "locationsViewModel");
      sKeys.put(26, "lymphNodeViewModel");
      sKeys.put(27, "myDoctorsViewModel");
      sKeys.put(28, "myPatientsViewModel");
      sKeys.put(29, "neurologyViewModel");
      sKeys.put(30, "notificationsViewModel");
      sKeys.put(31, "patientProfileViewModel");
      sKeys.put(32, "practice");
      sKeys.put(33, "practiceBankDetailsViewModel");
      sKeys.put(34, "practiceDashboardData");
      sKeys.put(35, "practiceQueueSession");
      sKeys.put(36, "practicesMainViewModel");
      sKeys.put(37, "professionBankProfileViewModel");
      sKeys.put(38, "professionContactProfileViewModel");
      sKeys.put(39, "professionPersonalProfileViewModel");
      sKeys.put(40, "professionPracticeChargesViewModel");
      sKeys.put(41, "professionPracticeServicesViewModel");
      sKeys.put(42, "professionPracticesMainViewModel");
      sKeys.put(43, "professionPracticesViewModel");
      sKeys.put(44, "profileViewModel");
      sKeys.put(45, "queueListViewModel");
      sKeys.put(46, "quickSettingsVIewModel");
      sKeys.put(47, "registrationViewModel");
      sKeys.put(48, "searchViewModel");
      sKeys.put(49, "serverEnvironmentViewModel");
      sKeys.put(50, "signInViewModel");
      sKeys.put(51, "startConsultationViewModel");
      sKeys.put(52, "stats");
      sKeys.put(53, "teamViewModel");
      sKeys.put(54, "tvScreenViewModel");
      sKeys.put(55, "tvSettingsViewModel");
      sKeys.put(56, "user");
      sKeys.put(57, "userAddressProfileViewModel");
      sKeys.put(58, "userAppointmentsViewModel");
      sKeys.put(59, "userMyAppointmentsViewModel");
      sKeys.put(60, "userPersonalProfileViewModel");
      sKeys.put(61, "viewMode");
      sKeys.put(62, "viewModel");
      // 63 is the highest id, so convertBrIdToString returns null for 64 and above.
      sKeys.put(63, "visibility");
    }
  }
}
