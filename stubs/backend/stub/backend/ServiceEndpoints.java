package stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in endpoints of the service screens: recharge cards, data packs, landline, electricity,
 * water, TV and internet bills. Amounts, codes, packages, offices and customers with their bills
 * come from the "services" section of seed.json; each check records the sale it prices, which
 * the pay step settles.
 */
final class ServiceEndpoints {
    /** The "services" section of seed.json, plus the sales that the checks record. */
    static class Seed {
        double npr_per_inr, processing_fee, pg_charge_percent;
        Map<String, Operator> operators;
        List<Customer> customers;
        List<Sale> sales = new ArrayList<>();
        int sequence;
    }

    /** An operator of one service, keyed "Service/operator" as the app names them. */
    static class Operator {
        String company_code, service_code;
        List<String> amounts;
        Map<String, String> offices;
        List<Pack> packages;
    }

    /** A package as the app's models read it. */
    static class Pack {
        String id, name, amount, device, currency;
    }

    /** A customer (or number) of one operator, with its bills. */
    static class Customer {
        String service, office, id, scno, name;
        List<Bill> bills = new ArrayList<>();
    }

    static class Bill {
        String date, month;
        double amount;
        boolean paid;
    }

    /** What a check priced: the pay step settles it by its refstan. */
    static class Sale {
        int user_id;
        String refstan, service, customer_id, voucher;
        double amount_npr;
        List<Bill> bills = new ArrayList<>();
        boolean paid;
    }

    private final Seed seed;
    private final Random random = new SecureRandom();

    private ServiceEndpoints(Seed seed) {
        this.seed = seed;
    }

    static void register(BackendServer server) {
        ServiceEndpoints s = new ServiceEndpoints(server.state.services);
        for (String service : new String[] {"Recharge-Card", "NTC-Landline", "Nepal-Electricity", "Dish-Home-TV"}) {
            server.on("/v2/get-amount/" + service, form -> s.amounts(service, form));
            server.on("/v2/get-code/" + service, form -> s.codes(service, form));
        }
        server.on("/v2/get-code/Internet-Bill", form -> s.codes("Internet-Bill", form));
        server.on("/v2/package/list", s::packageList);
        server.on("/v2/checkPayment/MobileDataService", form -> s.dataPack(server.userByToken(form), form));
        server.on("/v2/checkPayment/Recharge-Card", form -> s.card(server.userByToken(form), form));
        server.on("/v2/checkPayment/NTC-Landline", form -> s.landline(server.userByToken(form), form));
        server.on("/v2/checkPayment/Nepal-Electricity", form -> s.electricity(server.userByToken(form), form));
        server.on("/v2/checkPayment/Nepal-Water", form -> s.water(server.userByToken(form), form));
        server.on("/v2/checkPackage/Dish-Home-TV", form -> s.packages("Dish-Home-TV", server.userByToken(form), form));
        server.on("/v2/checkPayment/Dish-Home-TV", form -> s.tv(server.userByToken(form), form));
        server.on("/v2/checkPackage/Internet-Bill", form -> s.packages("Internet-Bill", server.userByToken(form), form));
        server.on("/v2/checkPayment/Internet-Bill", form -> s.internet(server.userByToken(form), form));
        server.on("/v2/checkPayment/Internet-Bill-Vianet", form -> s.internetPackage(server.userByToken(form), form));
    }

    /** Marks the sale of this refstan paid and its bills no longer due; null if there is none to pay. */
    static Sale settle(BackendServer server, String refstan) {
        for (Sale sale : server.state.services.sales) {
            if (sale.refstan.equals(refstan) && !sale.paid) {
                sale.paid = true;
                sale.bills.forEach(bill -> bill.paid = true);
                return sale;
            }
        }
        return null;
    }

    // ---- lists and codes ----

