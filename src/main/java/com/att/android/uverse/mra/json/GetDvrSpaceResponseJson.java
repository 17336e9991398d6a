/*
 * Holds DVR storage figures and the SCode and SDesc status, parsed by Gson from a JSON response
 * shaped like the sample above and read back through plain getters.
 */
package com.att.android.uverse.mra.json;

import com.google.gson.annotations.SerializedName;

/**
 * Response to this request looks like
 * {
 *	"AvailableBytes": 18811094,
 *	"AvailableSDMinutes": 6710,
 *	"AvailablePercent": 21.000000,
 *	"SCode": 0,
 *	"CapacityBytes": 89576184,
 *	"SDesc": "##OK##",
 *	"AvailableHDMinutes": 1678
 *	}
 */

public class GetDvrSpaceResponseJson implements JsonResponse{
	
	@SerializedName("AvailableBytes")
	private long availableBytes;
	
	@SerializedName("CapacityBytes")
	private long capacityBytes;
	
	@SerializedName("AvailableHDMinutes")
	private int availableHdMinutes;
	
	/**
	 * In the sample, 6710 SD minutes against 1678 HD minutes is about four to one.
	 */
	@SerializedName("AvailableSDMinutes")
	private int availableSdMinutes;
	
	/**
	 * Already a percentage, not a fraction: the sample's 18811094 of 89576184 bytes comes to 0.21,
	 * reported as 21.0.
	 */
	@SerializedName("AvailablePercent")
	private float availablePercent;
	
	@SerializedName("SCode")
	private int sCode;
	
	@SerializedName("SDesc")
	private String sDesc;

	public int getsCode() {
		return sCode;
	}

	public String getsDesc() {
		return sDesc;
	}

	public long getAvailableBytes() {
		return availableBytes;
	}

	public long getCapacityBytes() {
		return capacityBytes;
	}

	public int getAvailableHdMinutes() {
		return availableHdMinutes;
	}

	public int getAvailableSdMinutes() {
		return availableSdMinutes;
	}

	public float getAvailablePercent() {
		return availablePercent;
	}
}
