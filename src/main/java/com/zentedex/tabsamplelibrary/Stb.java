/*
 * Holds one set-top box's usn, device id, device key, name and IP address as package-visible
 * fields, filled by the constructor.
 */
package com.zentedex.tabsamplelibrary;

public class Stb {
    Stb(String usn, String deviceId, String deviceKey, String name, String ipAddress) {
       this.usn =  usn;
       this.deviceId =  deviceId;
       this.deviceKey =  deviceKey;
       this.name =  name;
       this.ipAddress =  ipAddress;

    }
String usn;
String deviceId;
    String deviceKey;
    String name;
    String ipAddress;

}
