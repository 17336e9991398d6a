package com.akamai.utils;

import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;

/**
 * Helpers for host names that the platform's URL stack does not accept as they are.
 */
public class Utils {

    /**
     * A host holding a character outside the standard host-name set (letters, digits, '-' and
     * '.'), e.g. an underscore, is non-standard; IPv6 literals in brackets are standard.
     */
    public static boolean isNonStandardHost(String host) {
        if (host == null || host.isEmpty() || host.startsWith("[")) return false;
        for (int i = 0; i < host.length(); i++) {
            char c = host.charAt(i);
            boolean standard = (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')
                    || (c >= '0' && c <= '9') || c == '-' || c == '.';
            if (!standard) return true;
        }
        return false;
    }

    /**
     * Resolves the URL's host and returns the same URL with the address in place of the host
     * name; the caller sends the original name in the Host header.
     */
    public static URL setIPasHost(URL url) throws UnknownHostException, java.net.MalformedURLException {
        String address = InetAddress.getByName(url.getHost()).getHostAddress();
        return new URL(url.getProtocol(), address, url.getPort(), url.getFile());
    }
}
