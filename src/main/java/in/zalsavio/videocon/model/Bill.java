package in.zalsavio.videocon.model;

import java.util.ArrayList;

/**
 * Class representing a bill. It consists of charges that can be added, updated (cost and selection) and removed,
 * and whose selected values can be summed up.
 */
public class Bill {
	/**
	 * Kept in insertion order; charge names are expected to be unique, since lookups stop at the
	 * first name match.
	 */
	ArrayList<Charge> charges;
	
	public Bill() {
		charges = new ArrayList<Charge>();
	}
	
	public void addCharge(Charge charge) {
		charges.add(charge);
	}
	
	/**
	 * Only the first charge with this name changes; an unknown name changes nothing.
	 */
	public void update(String name, double value, boolean selected) {
		for (Charge charge : charges) {
			if (charge.name.equals(name)) {
				charge.value = value;
				charge.selected = selected;
				break;
			}
		}
	}
	
	public void removeCharge(Charge chargeToBeRemoved) {
		// Find the charge whose name matches
		for (Charge charge : charges) {
			if (charge.name.equals(chargeToBeRemoved.name)) {
				charges.remove(chargeToBeRemoved);
				break;
			}
		}

	}

	/**
	 * Unselected charges are skipped, so an empty bill sums to 0.
	 */
	public double calculateSum() {
		double sum = 0;
		for (Charge charge : charges) {
			if (charge.selected)
				sum += charge.value;
		}
		return sum;
	}

}
