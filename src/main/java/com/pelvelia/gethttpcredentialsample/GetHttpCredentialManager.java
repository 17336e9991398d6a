/*
 * Decodes two values when the class is first loaded: it keeps the first in decodedValue and passes
 * the second to System.loadLibrary, so touching the class also loads a native library. Each value
 * goes through three steps: an XOR pass in the static block, toCharsA, then decodeA. The two
 * native methods become callable only after that static block finishes.
 */
package com.pelvelia.gethttpcredentialsample;

public class GetHttpCredentialManager {
	
    public static boolean isInitialized = false;
    public static boolean isEnabled = false;
    
    /**
     * Assigned exactly once, in the static block, from the first decoded value.
     */
    private static final String decodedValue;
	
    static {
          // Each char is XORed with a key picked by its position modulo 5 (0x5b, 0x06, 0x21, 0x29,
          // 0x29); charPos and keyPos always move together.
          char [] caesar = "".toCharArray();
          for (int charPos = 0, keyPos = 0; charPos < caesar.length; charPos++, keyPos++) {
                switch (keyPos%5) {
                      case 0:
                             caesar[charPos] = (char) (caesar[charPos] ^ 0x5b);
                             break;
                      case 1:
                             caesar[charPos] = (char) (caesar[charPos] ^ 0x06);
                             break;
                      case 2:
                             caesar[charPos] = (char) (caesar[charPos] ^ 0x21);
                             break;
                      case 3:
                             caesar[charPos] = (char) (caesar[charPos] ^ 0x29);
                             break;
                      default:
                             caesar[charPos] = (char) (caesar[charPos] ^ 0x29);
                             break;
                }
          }
          // toCharsA changes the array only when it holds exactly one char, and decodeA then
          // applies its own five-value key. For example, position 7 gives 7 % 5 = 2, so that char
          // is XORed with 0x21 and then with 0x42.
          decodedValue = decodeA(toCharsA(new String(caesar).intern()));

           		char [] caesar2 = "".toCharArray();
          		for (int charPos = 0, keyPos = 0; charPos < caesar2.length; charPos++, keyPos++) {
                		switch (keyPos%5) {
                      		case 0:
                             		caesar2[charPos] = (char) (caesar2[charPos] ^ 0x5b);
                             		break;
                      		case 1:
                             		caesar2[charPos] = (char) (caesar2[charPos] ^ 0x06);
                             		break;
                      		case 2:
                             		caesar2[charPos] = (char) (caesar2[charPos] ^ 0x21);
                             		break;
                      		case 3:
                             		caesar2[charPos] = (char) (caesar2[charPos] ^ 0x29);
                             		break;
                      		default:
                             		caesar2[charPos] = (char) (caesar2[charPos] ^ 0x29);
                             		break;
                		}
            	}
        	// If the library cannot be found, loadLibrary throws UnsatisfiedLinkError. Class
        	// initialization then fails, and neither native method can be used.
        	System.loadLibrary(decodeA(toCharsA(new String(caesar2).intern())));
    }
    
    /**
     * Changes the given array in place and returns it as an interned String. The key repeats every
     * five chars (0x7a, 0x0a, 0x42, 0x07, 0x36), so position 4 and position 9 are both XORed with
     * 0x36.
     */
    private static String decodeA(char [] caesar) {
          for (int charPos = 0, keyPos = 0; charPos < caesar.length; charPos++, keyPos++) {
                switch (keyPos%5) {
                      case 0:
                             caesar[charPos] = (char) (caesar[charPos] ^ 0x7a);
                             break;
                      case 1:
                             caesar[charPos] = (char) (caesar[charPos] ^ 0x0a);
                             break;
                      case 2:
                             caesar[charPos] = (char) (caesar[charPos] ^ 0x42);
                             break;
                      case 3:
                             caesar[charPos] = (char) (caesar[charPos] ^ 0x07);
                             break;
                      default:
                             caesar[charPos] = (char) (caesar[charPos] ^ 0x36);
                             break;
                }
          }
          return new String(caesar).intern();
    }
    /**
     * The while body runs at most once. An empty array comes back unchanged, a one-char array has
     * that char XORed with 0x36, and longer arrays are returned as they are.
     */
    private static char[] toCharsA(String s){
          char [] c = s.toCharArray();
          while (c.length < 2) {
                if (c.length == 0) {return c;}
                c[0] = (char) (c[0] ^ 0x36);
                return c;
          }
          return c;
    }

	/**
	 * Static native entry point that takes a decoded key and returns an int status from the native
	 * side.
	 */
	public static native int initManager(String decodeKey);
	public native int setCredentialString(String strHttpCredential);  
    
}
