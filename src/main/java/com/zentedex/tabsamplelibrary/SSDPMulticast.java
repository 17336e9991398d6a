/*
 * On a background thread, sends SSDP NOTIFY datagrams to the multicast group for about five
 * seconds, then starts a second thread. That thread listens on the group for up to five seconds
 * for an announcement whose USN matches Utility.currentStb. On a match, FirstTabFragment re-pairs
 * that box at the address found in the Location line; if nothing matches, a toast is shown.
 */
package com.zentedex.tabsamplelibrary;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SSDPMulticast {
    public static void notifyMulticast(Context ctx) {
        final Context context = ctx;
        // Captured before the thread starts, so time spent waiting to start counts against the
        // five-second window.
        final long startTime = System.currentTimeMillis();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                DatagramSocket socket = null;

                try {
                    socket = new DatagramSocket();
                    // Define SSDP multicast address and port
                    InetAddress multicastAddress = InetAddress.getByName("239.255.255.250");
                    InetSocketAddress ssdpAddress = new InetSocketAddress(multicastAddress, 1900);

                    // Construct and send SSDP notifications for up to 5 seconds
                    int requestCount = 0;

                    // A do-while sends at least one packet even if the window has already passed;
                    // there is no pause between sends, so the count depends on speed.
                    do {
                        String ssdpRequest =
                                "NOTIFY * HTTP/1.1\r\n" +
                                        "HOST:239.255.255.250:1900\r\n" +
                                        "NTS:ssdp:alive\r\n" +
                                        "NT:urn:microsoft:mediaroom:remote:1\r\n" +
                                        "x-mediaroom-device-id:*\r\n";

                        byte[] ssdpRequestBytes = ssdpRequest.getBytes(StandardCharsets.UTF_8);

                        // Send SSDP request
                        DatagramPacket packet = new DatagramPacket(ssdpRequestBytes, ssdpRequestBytes.length, ssdpAddress);
                        socket.send(packet);
                        requestCount++;
                        System.out.println("companion: " + String.format("sent request %d\r\n\r\n%s", requestCount, ssdpRequest));
                    } while(System.currentTimeMillis() - startTime <= 5000L);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Listening starts only if the socket was created, so a failed DatagramSocket
                    // constructor skips it; a send failure mid-loop still leaves the socket open
                    // and listening starts.
                    if (socket != null && !socket.isClosed()) {
                        receiveMulticast(context);
                        socket.close();
                    }
                }
            }
        });
        thread.start();
    }


    public static void receiveMulticast(Context ctx) {
        // The listener gets its own five-second window, measured from this call rather than from
        // the sending start.
        final long startTime = System.currentTimeMillis();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                InetAddress multicastAddress;
                MulticastSocket socket = null;
                boolean found = false;
                try {
                    multicastAddress = InetAddress.getByName("239.255.255.250");
                    int multicastPort = 1900;
                    // Binding to port 1900 and joining the group lets this socket see
                    // announcements other devices send to the group.
                    socket = new MulticastSocket(multicastPort);
                    socket.joinGroup(multicastAddress);

                    // One 2048-byte buffer is reused for each packet; longer datagrams are
                    // truncated to its size.
                    byte[] buffer = new byte[2048];
                    while (true) {
                        if(System.currentTimeMillis() - startTime > 5000L){
                            break;
                        }
                        // The timeout is the remaining window, at least 1 ms because a timeout of
                        // 0 would block forever; for example, 4200 ms elapsed gives 800 ms.
                        socket.setSoTimeout((int) Math.max(1L, 5000L - (System.currentTimeMillis() - startTime)));
                        DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                        try {
                            socket.receive(packet);
                        } catch (SocketTimeoutException te) {
                            break;
                        }

                        String senderAddress = packet.getAddress().getHostAddress();
                        // Decoded with the platform default charset.
                        String senderPayload = new String(packet.getData(), 0, packet.getLength());
                        String ipAddress = extractIpAddress(senderPayload);
                        String usnAddress = extractUsn(senderPayload);
                        // extractUsn returns "Not found" rather than null, so equals is safe here,
                        // but Utility.currentStb must be non-null.
                        if (usnAddress.equals(Utility.currentStb.usn)) {
                            // ipAddress is "Not found" when the payload has no matching Location
                            // line, and that text is passed on as is.
                            FirstTabFragment.rePairSTBWithUpdatedIP(ipAddress, Utility.currentStb.usn, Utility.currentStb.name);
                            found = true;
                            break;
                        }
                    }
                    // Runs after a timeout or an expired window; an IOException skips this toast.
                    if (!found) {
                        FirstTabFragment.showToast("Unable to found device in current network,");
                    }
                    } catch (IOException e){
                        e.printStackTrace();
                    } finally {
                        if (socket != null) {
                            socket.close();
                        }
                    }

                }
            });
            thread.start();
        }


    private static String extractIpAddress(String input) {
            Pattern pattern = Pattern.compile("Location:(\\S+):(\\d+)");
            Matcher matcher = pattern.matcher(input);
            return matcher.find() ? matcher.group(1) : "Not found";
        }

    private static String extractUsn(String input) {
        // Takes everything after "USN:" up to the first whitespace, so "USN:uuid:ab::urn:x" gives
        // "uuid:ab::urn:x".
        Pattern pattern = Pattern.compile("USN:(\\S+)");
        Matcher matcher = pattern.matcher(input);
        return matcher.find() ? matcher.group(1) : "Not found";
    }

    private static String extractName(String input) {
        // A name containing spaces is cut at the first space.
        Pattern pattern = Pattern.compile("x-mediaroom-device-name:(\\S+)");
        Matcher matcher = pattern.matcher(input);
        return matcher.find() ? matcher.group(1) : "Not found";
    }

    /**
     * Posts to the main looper, because a Toast must be shown from the UI thread while callers
     * here run on background threads.
     */
    private static void showToast(Context ctx, String s) {
        final Context context = ctx;
        final String message = s;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
