/*
 * Carries a content template whose body arrives Base64-encoded and is decoded on first request.
 */
package in.zalsavio.videocon.restclient.model;

import android.util.Base64;

public class ContentTemplate {
    public String deletedFlag;
    public int languageId;
    public int uniqueId;
    public String templateName;
    public String templateShortName;
    public int templateTypeId;
    public int practiceId;
    public String templateContentEncoded;
    private String templateContent;

    /**
     * Decodes templateContentEncoded once and caches the text in templateContent. If decoding
     * throws, the method returns null and caches nothing, so the next call tries again. The bytes
     * are turned into text with the platform default charset.
     */
    public String getTemplateContent() {
        if (templateContent != null) return templateContent;
        byte[] data;
        try {
            data = Base64.decode(templateContentEncoded, Base64.DEFAULT);
        } catch (Exception e) {
            return templateContent;
        }
        templateContent = new String(data);
        return templateContent;
    }
}
