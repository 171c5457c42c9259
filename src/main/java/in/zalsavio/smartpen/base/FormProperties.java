/*
 * Holds a form's left and top margins; create builds an instance from both values in one call.
 */
package in.zalsavio.smartpen.base;

public class FormProperties {
    public float marginLeft;
    public float marginTop;

    public static FormProperties create(float marginLeft, float marginTop) {
        FormProperties properties = new FormProperties();
        properties.marginLeft = marginLeft;
        properties.marginTop = marginTop;
        return properties;
    }
}
