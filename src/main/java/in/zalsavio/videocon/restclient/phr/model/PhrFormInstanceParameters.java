/*
 * Groups the inputs for one form instance: device and ink format ids, the practice, the users,
 * datagram mappings, the demography form and display flags.
 * PhrActiveRecord.getPhrFormInstanceParameters fills part of it, and the remaining fields are left
 * to be set elsewhere.
 */
package in.zalsavio.videocon.restclient.phr.model;

import androidx.collection.SimpleArrayMap;

import in.zalsavio.videocon.restclient.model.DatagramInstance;
import in.zalsavio.videocon.restclient.model.FieldDatagramMapping;
import in.zalsavio.videocon.restclient.model.Form;
import in.zalsavio.videocon.restclient.model.Practice;
import in.zalsavio.videocon.restclient.model.User;

import java.util.List;

public class PhrFormInstanceParameters {

    /**
     * Possible values for invokedType.
     */
    public static final int INVOKED_TYPE_MY_RECORD = 1;
    public static final int INVOKED_TYPE_PATIENT_RECORD = 2;

    public Practice practice;
    /**
     * PhrActiveRecord fills this with the same value as deviceTypeId.
     */
    public int deviceId;
    public int deviceTypeId;
    public int invokedType;
    public int inkFormatId;
    public int practiceId;

    public User mCreatedByUser;
    public User mRecordUser;
    public SimpleArrayMap<String, List<DatagramInstance>> singleInstanceDatagrams;
    public List<FieldDatagramMapping> fieldDatagramMappings;
    public Form demographyForm;
    public int recordInstanceId;
    public int recordSecurityPrivilege;

    public boolean writingEnabled;
    public List<String> strokes;
    public String recognizedData;
    public String recordUuid;

    public int mRecordMode;
    public int mSplitViewSuggestionPlacement;
    public boolean readOnly;

    public String pdfFormInstance;

    /**
     * Returns false when no practice is set; otherwise the practice decides.
     */
    public boolean recognitionEnabled() {
        return practice != null && practice.recognitionEnabled();
    }

}
