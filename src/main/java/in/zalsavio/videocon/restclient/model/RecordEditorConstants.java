/*
 * Integer codes for the three record editing modes: write, edit and proof read.
 */
package in.zalsavio.videocon.restclient.model;

public class RecordEditorConstants {
    public static final int RECORD_EDITING_MODE_WRITE = 1;
    public static final int RECORD_EDITING_MODE_EDIT = 2;
    public static final int RECORD_EDITING_MODE_PROOF_READ = 3;
}
