/*
 * Empty placeholder type with no fields or methods.
 */
package in.zalsavio.handwriting.recognition.base;

public class RecognitionGlobalContext {
}
