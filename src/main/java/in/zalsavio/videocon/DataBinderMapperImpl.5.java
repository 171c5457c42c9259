package in.zalsavio.videocon;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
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

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Maps public layout ids to internal ids 1..216, matching the 216 initial capacity. 0 is never
   * used as an internal id because it marks a miss.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(216);

  /**
   * Handles internal ids 201..216. The tag string names the resource folder and layout of the
   * inflated view, and it selects the class. For example, a sw600dp or land variant gets its own
   * binding class.
   */
  private final ViewDataBinding internalGetViewDataBinding4(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      case  201: {
        if ("layout-sw600dp/list_item_pdf_form_adapter_0".equals(tag)) {
          return new ListItemPdfFormAdapterBindingSw600dpImpl(component, view);
        }
        if ("layout/list_item_pdf_form_adapter_0".equals(tag)) {
          return new ListItemPdfFormAdapterBindingImpl(component, view);
        }
        // A known id whose tag matches no variant fails here instead of returning null, so a
        // mismatched tag is reported with the received value.
        throw new IllegalArgumentException("The tag for list_item_pdf_form_adapter is invalid. Received: " + tag);
      }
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
      case  211: {
        if ("layout/phr_camera_adapter_0".equals(tag)) {
          return new PhrCameraAdapterBindingImpl(component, view);
        }
        if ("layout-land/phr_camera_adapter_0".equals(tag)) {
          return new PhrCameraAdapterBindingLandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for phr_camera_adapter is invalid. Received: " + tag);
      }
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
      case  215: {
        if ("layout-sw600dp/self_service_dialog_0".equals(tag)) {
          return new SelfServiceDialogBindingSw600dpImpl(component, view);
        }
        if ("layout/self_service_dialog_0".equals(tag)) {
          return new SelfServiceDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for self_service_dialog is invalid. Received: " + tag);
      }
      case  216: {
        if ("layout/service_add_fragment_0".equals(tag)) {
          return new ServiceAddFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for service_add_fragment is invalid. Received: " + tag);
      }
    }
    // Only ids outside 201..216 reach this.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an absent key, so 0 means "not one of this module's
    // layouts". Such ids fall through to the final null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Views inflated for binding carry a tag, so a missing tag is an error rather than an
      // unknown layout.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new java.lang.RuntimeException("view must have a tag");
      }
      // each internalGetViewDataBinding method handles a block of 50 internal ids
      switch((localizedLayoutId - 1) / 50) {
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
        case 2: {
          return internalGetViewDataBinding2(component, view, localizedLayoutId, tag);
        }
        case 3: {
          return internalGetViewDataBinding3(component, view, localizedLayoutId, tag);
        }
        case 4: {
          return internalGetViewDataBinding4(component, view, localizedLayoutId, tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the lookup, so views[0] below is never out of
    // range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new java.lang.RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both return 0, the same miss value the id lookup uses.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 3 matches the three mappers added below. Each one resolves the bindings of its own
    // module when this mapper returns null.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new in.zalsavio.smart_pen_writing.DataBinderMapperImpl());
    result.add(new in.zalsavio.smartpen.DataBinderMapperImpl());
    return result;
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(277);
  }
}
