/*
 * Wraps the "scan_jni" native library: the constructor opens a native handle and throws
 * IOException if it is negative, control passes an energy value to it, and release closes it and
 * resets the handle to -1.
 */
package com.melvavik.gpio;

import android.util.Log;

import java.io.IOException;

public class Scan {
	private static final String TAG = "Scan";
	private int handle = -1;
	static { System.loadLibrary("scan_jni"); }
	public static native int open();
	private native void close(int handle);
	private native int ctrl(int handle,int energy);
	
	 public Scan() throws IOException{
		 handle = open();
		  if(handle<0){
			  Log.e(TAG, "native open returns null");
			  throw new IOException();
		  }
	 }
	 public void release(){
		 this.close(this.handle);
		 this.handle=-1;
	 }
	 
	 public int control(int energy){
		 if(this.handle==-1){
			 Log.e(TAG, "scan has closed");
			 // Once release has set the handle to -1, this returns -1 without calling the native
			 // code.
			 return -1;
		 }
		 return this.ctrl(this.handle, energy);
	 }
	
	
	

}
