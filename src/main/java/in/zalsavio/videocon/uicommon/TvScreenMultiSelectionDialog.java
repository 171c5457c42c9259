/*
 * Offers a multi-selection dialog for the TV screen, built on the filterable profile item dialog
 * with its filter row hidden and a TV-specific list adapter.
 */
package in.zalsavio.videocon.uicommon;

import android.view.View;

import java.util.List;

public class TvScreenMultiSelectionDialog extends ProfileItemDialogFilterable {
    public static TvScreenMultiSelectionDialog newInstance(List itemList) {
        TvScreenMultiSelectionDialog fragment = new TvScreenMultiSelectionDialog();
        // Items are set directly on the instance, not through a fragment argument bundle.
        fragment.mItems = itemList;
        return fragment;
    }

    @Override
    void enableFilter() {
        mFilterLayout.setVisibility(View.GONE);
    }

    @Override
    void createAdapter() {
        // An existing adapter is reused and attached again to the list.
        if (mProfileItemDialogAdapter == null) {
            mProfileItemDialogAdapter =
                    new TvScreenMultiSelectionDialogAdapter(getActivity(), mItems);
        }
        mRecyclerViewItems.setAdapter(mProfileItemDialogAdapter);
    }


}
