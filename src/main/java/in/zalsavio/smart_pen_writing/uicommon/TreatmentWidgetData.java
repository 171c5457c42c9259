/*
 * Holds the ordered rows of the treatment widget as TreatmentItems, filling them from a list of
 * DatagramInstance drugs and padding with blank rows for new entries. Each load clears the list
 * and restarts the id counter, so ids run from 1 in row order, with loaded drugs first and blank
 * rows after. Lookups work by position, by item id or by the instance's stringValue.
 * getNextEmptyItemIndex grows the list when no blank row is left.
 */
package in.zalsavio.smart_pen_writing.uicommon;

import android.text.TextUtils;

import in.zalsavio.videocon.restclient.model.DatagramInstance;

import java.util.ArrayList;
import java.util.List;

public class TreatmentWidgetData {

    public static final int DEFAULT_ITEMS = 6;
    public static final int DEFAULT_ITEMS_EMBEDDED = 10;

    List<TreatmentItem> mTreatmentItems;
    /**
     * Last id handed out; ids are not reused within a load, even after removeItem.
     */
    int mId;
    /**
     * Number of drug rows from the last load; removeItem lowers it.
     */
    int mMedicinesSize;

    public TreatmentWidgetData() {
        mTreatmentItems = new ArrayList<>();
        mId = 0;
        mMedicinesSize = 0;
    }

    /**
     * Keeps non-null, undeleted instances without view mode 1. With drugs loaded, at least two
     * blank rows follow: minimumRows 6 with 3 drugs gives 3 blanks, with 5 drugs gives 1 raised to
     * 2, and with 8 drugs gives 2. Readonly skips this padding only when drugs were given; a null
     * or empty list still gets minimumRows blank rows.
     */
    public void loadDgInstanceDrugs(List<DatagramInstance> drugs, int minimumRows, boolean readonly) {
        mTreatmentItems.clear();
        mId = 0;
        mMedicinesSize = 0;

        if (drugs != null && !drugs.isEmpty()) {
            TreatmentItem treatmentItem;
            for (DatagramInstance drug : drugs) {
                if (drug != null && !drug.isDeleted() && !drug.hasPrescriptionViewMode(1)) {
                    treatmentItem = new TreatmentItem(++mId);
                    treatmentItem.setDgInstanceDrug(drug);
                    mMedicinesSize++;
                    mTreatmentItems.add(treatmentItem);
                }
            }

            if (readonly) {
                return;
            }

            int total = minimumRows - mTreatmentItems.size();
            if (total <= 1) {
                total = 2;
            }

            for (int i = 0; i < total; i++) {
                addEmptyRow();
            }
            return;
        }

        for (int i = 0; i < minimumRows; i++) {
            addEmptyRow();
        }
    }

    /**
     * Same as the other overload, but keeps only instances whose view mode matches source, and
     * always pads.
     */
    public void loadDgInstanceDrugs(List<DatagramInstance> drugs, int source, int minimumRows) {
        mTreatmentItems.clear();
        mId = 0;
        mMedicinesSize = 0;

        if (drugs != null && !drugs.isEmpty()) {
            TreatmentItem treatmentItem;
            for (DatagramInstance drug : drugs) {
                if (drug != null && !drug.isDeleted() && drug.hasPrescriptionViewMode(source)) {
                    treatmentItem = new TreatmentItem(++mId);
                    treatmentItem.setDgInstanceDrug(drug);
                    mMedicinesSize++;
                    mTreatmentItems.add(treatmentItem);
                }
            }

            int total = minimumRows - mTreatmentItems.size();
            if (total <= 1) {
                total = 2;
            }

            for (int i = 0; i < total; i++) {
                addEmptyRow();
            }
            return;
        }

        for (int i = 0; i < minimumRows; i++) {
            addEmptyRow();
        }
    }

    public void addEmptyRow() {
        TreatmentItem treatmentItem = new TreatmentItem(++mId);
        mTreatmentItems.add(treatmentItem);
    }

    public int size() {
        return mTreatmentItems.size();
    }

    public TreatmentItem getItemAt(int position) {
        return mTreatmentItems.get(position);
    }

    public int getItemPosition(TreatmentItem item) {
        return mTreatmentItems.indexOf(item);
    }

    /**
     * Linear search by id, returning -1 when no row has it.
     */
    public int getItemPosition(int id) {
        int position = 0;
        for (TreatmentItem item : mTreatmentItems) {
            if (item != null && item.mId == id) {
                return position;
            }
            position++;
        }
        return -1;
    }

    public void removeItem(int position) {
        mTreatmentItems.remove(position);
        mMedicinesSize--;
    }

    /**
     * Always returns a usable index, never -1. It is the first empty row at or after fromPosition,
     * or else a new blank row appended at the end. With 4 filled rows and fromPosition 2, a row is
     * added and 4 is returned.
     */
    public int getNextEmptyItemIndex(int fromPosition) {
        int size = size();
        int i;
        int position = -1;
        if (size != 0 && size > fromPosition) {
            for (i = fromPosition; i < size; i++) {
                TreatmentItem item = getItemAt(i);
                if (item != null && item.isEmpty()) {
                    if (item.isEmpty()) {
                        position = i;
                        break;
                    }
                }
            }
            if (position == -1) {
                addEmptyRow();
                position = size() - 1;
            }
        } else {
            addEmptyRow();
            position = size() - 1;
        }
        return position;
    }

    /**
     * Case-insensitive match on the instance's stringValue that skips blank rows; an empty query
     * returns -1 without scanning.
     */
    public int getExistingItemIndex(String stringValue) {
        if (TextUtils.isEmpty(stringValue)) {
            return -1;
        }
        for (int i = 0; i < size(); i++) {
            TreatmentItem item = getItemAt(i);
            if (item == null || item.isEmpty()) {
                continue;
            }

            if (item.mDgInstanceDrug.stringValue.equalsIgnoreCase(stringValue)) {
                return i;
            }
        }

        return -1;
    }
}
