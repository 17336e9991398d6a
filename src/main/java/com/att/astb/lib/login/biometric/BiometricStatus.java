/*
 * Persisted biometric decision, stored as a string equal to the constant's name. fromValue maps a
 * stored string back, throwing IllegalArgumentException for null or empty input and returning null
 * when no constant matches.
 */
package com.att.astb.lib.login.biometric;

public enum BiometricStatus {
    NONE("NONE"),
    NOTSUPPORTED("NOTSUPPORTED"),
    ERROR("ERROR"),
    DECLINED("DECLINED"),
    ACCECPTED("ACCECPTED");

    private String value;

    BiometricStatus(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
    
    public static BiometricStatus fromValue(String value) {
    	// "".equals(value) runs first and is false for null, so a null value reaches the second
    	// test and throws IllegalArgumentException rather than a NullPointerException.
    	if("".equals(value) || value == null) {
    		throw new IllegalArgumentException(value);
    	}
    	
    	for(BiometricStatus type : values()) {
    		if(type == null) {
    			continue;
    		}
    		
    		if(value.equals(type.getValue())) {
    			return type;
    		}
    	}
    	
    	return null;
    }
}
