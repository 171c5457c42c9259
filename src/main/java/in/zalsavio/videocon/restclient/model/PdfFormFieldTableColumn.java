/*
 * Horizontal position, width and height of one column in a table field.
 */
package in.zalsavio.videocon.restclient.model;

public class PdfFormFieldTableColumn {

    public float x;
    public float width;
    public float height;
}
