/*
 * Holds a temperature record as plain get/set fields. The fields cover server and client database
 * ids, a data type, a unit, a datagram id, default and current values as strings, a version and a
 * last-updated time. No setter checks or converts its value.
 */
package in.zalsavio.videocon.restclient.model;

public class Temperature
{
	public Temperature()
	{
	}
	
    int dataTypeId;
    int serverDbId;
    int clientDbId;
    /**
     * Stored as an int, so the largest value is 2147483647. Millisecond epoch times do not fit.
     */
    int lastUpdatedTimestamp;
    int unitId;
    String datagramId;

    /**
     * Both values are kept as text, so callers must parse them before doing arithmetic. Either may
     * be null until it is set.
     */
    String defaultValue;
    String currentValue;
    
    /**
     * Changes only through setVersion. Nothing here increments it.
     */
    int version;

    public int getVersion()
	{
		return version;
	}

	public void setVersion(int version)
	{
		this.version = version;
	}

	public int getDataTypeId()
	{
		return dataTypeId;
	}

	public void setDataTypeId(int dataTypeId)
	{
		this.dataTypeId = dataTypeId;
	}

	public int getServerDbId()
	{
		return serverDbId;
	}

	public void setServerDbId(int serverDbId)
	{
		this.serverDbId = serverDbId;
	}

	public int getClientDbId()
	{
		return clientDbId;
	}

	public void setClientDbId(int clientDbId)
	{
		this.clientDbId = clientDbId;
	}

	public int getLastUpdatedTimestamp()
	{
		return lastUpdatedTimestamp;
	}

	public void setLastUpdatedTimestamp(int lastUpdatedTimestamp)
	{
		this.lastUpdatedTimestamp = lastUpdatedTimestamp;
	}

	public int getUnitId()
	{
		return unitId;
	}

	public void setUnitId(int unitId)
	{
		this.unitId = unitId;
	}

	public String getDatagramId()
	{
		return datagramId;
	}

	public void setDatagramId(String datagramId)
	{
		this.datagramId = datagramId;
	}

	public String getDefaultValue()
	{
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue)
	{
		this.defaultValue = defaultValue;
	}

	public String getCurrentValue()
	{
		return currentValue;
	}

	public void setCurrentValue(String currentValue)
	{
		this.currentValue = currentValue;
	}
}
