/*
 * Holds the dictionary reference ids a prescription widget uses for its drug, form, unit, route,
 * frequency, instruction, strength, duration and duration-unit lookups.
 */
package in.zalsavio.videocon.restclient.model;

public class PrescriptionWidgetDictionaries {

    public String drugDictionaryRefId ;
    public String formDictionaryRefId ;
    public String unitDictionaryRefId ;
    public String durationUnitDictionaryRefId ;
    public String routeDictionaryRefId ;
    public String frequencyDictionaryRefId ;
    public String instructionDictionaryRefId ;
    public String strengthDictionaryRefId ;
    public String durationDictionaryRefId ;

    /**
     * This copy constructor is the only constructor, so callers wanting an empty object pass null.
     * That returns early and leaves every reference null; otherwise each of the nine references is
     * copied from existing.
     */
    public PrescriptionWidgetDictionaries(PrescriptionWidgetDictionaries existing) {
        if( existing == null ) {
            return ;
        }
        this.drugDictionaryRefId = existing.drugDictionaryRefId ;
        this.formDictionaryRefId = existing.formDictionaryRefId ;
        this.unitDictionaryRefId = existing.unitDictionaryRefId ;
        this.durationUnitDictionaryRefId = existing.durationUnitDictionaryRefId ;
        this.routeDictionaryRefId = existing.routeDictionaryRefId ;
        this.frequencyDictionaryRefId = existing.frequencyDictionaryRefId ;
        this.instructionDictionaryRefId = existing.instructionDictionaryRefId ;
        this.strengthDictionaryRefId = existing.strengthDictionaryRefId ;
        this.durationDictionaryRefId = existing.durationDictionaryRefId ;
    }
}
