/*
 * Extends BaseResponse with the patient and doctor users, a form, a pdfForm string, field-datagram
 * mappings and a list of datagram instances. Its one method groups those instances by dgPath so
 * callers can fetch every instance for a path in one lookup.
 */
package in.zalsavio.videocon.restclient.dto;

import android.text.TextUtils;

import androidx.collection.SimpleArrayMap;

import in.zalsavio.videocon.restclient.model.DatagramInstance;
import in.zalsavio.videocon.restclient.model.FieldDatagramMapping;
import in.zalsavio.videocon.restclient.model.Form;
import in.zalsavio.videocon.restclient.model.User;

import java.util.ArrayList;
import java.util.List;

public class PhrGetContextResponse extends BaseResponse {

    public User patientUser;
    public User doctorUser;
    public List<DatagramInstance> singleInstanceDatagrams;
    public Form form;
    public String pdfForm;
    public List<FieldDatagramMapping> fieldDatagramMappings;

    /**
     * Returns null, not an empty map, when the list is null or empty. Null entries and entries
     * with an empty dgPath are skipped, and list order is kept within each group: paths "a", "b",
     * "a" give a → [first, third] and b → [second].
     */
    public SimpleArrayMap<String, List<DatagramInstance>> buildDatagramInstancesMap() {

        if (singleInstanceDatagrams == null || singleInstanceDatagrams.isEmpty())
            return null;

        SimpleArrayMap<String, List<DatagramInstance>> datagramInstancesMap = new SimpleArrayMap<>();

        for (int i = 0; i < singleInstanceDatagrams.size(); i++) {

            DatagramInstance datagramInstance = singleInstanceDatagrams.get(i);
            if (datagramInstance == null || TextUtils.isEmpty(datagramInstance.dgPath))
                continue;

            // A missing key yields null, which triggers creating and storing a new list for that
            // path.
            List<DatagramInstance> datagramInstanceList = datagramInstancesMap.getOrDefault(datagramInstance.dgPath, null);
            if (datagramInstanceList == null) {
                datagramInstanceList = new ArrayList<>();
                datagramInstancesMap.put(datagramInstance.dgPath, datagramInstanceList);
            }

            datagramInstanceList.add(datagramInstance);
        }

        return datagramInstancesMap;
    }

}
