/*
 * Plain mutable record of public fields with no behavior; callers read and write each field
 * directly.
 */
package in.zalsavio.smartpen.base;

public class PdfFieldDictionaryObject
{
    public int uniqueId;
    public String datagramId;
    public int reverseRelevanceValue;
    public String shortCode;
    public int relevanceValue;
    public String suggestion;
}
