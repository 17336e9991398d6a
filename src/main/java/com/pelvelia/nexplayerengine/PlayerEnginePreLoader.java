/*
 * Copies a device-specific set of native libraries out of an APK into a target directory. Load
 * goes through installDeviceDependentSharedLibrary, which opens the first APK path that reads as a
 * zip. initializeSharedLibrary then builds nine file names from the CPU type and SDK level, and
 * each matching zip entry is copied to targetPath plus that name. Every name comes from the
 * strings table, which is decoded once at class load by toCharsA, decodeA, toCharsZ and decodeZ,
 * in that order.
 */
package com.pelvelia.nexplayerengine;

import android.os.Build;

import com.lanlaza.nexplayerengine.NexSystemInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class PlayerEnginePreLoader {

	// Encoded strings, decoded at class load
	private static final String[] strings = {
			decodeZ(toCharsZ(decodeA(toCharsA("")))),
			decodeZ(toCharsZ(decodeA(toCharsA("")))),
			decodeZ(toCharsZ(decodeA(toCharsA("")))),
			decodeZ(toCharsZ(decodeA(toCharsA("")))),
			decodeZ(toCharsZ(decodeA(toCharsA("")))),
			decodeZ(toCharsZ(decodeA(toCharsA("")))),
			decodeZ(toCharsZ(decodeA(toCharsA("")))),
			decodeZ(toCharsZ(decodeA(toCharsA("")))),
			decodeZ(toCharsZ(decodeA(toCharsA("")))),
			decodeZ(toCharsZ(decodeA(toCharsA("")))),
			decodeZ(toCharsZ(decodeA(toCharsA("")))),
			decodeZ(toCharsZ(decodeA(toCharsA("")))),
			decodeZ(toCharsZ(decodeA(toCharsA("")))),
			decodeZ(toCharsZ(decodeA(toCharsA("")))),
			decodeZ(toCharsZ(decodeA(toCharsA(""))))
	};

	/** The m shared lib loaded. */
	private static boolean mSharedLibLoaded = false;
	
	/** The TAG. */
	private static String TAG = decodeZ(toCharsZ(decodeA(toCharsA(""))));

	/**
	 * Package-private and empty, since all behavior is static.
	 */
	PlayerEnginePreLoader() {
	}

	/**
	 * XORs each char in place with a key chosen by position modulo 5 (0x5c, 0x72, 0x42, 0x25,
	 * 0x46), then interns the result.
	 */
	private static String decodeA(char[] caesar) {
		for (int charPos = 0, keyPos = 0; charPos < caesar.length; charPos++, keyPos++) {
			switch (keyPos%5) {
				case 0:
					caesar[charPos] = (char) (caesar[charPos] ^ 0x5c);
					break;
				case 1:
					caesar[charPos] = (char) (caesar[charPos] ^ 0x72);
					break;
				case 2:
					caesar[charPos] = (char) (caesar[charPos] ^ 0x42);
					break;
				case 3:
					caesar[charPos] = (char) (caesar[charPos] ^ 0x25);
					break;
				default:
					caesar[charPos] = (char) (caesar[charPos] ^ 0x46);
					break;
			}
		}
		return new String(caesar).intern();
	}

	/**
	 * Runs at most once: only a one-char array is changed, with its char XORed with 0x46.
	 */
	private static char[] toCharsA(String s) {
		char[] c = s.toCharArray();
		while (c.length < 2) {
			if (c.length == 0) {return c;}
			c[0] = (char) (c[0] ^ 0x46);
			return c;
		}
		return c;
	}
	
	/**
	 * Load.
	 *
	 * @param targetPath the target path
	 * @param apkPaths the apk paths
	 * @return the int
	 */
	public static int Load( String targetPath, String[] apkPaths ) {
		
		// Once an install has succeeded, later calls return 0 without copying again. A failed
		// install returns 1 and leaves the flag false, so the next call tries again.
		if( false == mSharedLibLoaded ) {		
			if( true == installDeviceDependentSharedLibrary( targetPath, apkPaths ) ) {
				mSharedLibLoaded = true;
				return 0;
			}
			else {
				return 1;
			}
		}
		return 0;
	}

	
	/**
	 * Copy apk entry2 path.
	 *
	 * @param zipFile the zip file
	 * @param entry the entry
	 * @param targetPath the target path
	 */
	@SuppressWarnings("resource")
	private static void copyAPKEntry2Path( ZipFile zipFile, ZipEntry entry, String targetPath ) {
		
		// Streams the entry in 8192-byte chunks until read returns -1.
		int count = 0;
	    byte[] buf = new byte[8192];
	   
	    FileOutputStream os = null;
	    File runlibFile = new File( targetPath );
	    
	    // An exception while opening the output file is discarded, and os stays null.
	    try {
			os = new FileOutputStream( runlibFile );
		} catch (Exception e1) {
		}
	    
	    // Any exception while reading, writing or closing ends the copy and is discarded, so the
	    // caller gets no signal of it.
	    try {
			InputStream is = zipFile.getInputStream( entry );
			while( (count = is.read(buf) ) != -1 ) {
				os.write(buf,0,count);
			}
			os.close();
	    } catch (Exception e) {
	    }		
	}
	
	/**
	 * Initialize shared library.
	 *
	 * @param runlibs the runlibs
	 * @param sdkAPILevel the sdk api level
	 * @param cpuInfo the cpu info
	 * @return true, if successful
	 */
	private static boolean initializeSharedLibrary( String[] runlibs, int sdkAPILevel, int cpuInfo ) {
	           
		// Eight base names that fill runlibs[0] to runlibs[7], in this order. Slot 8 is set
		// separately below.
		String[] shared_libs = { strings[8] ,strings[0] ,strings[1] ,strings[10] ,strings[3] ,strings[12] ,strings[2] ,strings[13] };
	    for( int i = 0; i < shared_libs.length; ++i ) {
	        // Each CPU code (7, 6 or 5) appends its own suffix to every base name. Any other code
	        // returns false at once, so runlibs is left partly or entirely unfilled.
	        if( cpuInfo == 7 ) {
	            runlibs[i] = shared_libs[i] + strings[4];
	        }
	        else if( cpuInfo == 6 ) {
	            runlibs[i] = shared_libs[i] + strings[7];
	        }
	        else if( cpuInfo == 5 ) {
	            runlibs[i] = shared_libs[i] + strings[11];
	        }
	        else {
	        	return false;
	        }
	    }
	    
	    // The last slot depends only on SDK level: 5 to 7 picks one name, 2 to 4 another, and
	    // every other level picks strings[5]. For example, SDK 6 with cpuInfo 6 gives runlibs[0] =
	    // strings[8] + strings[7] and runlibs[8] = strings[6].
	    if( sdkAPILevel >= 5 && sdkAPILevel <= 7 ) {		// from ANDROID 2.0 to 2.1(Eclair)
	        runlibs[8] = strings[6];
	    }
	    else if( sdkAPILevel >= 2 && sdkAPILevel <= 4 ) {	// from ANDROID 1.1 to 1.6
	        runlibs[8] = strings[9];
	    }
	    else {
	        runlibs[8] = strings[5];
	    }
	    
		return true;
	}
		
	/**
	 * Installation.
	 *
	 * @param targetPath the target path
	 * @param apkPaths the apk paths
	 * @return true, if successful
	 */
	private static boolean installDeviceDependentSharedLibrary( String targetPath, String[] apkPaths ) {
		
		ZipFile zipFile = null;
		int sdkAPILevel = Build.VERSION.SDK_INT;
		int cpuInfo = NexSystemInfo.getCPUInfo();
		// Nine slots: eight CPU-specific names plus one chosen by SDK level.
		String[] runlibs = new String[9];
		String LOAD_LIB_ENTRY = strings[14];
		
		// Keeps the first path that opens as a zip. Paths that fail are skipped, and if every path
		// fails, zipFile stays null.
		for( String apkPath : apkPaths ) {
			try {
				zipFile = new ZipFile( apkPath );
				break;
			} catch( Exception e ) {
				continue;
			}
		}

		// Runs before the null check, and its boolean result is not read here.
		initializeSharedLibrary( runlibs, sdkAPILevel, cpuInfo );

		if( zipFile == null ) {
			return false;
		}

		// Each name is used twice: appended to LOAD_LIB_ENTRY to find the zip entry, and appended
		// to targetPath to name the output file.
		for( String runlib : runlibs ) {
			ZipEntry entry = zipFile.getEntry( LOAD_LIB_ENTRY + runlib );
			copyAPKEntry2Path( zipFile, entry, targetPath + runlib );
		}
		
		return true;
	}

	/**
	 * Same in-place, position-keyed XOR as decodeA, with key 0x14, 0x38, 0x2c, 0x74, 0x55. This is
	 * the last step of the chain.
	 */
	private static String decodeZ(char[] caesar) {
		for (int charPos = 0, keyPos = 0; charPos < caesar.length; charPos++, keyPos++) {
			switch (keyPos%5) {
				case 0:
					caesar[charPos] = (char) (caesar[charPos] ^ 0x14);
					break;
				case 1:
					caesar[charPos] = (char) (caesar[charPos] ^ 0x38);
					break;
				case 2:
					caesar[charPos] = (char) (caesar[charPos] ^ 0x2c);
					break;
				case 3:
					caesar[charPos] = (char) (caesar[charPos] ^ 0x74);
					break;
				default:
					caesar[charPos] = (char) (caesar[charPos] ^ 0x55);
					break;
			}
		}
		return new String(caesar).intern();
	}

	/**
	 * Only a one-char array is changed, with its char XORed with 0x55; empty and longer arrays
	 * pass through unchanged.
	 */
	private static char[] toCharsZ(String s) {
		char[] c = s.toCharArray();
		while (c.length < 2) {
			if (c.length == 0) {return c;}
			c[0] = (char) (c[0] ^ 0x55);
			return c;
		}
		return c;
	}
}
