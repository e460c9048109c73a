package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in endpoints of mobile top-up and of the confirm-and-pay step: the operator by number
 * prefix, amounts, service codes, the payment check, coupons with their rules, the IP and last
 * activity, and execute-payment, which takes the money through the one wallet ledger. Answers are
 * computed from the "pay" seed section and the server's state.
 */
final class PayEndpoints {
    private final BackendServer server;
    private final JsonObject seed;
    /** Coupons each member has used (member id + ":" + coupon name). */
    private final Set<String> usedCoupons = new HashSet<>();
    /** The coupon a member has applied to a bill: the coupon, the bill's total and the discount. */
    private final Map<Integer, String[]> applied = new HashMap<>();
    private final Map<Integer, String> ipAddresses = new HashMap<>();
    private final Set<String> paidRefstans = new HashSet<>();
    private int checks, orders;

    private PayEndpoints(BackendServer server) {
        this.server = server;
        this.seed = server.state.pay;
    }

    static void register(BackendServer server) {
        PayEndpoints pay = new PayEndpoints(server);
        server.on("/v2/get-operator", pay::operator);
        server.on("/v2/get-amount/Mobile", pay::amounts);
        server.on("/v2/get-code/Mobile", pay::serviceCode);
        server.on("/v2/checkPayment/Mobile", pay::checkPayment);
        server.on("/v2/user/get-coupon", pay::coupons);
        server.on("/v2/user/check-coupon", pay::applyCoupon);
        server.on("/v2/user/remove-coupon", pay::removeCoupon);
        server.on("/v2/user/update-ip", pay::updateIp);
        server.on("/v2/user/update-last-activity", pay::updateLastActivity);
        server.on("/v2/execute-payment", pay::executePayment);
    }

    // ---- mobile top-up ----

    /** The operator whose prefix starts a 10-digit number, or null. */
    private String operatorOf(String tel) {
        if (!tel.matches("\\d{10}")) {
            return null;
        }
        JsonObject prefixes = seed.getAsJsonObject("operator_prefixes");
        return prefixes.has(tel.substring(0, 3)) ? prefixes.get(tel.substring(0, 3)).getAsString() : null;
    }

    /** The key of an operator in the amount and code tables: "NTC/<sub operator>" for NTC. */
    private static String plan(Map<String, String> form) {
        String operator = BackendServer.field(form, "operator");
        return operator.equals("NTC") ? "NTC/" + BackendServer.field(form, "sub_operator") : operator;
    }

    private JsonObject operator(Map<String, String> form) {
        String tel = BackendServer.field(form, "tel");
        if (!tel.matches("\\d{10}")) {
            return BackendServer.fail("Please enter a 10 digit mobile number");
        }
        String operator = operatorOf(tel);
        if (operator == null) {
            return BackendServer.fail("No operator serves the number " + tel);
        }
        JsonObject reply = BackendServer.ok("Operator found");
        reply.addProperty("operator", operator);
        reply.addProperty("mobile_no", tel);
        return reply;
    }

    private JsonObject amounts(Map<String, String> form) {
        JsonArray amounts = seed.getAsJsonObject("amounts").getAsJsonArray(plan(form));
        if (amounts == null) {
            return BackendServer.fail("No amounts for this operator");
        }
        JsonObject map = new JsonObject();
        for (JsonElement amount : amounts) {
            map.addProperty("NPR " + amount.getAsString(), amount.getAsString());
        }
        JsonObject reply = BackendServer.ok("Amounts");
        reply.addProperty("operator", BackendServer.field(form, "operator"));
        reply.add("amount", map);
        return reply;
    }

    private JsonObject serviceCode(Map<String, String> form) {
        JsonObject codes = seed.getAsJsonObject("service_codes").getAsJsonObject(plan(form));
        if (codes == null) {
            return BackendServer.fail("No service code for this operator");
        }
        JsonObject reply = BackendServer.ok("Service code");
        reply.addProperty("operator", BackendServer.field(form, "operator"));
        reply.addProperty("company_code", codes.get("company").getAsString());
        reply.addProperty("service_code", codes.get("service").getAsString());
        return reply;
    }

