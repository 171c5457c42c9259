/*
 * Response data holding a list of value lists, plus named integer codes from 1 to 7, each naming
 * one kind of value list.
 */
package in.zalsavio.videocon.restclient.dto;

import in.zalsavio.videocon.restclient.model.ValueList;

import java.util.List;

public class ValueListFilterResultResponse extends BaseResponse {
    public static final int VALUE_LIST_TYPE_GENDER_TYPES = 2;
    public static final int VALUE_LIST_TYPE_EDUCATION_TYPES = 5;
    public static final int VALUE_LIST_TYPE_MARITAL_STATUS_TYPES = 3;
    public static final int VALUE_LIST_TYPE_RELIGION_TYPES = 6;
    public static final int VALUE_LIST_TYPE_BLOOD_GROUP_TYPES = 4;
    public static final int VALUE_LIST_TYPE_OCCUPATION_TYPE = 7;

    /**
     * The constants are static, so this list is the only per-instance data added here.
     */
    public List<ValueList> valueLists;
    public static final int VALUE_LIST_API_LOGIN_TYPES = 1;

}
