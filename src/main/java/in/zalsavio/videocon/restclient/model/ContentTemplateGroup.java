/*
 * Groups content templates under their template-type ValueList, so a list screen can walk the
 * types by position and fetch each type's templates.
 */
package in.zalsavio.videocon.restclient.model;

import androidx.collection.SimpleArrayMap;

import java.util.ArrayList;
import java.util.List;

public class ContentTemplateGroup {
    private final SimpleArrayMap<ValueList, List<ContentTemplate>> mTemplateTypeToTemplate = new SimpleArrayMap<>();

    /**
     * Rebuilds the grouping from scratch. A null argument leaves the grouping empty. Templates
     * whose type id matches no ValueList are dropped. lastType is reused while consecutive
     * templates share a type id, which skips a map lookup. For example, type ids 3, 3, 7 cost two
     * lookups.
     */
    public void build(List<ValueList> aTemplateTypes, List<ContentTemplate> aTemplateCollection) {
        mTemplateTypeToTemplate.clear();
        if (aTemplateTypes == null || aTemplateCollection == null) return;

        ValueList lastType = null;

        SimpleArrayMap<Integer, ValueList> aMap = new SimpleArrayMap<>();
        for (ValueList valueList : aTemplateTypes) {
            // If two ValueLists share an id, the later one replaces the earlier one.
            aMap.put(valueList.id, valueList);
        }

        for (ContentTemplate template : aTemplateCollection) {
            if (template == null) continue;
            if (lastType == null || lastType.id != template.templateTypeId) {
                lastType = aMap.get(template.templateTypeId);
            }
            if (lastType == null) continue;
            List<ContentTemplate> categoryGroup = mTemplateTypeToTemplate.get(lastType);
            if (categoryGroup == null) {
                categoryGroup = new ArrayList<>();
                mTemplateTypeToTemplate.put(lastType, categoryGroup);
            }
            categoryGroup.add(template);
        }
    }

    public int getContentTemplateTypeCount() {
        return mTemplateTypeToTemplate.size();
    }

    /**
     * Positions run from 0 to getContentTemplateTypeCount() minus 1.
     */
    public ValueList getContentTemplateType(int aPosition) {
        return mTemplateTypeToTemplate.keyAt(aPosition);
    }

    /**
     * Returns null for a type that has no templates, and the lookup depends on ValueList's
     * equality.
     */
    public List<ContentTemplate> getContentTemplates(ValueList forTemplateType) {
        return mTemplateTypeToTemplate.get(forTemplateType);
    }

}