    /** The operator's amounts as "NPR x" labels, or NEA's offices (names to codes). */
    private JsonObject amounts(String service, Map<String, String> form) {
        Operator op = operator(service, BackendServer.field(form, "operator"));
        Map<String, String> amounts = op.offices;
        if (amounts == null) {
            amounts = new LinkedHashMap<>();
            for (String amount : op.amounts) {
                amounts.put("NPR " + amount, amount);
            }
        }
        JsonObject reply = BackendServer.ok("Amount list");
        reply.addProperty("operator", BackendServer.field(form, "operator"));
        reply.add("amount", new Gson().toJsonTree(amounts));
        return reply;
    }

    private JsonObject codes(String service, Map<String, String> form) {
        Operator op = operator(service, BackendServer.field(form, "operator"));
        JsonObject reply = BackendServer.ok("Service code found");
        reply.addProperty("operator", BackendServer.field(form, "operator"));
        reply.addProperty("company_code", op.company_code);
        reply.addProperty("service_code", op.service_code);
        return reply;
    }

    private JsonObject packageList(Map<String, String> form) {
        JsonObject reply = BackendServer.ok("Package list");
        List<JsonObject> data = new ArrayList<>();
        for (Pack pack : operator("MobileDataService", BackendServer.field(form, "operator")).packages) {
            JsonObject item = new JsonObject();
            item.addProperty("package_code", pack.id);
            item.addProperty("package_name", pack.name);
            data.add(item);
        }
        reply.add("data", new Gson().toJsonTree(data));
        return reply;
    }

    // ---- checks ----

    private JsonObject dataPack(BackendServer.User user, Map<String, String> form) {
        String service = "MobileDataService/" + BackendServer.field(form, "operator");
        Operator op = checkedOperator(service, form);
        Pack pack = pack(op, BackendServer.field(form, "product_code"));
        String tel = BackendServer.field(form, "tel");
        if (!tel.matches("98[0-2]\\d{7}")) {
            return BackendServer.fail(tel + " is not an Ncell number");
        }
        JsonObject details = sale(user, service, op, tel, Double.parseDouble(pack.amount), null, pack.name);
        details.addProperty("mobile_no", tel);
        return checked(details, "bill_number", "refstan", "ReserveInfo", "Bill_amount");
    }

    private JsonObject card(BackendServer.User user, Map<String, String> form) {
        String service = "Recharge-Card/" + BackendServer.field(form, "operator");
        Operator op = checkedOperator(service, form);
        double amount = listedAmount(op, form);
        JsonObject details = sale(user, service, op, user.member_contact, amount, null, user.member_name);
        StringBuilder voucher = new StringBuilder();
        while (voucher.length() < 16) {
            voucher.append(random.nextInt(10));
        }
        last().voucher = voucher.toString();
        details.addProperty("mobile_no", user.member_contact);
        return checked(details, "bill_number", "refstan", "ReserveInfo", "Bill_amount", "result_message");
    }

    private JsonObject landline(BackendServer.User user, Map<String, String> form) {
        String service = "NTC-Landline/" + BackendServer.field(form, "operator");
        Operator op = checkedOperator(service, form);
        Customer customer = customer(service, BackendServer.field(form, "tel"), null);
        if (customer == null) {
            return BackendServer.fail("The number " + BackendServer.field(form, "tel") + " is not registered with "
                    + BackendServer.field(form, "operator"));
        }
        JsonObject details = sale(user, service, op, customer.id, listedAmount(op, form), null, customer.name);
        details.addProperty("mobile_no", customer.id);
        return checked(details, "bill_number", "refstan", "ReserveInfo", "Bill_amount", "result_message");
    }

