package stub.backend;

import static stub.backend.BackendServer.fail;
import static stub.backend.BackendServer.field;
import static stub.backend.BackendServer.ok;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in endpoints of the account screens (part of the backend stand-in, see BackendServer):
 * profile details and updates, KYC, the referral code, contact us, support tickets and
 * notifications, plus the site's info pages as plain HTML with the header, page header and footer
 * that the app strips. State: the users, and the seed section "account".
 */
final class AccountEndpoints {

    /** The seed section "account". */
    static class Account {
        List<Page> pages;
        List<Ticket> tickets;
        List<Notification> notifications;
        List<Map<String, String>> messages = new ArrayList<>();
    }

    /** An info page of the site. */
    static class Page {
        String path, title, body;
    }

    /** A support ticket, as the ticket-status reply lists it. */
    static class Ticket {
        String ticket_id, email, name, subject, message, status, created_at;
    }

    /** A notification to one member; image_url is empty for a text-only one. */
    static class Notification {
        String id, title, description, image_url, created_at;
        int user_id;
        boolean read;
    }

    private final BackendServer server;
    private final Account account;
    private final Gson gson = new Gson();

    private AccountEndpoints(BackendServer server) {
        this.server = server;
        this.account = server.state.account;
    }

    static void register(BackendServer server) {
        AccountEndpoints endpoints = new AccountEndpoints(server);
        server.on("/v2/user/details", endpoints::details);
        server.on("/v2/user/update-profile", endpoints::updateProfile);
        server.on("/v2/user/update-kyc", endpoints::updateKyc);
        server.on("/v2/user/get-kycDocs", endpoints::kycDocs);
        server.on("/v2/get-referral-code", endpoints::referralCode);
        server.on("/v2/contact-us", endpoints::contactUs);
        server.on("/v2/support", endpoints::support);
        server.on("/v2/support-status", endpoints::supportStatus);
        server.on("/v2/user/all-notification", endpoints::allNotifications);
        server.on("/v2/user/read-specific-notification", endpoints::readNotification);
        for (Page page : endpoints.account.pages) {
            server.serve(page.path, "text/html; charset=utf-8", endpoints.html(page).getBytes(StandardCharsets.UTF_8));
        }
        server.serveImage("offer.png");
    }

    private JsonObject details(Map<String, String> form) {
        JsonObject reply = ok("Profile details");
        reply.add("data", server.memberData(server.userByToken(form)));
        return reply;
    }

    /** A form with the address, or a multipart form with the address and the picture "profile". */
    private JsonObject updateProfile(Map<String, String> form) {
        BackendServer.User user = server.userByToken(form);
        String address = field(form, "address").trim();
        String picture = field(form, "profile");
        if (address.isEmpty() && picture.isEmpty()) {
            return fail("Please enter your address");
        }
        if (!address.isEmpty()) {
            user.address = address;
        }
        if (!picture.isEmpty()) {
            user.profilepic = picture;
        }
        JsonObject reply = ok(picture.isEmpty() ? "Address updated successfully" : "Profile picture updated successfully");
        reply.add("data", server.memberData(user));
        return reply;
    }

    /** The app sends the gender in the part "profile". */
    private JsonObject updateKyc(Map<String, String> form) {
        BackendServer.User user = server.userByToken(form);
        String dob = field(form, "dob");
        String address = field(form, "current_address");
        String gender = field(form, "profile");
        String front = field(form, "file1");
        String back = field(form, "file2");
        if (dob.isEmpty() || address.isEmpty() || gender.isEmpty() || front.isEmpty() || back.isEmpty()) {
            return fail("Please give your date of birth, address, gender and both sides of your ID");
        }
        user.dob = dob;
        user.current_address = address;
        user.gender = gender;
        user.kyc_front = front;
        user.kyc_back = back;
        user.kyc = "1";
        return ok("Your KYC details have been submitted");
    }

