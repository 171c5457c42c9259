/*
 * A cached form entry: id, practice, name, local file path and a transient thumbnail bitmap.
 */
package in.zalsavio.videocon.restclient.model;

import android.graphics.Bitmap;

public class PdfFormCache {

    public int uniqueId;

    public int practiceId;

    public String name;

    /**
     * Local form file path.
     */
    public String filePath;

    public transient Bitmap thumbnail;
}
