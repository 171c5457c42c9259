/*
 * Resolves data-binding objects for this module's layouts: given a layout resource id and an
 * inflated root view, it returns the matching binding class, and given a root view's tag string it
 * returns the layout id. Two static tables drive this. INTERNAL_LAYOUT_ID_LOOKUP turns R.layout
 * ids into small local ids that the switch in getDataBinder dispatches on, and InnerLayoutIdLookup
 * turns tag strings back into R.layout ids. A binding is built only when the view's tag equals the
 * exact expected string, so a view from another layout fails with an exception instead of being
 * bound to the wrong fields. Layouts not listed here yield null or 0, and collectDependencies
 * names two further mappers to be consulted alongside this one.
 */
package in.zalsavio.smart_pen_writing;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.smart_pen_writing.databinding.ColorPickerDialogBindingImpl;
import in.zalsavio.smart_pen_writing.databinding.DialogFollowUpDateSelectorBindingImpl;
import in.zalsavio.smart_pen_writing.databinding.FormKeyboardViewBindingImpl;
import in.zalsavio.smart_pen_writing.databinding.KeyboardDialogBindingImpl;
import in.zalsavio.smart_pen_writing.databinding.LayoutClinicalNotesBooleanWidgetBindingImpl;
import in.zalsavio.smart_pen_writing.databinding.LayoutConditionWidgetBindingImpl;
import in.zalsavio.smart_pen_writing.databinding.LayoutDateWidgetBindingImpl;
import in.zalsavio.smart_pen_writing.databinding.LayoutDiagnosisWidgetBindingImpl;
import in.zalsavio.smart_pen_writing.databinding.LayoutDosageDurationWidgetBindingImpl;
import in.zalsavio.smart_pen_writing.databinding.LayoutDosageWidgetBindingImpl;
import in.zalsavio.smart_pen_writing.databinding.LayoutFreeFormTextSuggKeyboardBindingImpl;
import in.zalsavio.smart_pen_writing.databinding.LayoutInvestigationWritingWidgetBindingImpl;
import in.zalsavio.smart_pen_writing.databinding.LayoutKeyboardDialogBindingImpl;
import in.zalsavio.smart_pen_writing.databinding.LayoutNumericKeyboardWidgetBindingImpl;
import in.zalsavio.smart_pen_writing.databinding.LayoutOnScreenWritingFormViewBindingImpl;
import in.zalsavio.smart_pen_writing.databinding.LayoutPaperLessPhrSuggestionsBindingImpl;
import in.zalsavio.smart_pen_writing.databinding.LayoutPhrSelectImageWidgetBindingImpl;
import in.zalsavio.smart_pen_writing.databinding.LayoutPrescDosageNumericalKeyboardBindingImpl;
import in.zalsavio.smart_pen_writing.databinding.LayoutPrescDosageQtyUnitBindingImpl;
import in.zalsavio.smart_pen_writing.databinding.LayoutPrescriptionDosageWidgetBindingImpl;
import in.zalsavio.smart_pen_writing.databinding.LayoutPrescriptionDosageWidgetFormBindingImpl;
import in.zalsavio.smart_pen_writing.databinding.LayoutPrescriptionSimpleFormBindingImpl;
import in.zalsavio.smart_pen_writing.databinding.LayoutPrescriptionWidgetBindingImpl;
import in.zalsavio.smart_pen_writing.databinding.LayoutPrescriptionWritingWidgetBindingImpl;
import in.zalsavio.smart_pen_writing.databinding.LayoutRealtimeSplitViewWidgetBindingImpl;
import in.zalsavio.smart_pen_writing.databinding.LayoutRealtimeSplitViewWidgetDialogBindingImpl;
import in.zalsavio.smart_pen_writing.databinding.LayoutSinceWidgetBindingImpl;
import in.zalsavio.smart_pen_writing.databinding.LayoutSingleLineWritingWidgetBindingImpl;
import in.zalsavio.smart_pen_writing.databinding.LayoutSpo2WidgetBindingImpl;
import in.zalsavio.smart_pen_writing.databinding.LayoutUnitRangeWidgetBindingImpl;
import in.zalsavio.smart_pen_writing.databinding.LayoutWidgetPopUpBindingImpl;
import in.zalsavio.smart_pen_writing.databinding.ListItemDosageBindingImpl;
import in.zalsavio.smart_pen_writing.databinding.ListItemFollowUpDateQueueSlotsBindingImpl;
import in.zalsavio.smart_pen_writing.databinding.ListItemFollowUpDateQueuesBindingImpl;
import in.zalsavio.smart_pen_writing.databinding.ListItemFollowUpDaySelectorBindingImpl;
import in.zalsavio.smart_pen_writing.databinding.ListItemFreeFormTextSuggBindingImpl;
import in.zalsavio.smart_pen_writing.databinding.ListItemInvestigationWritingWidgetBindingImpl;
import in.zalsavio.smart_pen_writing.databinding.ListItemPresDosageWidgetBindingImpl;
import in.zalsavio.smart_pen_writing.databinding.ListItemPrescriptionSimpleFormBindingImpl;
import in.zalsavio.smart_pen_writing.databinding.ListItemPrescriptionWidgetBindingImpl;
import in.zalsavio.smart_pen_writing.databinding.ListItemPrescriptionWritingWidgetBindingImpl;
import in.zalsavio.smart_pen_writing.databinding.ListItemRecognizedSuggestionsBindingImpl;
import in.zalsavio.smart_pen_writing.databinding.ListItemSingleLineWritingWidgetBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * All state lives in static final tables that static initializers fill once, and the methods below
 * only read them, so any instance of this mapper behaves the same as any other.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key and getDataBinder
   * treats 0 as "not a layout of this module"; a constant set to 0 would make its layout
   * unreachable.
   */
  private static final int LAYOUT_COLORPICKERDIALOG = 1;

  private static final int LAYOUT_DIALOGFOLLOWUPDATESELECTOR = 2;

  private static final int LAYOUT_FORMKEYBOARDVIEW = 3;

  private static final int LAYOUT_KEYBOARDDIALOG = 4;

  private static final int LAYOUT_LAYOUTCLINICALNOTESBOOLEANWIDGET = 5;

  private static final int LAYOUT_LAYOUTCONDITIONWIDGET = 6;

  private static final int LAYOUT_LAYOUTDATEWIDGET = 7;

  private static final int LAYOUT_LAYOUTDIAGNOSISWIDGET = 8;

  private static final int LAYOUT_LAYOUTDOSAGEDURATIONWIDGET = 9;

  private static final int LAYOUT_LAYOUTDOSAGEWIDGET = 10;

  private static final int LAYOUT_LAYOUTFREEFORMTEXTSUGGKEYBOARD = 11;

  private static final int LAYOUT_LAYOUTINVESTIGATIONWRITINGWIDGET = 12;

  private static final int LAYOUT_LAYOUTKEYBOARDDIALOG = 13;

  private static final int LAYOUT_LAYOUTNUMERICKEYBOARDWIDGET = 14;

  private static final int LAYOUT_LAYOUTONSCREENWRITINGFORMVIEW = 15;

  private static final int LAYOUT_LAYOUTPAPERLESSPHRSUGGESTIONS = 16;

  private static final int LAYOUT_LAYOUTPHRSELECTIMAGEWIDGET = 17;

  private static final int LAYOUT_LAYOUTPRESCDOSAGENUMERICALKEYBOARD = 18;

  private static final int LAYOUT_LAYOUTPRESCDOSAGEQTYUNIT = 19;

  private static final int LAYOUT_LAYOUTPRESCRIPTIONDOSAGEWIDGET = 20;

  private static final int LAYOUT_LAYOUTPRESCRIPTIONDOSAGEWIDGETFORM = 21;

  private static final int LAYOUT_LAYOUTPRESCRIPTIONSIMPLEFORM = 22;

  private static final int LAYOUT_LAYOUTPRESCRIPTIONWIDGET = 23;

  private static final int LAYOUT_LAYOUTPRESCRIPTIONWRITINGWIDGET = 24;

  private static final int LAYOUT_LAYOUTREALTIMESPLITVIEWWIDGET = 25;

  private static final int LAYOUT_LAYOUTREALTIMESPLITVIEWWIDGETDIALOG = 26;

  private static final int LAYOUT_LAYOUTSINCEWIDGET = 27;

  private static final int LAYOUT_LAYOUTSINGLELINEWRITINGWIDGET = 28;

  private static final int LAYOUT_LAYOUTSPO2WIDGET = 29;

  private static final int LAYOUT_LAYOUTUNITRANGEWIDGET = 30;

  private static final int LAYOUT_LAYOUTWIDGETPOPUP = 31;

  /**
   * The numbers follow the alphabetical order of the layout resource names, not the order of these
   * declarations, so a few constants below appear out of sequence.
   */
  private static final int LAYOUT_LISTITEMDOSAGE = 32;

  /**
   * "list_item_follow_up_date_queue_slots" sorts before "list_item_follow_up_date_queues" because
   * '_' comes before 's', which is why the queues entry gets 34 and the slots entry just below
   * gets 33.
   */
  private static final int LAYOUT_LISTITEMFOLLOWUPDATEQUEUES = 34;

  /**
   * Every constant must stay unique: two equal values would be rejected as duplicate case labels
   * in the switch of getDataBinder.
   */
  private static final int LAYOUT_LISTITEMFOLLOWUPDATEQUEUESLOTS = 33;

  private static final int LAYOUT_LISTITEMFOLLOWUPDAYSELECTOR = 35;

  private static final int LAYOUT_LISTITEMFREEFORMTEXTSUGG = 36;

  private static final int LAYOUT_LISTITEMINVESTIGATIONWRITINGWIDGET = 37;

  /**
   * The prescription list items take 39 to 41 because "list_item_pres_dosage_widget" sorts ahead
   * of them and holds 38.
   */
  private static final int LAYOUT_LISTITEMPRESCRIPTIONSIMPLEFORM = 39;

  private static final int LAYOUT_LISTITEMPRESCRIPTIONWIDGET = 40;

  private static final int LAYOUT_LISTITEMPRESCRIPTIONWRITINGWIDGET = 41;

  /**
   * "pres_" sorts before "presc" since '_' comes before 'c', so this entry is numbered 38, ahead
   * of the three prescription list-item constants declared above it.
   */
  private static final int LAYOUT_LISTITEMPRESDOSAGEWIDGET = 38;

  private static final int LAYOUT_LISTITEMRECOGNIZEDSUGGESTIONS = 42;

  /**
   * 43 is the highest local id, matching the 43 puts below and the initial capacity of both lookup
   * tables. Adding a layout means a new constant, a put here, a case in the switch and a tag entry
   * in InnerLayoutIdLookup, all kept in step.
   */
  private static final int LAYOUT_LISTITEMSINGLELINEWRITINGWIDGET = 43;

  /**
   * Keyed by R.layout id and valued by local id; a SparseIntArray stores both as plain ints
   * without boxing, and a capacity of 43 holds every entry the static block adds without growing.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(43);

  static {
    // This block runs once, when the class is initialized, so the table is complete before any
    // call to getDataBinder can read it. Each R.layout id is put exactly once; a repeated key
    // would silently overwrite the earlier local id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.color_picker_dialog, LAYOUT_COLORPICKERDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_follow_up_date_selector, LAYOUT_DIALOGFOLLOWUPDATESELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.form_keyboard_view, LAYOUT_FORMKEYBOARDVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.keyboard_dialog, LAYOUT_KEYBOARDDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_clinical_notes_boolean_widget, LAYOUT_LAYOUTCLINICALNOTESBOOLEANWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_condition_widget, LAYOUT_LAYOUTCONDITIONWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_date_widget, LAYOUT_LAYOUTDATEWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_diagnosis_widget, LAYOUT_LAYOUTDIAGNOSISWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_dosage_duration_widget, LAYOUT_LAYOUTDOSAGEDURATIONWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_dosage_widget, LAYOUT_LAYOUTDOSAGEWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_free_form_text_sugg_keyboard, LAYOUT_LAYOUTFREEFORMTEXTSUGGKEYBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_investigation_writing_widget, LAYOUT_LAYOUTINVESTIGATIONWRITINGWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_keyboard_dialog, LAYOUT_LAYOUTKEYBOARDDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_numeric_keyboard_widget, LAYOUT_LAYOUTNUMERICKEYBOARDWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_on_screen_writing_form_view, LAYOUT_LAYOUTONSCREENWRITINGFORMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_paper_less_phr_suggestions, LAYOUT_LAYOUTPAPERLESSPHRSUGGESTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_phr_select_image_widget, LAYOUT_LAYOUTPHRSELECTIMAGEWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_presc_dosage_numerical_keyboard, LAYOUT_LAYOUTPRESCDOSAGENUMERICALKEYBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_presc_dosage_qty_unit, LAYOUT_LAYOUTPRESCDOSAGEQTYUNIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_prescription_dosage_widget, LAYOUT_LAYOUTPRESCRIPTIONDOSAGEWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_prescription_dosage_widget_form, LAYOUT_LAYOUTPRESCRIPTIONDOSAGEWIDGETFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_prescription_simple_form, LAYOUT_LAYOUTPRESCRIPTIONSIMPLEFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_prescription_widget, LAYOUT_LAYOUTPRESCRIPTIONWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_prescription_writing_widget, LAYOUT_LAYOUTPRESCRIPTIONWRITINGWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_realtime_split_view_widget, LAYOUT_LAYOUTREALTIMESPLITVIEWWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_realtime_split_view_widget_dialog, LAYOUT_LAYOUTREALTIMESPLITVIEWWIDGETDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_since_widget, LAYOUT_LAYOUTSINCEWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_single_line_writing_widget, LAYOUT_LAYOUTSINGLELINEWRITINGWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_spo2_widget, LAYOUT_LAYOUTSPO2WIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_unit_range_widget, LAYOUT_LAYOUTUNITRANGEWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_widget_pop_up, LAYOUT_LAYOUTWIDGETPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_dosage, LAYOUT_LISTITEMDOSAGE);
    // The slots layout maps to 33 and the queues layout on the next line to 34, following the name
    // order noted at the constants.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_follow_up_date_queue_slots, LAYOUT_LISTITEMFOLLOWUPDATEQUEUESLOTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_follow_up_date_queues, LAYOUT_LISTITEMFOLLOWUPDATEQUEUES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_follow_up_day_selector, LAYOUT_LISTITEMFOLLOWUPDAYSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_free_form_text_sugg, LAYOUT_LISTITEMFREEFORMTEXTSUGG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_investigation_writing_widget, LAYOUT_LISTITEMINVESTIGATIONWRITINGWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_pres_dosage_widget, LAYOUT_LISTITEMPRESDOSAGEWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_prescription_simple_form, LAYOUT_LISTITEMPRESCRIPTIONSIMPLEFORM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_prescription_widget, LAYOUT_LISTITEMPRESCRIPTIONWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_prescription_writing_widget, LAYOUT_LISTITEMPRESCRIPTIONWRITINGWIDGET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_recognized_suggestions, LAYOUT_LISTITEMRECOGNIZEDSUGGESTIONS);
    // Each of the 43 constants declared above appears in exactly one put in this block, so every
    // local id from 1 to 43 can be looked up.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_single_line_writing_widget, LAYOUT_LISTITEMSINGLELINEWRITINGWIDGET);
  }

  /**
   * Builds a binding in four steps: translate the R.layout id to a local id, require a tag on the
   * view, switch on the local id, and construct the binding only if the tag matches. For example,
   * R.layout.list_item_dosage maps to 32, the LAYOUT_LISTITEMDOSAGE case compares the tag with
   * "layout/list_item_dosage_0", and on a match returns a new ListItemDosageBindingImpl for the
   * view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Any layout id this module did not register comes back as 0 from the sparse array.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Unregistered ids skip the tag check as well as the switch and fall straight to return null,
    // so a view without a tag never throws here unless its layout id belongs to this mapper.
    if(localizedLayoutId > 0) {
      // For registered ids the view must be non-null, since getTag is called on it directly and a
      // null view raises a NullPointerException.
      final Object tag = view.getTag();
      // A missing tag is reported with a plain RuntimeException, separately from the
      // IllegalArgumentException thrown for a tag that is present but wrong.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no default branch; a local id put into the table without a matching case
      // would leave the switch and reach return null.
      switch(localizedLayoutId) {
        // Every case follows one pattern: compare the tag with the layout's expected string,
        // return a new binding on a match, and otherwise throw an exception that names the layout
        // and echoes the received tag.
        case  LAYOUT_COLORPICKERDIALOG: {
          // equals is called on the string literal, so the comparison also works for a tag of any
          // type; a tag that is not a String never matches and leads to the throw below.
          if ("layout/color_picker_dialog_0".equals(tag)) {
            return new ColorPickerDialogBindingImpl(component, view);
          }
          // For example, passing R.layout.color_picker_dialog with a view tagged
          // "layout/keyboard_dialog_0" lands here, because the layout id and the tag disagree.
          throw new IllegalArgumentException("The tag for color_picker_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFOLLOWUPDATESELECTOR: {
          if ("layout/dialog_follow_up_date_selector_0".equals(tag)) {
            return new DialogFollowUpDateSelectorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_follow_up_date_selector is invalid. Received: " + tag);
        }
        case  LAYOUT_FORMKEYBOARDVIEW: {
          if ("layout/form_keyboard_view_0".equals(tag)) {
            return new FormKeyboardViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for form_keyboard_view is invalid. Received: " + tag);
        }
        case  LAYOUT_KEYBOARDDIALOG: {
          if ("layout/keyboard_dialog_0".equals(tag)) {
            return new KeyboardDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for keyboard_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCLINICALNOTESBOOLEANWIDGET: {
          if ("layout/layout_clinical_notes_boolean_widget_0".equals(tag)) {
            return new LayoutClinicalNotesBooleanWidgetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_clinical_notes_boolean_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCONDITIONWIDGET: {
          if ("layout/layout_condition_widget_0".equals(tag)) {
            return new LayoutConditionWidgetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_condition_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDATEWIDGET: {
          if ("layout/layout_date_widget_0".equals(tag)) {
            return new LayoutDateWidgetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_date_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDIAGNOSISWIDGET: {
          if ("layout/layout_diagnosis_widget_0".equals(tag)) {
            return new LayoutDiagnosisWidgetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_diagnosis_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDOSAGEDURATIONWIDGET: {
          if ("layout/layout_dosage_duration_widget_0".equals(tag)) {
            return new LayoutDosageDurationWidgetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_dosage_duration_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDOSAGEWIDGET: {
          if ("layout/layout_dosage_widget_0".equals(tag)) {
            return new LayoutDosageWidgetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_dosage_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTFREEFORMTEXTSUGGKEYBOARD: {
          if ("layout/layout_free_form_text_sugg_keyboard_0".equals(tag)) {
            return new LayoutFreeFormTextSuggKeyboardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_free_form_text_sugg_keyboard is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTINVESTIGATIONWRITINGWIDGET: {
          if ("layout/layout_investigation_writing_widget_0".equals(tag)) {
            return new LayoutInvestigationWritingWidgetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_investigation_writing_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTKEYBOARDDIALOG: {
          if ("layout/layout_keyboard_dialog_0".equals(tag)) {
            return new LayoutKeyboardDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_keyboard_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTNUMERICKEYBOARDWIDGET: {
          if ("layout/layout_numeric_keyboard_widget_0".equals(tag)) {
            return new LayoutNumericKeyboardWidgetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_numeric_keyboard_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTONSCREENWRITINGFORMVIEW: {
          if ("layout/layout_on_screen_writing_form_view_0".equals(tag)) {
            return new LayoutOnScreenWritingFormViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_on_screen_writing_form_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPAPERLESSPHRSUGGESTIONS: {
          if ("layout/layout_paper_less_phr_suggestions_0".equals(tag)) {
            return new LayoutPaperLessPhrSuggestionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_paper_less_phr_suggestions is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPHRSELECTIMAGEWIDGET: {
          if ("layout/layout_phr_select_image_widget_0".equals(tag)) {
            return new LayoutPhrSelectImageWidgetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_phr_select_image_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPRESCDOSAGENUMERICALKEYBOARD: {
          if ("layout/layout_presc_dosage_numerical_keyboard_0".equals(tag)) {
            return new LayoutPrescDosageNumericalKeyboardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_presc_dosage_numerical_keyboard is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPRESCDOSAGEQTYUNIT: {
          if ("layout/layout_presc_dosage_qty_unit_0".equals(tag)) {
            return new LayoutPrescDosageQtyUnitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_presc_dosage_qty_unit is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPRESCRIPTIONDOSAGEWIDGET: {
          if ("layout/layout_prescription_dosage_widget_0".equals(tag)) {
            return new LayoutPrescriptionDosageWidgetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_prescription_dosage_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPRESCRIPTIONDOSAGEWIDGETFORM: {
          if ("layout/layout_prescription_dosage_widget_form_0".equals(tag)) {
            return new LayoutPrescriptionDosageWidgetFormBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_prescription_dosage_widget_form is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPRESCRIPTIONSIMPLEFORM: {
          if ("layout/layout_prescription_simple_form_0".equals(tag)) {
            return new LayoutPrescriptionSimpleFormBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_prescription_simple_form is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPRESCRIPTIONWIDGET: {
          if ("layout/layout_prescription_widget_0".equals(tag)) {
            return new LayoutPrescriptionWidgetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_prescription_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPRESCRIPTIONWRITINGWIDGET: {
          if ("layout/layout_prescription_writing_widget_0".equals(tag)) {
            return new LayoutPrescriptionWritingWidgetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_prescription_writing_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTREALTIMESPLITVIEWWIDGET: {
          if ("layout/layout_realtime_split_view_widget_0".equals(tag)) {
            return new LayoutRealtimeSplitViewWidgetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_realtime_split_view_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTREALTIMESPLITVIEWWIDGETDIALOG: {
          if ("layout/layout_realtime_split_view_widget_dialog_0".equals(tag)) {
            return new LayoutRealtimeSplitViewWidgetDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_realtime_split_view_widget_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSINCEWIDGET: {
          if ("layout/layout_since_widget_0".equals(tag)) {
            return new LayoutSinceWidgetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_since_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSINGLELINEWRITINGWIDGET: {
          if ("layout/layout_single_line_writing_widget_0".equals(tag)) {
            return new LayoutSingleLineWritingWidgetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_single_line_writing_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSPO2WIDGET: {
          if ("layout/layout_spo2_widget_0".equals(tag)) {
            return new LayoutSpo2WidgetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_spo2_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTUNITRANGEWIDGET: {
          if ("layout/layout_unit_range_widget_0".equals(tag)) {
            return new LayoutUnitRangeWidgetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_unit_range_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTWIDGETPOPUP: {
          if ("layout/layout_widget_pop_up_0".equals(tag)) {
            return new LayoutWidgetPopUpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_widget_pop_up is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMDOSAGE: {
          if ("layout/list_item_dosage_0".equals(tag)) {
            return new ListItemDosageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_dosage is invalid. Received: " + tag);
        }
        // The cases are ordered by layout name, so this slots case, local id 33, comes before the
        // queues case even though its constant is declared after that one.
        case  LAYOUT_LISTITEMFOLLOWUPDATEQUEUESLOTS: {
          if ("layout/list_item_follow_up_date_queue_slots_0".equals(tag)) {
            return new ListItemFollowUpDateQueueSlotsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_follow_up_date_queue_slots is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMFOLLOWUPDATEQUEUES: {
          if ("layout/list_item_follow_up_date_queues_0".equals(tag)) {
            return new ListItemFollowUpDateQueuesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_follow_up_date_queues is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMFOLLOWUPDAYSELECTOR: {
          if ("layout/list_item_follow_up_day_selector_0".equals(tag)) {
            return new ListItemFollowUpDaySelectorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_follow_up_day_selector is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMFREEFORMTEXTSUGG: {
          if ("layout/list_item_free_form_text_sugg_0".equals(tag)) {
            return new ListItemFreeFormTextSuggBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_free_form_text_sugg is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMINVESTIGATIONWRITINGWIDGET: {
          if ("layout/list_item_investigation_writing_widget_0".equals(tag)) {
            return new ListItemInvestigationWritingWidgetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_investigation_writing_widget is invalid. Received: " + tag);
        }
        // Local id 38 sits between the investigation case, 37, and the prescription list-item
        // cases, 39 to 41, in keeping with the name order.
        case  LAYOUT_LISTITEMPRESDOSAGEWIDGET: {
          if ("layout/list_item_pres_dosage_widget_0".equals(tag)) {
            return new ListItemPresDosageWidgetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_pres_dosage_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMPRESCRIPTIONSIMPLEFORM: {
          if ("layout/list_item_prescription_simple_form_0".equals(tag)) {
            return new ListItemPrescriptionSimpleFormBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_prescription_simple_form is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMPRESCRIPTIONWIDGET: {
          if ("layout/list_item_prescription_widget_0".equals(tag)) {
            return new ListItemPrescriptionWidgetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_prescription_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMPRESCRIPTIONWRITINGWIDGET: {
          if ("layout/list_item_prescription_writing_widget_0".equals(tag)) {
            return new ListItemPrescriptionWritingWidgetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_prescription_writing_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMRECOGNIZEDSUGGESTIONS: {
          if ("layout/list_item_recognized_suggestions_0".equals(tag)) {
            return new ListItemRecognizedSuggestionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_recognized_suggestions is invalid. Received: " + tag);
        }
        // This is the last case, for local id 43; every registered layout either returns its
        // binding or throws within one of these cases.
        case  LAYOUT_LISTITEMSINGLELINEWRITINGWIDGET: {
          if ("layout/list_item_single_line_writing_widget_0".equals(tag)) {
            return new ListItemSingleLineWritingWidgetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_single_line_writing_widget is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from INTERNAL_LAYOUT_ID_LOOKUP, since every case either
    // returns or throws; a null result tells the caller this mapper does not handle the layout.
    return null;
  }

  /**
   * Variant for layouts whose binding spans several root views. Every path either returns null or
   * throws, so it never builds a binding; for a registered layout id it only insists that the
   * first view carries a tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked before views[0] is read, because an empty array would otherwise throw
    // ArrayIndexOutOfBoundsException and a null array a NullPointerException.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same lookup as in the single-view method, so 0 again means the id is not registered
    // here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the remaining elements of the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here, including registered layouts whose first view has
    // a tag.
    return null;
  }

  /**
   * Reverse lookup from a root view's tag to its R.layout id. It returns 0 both for a null tag and
   * for an unknown one, the same "not found" value the sparse array gives in getDataBinder.
   */
  @Override
  public int getLayoutId(String tag) {
    // Guards the HashMap lookup; a null key would find no entry anyway, but this returns early
    // without touching the nested table.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup initializes that class and fills its map, so the tag
    // table is only built once this method is called. The key must match exactly:
    // "layout/list_item_dosage_0" yields R.layout.list_item_dosage, while
    // "layout/list_item_dosage" without the suffix yields 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The ternary avoids unboxing a null Integer; returning tmpVal directly as an int would throw
    // a NullPointerException for any unknown tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a local binding-variable id into its name. The table holds only id 0, so any other id
   * returns null straight from SparseArray.get, with no fallback.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a key that was never put, and that null is passed back to
    // the caller unchanged.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a fresh list on every call, holding one new instance of each of the two dependency
   * mappers, so callers do not share list or mapper objects between calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the exact number of mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // The mapper that ships with the androidx data-binding base adapters library.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // The mapper of another package, named by its fully qualified class name because its simple
    // name clashes with this class.
    result.add(new in.zalsavio.smartpen.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holding the variable-name table in a nested class means its static initializer runs only on
   * the first read of sKeys, which happens in convertBrIdToString.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 1 matches the single entry put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is the only variable id this mapper can name; convertBrIdToString returns "_all" for
      // it.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Each key here is the same literal that the corresponding case in getDataBinder compares the
   * tag with, so a tag string must change in both places together or getLayoutId and getDataBinder
   * will disagree. The map is filled when getLayoutId first reads sKeys.
   */
  private static class InnerLayoutIdLookup {
    /**
     * With the default load factor of 0.75, a requested capacity of 43 gives a table of 64 buckets
     * and a resize threshold of 48, so the 43 entries below fit without rehashing.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(43);

    static {
      // The value is the resource id itself, not a local id; getDataBinder turns it into local id
      // 1 through INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/color_picker_dialog_0", R.layout.color_picker_dialog);
      sKeys.put("layout/dialog_follow_up_date_selector_0", R.layout.dialog_follow_up_date_selector);
      sKeys.put("layout/form_keyboard_view_0", R.layout.form_keyboard_view);
      sKeys.put("layout/keyboard_dialog_0", R.layout.keyboard_dialog);
      sKeys.put("layout/layout_clinical_notes_boolean_widget_0", R.layout.layout_clinical_notes_boolean_widget);
      sKeys.put("layout/layout_condition_widget_0", R.layout.layout_condition_widget);
      sKeys.put("layout/layout_date_widget_0", R.layout.layout_date_widget);
      sKeys.put("layout/layout_diagnosis_widget_0", R.layout.layout_diagnosis_widget);
      sKeys.put("layout/layout_dosage_duration_widget_0", R.layout.layout_dosage_duration_widget);
      sKeys.put("layout/layout_dosage_widget_0", R.layout.layout_dosage_widget);
      sKeys.put("layout/layout_free_form_text_sugg_keyboard_0", R.layout.layout_free_form_text_sugg_keyboard);
      sKeys.put("layout/layout_investigation_writing_widget_0", R.layout.layout_investigation_writing_widget);
      sKeys.put("layout/layout_keyboard_dialog_0", R.layout.layout_keyboard_dialog);
      sKeys.put("layout/layout_numeric_keyboard_widget_0", R.layout.layout_numeric_keyboard_widget);
      sKeys.put("layout/layout_on_screen_writing_form_view_0", R.layout.layout_on_screen_writing_form_view);
      sKeys.put("layout/layout_paper_less_phr_suggestions_0", R.layout.layout_paper_less_phr_suggestions);
      sKeys.put("layout/layout_phr_select_image_widget_0", R.layout.layout_phr_select_image_widget);
      sKeys.put("layout/layout_presc_dosage_numerical_keyboard_0", R.layout.layout_presc_dosage_numerical_keyboard);
      sKeys.put("layout/layout_presc_dosage_qty_unit_0", R.layout.layout_presc_dosage_qty_unit);
      sKeys.put("layout/layout_prescription_dosage_widget_0", R.layout.layout_prescription_dosage_widget);
      sKeys.put("layout/layout_prescription_dosage_widget_form_0", R.layout.layout_prescription_dosage_widget_form);
      sKeys.put("layout/layout_prescription_simple_form_0", R.layout.layout_prescription_simple_form);
      sKeys.put("layout/layout_prescription_widget_0", R.layout.layout_prescription_widget);
      sKeys.put("layout/layout_prescription_writing_widget_0", R.layout.layout_prescription_writing_widget);
      sKeys.put("layout/layout_realtime_split_view_widget_0", R.layout.layout_realtime_split_view_widget);
      sKeys.put("layout/layout_realtime_split_view_widget_dialog_0", R.layout.layout_realtime_split_view_widget_dialog);
      sKeys.put("layout/layout_since_widget_0", R.layout.layout_since_widget);
      sKeys.put("layout/layout_single_line_writing_widget_0", R.layout.layout_single_line_writing_widget);
      sKeys.put("layout/layout_spo2_widget_0", R.layout.layout_spo2_widget);
      sKeys.put("layout/layout_unit_range_widget_0", R.layout.layout_unit_range_widget);
      sKeys.put("layout/layout_widget_pop_up_0", R.layout.layout_widget_pop_up);
      sKeys.put("layout/list_item_dosage_0", R.layout.list_item_dosage);
      // The slots tag resolves to R.layout.list_item_follow_up_date_queue_slots, which the sparse
      // table then maps to local id 33.
      sKeys.put("layout/list_item_follow_up_date_queue_slots_0", R.layout.list_item_follow_up_date_queue_slots);
      sKeys.put("layout/list_item_follow_up_date_queues_0", R.layout.list_item_follow_up_date_queues);
      sKeys.put("layout/list_item_follow_up_day_selector_0", R.layout.list_item_follow_up_day_selector);
      sKeys.put("layout/list_item_free_form_text_sugg_0", R.layout.list_item_free_form_text_sugg);
      sKeys.put("layout/list_item_investigation_writing_widget_0", R.layout.list_item_investigation_writing_widget);
      // This tag leads to R.layout.list_item_pres_dosage_widget and from there to local id 38.
      sKeys.put("layout/list_item_pres_dosage_widget_0", R.layout.list_item_pres_dosage_widget);
      sKeys.put("layout/list_item_prescription_simple_form_0", R.layout.list_item_prescription_simple_form);
      sKeys.put("layout/list_item_prescription_widget_0", R.layout.list_item_prescription_widget);
      sKeys.put("layout/list_item_prescription_writing_widget_0", R.layout.list_item_prescription_writing_widget);
      sKeys.put("layout/list_item_recognized_suggestions_0", R.layout.list_item_recognized_suggestions);
      // The last of the 43 entries, one for each layout registered in INTERNAL_LAYOUT_ID_LOOKUP,
      // so every tag that getDataBinder accepts also resolves here.
      sKeys.put("layout/list_item_single_line_writing_widget_0", R.layout.list_item_single_line_writing_widget);
    }
  }
}
