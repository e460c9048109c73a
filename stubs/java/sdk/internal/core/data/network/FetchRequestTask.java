package sdk.internal.core.data.network;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import sdk.internal.core.ui.checkout.SdkUtilFailureHandler;
import sdk.internal.core.ui.checkout.SdkUtilSuccessHandler;

/**
 * Stand-in of the web checkout SDK's fetch: GETs the url on the executor's thread, then runs the
 * success handler (HTTP 2xx) or the failure handler on the main thread.
 */
public class FetchRequestTask implements Runnable {
    private final NetworkClient networkClient;
    private final String url;
    private final SdkUtilSuccessHandler successHandler;
    private final SdkUtilFailureHandler failureHandler;

    public FetchRequestTask(NetworkClient networkClient, String url, SdkUtilSuccessHandler successHandler,
                            SdkUtilFailureHandler failureHandler) {
        this.networkClient = networkClient;
        this.url = url;
        this.successHandler = successHandler;
        this.failureHandler = failureHandler;
    }

    @Override
    public void run() {
        boolean ok;
        try (Response response = networkClient.restClient.newCall(new Request.Builder().url(url).build()).execute()) {
            ok = response.isSuccessful();
        } catch (IOException e) {
            ok = false;
        }
        new Handler(Looper.getMainLooper()).post(ok ? successHandler : failureHandler);
    }
}
