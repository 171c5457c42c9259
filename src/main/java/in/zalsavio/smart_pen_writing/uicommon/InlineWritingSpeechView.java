/*
 * Declares an empty class with no fields or methods.
 */
package in.zalsavio.smart_pen_writing.uicommon;

public class InlineWritingSpeechView {
}
