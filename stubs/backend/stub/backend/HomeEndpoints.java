package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

/**
 * Stand-in endpoints of the home screen: the slider, the courses and the wallet balance, answered
 * from the "home" seed section and the members' wallets.
 */
final class HomeEndpoints {

    private HomeEndpoints() {
    }

    static void register(BackendServer server) {
        JsonObject seed = server.state.home;
        for (JsonElement slide : seed.getAsJsonArray("sliders")) {
            server.serveImage(slide.getAsString());
        }
        for (JsonElement course : seed.getAsJsonArray("courses")) {
            server.serveImage(course.getAsJsonObject().get("media").getAsString());
        }
        server.on("/v2/appslider", form -> {
            JsonArray data = new JsonArray();
            for (JsonElement slide : seed.getAsJsonArray("sliders")) {
                JsonObject item = new JsonObject();
                item.addProperty("image", server.url() + "/images/" + slide.getAsString());
                data.add(item);
            }
            JsonObject reply = BackendServer.ok("Sliders");
            reply.add("data", data);
            return reply;
        });
        server.on("/v2/all-courses", form -> {
            JsonArray data = new JsonArray();
            for (JsonElement element : seed.getAsJsonArray("courses")) {
                JsonObject course = element.getAsJsonObject().deepCopy();
                course.addProperty("media", server.url() + "/images/" + course.get("media").getAsString());
                data.add(course);
            }
            JsonObject reply = BackendServer.ok("Courses");
            reply.add("data", data);
            return reply;
        });
        server.on("/v2/user/wallet-balance", form -> {
            BackendServer.User user = server.userByToken(form);
            JsonObject reply = BackendServer.ok("Wallet balance");
            reply.addProperty("wallet_balance", money(user.wallet_balance));
            return reply;
        });
    }

    /** An amount as the app shows it: two decimals. */
    static String money(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }
}
