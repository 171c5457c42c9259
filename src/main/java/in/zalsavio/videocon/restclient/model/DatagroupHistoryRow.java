/*
 * Declares an empty class with no fields or methods.
 */
package in.zalsavio.videocon.restclient.model;

public class DatagroupHistoryRow {
}