    private JsonObject kycDocs(Map<String, String> form) {
        BackendServer.User user = server.userByToken(form);
        if (user.kyc_front == null) {
            return fail("No KYC documents uploaded yet");
        }
        JsonObject reply = ok("KYC documents");
        reply.addProperty("front_image", user.kyc_front);
        reply.addProperty("back_image", user.kyc_back);
        return reply;
    }

    /** The member's first name in capitals and a number made from the member id. */
    private JsonObject referralCode(Map<String, String> form) {
        BackendServer.User user = server.userByToken(form);
        JsonObject reply = ok("Your referral code");
        reply.addProperty("code", user.member_name.split(" ")[0].toUpperCase() + (1000 + user.id));
        return reply;
    }

    private JsonObject contactUs(Map<String, String> form) {
        String name = field(form, "name").trim();
        String email = field(form, "email").trim();
        if (name.isEmpty() || email.isEmpty() || field(form, "mobile").trim().isEmpty()
                || field(form, "message").trim().isEmpty()) {
            return fail("Please give your name, email, mobile number and message");
        }
        account.messages.add(form);
        return ok("Thank you " + name + ", we have received your message and will reply to " + email);
    }

    private JsonObject support(Map<String, String> form) {
        BackendServer.User user = server.userByToken(form);
        Ticket ticket = new Ticket();
        ticket.subject = field(form, "subject").trim();
        ticket.message = field(form, "message").trim();
        if (ticket.subject.isEmpty() || ticket.message.isEmpty()) {
            return fail("Please give a subject and describe your complaint");
        }
        ticket.ticket_id = "TKT" + (1001 + account.tickets.size());
        ticket.email = user.email;
        ticket.name = user.member_name;
        ticket.status = "Open";
        ticket.created_at = BackendServer.now();
        account.tickets.add(ticket);
        return ok("Your complaint has been registered. Your ticket number is " + ticket.ticket_id);
    }

    /** The tickets of an email or the ticket of a number; a found list carries no "error". */
    private JsonObject supportStatus(Map<String, String> form) {
        String wanted = field(form, "ticket").trim();
        JsonArray found = new JsonArray();
        for (Ticket ticket : account.tickets) {
            if (ticket.ticket_id.equalsIgnoreCase(wanted) || ticket.email.equalsIgnoreCase(wanted)) {
                found.add(gson.toJsonTree(ticket));
            }
        }
        if (found.size() == 0) {
            return fail("No ticket found for " + wanted);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("message", found.size() + " ticket(s) found");
        reply.add("data", found);
        return reply;
    }

    /** The member's unread notifications. */
    private JsonObject allNotifications(Map<String, String> form) {
        BackendServer.User user = server.userByToken(form);
        JsonArray data = new JsonArray();
        for (Notification notification : account.notifications) {
            if (notification.user_id == user.id && !notification.read) {
                JsonObject row = gson.toJsonTree(notification).getAsJsonObject();
                if (notification.image_url.startsWith("/")) {
                    row.addProperty("image_url", server.url() + notification.image_url);
                }
                data.add(row);
            }
        }
        JsonObject reply = ok(data.size() + " unread notification(s)");
        reply.add("data", data);
        return reply;
    }

    private JsonObject readNotification(Map<String, String> form) {
        BackendServer.User user = server.userByToken(form);
        for (Notification notification : account.notifications) {
            if (notification.user_id == user.id && notification.id.equals(field(form, "notification_id"))) {
                notification.read = true;
                return ok("Notification marked as read");
            }
        }
        return fail("No such notification");
    }

    private String html(Page page) {
        return "<!DOCTYPE html><html><head><title>" + page.title + "</title></head><body>"
                + "<div id=\"header\"><a href=\"/about-us\">Nepalekart</a></div>"
                + "<div class=\"page-header\"><h1>" + page.title + "</h1></div>"
                + "<div id=\"content\">" + page.body + "</div>"
                + "<div id=\"footer\">Nepalekart · <a href=\"/privacy-policy\">Privacy Policy</a></div>"
                + "</body></html>";
    }
}
