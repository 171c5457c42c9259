/*
 * Contract for a component that holds a list of Datagram objects and has init and destroy steps.
 */
package in.zalsavio.videocon.uicommon.phr;

import in.zalsavio.videocon.restclient.model.Datagram;

import java.util.List;

public interface IWidget {

    List<Datagram> getDatagrams();

    void setDatagrams(List<Datagram> datagrams);

    void init();

    void destroy();

}
