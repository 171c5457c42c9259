/*
 * Builds form field widgets from a field's widget type id and configures them with the field's
 * definition, recognition data, sizes, callbacks and mode. getWidget maps each known type id to a
 * new widget instance and returns null for unknown ids. createWidget configures that instance and,
 * when it has a parent container view, registers it under the field's instance key so
 * getFieldWidget can find it later. clear empties that lookup.
 */
package in.zalsavio.smart_pen_writing.uicommon;

import androidx.collection.SimpleArrayMap;
import androidx.fragment.app.FragmentActivity;

import in.zalsavio.smartpen.base.PdfFieldHolder;
import in.zalsavio.smartpen.recognition.BackgroundStrokeRecognizer;
import in.zalsavio.smartpen.recognition.RecognizedField;
import in.zalsavio.videocon.restclient.model.Unit;
import in.zalsavio.videocon.restclient.util.IdGenerator;

import java.util.List;

public class PhrWidgetFactory {

    /**
     * Keyed by fieldInstanceKey; creating a second widget for the same key replaces the first
     * entry.
     */
    private final SimpleArrayMap<String, BaseWidgetInterface> fieldWidgetMap = new SimpleArrayMap<>();

    BaseWidgetInterface createWidget(FragmentActivity activity, PdfFieldHolder pdfField, RecognizedField formFieldInstance,
                                     int measuredWidth, int measuredHeight, BaseWidgetInterface.WidgetCallback widgetCallback,
                                     List<Unit> units, BackgroundStrokeRecognizer backgroundStrokeRecognizer,
                                     int availableWidth, int availableHeight, IdGenerator idGenerator, int splitViewSuggestionPlacement, int mode) {

        int widgetTypeId = pdfField.widgetDefinition.widgetTypeId;

        // A null result means the type id is unknown, and the caller gets null without any
        // configuration.
        BaseWidgetInterface baseWidgetInterface = getWidget(widgetTypeId, activity);
        if(baseWidgetInterface == null){
            return null;
        }
        // 22: realtime split view widget
        if(widgetTypeId == 22){
            ((RealtimeSplitViewWidget) baseWidgetInterface).mSplitViewSuggestionPlacement = splitViewSuggestionPlacement;
        }
        // Registration happens before any setter or init runs, so the widget is findable only if
        // getParentContainerView is already non-null right after construction.
        if (baseWidgetInterface.getParentContainerView() != null) {
            fieldWidgetMap.put(pdfField.fieldInstanceKey, baseWidgetInterface);
        }
        // All setters run before init(activity), which comes last so that init sees every value.
        baseWidgetInterface.setWidgetDefinition(pdfField.widgetDefinition);
        baseWidgetInterface.setPdfFieldHolder(pdfField);
        baseWidgetInterface.setFormFieldInstance(formFieldInstance);
        baseWidgetInterface.setWidth(measuredWidth);
        baseWidgetInterface.setHeight(measuredHeight);
        baseWidgetInterface.setWidgetCallback(widgetCallback);
        baseWidgetInterface.setUnitList(units);
        baseWidgetInterface.setBackgroundStrokeRecognizer(backgroundStrokeRecognizer);
        baseWidgetInterface.setParentViewSize(availableWidth, availableHeight);
        baseWidgetInterface.setIdGenerator(idGenerator);
        baseWidgetInterface.setMode(mode);
        baseWidgetInterface.init(activity);
        return baseWidgetInterface;
    }

    BaseWidgetInterface getFieldWidget(String fieldInstanceKey) {
        return fieldWidgetMap.get(fieldInstanceKey);
    }

    public void clear() {
        fieldWidgetMap.clear();
    }

    /**
     * Each call builds a new instance. Ids not listed here, such as 4, 6, 8 to 16 and 18, return
     * null.
     */
    public static BaseWidgetInterface getWidget(int widgetTypeId, FragmentActivity fragmentActivity) {
        switch (widgetTypeId) {
            case 1: {
                return new SinceWidget(fragmentActivity);
            }
            case 2: {
                return new RadioButtonList(fragmentActivity);
            }
            case 3: {
                return new ToggleWidget(fragmentActivity);
            }
            case 5: {
                return new MultiColumnCheckBoxListWidget(fragmentActivity);
            }
            case 17: {
                return new DateWidget(fragmentActivity);
            }
            case 7: {
                return new NumericKeyboardWidget(fragmentActivity);
            }
            case 21: {
                return new DiagnosisWidget(fragmentActivity);
            }
            case 24: {
                return new InvestigationWidget(fragmentActivity);
            }
            case 26: {
                return new ConditionWidget(fragmentActivity);
            }
            case 23: {
                return new FollowUpWidget(fragmentActivity);
            }
            case 19: {
                return new SpO2Widget(fragmentActivity);
            }
            case 22: {
                return new RealtimeSplitViewWidget(fragmentActivity);
            }
            case 27: {
                return new AllergyWidget(fragmentActivity);
            }
            case 20: {
                return new ClinicalNotesBooleanWidget(fragmentActivity);
            }
            // Types 25 and 29 both produce a PrescriptionWritingWidget set to view mode 1.
            case 25:
            case 29:
                PrescriptionWritingWidget widget = new PrescriptionWritingWidget(fragmentActivity);
                widget.setViewMode(1);
                return widget;
            case 30:
                return new SingleLineWritingWidget(fragmentActivity);
            case 28:
                return new InvestigationWritingWidget(fragmentActivity);
        }
        return null;
    }
}
