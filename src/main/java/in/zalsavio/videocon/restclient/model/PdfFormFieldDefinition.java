/*
 * Identifies the definition behind a form field; the transient datagram is skipped by Gson.
 */
package in.zalsavio.videocon.restclient.model;

public class PdfFormFieldDefinition {

    public String fieldId;
    public int uniqueId;
    public String fieldName;
    public int categoryId;
    public int fieldDataTypeId;
    public boolean deletedFlag;

    public transient Datagram datagram;
}
