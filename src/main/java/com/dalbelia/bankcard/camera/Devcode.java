/*
 * Holds one public static string that is not final, so any code can reassign it at runtime.
 */
package com.dalbelia.bankcard.camera;

public class Devcode {
	
	/**
	 * 用于激活程序
	 */
	public static String devCode="YOUR_DEV_CODE";
}
