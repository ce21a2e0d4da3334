/*
 * Reports failed SSH logins found in sshd auth lines as tamper messages. SysLogDetector tries each
 * of the nine patterns against every raw line. onDetect maps the matching pattern source back to a
 * reason, pulls the client address and user name from the message, and sends the report. The pid
 * of the last report is kept across calls, so consecutive lines that one sshd process writes for a
 * failed session yield a single message.
 */
package com.solravel.lccl.security.syslog;

import com.solravel.lccl.extensions.tnm.uk.TamperMessageType;
import com.solravel.lccl.extensions.tnm.uk.TamperMessages;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SSHLoginFailedSysLogDetector extends TamperSysLogDetector {

    private static final String CERTIFICATE_INVALID = "auth\\.info sshd.*Connection (closed|reset) by authenticating user";
    private static final String CERTIFICATE_INVALID_1 = "auth\\.info sshd.*Disconnected from authenticating user";
    private static final String CERTIFICATE_INVALID_2 = "auth\\.err sshd.*error: Received disconnect from";
    private static final String CERTIFICATE_INVALID_3 = "auth\\.err sshd.*error: kex_exchange_identification: Connection closed by remote host";
    private static final String CERTIFICATE_USER_INVALID = "auth\\.info sshd.*Connection (closed|reset) by invalid user";
    private static final String CERTIFICATE_USER_INVALID_1 = "auth\\.info sshd.*Invalid user";
    private static final String CERTIFICATE_USER_INVALID_2 = "auth\\.info sshd.*Disconnected from invalid user";
    /**
     * The negative lookahead stops this from matching "Failed password for invalid user", which
     * PASSWORD_USER_INVALID covers instead.
     */
    private static final String PASSWORD_INVALID = "auth\\.info sshd.*Failed password for (?!invalid user)";
    private static final String PASSWORD_USER_INVALID = "auth\\.info sshd.*Failed password for invalid user";

    private static final Pattern IP_PATTERN = Pattern.compile("\\s((?:\\d+\\.){3}\\d+)\\s");
    private static final Pattern USER_PATTERN = Pattern.compile("user\\s(\\S+)\\s|\\s(\\S+)\\sfrom");

    /**
     * Pid of the entry most recently reported, kept across parse runs; a detection from a
     * different pid replaces it.
     */
    private String lastProcessHandled;

    public SSHLoginFailedSysLogDetector(TamperMessages tamperMessages) {
        super(tamperMessages, Arrays.asList(
                CERTIFICATE_INVALID,
                CERTIFICATE_USER_INVALID,
                PASSWORD_INVALID,
                PASSWORD_USER_INVALID,
                CERTIFICATE_INVALID_1,
                CERTIFICATE_INVALID_2,
                CERTIFICATE_INVALID_3,
                CERTIFICATE_USER_INVALID_1,
                CERTIFICATE_USER_INVALID_2
        ));
    }

    @Override
    protected void onDetect(String pattern, SysLogEntry entry) {
        String message;
        switch (pattern) {
            case CERTIFICATE_INVALID:
            case CERTIFICATE_INVALID_1:
            case CERTIFICATE_INVALID_2:
            case CERTIFICATE_INVALID_3:
                message = "invalid certificate";
                break;
            case CERTIFICATE_USER_INVALID:
            case CERTIFICATE_USER_INVALID_1:
            case CERTIFICATE_USER_INVALID_2:
                message = "invalid user";
                break;
            case PASSWORD_INVALID:
                message = "invalid password";
                break;
            case PASSWORD_USER_INVALID:
                message = "invalid password because invalid user";
                break;
            default:
                message = "unknown reason";
                break;
        }
        String ip = "";
        Matcher ipMatcher = IP_PATTERN.matcher(entry.getMessage());
        if (ipMatcher.find()) {
            ip = ipMatcher.group(1);
        }
        String user = "";
        Matcher userMatcher = USER_PATTERN.matcher(entry.getMessage());
        if (userMatcher.find()) {
            // only one of the two alternatives captures the user name
            user = userMatcher.group(1) != null ? userMatcher.group(1) : userMatcher.group(2);
        }
        String processId = entry.getPid();
        // Drops a detection from the same process as the previous report, so "Invalid user x" and
        // "Disconnected from invalid user x" from pid 1234 give one message. Entries without a pid
        // carry "", so they collapse together too.
        if (lastProcessHandled != null && lastProcessHandled.equals(processId)) {
            return;
        }
        lastProcessHandled = processId;
        sendTamperMessage(TamperMessageType.SSH_AUTH_ATTEMPT,
                String.format("Failed SSH login at %s (%s, from %s for user %s)",
                        entry.getDateTime(),
                        message,
                        ip,
                        user));
    }

}
