/*
 * Flags saying which actions a form field performs on load, on focus and on update; alongside the
 * flags, widgetScaleHeight and widgetScaleWidth carry scale factors for the widget.
 */
package in.zalsavio.videocon.restclient.model;

public class PdfFormFieldEvent {

    public boolean onLoadCreateDefaultData;
    public boolean onLoadDrawWidget;
    public boolean onFocusShowSuggestion;
    public boolean onFocusShowStrokes;
    public boolean onFocusClearField;
    public boolean onFocusCreateDefaultData;
    public boolean onFocusDisplayBackground;
    public boolean onFocusScaleWidget;
    public float widgetScaleHeight;
    public float widgetScaleWidth;

    public boolean onUpdateRefreshInstances ;
    public boolean onUpdateCalcGroupValues ;
    public boolean onUpdateDisplayGroupValues;
}
