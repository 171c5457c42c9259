/*
 * Maps a numeric gateway id to its PGGatewayBase implementation; any unknown id throws PGException
 * instead of returning null.
 */
package in.zalsavio.videocon.pg;

public class PGGatewayFactory
{
    public static final int GATEWAY_ID_CASHFREE = 1;

    public static PGGatewayBase createPGGateway(int gatewayId) throws PGException
    {
        switch (gatewayId)
        {
            case GATEWAY_ID_CASHFREE: return new PGCashFree();
        }

        throw new PGException("Unsupported gateway " + gatewayId);
    }
}
