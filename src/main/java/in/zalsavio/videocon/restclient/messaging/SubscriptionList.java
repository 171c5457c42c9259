/*
 * Keeps a set of subscription names as a sorted list with no duplicates, so that add, remove and
 * contains can each find entries by binary search.
 */
package in.zalsavio.videocon.restclient.messaging;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SubscriptionList {

	/**
	 * The list must stay in natural String order, because binarySearch gives undefined results on
	 * an unsorted list and this field is open to direct edits within the package.
	 */
	List<String> _subscriptionList = new ArrayList<String>();

	void add(String subscription) {
		int ins = Collections.binarySearch(_subscriptionList, subscription);

		// keep the list sorted so binary search stays valid
		if (ins < 0) {
			// When the name is absent, binarySearch returns -(insertionPoint)-1. For example,
			// adding "b" to [a, c] gives -2, and -(-2)-1 = 1 places it between them. A name
			// already present returns an index of 0 or more and is ignored.
			_subscriptionList.add(-ins - 1, subscription);
		}
	}

	void remove(String subscription) {
		int del = Collections.binarySearch(_subscriptionList, subscription);

		if (del >= 0) {
			_subscriptionList.remove(del);
		}
	}

	void clear() {
		_subscriptionList.clear();
	}

	boolean contains(String needle) {
		int search = Collections.binarySearch(_subscriptionList, needle);

		return (search >= 0);
	}
}
