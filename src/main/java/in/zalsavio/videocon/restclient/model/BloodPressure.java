/*
 * Holds one measured value as package-private fields behind plain getters and setters. Besides the
 * int current value it keeps a data type id, a datagram id, a default value as a String, a unit
 * id, a version, an int timestamp, and separate server and client database ids.
 */
package in.zalsavio.videocon.restclient.model;

public class BloodPressure {
	String dataTypeId;
	String datagramId;
	String defaultValue;
	int currentValue;
	/**
	 * Server and client ids are kept apart, and each reads 0 until it is set.
	 */
	int serverDbId;
	int clientDbId;
	int lastUpdatedTimeStamp;
	int unitId;
	/**
	 * Nothing here increments version; callers set it.
	 */
	int version;

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public int getUnitId() {
		return unitId;
	}

	public void setUnitId(int unitId) {
		this.unitId = unitId;
	}

	public String getDatagramId() {
		return datagramId;
	}
	public void setDatagramId(String datagramId) {
		this.datagramId = datagramId;
	}
	public String getDataTypeId() {
		return dataTypeId;
	}
	public void setDataTypeId(String dataTypeId) {
		this.dataTypeId = dataTypeId;
	}
	public String getDefaultValue() {
		return defaultValue;
	}
	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}
	public int getCurrentValue() {
		return currentValue;
	}
	public void setCurrentValue(int currentValue) {
		this.currentValue = currentValue;
	}

	public int getServerDbId() {
		return serverDbId;
	}
	
	public void setServerDbId(int serverDbId) {
		this.serverDbId = serverDbId;
	}
	
	public int getClientDbId() {
		return clientDbId;
	}
	public void setClientDbId(int clientDbId) {
		this.clientDbId = clientDbId;
	}

	public int getLastUpdatedTimeStamp() {
		return lastUpdatedTimeStamp;
	}

	public void setLastUpdatedTimeStamp(int lastUpdatedTimeStamp) {
		this.lastUpdatedTimeStamp = lastUpdatedTimeStamp;
	} 

	
}
