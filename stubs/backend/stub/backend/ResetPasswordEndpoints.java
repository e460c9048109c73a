package stub.backend;

import static stub.backend.BackendServer.fail;
import static stub.backend.BackendServer.field;
import static stub.backend.BackendServer.ok;

/**
 * Stand-in endpoint of the change-password screen (part of the backend stand-in, see
 * BackendServer): the member of the token gives the old password and the new one twice; the new
 * one replaces it, so it is the one that logs in from then on.
 */
final class ResetPasswordEndpoints {

    private ResetPasswordEndpoints() {
    }

    static void register(BackendServer server) {
        server.on("/v2/user/reset-password", form -> {
            BackendServer.User user = server.userByToken(form);
            String password = field(form, "password");
            if (!user.password.equals(field(form, "oldpassword"))) {
                return fail("The old password is wrong");
            }
            if (!password.equals(field(form, "password_confirmation"))) {
                return fail("The new password and its confirmation do not match");
            }
            user.password = password;
            return ok("Your password has been changed");
        });
    }
}
