/*
 * Locates one field instance to print by page, datagram and field name.
 */
package in.zalsavio.videocon.restclient.model;

public class PdfFormFieldIdToPrint {
    public int pageIndex;
    public String pageId;
    public String datagramId;
    public String fieldName;
    public String fieldInstanceId;
}
