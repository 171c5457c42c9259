/*
 * Declares a class that has no fields or methods.
 */
package in.zalsavio.videocon.restclient.model;

public class GrowthChart {

}
