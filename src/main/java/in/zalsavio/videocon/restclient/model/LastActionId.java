package in.zalsavio.videocon.restclient.model;

/**
 * Describes the reason for the record update.
 */
public enum LastActionId
{
	/**
	 * Undefined or none.
	 */
	NONE(0),
	/**
	 * Record added.
	 */
	CREATE(1),
	/**
	 * Record value updated.
	 */
	UPDATE(2),
	/**
	 * Record deleted.
	 */
	DELETE(3);

	/**
	 * Get the value of the enum.
	 * @return the int value.
	 */
	public int getValue()
	{
		// Persist or compare this code, not ordinal(). The two diverge if constants are reordered.
		return intValue;
	}

	private final int intValue;

	LastActionId(int value)
	{
		intValue = value;
	}
}
