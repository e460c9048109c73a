package sdk.internal.core.data.network.api;

import sdk.internal.core.data.network.NetworkClient;

/**
 * Stand-in of the web checkout SDK's service description: the gateway's base url per stage and
 * the network client.
 */
public interface ApiService {
    String getBaseUrl(String stage);

    NetworkClient getNetworkClient();
}
