package com.att.halox.common.beans;

/**
 * Account kinds, told apart by the placeholder domain a user id carries (e.g. "user@slid.dum").
 */
public class AccountTypes {
    public static final String SLID = "SLID";
    public static final String TELECOM = "TELECOM";
    public static final String DTV = "DTV";
    public static final String EMAIL = "EMAIL";
    public static final String MOBILE = "MOBILE";

    private static final String[][] DOMAINS = {
            {"@slid.dum", SLID},
            {"@telecom.example", TELECOM},
            {"@dtv", DTV},
    };

    /** The account kind of a user id: by its placeholder domain, else e-mail or mobile number. */
    public static String getAccountTypeByUserIdDomain(String userId) {
        if (userId == null || userId.isEmpty()) {
            return "";
        }
        String lower = userId.toLowerCase();
        for (String[] d : DOMAINS) {
            if (lower.endsWith(d[0])) {
                return d[1];
            }
        }
        if (lower.contains("@")) {
            return EMAIL;
        }
        return lower.matches("\\+?[0-9]{7,15}") ? MOBILE : "";
    }

    /** The user id without its placeholder domain (unchanged when it has none). */
    public static String removeDummyUserIdDomain(String userId) {
        if (userId == null) {
            return null;
        }
        String lower = userId.toLowerCase();
        for (String[] d : DOMAINS) {
            if (lower.endsWith(d[0])) {
                return userId.substring(0, userId.length() - d[0].length());
            }
        }
        return userId;
    }

    /** The account kind as reported to analytics (lower case; "unknown" when there is none). */
    public static String getAdobeAccountType(String accountType) {
        return accountType == null || accountType.isEmpty() ? "unknown" : accountType.toLowerCase();
    }
}
