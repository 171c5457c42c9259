/*
 * Builds a fixed lookup from drug product names to their salt (active ingredient) at construction,
 * and exposes a sorted array of every drug name plus a salt lookup for one name. The constructor
 * pairs each salt with one hardcoded drug array by position, fills a TreeMap, then copies its keys
 * into mDrugs. Within this class neither field changes after the constructor; getDrugs and getSalt
 * only read them.
 */
package in.zalsavio.videocon.model;

import java.util.TreeMap;

public class DrugsCollection {
	
	/**
	 * Keyed by drug name in natural String order, which is case-sensitive: upper-case names such
	 * as "ADMOL..." sort before "Acetyl...", and " CETRIZINE 1MG Syrup" with its leading space
	 * sorts before all others.
	 */
	TreeMap<String,String> mMapDrugToSalt;

	/**
	 * Snapshot of the map's keys in that sorted order, filled at the end of the constructor.
	 */
	String[] mDrugs;

	public DrugsCollection() {
		mMapDrugToSalt = new TreeMap<String,String>();
		
		// The switch below picks each salt's drug array from that salt's position here, so
		// reordering or inserting salts means renumbering the cases to match.
		String[] sampleSalts = {
				"ACETAMINOPHEN",
				"NEBIVOLOL",
				"ASPIRIN",
				"KETOPROFEN",
				"CIPROFLOXACIN",
				"ERGOTAMINE TARTRATE",
				"SALBUTAMOL",
				"SALBUTAMOL CETIRIZINE",
				"DIPHENHYDRAMINE",
				"CITRIC DIPHENHYDRAMINE",
				"CETIRIZINE",
				"PARACETAMOL",
				"AMLODIPINE",
				"ACETAZOLAMIDE"
				
		};
		String[] sampleDrugsForACETAMINOPHEN = {
				"Dolo 500 mg",
				"Dolo (60 ml) 125mg/5ml Susp",
				"Crocin 500mg",
				"Amidol",
				"Bactomol 500 mg",
				"Calpol 60 ml 120mg/5ml Susp",
				"Calpol 500mg",
		};
		String[] sampleDrugsForASPIRIN = {
				"Acetyl Salicylic Acid (300 mg)",
				"Aekil",
				"Antiplar Plus",
		};
		String[] sampleDrugsForKETOPROFEN = {
				"Ketofen 50MG",
				"Fastum Gel 2.5%/36.8%/30gm",
				"Ketofen 100 mg",
				"Ketonal -D 50mg/500mg",
				"Lupiflex 4+50 4MG/50MG",
				"Maxigesic Plus 50MG/150MG",
				"Ostofen 50MG",
				"Redufen - A 50mg/650mg",
				"Rhofenid 10 ml Injection",
				"Rhofenid 2 ml Injection",
		};
		String[] sampleDrugsForCIPROFLOXACIN = {
				"C - Od 500MG",
				"Cebran Eye 5(%) Cream/ Gel/ Ointment",
				"Cebran Eye 3MG per ml Eye - Ear Drops",
				"Ceplox 250MG Capsule/ Tablet",
				"Ceprolen Eye 0.3(%)Eye - Ear Drops",
				"Cifomed Dps 0.3(%) Eye - Ear Drops",
				"Cifran 400MG Infusion",
				"Cifran Od 1000MG Modified Release Capsule/ Tablet",
		};
		String[] sampleDrugsForERGOTAMINETARTRATE = {
				"Ergotab 150 MG Tablet",
				"Erotab Forte 270 MG Capsule",
				"Ergotab Forte 270 MG Capsule",
				"Uteracap 214 MG Capsule",
		};
		String[] sampleDrugsForSALBUTAMOL = {
				"ASTHALIN 100MG ROTACAP",
				"ASTHALIN 1MG/50MG EXPECTORANT",
				"ASTHALIN 2MG TABLET",
				"ASTHALIN 100MCG INHALER",
				"ASTHALIN 0.5% Solution",
				"ASTHALIN 100MG Respules",
				"BRETHMOL 4MG Tablet",
				"BRETHMOL 2MG Tablet",
				"BRETHMOL 2MG Syrup",
				"BROSOL 2MG Suspension",
		};

		String[] sampleDrugsForSALBUTAMOLCETIRIZINE = {
				"BRONCOCET 1MG Syrup",
				"BRONCOCET Syrup",
				"BRONCOCET TABLET",
		};

		String[] sampleDrugsForDIPHENHYDRAMINE = {
				"BENADRYL 12MG Syrup",
				"BENADRYL 25MG Softgel",
		};

		String[] sampleDrugsForCITRICDIPHENHYDRAMINE = {
				"ALDRYL Softgel",
				"ALDRYL Syrup",
				"KILCOF Syrup",
		};

		String[] sampleDrugsForCETIRIZINE = {
				"ALZINE 5MG Syrup",
				"CETERID 10MG",
				"CETRINE 1MG Syrup",
				"CETRINE 10MG Tablet",
				"CETRIZIN Syrup",
				"CETRIZINE 10MG Tablet",
				" CETRIZINE 1MG Syrup",
				"CETZINE 10MG Tablet",
				"CETZINE 5MG Syrup",
		};
		String[] sampleDrugsForPARACETAMOL = {
				"ADMOL 500MG Tablet DT",
				"ADMOL 650MG Tablet",
				"CETAMOL 125MG SUSPENSION",
				"CETAMOL 250MG Suspension",
				"CETAMOL 650MG Tablet",
				"CALPOL 500MG Tablet",
				"CALPOL 650MG Tablet",
				"PARACETAMOL Tablet",
				"PARACETAMOL 500MG Tablet",
				"PARACETAMOL 150MG Injection",
				"PARACETAMOL 125MG Syrup",
				
		};
		String[] sampleDrugsForNEBIVOLOL = {
				"Amlovas -SN 5MG/2.5MG Tablet",
				"Betalol",
				"Cardilol - AM",
				"Endolol 5MG Tablet",
				
		};
		String[] sampleDrugsForAMLODIPINE = {
				"Adipin 2.5MG Tablet",
				"Adipin 5mg Tablet",
		};
		String[] sampleDrugsForACETAZOLAMIDE = {
				"Aceact 250 MG Tablet",
				"Acetamide 250 MG Tablet",
		};
		
		// Counts loop passes, so it equals the current salt's position in sampleSalts.
		int index = 0;
		for (String salt : sampleSalts) {
			String[] arrayToIterate = null;
			// Example: the second salt, NEBIVOLOL, arrives with index 1 and gets
			// sampleDrugsForNEBIVOLOL. A salt at position 14 or later falls to default and stays
			// null.
			switch (index) {
			case 0:
				arrayToIterate = sampleDrugsForACETAMINOPHEN;
				break;
			case 1:
				arrayToIterate = sampleDrugsForNEBIVOLOL;
				break;
			case 2:
				arrayToIterate = sampleDrugsForASPIRIN;
				break;
			case 3:
				arrayToIterate = sampleDrugsForKETOPROFEN;
				break;
			case 4:
				arrayToIterate = sampleDrugsForCIPROFLOXACIN;
				break;
			case 5:
				arrayToIterate = sampleDrugsForERGOTAMINETARTRATE;
				break;
			case 6:
				arrayToIterate = sampleDrugsForSALBUTAMOL;
				break;
			case 7:
				arrayToIterate = sampleDrugsForSALBUTAMOLCETIRIZINE;
				break;
			case 8:
				arrayToIterate = sampleDrugsForDIPHENHYDRAMINE;
				break;
			case 9:
				arrayToIterate = sampleDrugsForCITRICDIPHENHYDRAMINE;
				break;
			case 10:
				arrayToIterate = sampleDrugsForCETIRIZINE;
				break;
			case 11:
				arrayToIterate = sampleDrugsForPARACETAMOL;
				break;
			case 12:
				arrayToIterate = sampleDrugsForAMLODIPINE;
				break;
			case 13:
				arrayToIterate = sampleDrugsForACETAZOLAMIDE;
				break;
			default:
				break;
			}
			index++;
			// The null check skips such salts, so they add no entries. put replaces an existing
			// key, so a drug name listed under two salts keeps only the later salt.
			if (arrayToIterate != null) {
				for (String drug : arrayToIterate)
					mMapDrugToSalt.put(drug, salt);
			}
		}
		// Sized to the key count, so toArray fills this array in place in ascending key order
		// instead of allocating a new one.
		mDrugs = new String[mMapDrugToSalt.keySet().size()];

		mMapDrugToSalt.keySet().toArray(mDrugs);
	}

	/**
	 * Returns the field itself, not a copy, so writes into it by one caller are seen by later
	 * callers.
	 */
	public String[] getDrugs() {
		return mDrugs;
	}

	/**
	 * Exact, case-sensitive match on the full name. An unknown name gives null, and a null name
	 * throws NullPointerException, as a naturally ordered TreeMap does.
	 */
	public String getSalt(String drug) {
		return mMapDrugToSalt.get(drug);
	}

}
