/*
 * Holds the state of one input on a paediatric fever form: type, title, unit, the list of possible
 * values, the selected and preferred values, and flags for visibility and for whether it was
 * edited. Each field has a getter and setter pair that stores and returns values exactly as given,
 * with no validation and no derived state.
 */
package in.zalsavio.videocon.restclient.model;

import java.util.List;

public class PaediatricFeverInputs {

    String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The getter is isEdited() and the setter is setEdited(); the value defaults to false until
     * the setter is called.
     */
    boolean isEdited;

    public boolean isEdited() {
        return isEdited;
    }

    public void setEdited(boolean edited) {
        isEdited = edited;
    }

    String preferredOption;

    public String getPreferredOption() {
        return preferredOption;
    }

    public void setPreferredOption(String preferredOption) {
        this.preferredOption = preferredOption;
    }

    String unit;

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    String selectedValue;

    public String getSelectedValue() {
        return selectedValue;
    }

    public void setSelectedValue(String selectedValue) {
        this.selectedValue = selectedValue;
    }

    String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    List<PaediatricFeverValues> valuesList;

    /**
     * Returns the stored list itself, so changes made through the result change this object.
     */
    public List<PaediatricFeverValues> getValuesList() {
        return valuesList;
    }

    public void setValuesList(List<PaediatricFeverValues> valuesList) {
        this.valuesList = valuesList;
    }

    /**
     * Defaults to false until setFieldVisible is called.
     */
    boolean isFieldVisible;

    public boolean isFieldVisible() {
        return isFieldVisible;
    }

    public void setFieldVisible(boolean fieldVisible) {
        isFieldVisible = fieldVisible;
    }
}
