/*
 * Contract that the filterable dialog casts its adapter to when it swaps in filtered lists and
 * reads the chosen item.
 */
package in.zalsavio.videocon.uicommon;

import java.util.List;

@SuppressWarnings("rawtypes")
public interface ProfileItemAdapter {
    void setResult(final List result);

    Object getItem();
}