    private JsonObject electricity(BackendServer.User user, Map<String, String> form) {
        String service = "Nepal-Electricity/" + BackendServer.field(form, "operator");
        Operator op = checkedOperator(service, form);
        Customer customer = customer(service, BackendServer.field(form, "customer_id"), BackendServer.field(form, "officecode"));
        if (customer == null || !customer.scno.equals(BackendServer.field(form, "scno"))) {
            return BackendServer.fail("No customer " + BackendServer.field(form, "customer_id") + " with SC number "
                    + BackendServer.field(form, "scno") + " at this office");
        }
        List<Bill> due = due(customer, null);
        double total = total(due) + advance(form);
        if (total <= 0) {
            JsonObject reply = BackendServer.fail("Customer " + customer.name + " has nothing due");
            reply.addProperty("bill_amount", money(total));
            return reply;
        }
        JsonObject details = sale(user, service, op, customer.id, total, due, customer.name);
        List<JsonObject> history = new ArrayList<>();
        for (Bill bill : customer.bills) {
            JsonObject row = new JsonObject();
            row.addProperty("billDate", bill.date);
            // The history's amounts in paisa and its age as "label:days", as AdapterBillHistory reads them.
            row.addProperty("billAmount", String.valueOf(Math.round(bill.amount * 100)));
            row.addProperty("totalAmount", String.valueOf(Math.round(bill.amount * 100)));
            row.addProperty("dueBill", bill.paid ? "No" : "Yes");
            row.addProperty("status", bill.paid ? "Paid" : "Due");
            row.addProperty("numberDays", "Days:" + ChronoUnit.DAYS.between(LocalDate.parse(bill.date), LocalDate.now()));
            history.add(row);
        }
        details.add("history", new Gson().toJsonTree(history));
        details.addProperty("historyTotalAmount", money(total(due)));
        details.addProperty("scno", customer.scno);
        billDetails(details, customer);
        return checked(details, "bill_number", "refstan", "ReserveInfo", "result_message");
    }

    private JsonObject water(BackendServer.User user, Map<String, String> form) {
        String service = "Nepal-Water/" + BackendServer.field(form, "operator");
        Operator op = operator(service, BackendServer.field(form, "operator"));
        if (!op.company_code.equals(BackendServer.field(form, "companycode"))) {
            return BackendServer.fail("Invalid company code");
        }
        Customer customer = customer(service, BackendServer.field(form, "customer_id"), BackendServer.field(form, "servicecode"));
        if (customer == null) {
            return BackendServer.fail("No customer " + BackendServer.field(form, "customer_id") + " at this office");
        }
        String month = form.get("month");
        List<Bill> due = due(customer, month == null ? null : Integer.valueOf(month));
        double total = total(due) + advance(form);
        if (total <= 0) {
            JsonObject reply = BackendServer.fail("Customer " + customer.name + " has nothing due");
            reply.addProperty("bill_amount", money(total));
            return reply;
        }
        JsonObject details = sale(user, service, op, customer.id, total, due, customer.name);
        details.addProperty("servicecode", customer.office);
        billDetails(details, customer);
        return checked(details, "bill_number", "refstan", "ReserveInfo", "Bill_amount", "result_message");
    }

    private JsonObject tv(BackendServer.User user, Map<String, String> form) {
        String service = "Dish-Home-TV/" + BackendServer.field(form, "operator");
        Operator op = checkedOperator(service, form);
        Customer customer = customer(service, BackendServer.field(form, "customer_id"), null);
        if (customer == null) {
            return BackendServer.fail("Customer ID " + BackendServer.field(form, "customer_id") + " not found");
        }
        double amount = op.amounts != null ? listedAmount(op, form) : Double.parseDouble(BackendServer.field(form, "amount"));
        if (op.packages != null && amount != Double.parseDouble(pack(op, BackendServer.field(form, "package_id")).amount)) {
            return BackendServer.fail("The amount does not match the package");
        }
        JsonObject details = sale(user, service, op, customer.id, amount, due(customer, null), customer.name);
        details.addProperty("customer_id", customer.id);
        return checked(details, "bill_number", "refstan", "ReserveInfo", "Bill_amount", "result_message");
    }

