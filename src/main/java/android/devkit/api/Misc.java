/*
 * Switches device peripherals on or off through native functions in the DevKitApi library. Each
 * public setter turns its boolean into 1 or 0, calls the matching private native function and
 * throws away the int it returns. Two native functions stay public and hand their int back to the
 * caller unchanged.
 */
package android.devkit.api;

public class Misc {
	static {
		// The library loads once, when the class is first initialized, so every native method
		// below is bound before any setter can call it.
		System.loadLibrary("DevKitApi");
	}
	public static native int nativeReadMode(); 
	public static native int nativeUsbMode(int enable);
	
	private static native int nativePrinterEnable(int enable);
	private static native int nativeScanRts(int enable);
	private static native int nativeScanTrig(int enable);
	private static native int nativeScanEnable(int enable);
	private static native int nativeIDCardEnable(int enable);
	private static native int nativeUhfEnable(int enable);
	private static native int nativeSmartcardEnable(int enable);
	private static native int nativeFingerEnable(int enable);
	
	
	/**
	 * Each setter follows this shape: true sends 1, false sends 0, and a failure code from native
	 * code never reaches the caller.
	 */
	public static void setPrinterEnabled(boolean enable) {
		if(enable) {
			Misc.nativePrinterEnable(1);
		} else {
			Misc.nativePrinterEnable(0);
		}
	}
	
	public static void setScanRts(boolean enable) {
		if(enable) {
			Misc.nativeScanRts(1);
		} else {
			Misc.nativeScanRts(0);
		}
	}
	
	public static void setScanTrig(boolean enable) {
		if(enable) {
			Misc.nativeScanTrig(1);
		} else {
			Misc.nativeScanTrig(0);
		}
	}
	
	public static void setScanEnabled(boolean enable) {
		if(enable) {
			Misc.nativeScanEnable(1);
		} else {
			Misc.nativeScanEnable(0);
		}
	}
	
	public static void setIdCardEnabled(boolean enable) {
		if(enable) {
			Misc.nativeIDCardEnable(1);
		} else {
			Misc.nativeIDCardEnable(0);
		}
	}
	
	public static void setUhfEnabled(boolean enable) {
		if(enable) {
			Misc.nativeUhfEnable(1);
		} else {
			Misc.nativeUhfEnable(0);
		}
	}
	
	public static void setSmartcardEnabled(boolean enable) {
		if(enable) {
			Misc.nativeSmartcardEnable(1);
		} else {
			Misc.nativeSmartcardEnable(0);
		}
	}
	
	public static void setFingerEnabled(boolean enable) {
		if(enable) {
			Misc.nativeFingerEnable(1);
		} else {
			Misc.nativeFingerEnable(0);
		}
	}
}
