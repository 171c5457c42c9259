/*
 * Pairs a profile field id with an identification type id; both start at 0.
 */
package in.zalsavio.videocon.restclient.model;

public class IdentificationTypesProfileField {
    public int fieldId;
    public int identificationTypeId;
    public IdentificationTypesProfileField(){};
}
