/*
 * Keeps the ordered list of investigation rows for a writing widget and gives each row a running
 * id. loadDgInstanceOrders rebuilds the list from datagram instances. It skips null and deleted
 * entries and those where hasPrescriptionViewMode(1) is true. Unless read-only, it pads the list
 * with empty rows. Later calls find rows by position, by id or by text, and getNextEmptyItemIndex
 * appends a row whenever no free one is left.
 */
package in.zalsavio.smart_pen_writing.uicommon;

import android.text.TextUtils;

import in.zalsavio.videocon.restclient.model.DatagramInstance;

import java.util.ArrayList;
import java.util.List;

public class InvestigationWidgetData {
    List<InvestigationItem> mOrderItems = new ArrayList<>();
    int mId = 0;
    int mMedicinesSize = 0;
    public static final int DEFAULT_ITEMS = 6;
    public static final int DEFAULT_ITEMS_EMBEDDED = 10;

    /**
     * Resets ids and counts on every call. Example: defaultItemCount 6 with 3 kept instances adds
     * 3 empty rows. With 5 or 6 kept, the difference is 1 or 0 and is raised to 2, so an editable
     * list always ends with at least two empty rows.
     */
    public void loadDgInstanceOrders(List<DatagramInstance> dgInstances, int defaultItemCount, boolean readOnly) {
        mOrderItems.clear();
        mId = 0;
        mMedicinesSize = 0;
        // Empty or null input yields exactly defaultItemCount empty rows, even when readOnly is
        // true.
        if (dgInstances == null || dgInstances.isEmpty()) {
            for (int i = 0; i < defaultItemCount; i++) {
                addEmptyRow();
            }
            return;
        }
        for (DatagramInstance drugDgInstance: dgInstances) {
            if (drugDgInstance == null || drugDgInstance.isDeleted()
                    || drugDgInstance.hasPrescriptionViewMode(1)) {
                continue;
            }
            // Pre-increment makes ids start at 1 after the reset, and empty rows continue the same
            // sequence.
            InvestigationItem dgInvestigation = new InvestigationItem(++mId);
            dgInvestigation.setDgInstanceDrug(drugDgInstance);
            mMedicinesSize++;
            mOrderItems.add(dgInvestigation);
        }
        if (readOnly) {
            return;
        }
        int emptyCount = defaultItemCount - mOrderItems.size();
        if (emptyCount <= 1) emptyCount = 2;
        for (int i = 0; i < emptyCount; i++) {
            addEmptyRow();
        }
    }

    public void addEmptyRow() {
        mOrderItems.add(new InvestigationItem(++mId));
    }

    public int size() {
        return mOrderItems.size();
    }

    public InvestigationItem getItemAt(int index) {
        return mOrderItems.get(index);
    }

    public int getItemPosition(InvestigationItem orderItem) {
        return mOrderItems.indexOf(orderItem);
    }

    /**
     * Matches on the row id, not the position, and gives -1 when no row has that id.
     */
    public int getItemPosition(int id) {
        int index = 0;
        for (InvestigationItem orderItem: mOrderItems) {
            if (orderItem != null && orderItem.mId == id)
                return index;
            index++;
        }
        return -1;
    }

    public void removeItem(int index) {
        mOrderItems.remove(index);
        mMedicinesSize--;
    }

    /**
     * Searches forward from index for the first empty row. If index is at or past the end, or no
     * later row is empty, it appends a row and returns its index. Example: with 4 rows and index
     * 4, it appends and returns 4.
     */
    public int getNextEmptyItemIndex(int index) {
        int length = size();
        if (length != 0 && length > index) {
            while (index < length) {
                InvestigationItem orderItem = getItemAt(index);
                if (orderItem != null && orderItem.isEmpty() && orderItem.isEmpty())
                    return index;
                index++;
            }
        }
        addEmptyRow();
        return size() - 1;
    }

    public int getExistingItemIndex(String value) {
        if (TextUtils.isEmpty(value))
            return -1;
        for (int i = 0; i < size(); i++) {
            InvestigationItem item = getItemAt(i);
            if (item == null || item.isEmpty()) continue;
            // Only non-empty rows reach this test, and the text match ignores case.
            if (item.mDgInstance.stringValue.equalsIgnoreCase(value)) return i;
        }
        return -1;
    }
}
