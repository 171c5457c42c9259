/*
 * Holds the ordered rows of a single-line item list, each a SingleLineWidgetItem with an id from a
 * counter that only increases within a load. loadDgInstances rebuilds the rows from datagram
 * instances, skipping null, deleted and prescription-view-mode-1 entries. Outside read-only mode
 * it then pads the list with empty rows. mMedicinesSize counts the rows loaded from instances and
 * is lowered by removeItem. The remaining methods look rows up by object, id, emptiness or
 * medicine id, and getNextEmptyItemIndex appends a row when none is free.
 */
package in.zalsavio.smart_pen_writing.uicommon;

import android.text.TextUtils;

import in.zalsavio.videocon.restclient.model.DatagramInstance;

import java.util.ArrayList;
import java.util.List;

public class SingleLineWidgetData {
    List<SingleLineWidgetItem> mItems = new ArrayList<>();


    public static final int DEFAULT_ITEMS = 6;
    public static final int DEFAULT_ITEMS_EMBEDDED = 10;

    int mId = 0;
    int mMedicinesSize = 0;

    /**
     * Null or empty input gives exactly defaultItems empty rows, even in read-only mode. Otherwise
     * padding is always at least 2. With defaultItems 6: 3 kept rows add 3 empty rows, while 5
     * kept rows give 1, which is raised to 2, for 7 rows in total.
     */
    public void loadDgInstances(List<DatagramInstance> dgInstances, int defaultItems, boolean readOnlyMode) {
        this.mItems.clear();
        this.mId = 0;
        this.mMedicinesSize = 0;

        if (dgInstances == null || dgInstances.isEmpty()) {
            for (int index = 0; index < defaultItems; index++) {
                addEmptyRow();
            }
            return;
        }

        for (DatagramInstance dgInstance : dgInstances) {
            if (dgInstance == null || dgInstance.isDeleted() || dgInstance.hasPrescriptionViewMode(1)) {
                continue;
            }
            // Pre-increment makes the first id 1; ids reset to start at 1 again on each load.
            SingleLineWidgetItem widgetItem = new SingleLineWidgetItem(++mId);
            widgetItem.setDgInstanceDrug(dgInstance);
            mMedicinesSize++;
            this.mItems.add(widgetItem);
        }

        if (readOnlyMode) {
            return;
        }

        int remainingRows = defaultItems - this.mItems.size();
        if (remainingRows <= 1) {
            remainingRows = 2;
        }

        for (int index = 0; index < remainingRows; index++) {
            addEmptyRow();
        }
    }

    public void addEmptyRow() {
        this.mItems.add(new SingleLineWidgetItem(++this.mId));
    }

    public int size() {
        return this.mItems.size();
    }

    public SingleLineWidgetItem getItemAt(int position) {
        return this.mItems.get(position);
    }

    public int getItemPosition(SingleLineWidgetItem orderItem) {
        return this.mItems.indexOf(orderItem);
    }

    /**
     * Matches by id rather than by object. Null rows still advance the position, so the result is
     * a valid list index; -1 means no row has that id.
     */
    public int getItemPosition(int orderItemId) {
        int position = 0;
        for (SingleLineWidgetItem item : mItems) {
            if (item == null) {
                position++;
                continue;
            }

            if (item.mId == orderItemId) {
                return position;
            }
            position++;
        }
        return -1;
    }

    /**
     * An out-of-range position throws from List.remove.
     */
    public void removeItem(int position) {
        this.mItems.remove(position);
        this.mMedicinesSize--;
    }

    /**
     * Returns the first empty row at or after position. If position is past the end, or no empty
     * row is found, it appends one and returns its index; for example, size 4 and position 6
     * returns 4.
     */
    public int getNextEmptyItemIndex(int position) {
        int size = size();
        if (size == 0 || size <= position) {
            addEmptyRow();
            return size() - 1;
        }

        for (int index = position; index < size; index++) {
            SingleLineWidgetItem item = getItemAt(index);
            if (item == null) {
                continue;
            }

            if (item.isEmpty() && item.isEmpty()) {
                return index;
            }
        }

        addEmptyRow();
        return size() - 1;
    }

    /**
     * Only rows with display text are compared, using a case-insensitive match on the instance's
     * string value.
     */
    public int getExistingItemIndex(String medicineId) {
        if (TextUtils.isEmpty(medicineId)) {
            return -1;
        }

        for (int index = 0; index < size(); index++) {
            SingleLineWidgetItem item = getItemAt(index);
            if (item == null || item.isEmpty()) {
                continue;
            }

            if (item.mDgInstance.stringValue.equalsIgnoreCase(medicineId)) {
                return index;
            }
        }

        return -1;
    }
}
