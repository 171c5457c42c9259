package in.zalsavio.videocon.restclient;

import android.util.Log;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.List;

import okhttp3.Dns;

import org.xbill.DNS.Address;
import org.xbill.DNS.ExtendedResolver;
import org.xbill.DNS.Lookup;
import org.xbill.DNS.Resolver;
import org.xbill.DNS.SimpleResolver;

/**
 * DNS resolver that queries Google's public DNS servers together with the default resolver.
 * <p>
 * If the live API host can't be resolved, a static IP address is returned for it.
 */
public class SimpleDnsResolver implements Dns {

    private static final String LIVE_API_HOST = "live.clinic-api.example";
    private static final String LIVE_API_IP = "203.0.113.10";


    /**
     * Set before setup runs, so init() is attempted only once even if creating the resolvers
     * fails.
     */
    private boolean mInitialized;
    private InetAddress mLiveApiStaticIpAddress;


    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {

        if (hostname == null) {
            throw new UnknownHostException("hostname == null");
        }

        // Runs before the lookup below so the combined resolver is in place the first time
        // Address.getByName uses it.
        init();

        long t = System.currentTimeMillis();
        List<InetAddress> result;
        try {
            result = Collections.singletonList(Address.getByName(hostname));
        } catch (UnknownHostException e) {
            // Only the live API host has a static fallback address
            if (!LIVE_API_HOST.equals(hostname)) {
                throw e;
            }
            // Null when the static address failed to parse in init(). The original error is then
            // rethrown.
            if (mLiveApiStaticIpAddress == null) {
                throw e;
            }
            result = Collections.singletonList(mLiveApiStaticIpAddress);
        }
        // When the static fallback is used, the logged time includes the failed query.
        t = System.currentTimeMillis() - t;

        Log.i("in.zalsavio.dns", "Resolution " + t + " ms. tid " + Thread.currentThread().getId());

        return result;
    }

    private synchronized void init() {
        if (mInitialized) {
            return;
        }

        mInitialized = true;

        try {
            mLiveApiStaticIpAddress = InetAddress.getByName(LIVE_API_IP);
        } catch (UnknownHostException e) {
            Log.w("DNS", "Couldn't initialize static IP address");
        }


        // Query Google's public DNS servers first, then the device's default resolver.

        try {
            // Captured before being replaced so the device's original resolver stays last in the
            // chain.
            Resolver defaultResolver = Lookup.getDefaultResolver();

            SimpleResolver googleResolver1 = new SimpleResolver("8.8.8.8");
            SimpleResolver googleResolver2 = new SimpleResolver("8.8.4.4");
            // This replaces dnsjava's process-wide default, so every later dnsjava lookup in the
            // app uses this chain, not only this class.
            Lookup.setDefaultResolver(new ExtendedResolver(new Resolver[]{googleResolver1, googleResolver2, defaultResolver}));
        } catch (UnknownHostException e) {
            Log.w("DNS", "Couldn't initialize custom resolvers");
        }
    }

}
