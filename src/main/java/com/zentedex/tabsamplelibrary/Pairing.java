/*
 * Holds the address and shared credentials of one paired target, and can build them from three
 * sources: a typed code (DecodeInput, then createPairing(PairInfo)), a binary stream written by
 * Save and read back by Load, or an XML pairing response. Each instance derives an HTTP URI on
 * path /companion from the target address. It also creates an EntityEncoder from the device id,
 * key and encoding, which RequestEncryption and ResponseDecryption reach through getEncoder and
 * getSignature. A sequence counter is advanced by getSequence for each signed request and reset by
 * InitSequence after a response signature checks out.
 */
package com.zentedex.tabsamplelibrary;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Pairing {


    /**
     * States are only stored and returned through setReadyState and getReadyState; a new Pairing
     * starts as Tentative.
     */
    public enum ReadyState {
        Tentative,
        WaitingReply,
        NotReady,
        Ready
    }

    private static final byte[] pairingId = new byte[]{-116, -20, -86, -25, 53, -16, -118, 72, -85, 57, -55, -92, 5, 71, 69, -97};

    /**
     * Load accepts only a 16-byte id; it is sent as the cid query value and passed into every
     * signature.
     */
    private final byte[] deviceId;
    public String targetId;

    /**
     * Load accepts only an 8-byte key; DecodeInput builds it from one 32-bit value written twice.
     * getDeviceKey and getCompanionKey both return this array.
     */
    private final byte[] deviceKey;
    private final InetSocketAddress targetIPAddr;
    private final URI deviceURI;
    private int encoding;
    private int sequence = 1;
    public String targetName;
    /**
     * Volatile so a state set on one thread is seen by readers on another without locking.
     */
    private volatile ReadyState readyState = ReadyState.Tentative;
    public EntityEncoder encoder;
    private String stbTags;

    public String deviceType;
    private boolean isInHome;
    public static class PairInfo {
        public byte[] companionKey;

        public InetSocketAddress targetIPAddr;
        public String tabletId;

        public int encoding;

        public String targetName;
        public String targetId;
        public boolean isInHome;
        public String deviceType;
    }

    /**
     * targetIPAddr must hold a resolved address, because getAddress() is null for an unresolved
     * one and the URI build below would then throw NullPointerException.
     */
    Pairing(byte[] deviceId, byte[] deviceKey, InetSocketAddress targetIPAddr, int encoding, boolean isInHome,String deviceType) throws URISyntaxException {
        this.deviceId = deviceId;
        this.deviceKey = deviceKey;
        this.targetIPAddr = targetIPAddr;
        this.encoding = encoding;

        deviceURI = new URI("http", null, targetIPAddr.getAddress().getHostAddress(), targetIPAddr.getPort(),
                "/companion", null, null);
        encoder = new EntityEncoder(deviceId, deviceKey, this.encoding);
        this.isInHome = isInHome;
        this.deviceType = deviceType;
    }

    /// Create a Pairing from decoded pairing information; returns null if it cannot be built
    public static Pairing createPairing(PairInfo info) {
        // Returns null when the code gave no address, or when GUID conversion or URI building
        // throws; those exceptions are printed, not rethrown. The target name is always set to the
        // fixed text "MEDIA ROOM".
        Pairing newPair = null;
        if (info.targetIPAddr == null)
            return null;
        try {
            byte[] tabletId = CompanionUtils.GuidStringToBytes(info.tabletId);
            Pairing pairing = new Pairing(tabletId, info.companionKey, info.targetIPAddr, info.encoding,
                    info.isInHome, info.deviceType);
            pairing.targetName = "MEDIA ROOM";
            pairing.targetId = info.targetId;
            newPair = pairing;
        } catch (URISyntaxException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return newPair;
    }


    /**
     * Stores the value as is; the next getSequence returns (value | 1) + 2.
     */
    public void InitSequence(int sequence) {
        this.sequence = sequence;
    }

    public URI getURI() {
        return deviceURI;
    }

    public byte[] getTabletId() {
        return deviceId;
    }

    public String getTargetId() {
        return targetId;
    }

    public byte[] getDeviceKey() {
        return deviceKey;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String value) {
        targetName = value;
    }

    public byte[] getCompanionKey() {
        return deviceKey;
    }

    public int getEncoding() {
        return encoding;
    }

    public void setEncoding(int encoding) {
        this.encoding = encoding;
    }

    public ReadyState getReadyState() {
        return readyState;
    }

    public void setReadyState(ReadyState value) {
        readyState = value;
    }

    public boolean getIsInHome() {
        return isInHome;
    }

    public String getDeviceType(){
        return deviceType;
    }

    /**
     * Worked example: a new Pairing holds 1, so the first call returns (1|1)+2 = 3 and the next
     * returns 5; after InitSequence(4) the next call returns (4|1)+2 = 7.
     */
    public int getSequence() {
        //  The sequence number is kept odd and advanced on each call
        sequence = (sequence | 1) + 2;
        return sequence;
    }

    /**
     * Unlike getSequence, this stores the raw value, which may be even until the next getSequence
     * call.
     */
    public void setSequence(int value) {
        sequence = value;
    }

    public String getSTBTags() {
        return stbTags;
    }

    public void setSTBTags(String value) {
        stbTags = value;
    }

    public EntityEncoder getEncoder() {
        return encoder;
    }

    /// <summary>
    /// Calculate a signature for the body of a request
    /// </summary>
    public byte[] getSignature(int sequence, int lengthBody) {
        // The result depends on the tablet id, the target's IP address, the sequence and the body
        // length; ResponseDecryption compares it byte for byte with the signature a response
        // sends.
        return encoder.getSignature(getTabletId(), targetIPAddr.getAddress(), sequence, lengthBody);

    }

    /// <summary>
    /// Save the pairing information
    /// </summary>
    public void Save(ObjectOutputStream stream) throws IOException {

        // Layout: length-prefixed id, length-prefixed key, length-prefixed raw address (4 bytes
        // for IPv4, 16 for IPv6), then port and encoding as ints. Load must read these in exactly
        // this order. Target id, name, sequence, tags, isInHome and deviceType are not written.
        stream.writeInt(deviceId.length);
        stream.write(deviceId);

        stream.writeInt(deviceKey.length);
        stream.write(deviceKey);

        byte[] inetBytes = targetIPAddr.getAddress().getAddress();
        stream.writeInt(inetBytes.length);
        stream.write(inetBytes);

        stream.writeInt(targetIPAddr.getPort());

        stream.writeInt(encoding);
    }

    /// <summary>
    /// Load the pairing information
    /// </summary>
    public static Pairing Load(ObjectInputStream stream) throws IOException, URISyntaxException {
        // Throws StreamCorruptedException for an id length other than 16 or a key length other
        // than 8. The address length is not checked here, but getByAddress rejects lengths other
        // than 4 or 16. A loaded pairing has isInHome false, an empty deviceType, a null targetId
        // and name, and sequence 1.
        int len = stream.readInt();
        if (len != 16)
            throw new StreamCorruptedException("device Id len error");
        byte[] did = new byte[len];
        stream.readFully(did);

        len = stream.readInt();
        if (len != 8)
            throw new StreamCorruptedException("device key len error");
        byte[] dkey = new byte[len];
        stream.readFully(dkey);

        len = stream.readInt();
        byte[] inetbytes = new byte[len];
        stream.readFully(inetbytes);
        InetAddress inetaddr = InetAddress.getByAddress(inetbytes);

        len = stream.readInt();
        // The port int reuses len; InetSocketAddress throws IllegalArgumentException for values
        // outside 0 to 65535.
        InetSocketAddress targetIPAddr = new InetSocketAddress(inetaddr, len);

        int encoding = stream.readInt();
        boolean isInHome = false;

        return new Pairing(did, dkey, targetIPAddr, encoding, isInHome, "");
    }

    /// Static method to convert the user input Pairing code into PairInfo
    public static PairInfo DecodeInput(String strPairing) {
        // Always returns a PairInfo; companionKey and targetIPAddr stay null unless the code
        // splits into exactly two parts.
        PairInfo pi = new PairInfo();
        pi.companionKey = null;
        pi.targetIPAddr = null;

        if ((strPairing != null) && (!strPairing.equals(""))) {
            String pair = strPairing.toUpperCase();

            // Input is uppercased first, so a lowercase z also separates the parts. Split drops
            // trailing empty parts, so "ABCZ" yields one part and is rejected, while "ZABC" yields
            // two and the empty first part decodes to 0.
            String[] pairs = pair.split("Z");
            if (pairs.length == 2) {
                long ip_pp = DecodeBase25(pairs[0]);
                long key_lp = DecodeBase25(pairs[1]);

                // Only the low 32 bits of the second number are kept, copied into both halves of
                // the key; their byte order is set by CopyInt.
                byte[] hkey = new byte[8];
                CompanionUtils.CopyInt((int) key_lp, hkey, 0);
                CompanionUtils.CopyInt((int) key_lp, hkey, 4);
                pi.companionKey = hkey;

                // Low 16 bits are the port and bits 16 and up the IPv4 address. For example
                // 0xC0A801051F90 gives port 0x1F90 = 8080 and address int 0xC0A80105.
                int hport = (int) (ip_pp & 0xFFFFL);

                byte[] haddr = new byte[4];
                CompanionUtils.CopyInt((int) (ip_pp >> 16), haddr, 0);

                try {
                    // getByAddress declares UnknownHostException even for a 4-byte array; catching
                    // it keeps targetIPAddr null.
                    pi.targetIPAddr = new InetSocketAddress(InetAddress.getByAddress(haddr), hport);
                } catch (UnknownHostException e) {
                    pi.targetIPAddr = null;
                }
            }
        }
        return pi;
    }

    /**
     * Digits are read right to left, with 'A'..'Y' worth 0..24. Any other character is skipped
     * without advancing the factor, so "BA" and "B-A" both give 1*25 + 0 = 25. Past 13 significant
     * digits the long arithmetic wraps silently.
     */
    private static long DecodeBase25(String strInput) {
        long uTotal = 0;
        long factor = 1;

        if ((strInput != null) && (!strInput.equals(""))) {
            for (int i = strInput.length() - 1; i >= 0; i--) {
                int v = strInput.charAt(i);

                if ((v >= 'A') && (v < ('Z'))) {
                    uTotal += (v - 'A') * factor;
                    factor *= 25;
                }
            }
        }
        return uTotal;
    }

    /// Parse the pairing response into a new Pairing and store it
    /// unless the device is already paired
    public static Pairing createPairing(Pairing pairing, XmlPullParser parser) throws IOException, XmlPullParserException {
        // Collects attributes from every start tag until the end of the document; a later
        // "response" or "device" element overwrites earlier values, and a missing attribute yields
        // null. The new pairing keeps the address, encoding and isInHome of the given pairing.
        String usn = "";
        String name = "";
        String cid = "";
        String seq = "";
        String key = "";
        String tags = "";
        String deviceType = "";
        Pairing newPair = null;
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                String elementName = parser.getName();

                if (elementName.equals("response")) {
                    usn  = parser.getAttributeValue(null, "usn");
                    name = parser.getAttributeValue(null, "name");
                } else if (elementName.equals("device")) {
                    cid  = parser.getAttributeValue(null, "cid");
                    key  = parser.getAttributeValue(null, "key");
                    seq  = parser.getAttributeValue(null, "seq");
                    tags = parser.getAttributeValue(null, "tags");
                    deviceType = parser.getAttributeValue(null,"DeviceType");
                }
            }

        }

        try {
            newPair = new Pairing(CompanionUtils.GuidStringToBytes(cid),
                    CompanionUtils.hexStringToBytes(key),
                    pairing.targetIPAddr, pairing.encoding, pairing.isInHome,pairing.deviceType);
            // seq is parsed as hexadecimal, so "1F" gives 31. A null seq or a value above 7FFFFFFF
            // throws NumberFormatException, which propagates to the caller.
            newPair.sequence = Integer.valueOf(seq,16);
            newPair.targetId = usn;
            newPair.targetName = name;
            newPair.stbTags = tags;
            // The DeviceType attribute replaces the deviceType passed to the constructor.
            newPair.deviceType = deviceType;
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        System.out.println("companion storing paring object");

            // The storage key joins usn and name with "%", for example "uuid:1%Box". isPaired is
            // set even when newPair stayed null after a URISyntaxException.
            Utility.isPaired = true;
            if(!FirstTabFragment.checkIfItIsAlreadyPaired(usn+"%"+name)) {
                Utility.storePairingObject(usn+"%"+name, cid, key, name, Utility.ipAddress);
                Utility.storeKeyAndValues(usn+"%"+name);
            }else{
                FirstTabFragment.showToast("Device is already paired");
            }

        return newPair;
    }
}
