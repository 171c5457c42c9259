/*
 * Wraps a list of field references to print in a single object.
 */
package in.zalsavio.videocon.restclient.model;

import java.util.List;

public class PdfFormFieldIdToPrintCollection {
    public List<PdfFormFieldIdToPrint> fieldsToPrint;
}
