/*
 * Data holder whose toString returns only sugt, which is null when that field is unset.
 */
package in.zalsavio.videocon.restclient.dict;

public class TreatmentDuration {



    public String dgid;

    public int uid;

    public int rv;

    public int rrv;

    public String sugt;



    @Override
    public String toString() {
        return sugt;
    }

}
