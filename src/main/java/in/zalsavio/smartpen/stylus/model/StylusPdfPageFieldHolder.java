/*
 * Keeps the fields of one page in a list that other code walks in order for next and previous
 * navigation. Both add methods mark the list as unsorted. sort orders it only while that mark is
 * set, by truncated top and then truncated left. reset replaces the contents and treats the given
 * order as final. Lookups scan the list linearly and return the first match.
 */
package in.zalsavio.smartpen.stylus.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Spliterator;
import java.util.function.Consumer;

public class StylusPdfPageFieldHolder implements Iterable<StylusPdfFieldHolder> {
    private List<StylusPdfFieldHolder> mFieldHolders;

    /**
     * Set by either add method and cleared by reset and sort. This lets repeated sort calls skip
     * work when nothing new has been added.
     */
    private boolean mRequiresSort;

    public String mPageId;

    public StylusPdfPageFieldHolder() {
        mFieldHolders = new ArrayList<>();
    }

    public void add(StylusPdfFieldHolder pdfFieldHolder) {
        mFieldHolders.add(pdfFieldHolder);
        mRequiresSort = true;
    }

    public void add(List<StylusPdfFieldHolder> fieldHolders) {
        mFieldHolders.addAll(fieldHolders);
        mRequiresSort = true;
    }

    /**
     * Copies the given fields into the existing list and does not mark it for sorting. A later
     * sort call keeps the caller's order.
     */
    public void reset(List<StylusPdfFieldHolder> fieldHolders) {
        mFieldHolders.clear();
        mFieldHolders.addAll(fieldHolders);
        mRequiresSort = false;
    }

    // Orders the fields top to bottom, then left to right; nulls go last
    public void sort() {
        if (!mRequiresSort) {
            return;
        }

        // Collections.sort is stable, so fields with equal truncated top and left keep the order
        // in which they were added.
        Collections.sort(mFieldHolders, new Comparator<StylusPdfFieldHolder>() {
            @Override
            public int compare(StylusPdfFieldHolder fieldHolder1, StylusPdfFieldHolder fieldHolder2) {
                if (fieldHolder1 == null && fieldHolder2 == null) {
                    return 0;
                }

                if (fieldHolder1 == null) {
                    return 1;
                }

                if (fieldHolder2 == null) {
                    return -1;
                }

                // Truncating to int groups tops within the same whole unit. Tops of 10.2 and 10.9
                // both become 10, so those two fields are ordered by left instead.
                int top1 = (int) fieldHolder1.top;
                int top2 = (int) fieldHolder2.top;

                if (top1 < top2) {
                    return -1;
                } else if (top1 == top2) {
                    return Integer.compare((int) fieldHolder1.left, (int) fieldHolder2.left);
                } else {
                    return 1;
                }
            }
        });

        mRequiresSort = false;
    }

    public int size() {
        if (mFieldHolders == null) {
            return 0;
        }

        return mFieldHolders.size();
    }

    @Override
    public Iterator<StylusPdfFieldHolder> iterator() {
        // Iterates in the current list order, which reflects sorting only if sort has been called
        // since the last add.
        return mFieldHolders.iterator();
    }

    @Override
    public void forEach(Consumer<? super StylusPdfFieldHolder> consumer) {
        this.mFieldHolders.forEach(consumer);
    }

    @Override
    public Spliterator<StylusPdfFieldHolder> spliterator() {
        return this.mFieldHolders.spliterator();
    }

    public StylusPdfFieldHolder nextField(StylusPdfFieldHolder currentFieldHolder) {
        if ((currentFieldHolder == null) || (mFieldHolders == null) || mFieldHolders.isEmpty()) {
            return null;
        }

        // indexOf uses equals, which StylusPdfFieldHolder does not override here, so the match is
        // by identity. If the same holder appears twice, the first occurrence is used.
        final int index = mFieldHolders.indexOf(currentFieldHolder);

        if (index == -1) {
            return null;
        }

        // The last field has no successor, so navigation stops rather than wrapping to the first
        // field.
        if (index == mFieldHolders.size() - 1) {
            return null;
        }

        return mFieldHolders.get(index + 1);
    }

    public StylusPdfFieldHolder previousField(StylusPdfFieldHolder currentFieldHolder) {
        if ((currentFieldHolder == null) || (mFieldHolders == null) || mFieldHolders.isEmpty()) {
            return null;
        }

        final int index = mFieldHolders.indexOf(currentFieldHolder);

        if (index == -1) {
            return null;
        }

        // Likewise, the first field has no predecessor and no wrap to the end is done.
        if (index == 0) {
            return null;
        }

        return mFieldHolders.get(index - 1);
    }

    /**
     * Matches fieldId exactly and compares rowId case-sensitively.
     */
    public StylusPdfFieldHolder getPdfFieldHolder(int fieldId, String rowId) {
        if ((mFieldHolders == null) || mFieldHolders.isEmpty()) {
            return null;
        }

        for (StylusPdfFieldHolder fieldHolder: mFieldHolders) {
            if (fieldHolder == null) {
                continue;
            }

            if (fieldHolder.fieldId != fieldId) {
                continue;
            }

            if (!fieldHolder.rowId.equals(rowId)) {
                continue;
            }

            return fieldHolder;
        }

        return null;
    }

    /**
     * Unlike the lookup by fieldId, this compares rowId ignoring case, while the datagram id must
     * match exactly.
     */
    public StylusPdfFieldHolder getPdfFieldHolder(String rowId, String datagramId) {
        if ((mFieldHolders == null) || (mFieldHolders.isEmpty())) {
            return null;
        }

        for (StylusPdfFieldHolder fieldHolder: mFieldHolders) {
            if (fieldHolder == null) {
                continue;
            }

            if (!fieldHolder.rowId.equalsIgnoreCase(rowId)) {
                continue;
            }

            if (!fieldHolder.fieldDatagramId.equals(datagramId)) {
                continue;
            }

            return fieldHolder;
        }

        return null;
    }

    public StylusPdfFieldHolder getPdfFieldHolder(int index) {
        // Returns null when the index is at or past the end of the list.
        if ((mFieldHolders == null) || (mFieldHolders.isEmpty())  || mFieldHolders.size() <= index) {
            return null;
        }

        return mFieldHolders.get(index);
    }

    /**
     * Returns the live list, so changes made through it do not set the sort flag.
     */
    public List<StylusPdfFieldHolder> getFieldHolders() {
        return mFieldHolders;
    }
}
