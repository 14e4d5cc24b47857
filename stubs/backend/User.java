// Stand-in for the app's REST backend: an account (LoginUser in the endpoint notes).
package backend;

public final class User {
    public int id;
    public String phone;
    public String passwordMd5;       // lowercase hex MD5 of the typed password; null for SMS-only accounts
    public String nickname = "";
    public String avatar = "";       // "" = default avatar; relative paths are served by this server
    public String email = "";
    public String rememberToken = "";
    public String chatToken;         // the IM token the app reads as data.data.token; stable per user
    public int balance;              // cents
    public String createdAt, updatedAt;
    public Profile profile;          // null until the user saves a profile
}
