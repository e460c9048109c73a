package stub.backend;

import static stub.backend.BackendServer.fail;
import static stub.backend.BackendServer.field;
import static stub.backend.BackendServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Endpoints of the backend stand-in for the histories and the course purchase. Transactions,
 * passbook and orders are all read from the one wallet ledger (state.ledger), newest first: a
 * transaction is a line with an operator, an order a line with a book_name. A course purchase
 * debits the wallet and so writes the ledger line that the order history then lists.
 */
final class HistoryEndpoints {
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private final BackendServer server;

    private HistoryEndpoints(BackendServer server) {
        this.server = server;
    }

    static void register(BackendServer server) {
        HistoryEndpoints history = new HistoryEndpoints(server);
        Predicate<BackendServer.Entry> payment = e -> e.operator != null;
        server.on("/v2/user/transaction-history", form -> history.transactions(form, false, payment));
        server.on("/v2/user/transaction-period", form -> history.transactions(form, true, payment));
        server.on("/v2/user/pending-transaction-history", form -> history.transactions(form, false,
                payment.and(e -> "Queued".equals(e.status) || "Pending".equals(e.status))));
        server.on("/v2/user/passbook", form -> history.passbook(form, false));
        server.on("/v2/user/passbook-period", form -> history.passbook(form, true));
        server.on("/v2/user/order-history", history::orders);
        server.on("/v2/user/purchase-success", history::purchase);
    }

    private JsonObject transactions(Map<String, String> form, boolean byPeriod, Predicate<BackendServer.Entry> keep) {
        JsonArray data = new JsonArray();
        for (BackendServer.Entry e : lines(server.userByToken(form), form, byPeriod, keep)) {
            JsonObject row = new JsonObject();
            row.addProperty("date", e.date);
            row.addProperty("operator", e.operator);
            row.addProperty("order_id", text(e.order_id));
            row.addProperty("mobile", text(e.mobile));
            row.addProperty("officecode", text(e.officecode));
            row.addProperty("amount", money(e.amount));
            row.addProperty("scno", text(e.scno));
            row.addProperty("transaction_id", e.transaction_id);
            row.addProperty("refstan", text(e.refstan));
            row.addProperty("billnumber", text(e.billnumber));
            row.addProperty("debitamount", money(e.debit));
            row.addProperty("processingfee", money(e.processingfee));
            row.addProperty("voucher", text(e.voucher));
            row.addProperty("mode", text(e.mode));
            row.addProperty("status", text(e.status));
            data.add(row);
        }
        return list(data, "No transactions found");
    }

    private JsonObject passbook(Map<String, String> form, boolean byPeriod) {
        JsonArray data = new JsonArray();
        for (BackendServer.Entry e : lines(server.userByToken(form), form, byPeriod, e -> true)) {
            JsonObject row = new JsonObject();
            row.addProperty("date", e.date);
            row.addProperty("transaction_id", e.transaction_id);
            row.addProperty("merchant_name", e.merchant_name);
            row.addProperty("credit", e.credit > 0 ? money(e.credit) : "-");
            row.addProperty("debit", e.debit > 0 ? money(e.debit) : "-");
            row.addProperty("balance", money(e.balance));
            data.add(row);
        }
        return list(data, "No passbook entries found");
    }

    private JsonObject orders(Map<String, String> form) {
        BackendServer.User user = server.userByToken(form);
        JsonArray data = new JsonArray();
        for (BackendServer.Entry e : lines(user, form, false, e -> e.book_name != null)) {
            JsonObject row = new JsonObject();
            row.addProperty("id", e.order_id);
            row.addProperty("book_name", e.book_name);
            row.addProperty("date", e.date);
            row.addProperty("email", user.email);
            row.addProperty("address", user.address);
            row.addProperty("mobile", e.mobile);
            row.addProperty("price", money(e.debit));
            row.addProperty("transaction_id", e.transaction_id);
            data.add(row);
        }
        return list(data, "No orders found");
    }

    /** Buys a course from the wallet: fields token, book_name (the course title) and price. */
    private JsonObject purchase(Map<String, String> form) {
        BackendServer.User user = server.userByToken(form);
        String title = field(form, "book_name").trim();
        double price;
        try {
            price = Double.parseDouble(field(form, "price"));
        } catch (NumberFormatException e) {
            price = 0;
        }
        if (title.isEmpty() || !(price > 0)) {
            return fail("Please choose a course to buy");
        }
        if (price > user.wallet_balance) {
            return fail("Insufficient balance in your wallet. Please add money first.");
        }
        BackendServer.Entry entry = server.debit(user, price, "Course: " + title);
        entry.book_name = title;
        entry.order_id = entry.transaction_id.replace("TXN", "ORD");
        entry.mobile = user.member_contact;
        return ok("Thank you! " + title + " is yours. Order No: " + entry.order_id);
    }

    /**
     * The user's ledger lines that keep accepts, newest first; by period, only those of the last
     * "period" days.
     */
    private List<BackendServer.Entry> lines(BackendServer.User user, Map<String, String> form, boolean byPeriod,
            Predicate<BackendServer.Entry> keep) {
        String since = "";
        if (byPeriod) {
            try {
                long days = Long.parseLong(field(form, "period"));
                since = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        .format(new Date(System.currentTimeMillis() - days * DAY_MILLIS));
            } catch (NumberFormatException e) {
                throw new BackendServer.Refusal(fail("Please choose a period"));
            }
        }
        List<BackendServer.Entry> found = new ArrayList<>();
        for (int i = server.state.ledger.size() - 1; i >= 0; i--) {
            BackendServer.Entry e = server.state.ledger.get(i);
            if (e.user_id == user.id && e.date.compareTo(since) >= 0 && keep.test(e)) {
                found.add(e);
            }
        }
        return found;
    }

    private static JsonObject list(JsonArray data, String none) {
        if (data.size() == 0) {
            return fail(none);
        }
        JsonObject reply = ok("Success");
        reply.add("data", data);
        return reply;
    }

    private static String money(double amount) {
        return String.format(Locale.ROOT, "%.2f", amount);
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
