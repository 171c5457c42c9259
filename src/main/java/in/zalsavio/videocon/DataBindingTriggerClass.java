/*
 * Declares an empty public class with no fields or methods.
 */
package in.zalsavio.videocon;

public class DataBindingTriggerClass {
}