    private JsonObject checkPayment(Map<String, String> form) {
        server.userByToken(form);
        String tel = BackendServer.field(form, "tel");
        String operator = BackendServer.field(form, "operator");
        String found = operatorOf(tel);
        if (found == null) {
            return BackendServer.fail("Please enter a valid 10 digit mobile number");
        }
        String foundOperator = found.startsWith("NTC") || found.startsWith("CDMA") ? "NTC" : found;
        if (!foundOperator.equals(operator)) {
            return BackendServer.fail("The number " + tel + " is not a " + operator + " number");
        }
        JsonArray amounts = seed.getAsJsonObject("amounts").getAsJsonArray(plan(form));
        String amount = BackendServer.field(form, "amount");
        if (amounts == null || !amounts.contains(new JsonPrimitive(amount))) {
            return BackendServer.fail("Please choose an amount from the list");
        }
        JsonObject codes = seed.getAsJsonObject("service_codes").getAsJsonObject(plan(form));
        if (!codes.get("company").getAsString().equals(BackendServer.field(form, "companycode"))
                || !codes.get("service").getAsString().equals(BackendServer.field(form, "servicecode"))) {
            return BackendServer.fail("The service code does not match the operator");
        }
        double npr = Double.parseDouble(amount);
        double inr = round(npr / seed.get("npr_per_inr").getAsDouble());
        double fee = round(inr * seed.get("processing_fee_percent").getAsDouble() / 100);
        checks++;
        JsonObject details = new JsonObject();
        details.add("ReserveInfo", wrap(tel));
        details.add("Bill_amount", wrap(amount));
        details.addProperty("amount_npr", amount);
        details.addProperty("amount_inr", HomeEndpoints.money(inr));
        details.addProperty("processing_fee", HomeEndpoints.money(fee));
        details.addProperty("debit_amount", HomeEndpoints.money(inr + fee));
        details.addProperty("discount_amt", "0");
        details.addProperty("pg_charges", "0");
        details.addProperty("mobile_no", tel);
        details.addProperty("operator", operator);
        details.addProperty("companycode", codes.get("company").getAsString());
        details.addProperty("servicecode", codes.get("service").getAsString());
        details.add("bill_number", wrap("BN" + (5000 + checks)));
        details.add("refstan", wrap("RS" + System.currentTimeMillis() % 100000 + checks));
        details.add("result_message", wrap("Success"));
        JsonObject reply = BackendServer.ok("Payment checked");
        reply.add("details", details);
        return reply;
    }

    private static JsonObject wrap(String value) {
        JsonObject object = new JsonObject();
        object.addProperty("0", value);
        return object;
    }

    // ---- coupons ----

    /** Why the coupon can't be used on this bill by this member, or null when it can. */
    private String refusal(JsonObject coupon, BackendServer.User user, String service, double amount) {
        if (LocalDate.parse(coupon.get("valid_to").getAsString()).isBefore(LocalDate.now())) {
            return "This coupon has expired";
        }
        JsonArray services = coupon.getAsJsonArray("services");
        if (services != null && !services.contains(new JsonPrimitive(service))) {
            return "This coupon is not valid for this service";
        }
        if (amount < coupon.get("min_amount").getAsDouble()) {
            return "This coupon needs a bill of at least \u20B9 " + HomeEndpoints.money(coupon.get("min_amount").getAsDouble());
        }
        if (usedCoupons.contains(user.id + ":" + coupon.get("coupon_name").getAsString())) {
            return "You have already used this coupon";
        }
        return null;
    }