    /** A TV or internet customer's due amount and, when nothing is due, the packages on offer. */
    private JsonObject packages(String service, BackendServer.User user, Map<String, String> form) {
        String operator = BackendServer.field(form, "operator");
        Operator op = checkedOperator(service + "/" + operator, form);
        String id = BackendServer.field(form, service.equals("Internet-Bill") ? "chip_id" : "customer_id");
        Customer customer = customer(service + "/" + operator, id, null);
        if (customer == null) {
            return BackendServer.fail("Customer ID " + id + " not found with " + operator);
        }
        double due = total(due(customer, null));
        List<Pack> packs = due > 0 ? new ArrayList<>() : op.packages;
        JsonObject details = new JsonObject();
        details.addProperty("operator", operator);
        details.addProperty("companycode", op.company_code);
        details.addProperty("servicecode", op.service_code);
        details.addProperty("bill_number", "BN" + (++seed.sequence));
        details.addProperty("refstan", "RS" + seed.sequence);
        details.addProperty("ReserveInfo", customer.name);
        details.addProperty("result_message", due > 0 ? "Due amount found" : "Choose a package");
        details.addProperty("due_amount", money(due));
        details.addProperty("package_count", String.valueOf(packs.size()));
        details.add("packages", new Gson().toJsonTree(packs));
        return checked(details, "bill_number", "refstan", "ReserveInfo", "result_message", "due_amount");
    }

    private JsonObject internet(BackendServer.User user, Map<String, String> form) {
        String service = "Internet-Bill/" + BackendServer.field(form, "operator");
        Operator op = checkedOperator(service, form);
        Customer customer = customer(service, BackendServer.field(form, "chip_id"), null);
        if (customer == null) {
            return BackendServer.fail("Customer ID " + BackendServer.field(form, "chip_id") + " not found");
        }
        JsonObject details = sale(user, service, op, customer.id, Double.parseDouble(BackendServer.field(form, "amount")),
                due(customer, null), customer.name);
        details.addProperty("mobile_no", BackendServer.field(form, "tel"));
        details.addProperty("chip_id", customer.id);
        return checked(details, "bill_number", "refstan", "ReserveInfo", "Bill_amount");
    }

    /** Pays the due amount, or buys the chosen package when nothing is due. */
    private JsonObject internetPackage(BackendServer.User user, Map<String, String> form) {
        String service = "Internet-Bill/" + BackendServer.field(form, "operator");
        Operator op = checkedOperator(service, form);
        Customer customer = customer(service, BackendServer.field(form, "chip_id"), null);
        if (customer == null) {
            return BackendServer.fail("Customer ID " + BackendServer.field(form, "chip_id") + " not found");
        }
        List<Bill> due = due(customer, null);
        double amount = Double.parseDouble(BackendServer.field(form, "amount"));
        String packageName = "";
        if (due.isEmpty()) {
            Pack pack = pack(op, BackendServer.field(form, "package_id"));
            packageName = pack.name;
            if (amount != Double.parseDouble(pack.amount)) {
                return BackendServer.fail("The amount does not match the package");
            }
        } else if (amount != total(due)) {
            return BackendServer.fail("Please pay the due amount of NPR " + money(total(due)));
        }
        JsonObject details = sale(user, service, op, customer.id, amount, due, customer.name);
        details.addProperty("package_id", BackendServer.field(form, "package_id"));
        details.addProperty("package_name", packageName);
        details.addProperty("chip_id", customer.id);
        return checked(details);
    }

    // ---- helpers ----

    private Operator operator(String service, String name) {
        Operator op = seed.operators.get(service.contains("/") ? service : service + "/" + name);
        if (op == null) {
            throw new BackendServer.Refusal(BackendServer.fail("Unknown operator: " + name));
        }
        return op;
    }

    /** The operator, once the request carries the codes that get-code gave for it. */
    private Operator checkedOperator(String service, Map<String, String> form) {
        Operator op = operator(service, BackendServer.field(form, "operator"));
        if (!op.company_code.equals(BackendServer.field(form, "companycode"))
                || !op.service_code.equals(BackendServer.field(form, "servicecode"))) {
            throw new BackendServer.Refusal(BackendServer.fail("Invalid company or service code"));
        }
        return op;
    }

