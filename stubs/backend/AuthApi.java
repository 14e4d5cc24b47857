// Stand-in for the app's REST backend: SMS codes and the two logins (endpoint notes section 4).
package backend;

final class AuthApi {
    private final Backend b;

    private AuthApi(Backend b) {
        this.b = b;
    }

    static void register(Router r, Backend b) {
        AuthApi api = new AuthApi(b);
        r.post("sms/send", Router.OPEN, api::sendSms);
        r.post("user/login", Router.OPEN, api::login);
        r.post("user/login-phone", Router.OPEN, api::loginPhone);
    }

    static boolean validPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /** phone, timestamp, signature (not checked), optional action. */
    Reply sendSms(Request req) {
        String phone = req.param("phone", "").trim();
        if (phone.isEmpty()) throw ApiError.invalid("请输入手机号");
        if (!validPhone(phone)) throw ApiError.invalid("手机号格式不正确");
        String code = b.sendSms(phone);
        System.out.println("SMS to " + phone + ": " + code);
        return Reply.ok("验证码已发送");
    }

    /** phone + password (lowercase hex MD5 of the typed password). */
    Reply login(Request req) {
        User u = b.userByPhone(req.param("phone", "").trim());
        String password = req.param("password", "").trim();
        if (u == null || u.passwordMd5 == null || !u.passwordMd5.equalsIgnoreCase(password)) {
            throw ApiError.invalid("账号或密码错误");
        }
        return loggedIn(u);
    }

    /** phone + sms_code: logs in, or registers an unknown phone (no password, no profile). */
    Reply loginPhone(Request req) {
        String phone = req.param("phone", "").trim();
        if (!b.useSms(phone, req.param("sms_code"))) throw ApiError.invalid("验证码错误");
        User u = b.userByPhone(phone);
        if (u == null) u = b.createUser(phone);
        return loggedIn(u);
    }

    /** The token goes in the Authorization response header; the body carries LoginUser at data.data. */
    private Reply loggedIn(User u) {
        String token = b.issueToken(u.id);
        return Reply.ok("登录成功", Json.obj("data", b.loginUser(u))).header("Authorization", token);
    }
}
