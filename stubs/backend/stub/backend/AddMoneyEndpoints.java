package stub.backend;

import static stub.backend.BackendServer.fail;
import static stub.backend.BackendServer.field;
import static stub.backend.BackendServer.ok;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in endpoints of adding money to the wallet. The web checkout's gateway, a billing service
 * that can't be had here, is a plain stand-in: it issues order tokens, serves the checkout's helper
 * script and takes the payment form, and an order posted there is paid only while a test's own
 * call has set BackendServer.setCheckoutPaid(true); otherwise it answers unpaid. The backend's own
 * check and credit ask it whether the order was paid, and the credit goes into the one ledger.
 */
final class AddMoneyEndpoints {
    /** An order the gateway issued a token for. */
    private static final class Order {
        double amount;
        String token;
        boolean paid, credited;
    }

    private final BackendServer server;
    private final Map<String, Order> orders = new HashMap<>();

    private AddMoneyEndpoints(BackendServer server) {
        this.server = server;
    }

    static void register(BackendServer server) {
        AddMoneyEndpoints endpoints = new AddMoneyEndpoints(server);
        server.on("/api/v2/cftoken/order", endpoints::orderToken);
        server.on("/billpay/sdk-util-js", endpoints::helperScript);
        server.on("/sdk-util-js", endpoints::helperScript);
        server.on("/billpay/checkout/post/submit", endpoints::checkout);
        server.on("/checkout/post/submit", endpoints::checkout);
        server.on("/v2/user/add-money-check-cashfree", endpoints::check);
        server.on("/v2/user/add-money-success-cashfree", endpoints::credit);
    }

    // ---- the gateway ----

    private JsonObject orderToken(Map<String, String> order) {
        String orderId = field(order, "orderId");
        double amount = amount(field(order, "orderAmount"));
        JsonObject reply = new JsonObject();
        if (orderId.isEmpty() || !(amount > 0) || orders.containsKey(orderId)) {
            reply.addProperty("status", "ERROR");
            reply.addProperty("message", orders.containsKey(orderId) ? "Order id already exists"
                    : "orderId and a positive orderAmount are required");
            return reply;
        }
        Order issued = new Order();
        issued.amount = amount;
        issued.token = UUID.randomUUID().toString().replace("-", "");
        orders.put(orderId, issued);
        reply.addProperty("status", "OK");
        reply.addProperty("message", "Token generated");
        reply.addProperty("cftoken", issued.token);
        return reply;
    }

    private JsonObject helperScript(Map<String, String> query) {
        if (field(query, "appId").isEmpty()) {
            return fail("appId is required");
        }
        return ok("Checkout helpers " + field(query, "version") + " for " + field(query, "appId"));
    }

    /** The page the checkout's form posts to; its answer is what the page hands to the checkout. */
    private JsonObject checkout(Map<String, String> form) {
        Order order = orders.get(field(form, "orderId"));
        JsonObject reply = new JsonObject();
        reply.addProperty("orderId", field(form, "orderId"));
        reply.addProperty("orderAmount", field(form, "orderAmount"));
        if (order == null || !order.token.equals(field(form, "tokenData"))) {
            reply.addProperty("txStatus", "FAILED");
            reply.addProperty("txMsg", "Unknown order or token");
        } else if (server.checkoutPaid) {
            order.paid = true;
            reply.addProperty("txStatus", "SUCCESS");
            reply.addProperty("txMsg", "Transaction successful");
        } else {
            reply.addProperty("txStatus", "FAILED");
            reply.addProperty("txMsg", "Payment not received");
        }
        return reply;
    }

    // ---- the backend ----

    private JsonObject check(Map<String, String> form) {
        server.userByToken(form);
        paidOrder(form);
        return ok("Payment received");
    }

    private JsonObject credit(Map<String, String> form) {
        BackendServer.User user = server.userByToken(form);
        Order order = paidOrder(form);
        order.credited = true;
        BackendServer.Entry entry = server.credit(user, order.amount, "Add Money");
        return ok(String.format(Locale.ROOT, "₹%.2f added to your wallet. Balance ₹%.2f", order.amount,
                entry.balance));
    }

    /** The form's order when the gateway has it paid and not yet credited; else the refusal. */
    private Order paidOrder(Map<String, String> form) {
        Order order = orders.get(field(form, "order_id"));
        if (order == null) {
            throw new BackendServer.Refusal(fail("No such order"));
        }
        if (!order.paid) {
            throw new BackendServer.Refusal(fail("The payment did not go through. Your wallet is unchanged."));
        }
        if (order.credited) {
            throw new BackendServer.Refusal(fail("This payment is already in your wallet"));
        }
        return order;
    }

    private static double amount(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
