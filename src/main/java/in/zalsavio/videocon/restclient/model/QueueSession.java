package in.zalsavio.videocon.restclient.model;

/**
 * Fixed once built: only the constructor sets the fields, and code outside this package has no way
 * to change them.
 */
public class QueueSession {

    //-------------------------------------------------------------------------------------------------------
    //   P R O P E R T I E S
    //-------------------------------------------------------------------------------------------------------

    int sessionId ;
    String sessionDisplayText ;

    //-------------------------------------------------------------------------------------------------------
    //   C O N S T R U C T O R
    //-------------------------------------------------------------------------------------------------------

    public QueueSession(int sessionId, String sessionDisplayText) {
        this.sessionId = sessionId ;
        this.sessionDisplayText = sessionDisplayText ;
    }

    //-------------------------------------------------------------------------------------------------------
    //  G E T T E R / S E T T E R S
    //-------------------------------------------------------------------------------------------------------

    public int getSessionId() {
        return sessionId;
    }

    public String getSessionDisplayText() {
        return sessionDisplayText;
    }

    //-------------------------------------------------------------------------------------------------------
    //  P U B L I C   M E T H O D S
    //-------------------------------------------------------------------------------------------------------

    @Override
    public String toString() {
        // The display text is what shows whenever this object is turned into a string; it is null
        // if null was passed in.
        return sessionDisplayText ;
    }
}
