package sdk.internal.core.data.network;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

/**
 * Stand-in of the web checkout SDK's network holder: one background executor and one HTTP client.
 */
public class NetworkClient {
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final OkHttpClient restClient = new OkHttpClient();
}
