// Stand-in for live help's LiveHelpConfiguration: the settings of live help and of its chat server
// (the instance configuration's LiveHelp/... values: whether it runs, the chat server's host, the
// addresses of the agent's program and of the chat server's registration, what agents monitor and who
// starts a help session), and the chat server's account of a user: the user's logon id (USERREG) and a
// password that the stand-in derives from the user's registration.
package com.ibm.commerce.collaboration.livehelp.beans;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.sql.SQLException;
import java.util.Map;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

import com.ibm.commerce.command.CommandContext;
import com.ibm.commerce.server.WcsApp;

import standin.Db;

public class LiveHelpConfiguration {

    /** The configuration is the instance's, the same for every request. */
    public LiveHelpConfiguration(CommandContext commandContext) {
    }

    private static String setting(String name) {
        return WcsApp.configProperties.getValue("LiveHelp/" + name, "");
    }

    /** Whether live help runs (LiveHelp/Enabled). */
    public static boolean isEnabled() {
        return Boolean.parseBoolean(setting("Enabled"));
    }

    /** The name under which the commerce instance's places and queues are known to the chat server. */
    public String getInstanceName() {
        return setting("InstanceName");
    }

    /** The chat server's host. */
    public static String getHostName() {
        return setting("HostName");
    }

    /** Where the chat server serves the agent's program: its host and LiveHelp/AgentPath. */
    public static String getAppletCodeBaseURL() {
        return "http://" + getHostName() + setting("AgentPath");
    }

    /** The chat server's registration of users: its host and LiveHelp/RegistrationPath. */
    public static String getRegistrationURL() {
        return "http://" + getHostName() + setting("RegistrationPath");
    }

    /** What agents monitor: W the waiting queue, A all shoppers in the store, B both. */
    public static String getMonitorType() {
        return setting("MonitorType");
    }

    /** Who starts a help session: S the shopper, B the shopper or the agent. */
    public static String getInitiationType() {
        return setting("InitiationType");
    }

    /** The most help sessions that an agent may hold at once. */
    public static String getHelpSessionLimit() {
        return setting("HelpSessionLimit");
    }

    /** Whether the chat server finds its users in the directory (LDAP): true or false. */
    public static String getLdapType() {
        return String.valueOf(Boolean.parseBoolean(setting("LdapEnabled")));
    }

    /** Whether the agent signs in with the request's single sign-on token: true or false. */
    public static String getSingleSignOnType(HttpServletRequest request) {
        return String.valueOf(Boolean.parseBoolean(setting("SingleSignOn")));
    }

    /** The request's single sign-on token (its cookie of LiveHelp/SingleSignOnCookie), where single sign-on is on; else empty. */
    public static String getSingleSignOnToken(HttpServletRequest request) {
        if (Boolean.parseBoolean(getSingleSignOnType(request)) && request.getCookies() != null) {
            for (Cookie cookie : request.getCookies()) {
                if (cookie.getName().equals(setting("SingleSignOnCookie"))) {
                    return cookie.getValue();
                }
            }
        }
        return "";
    }

    /** Whether the member is a registered user. */
    public boolean userExists(String memberId) throws SQLException {
        return user(memberId) != null;
    }

    /** The chat server's name of the request's user: its logon id. */
    public String getLogonId(CommandContext context) throws SQLException {
        return getLogonId(context.getUserId().toString());
    }

    public String getLogonId(String memberId) throws SQLException {
        Map<String, Object> user = user(memberId);
        return user == null ? null : (String) user.get("LOGONID");
    }

    /** The chat server's password of the request's user. */
    public String getAuthentication(CommandContext context) throws SQLException {
        return getAuthentication(context.getUserId().toString());
    }

    /** The user's password on the chat server: the first 16 hex digits of the digest of its id, logon id and registration time. */
    public String getAuthentication(String memberId) throws SQLException {
        Map<String, Object> user = user(memberId);
        if (user == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest((user.get("USERS_ID") + ":" + user.get("LOGONID") + ":"
                    + user.get("REGISTRATION")).getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < 8; i++) {
                b.append(String.format("%02x", digest[i]));
            }
            return b.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, Object> user(String memberId) throws SQLException {
        long id;
        try {
            id = Long.parseLong(memberId.trim());
        } catch (NumberFormatException e) {
            return null;
        }
        return Db.one("SELECT U.USERS_ID, U.REGISTRATION, R.LOGONID FROM USERS U, USERREG R WHERE R.USERS_ID = U.USERS_ID AND U.USERS_ID = ?", id);
    }
}
