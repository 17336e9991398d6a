/*
 * Holds the library version string as a public, mutable static field.
 */
package com.akamai.media;

public class AMPLibraryInfo {
	public static String VERSION = "5.31.0";
}
