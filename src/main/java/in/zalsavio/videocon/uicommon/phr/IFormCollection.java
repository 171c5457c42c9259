/*
 * A marker interface with no members, so implementing it adds no methods to a class.
 */
package in.zalsavio.videocon.uicommon.phr;

public interface IFormCollection {

}
