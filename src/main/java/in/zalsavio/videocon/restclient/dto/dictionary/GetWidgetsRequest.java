/*
 * Request for widget definitions by id, held in a nested parameters object whose id list starts
 * empty.
 */
package in.zalsavio.videocon.restclient.dto.dictionary;

import in.zalsavio.videocon.restclient.dto.BaseRequest;

import java.util.ArrayList;
import java.util.List;

public class GetWidgetsRequest extends BaseRequest {

    class RequestParameters {
        public List<Integer> widgetIds = new ArrayList<>();
    }

    RequestParameters requestParameters = new RequestParameters();

    public void setWidgetIds(List<Integer> widgetIds) {
        this.requestParameters.widgetIds = widgetIds;
    }

    /**
     * Appends to the held list, which setWidgetIds may have swapped for the caller's own list. If
     * that list is null or unmodifiable, this call throws.
     */
    public void addWidgetId(int id) {
        this.requestParameters.widgetIds.add(id);
    }
}