    private JsonObject coupons(Map<String, String> form) {
        BackendServer.User user = server.userByToken(form);
        double amount = amount(form, "amount");
        JsonArray data = new JsonArray();
        for (JsonElement element : seed.getAsJsonArray("coupons")) {
            JsonObject coupon = element.getAsJsonObject();
            if (refusal(coupon, user, BackendServer.field(form, "service"), amount) == null) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"coupon_name", "coupon_description", "valid_to"}) {
                    row.add(key, coupon.get(key));
                }
                data.add(row);
            }
        }
        if (data.size() == 0) {
            return BackendServer.fail("No coupons are available for this payment");
        }
        JsonObject reply = BackendServer.ok("Coupons");
        reply.add("data", data);
        return reply;
    }

    private JsonObject applyCoupon(Map<String, String> form) {
        BackendServer.User user = server.userByToken(form);
        JsonObject coupon = null;
        for (JsonElement element : seed.getAsJsonArray("coupons")) {
            if (element.getAsJsonObject().get("coupon_name").getAsString().equalsIgnoreCase(BackendServer.field(form, "coupon_name"))) {
                coupon = element.getAsJsonObject();
            }
        }
        if (coupon == null) {
            return BackendServer.fail("Invalid coupon code");
        }
        double amount = amount(form, "amount");
        String refusal = refusal(coupon, user, BackendServer.field(form, "service"), amount);
        if (refusal != null) {
            return BackendServer.fail(refusal);
        }
        double discount = coupon.has("percent")
                ? Math.min(round(amount * coupon.get("percent").getAsDouble() / 100), coupon.get("max_discount").getAsDouble())
                : coupon.get("flat").getAsDouble();
        String name = coupon.get("coupon_name").getAsString();
        applied.put(user.id, new String[]{name, HomeEndpoints.money(amount), HomeEndpoints.money(discount)});
        JsonObject reply = BackendServer.ok("Coupon " + name + " applied: you save \u20B9 " + HomeEndpoints.money(discount));
        reply.addProperty("discount", HomeEndpoints.money(discount));
        reply.addProperty("amount", HomeEndpoints.money(amount - discount));
        return reply;
    }

    private JsonObject removeCoupon(Map<String, String> form) {
        BackendServer.User user = server.userByToken(form);
        if (applied.remove(user.id) == null) {
            return BackendServer.fail("No coupon is applied");
        }
        return BackendServer.ok("Coupon removed");
    }

    // ---- activity ----

    private JsonObject updateIp(Map<String, String> form) {
        ipAddresses.put(server.userByToken(form).id, BackendServer.field(form, "ipaddress"));
        return BackendServer.ok("IP address updated");
    }

    private JsonObject updateLastActivity(Map<String, String> form) {
        server.userByToken(form).last_activity = BackendServer.field(form, "last_activity");
        return BackendServer.ok("Last activity updated");
    }

    // ---- payment ----

    private JsonObject executePayment(Map<String, String> form) {
        BackendServer.User user = server.userByToken(form);
        String refstan = BackendServer.field(form, "refstan");
        if (!refstan.isEmpty() && paidRefstans.contains(refstan)) {
            return BackendServer.fail("This bill has already been paid");
        }
        double total = round(amount(form, "amount_inr") + amount(form, "processing_amount"));
        String[] coupon = applied.get(user.id);
        double payable = coupon != null && coupon[1].equals(HomeEndpoints.money(total))
                ? round(total - Double.parseDouble(coupon[2])) : total;
        if (total <= 0 || Math.abs(amount(form, "debit_amount") - payable) > 0.005) {
            return BackendServer.fail("The amount to pay does not match the bill");
        }
        String mode = BackendServer.field(form, "mode");
        String operator = BackendServer.field(form, "operator");
        if (mode.equals("Wallet")) {
            if (user.wallet_balance < payable) {
                return BackendServer.fail("Insufficient wallet balance: \u20B9 " + HomeEndpoints.money(user.wallet_balance)
                        + " available, \u20B9 " + HomeEndpoints.money(payable) + " needed. Please add money to your wallet.");
            }
        } else if (mode.equals("PayUMoney") && !BackendServer.field(form, "txnid").isEmpty()) {
            server.credit(user, payable, "PayUMoney " + BackendServer.field(form, "merchant_txnid"));
        } else {
            return BackendServer.fail("The payment was not completed");
        }
        BackendServer.Entry entry = server.debit(user, payable, operator);
        if (coupon != null) {
            usedCoupons.add(user.id + ":" + coupon[0]);
            applied.remove(user.id);
        }
        paidRefstans.add(refstan);
        // A bill paid is no longer due; a recharge card's voucher code is its receipt's refstan.
        ServiceEndpoints.Sale sale = ServiceEndpoints.settle(server, refstan);
        String voucher = sale == null || sale.voucher == null ? "" : sale.voucher;
        orders++;
        entry.operator = operator;
        entry.order_id = "ORD" + (70000 + orders);
        entry.mobile = BackendServer.field(form, form.containsKey("tel") ? "tel" : form.containsKey("chip_id") ? "chip_id" : "customer_id");
        entry.officecode = BackendServer.field(form, "ofccode");
        entry.scno = BackendServer.field(form, "scno");
        entry.refstan = refstan;
        entry.billnumber = BackendServer.field(form, "bill_number");
        entry.voucher = voucher;
        entry.mode = mode;
        entry.status = "Success";
        entry.amount = amount(form, "amount_npr");
        entry.processingfee = amount(form, "processing_amount");
        JsonObject receipt = new JsonObject();
        receipt.addProperty("debit_amount", HomeEndpoints.money(payable));
        receipt.addProperty("amount_npr", BackendServer.field(form, "amount_npr"));
        receipt.addProperty("refstan", voucher.isEmpty() ? refstan : voucher);
        receipt.addProperty("operator", operator);
        receipt.addProperty("order_id", entry.order_id);
        JsonObject reply = BackendServer.ok("Payment of NPR " + BackendServer.field(form, "amount_npr") + " for "
                + entry.mobile + " was successful");
        reply.add("details", receipt);
        return reply;
    }

    private static double amount(Map<String, String> form, String name) {
        try {
            return Double.parseDouble(BackendServer.field(form, name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double round(double amount) {
        return Math.round(amount * 100) / 100.0;
    }
}
