package sdk.internal.core.data.network.api;

import com.landania.nepalekart.Network.ApiClient;

import sdk.internal.core.data.network.NetworkClient;

/**
 * Stand-in of the web checkout SDK's service: the gateway's test or live host, which the
 * "nepalekart.backend" setting points at the backend stand-in, as it does for the app's hosts.
 */
public class ApiServiceImpl implements ApiService {
    private static final NetworkClient NETWORK_CLIENT = new NetworkClient();

    @Override
    public String getBaseUrl(String stage) {
        String host = "TEST".equals(stage) ? "https://test.payments.example" : "https://api.payments.example";
        return System.getProperty(ApiClient.BACKEND, host) + "/";
    }

    @Override
    public NetworkClient getNetworkClient() {
        return NETWORK_CLIENT;
    }
}