    private static Pack pack(Operator op, String id) {
        for (Pack pack : op.packages) {
            if (pack.id.equals(id)) {
                return pack;
            }
        }
        throw new BackendServer.Refusal(BackendServer.fail("Unknown package: " + id));
    }

    private static double listedAmount(Operator op, Map<String, String> form) {
        String amount = BackendServer.field(form, "amount");
        if (!op.amounts.contains(amount)) {
            throw new BackendServer.Refusal(BackendServer.fail("NPR " + amount + " is not offered"));
        }
        return Double.parseDouble(amount);
    }

    private Customer customer(String service, String id, String office) {
        for (Customer customer : seed.customers) {
            if (customer.service.equals(service) && customer.id.equalsIgnoreCase(id)
                    && (office == null || office.equals(customer.office))) {
                return customer;
            }
        }
        return null;
    }

    /** The unpaid bills, up to the given month when there is one. */
    private static List<Bill> due(Customer customer, Integer month) {
        List<Bill> due = new ArrayList<>();
        for (Bill bill : customer.bills) {
            if (!bill.paid && (month == null || Integer.parseInt(bill.month) <= month)) {
                due.add(bill);
            }
        }
        return due;
    }

    private static double total(List<Bill> bills) {
        return bills.stream().mapToDouble(bill -> bill.amount).sum();
    }

    private static double advance(Map<String, String> form) {
        String advance = BackendServer.field(form, "advance");
        return advance.isEmpty() ? 0 : Double.parseDouble(advance);
    }

    /** Records the sale and prices it: NPR to INR, the processing fee and the gateway charge. */
    private JsonObject sale(BackendServer.User user, String service, Operator op, String customerId, double npr,
                            List<Bill> bills, String reserveInfo) {
        Sale sale = new Sale();
        sale.user_id = user.id;
        sale.refstan = "RS" + (++seed.sequence);
        sale.service = service;
        sale.customer_id = customerId;
        sale.amount_npr = npr;
        if (bills != null) {
            sale.bills = bills;
        }
        seed.sales.add(sale);
        double inr = npr / seed.npr_per_inr;
        double debit = inr + seed.processing_fee;
        JsonObject details = new JsonObject();
        details.addProperty("operator", service.substring(service.indexOf('/') + 1));
        details.addProperty("companycode", op.company_code);
        details.addProperty("servicecode", op.service_code);
        details.addProperty("amount_npr", money(npr));
        details.addProperty("amount_inr", money(inr));
        details.addProperty("processing_fee", money(seed.processing_fee));
        details.addProperty("debit_amount", money(debit));
        details.addProperty("pg_charges", money(debit * seed.pg_charge_percent / 100));
        details.addProperty("num", String.valueOf(seed.sequence));
        details.addProperty("bill_number", "BN" + seed.sequence);
        details.addProperty("refstan", sale.refstan);
        details.addProperty("ReserveInfo", reserveInfo);
        details.addProperty("Bill_amount", money(npr));
        details.addProperty("result_message", "Ready to pay");
        return details;
    }

    private Sale last() {
        return seed.sales.get(seed.sales.size() - 1);
    }

    /** The bill fields that electricity and water add to a sale. */
    private static void billDetails(JsonObject details, Customer customer) {
        details.addProperty("customer_id", customer.id);
        // The lookup's status: the app keeps it and shows it on the receipt after payment.
        details.addProperty("status", "Success");
        details.addProperty("bill_generated", customer.bills.get(customer.bills.size() - 1).date);
    }

    /** The success reply, with the named fields wrapped as {"0": value} as the app's models read them. */
    private static JsonObject checked(JsonObject details, String... wrapped) {
        for (String key : wrapped) {
            JsonObject wrapper = new JsonObject();
            wrapper.add("0", details.get(key));
            details.add(key, wrapper);
        }
        JsonObject reply = BackendServer.ok("Details found");
        reply.add("details", details);
        return reply;
    }

    private static String money(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
