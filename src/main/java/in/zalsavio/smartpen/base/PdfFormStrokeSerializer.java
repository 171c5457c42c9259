/*
 * Declares PdfFormStrokeSerializer as a public class with no members.
 */
package in.zalsavio.smartpen.base;

public class PdfFormStrokeSerializer {
}
