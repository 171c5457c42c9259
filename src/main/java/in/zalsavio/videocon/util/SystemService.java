/*
 * Exposes the smart_pen_writing SystemService in this package without adding members.
 */
package in.zalsavio.videocon.util;

public class SystemService extends in.zalsavio.smart_pen_writing.util.SystemService {
}
