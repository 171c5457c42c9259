/*
 * Carries a datagram id and a strokes string as public fields; both start null.
 */
package in.zalsavio.videocon.restclient.model;

public class InkData
{
    public String datagramId;
    public String strokes;

    public InkData()
    {

    }
}
