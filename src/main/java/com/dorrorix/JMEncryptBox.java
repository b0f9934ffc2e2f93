/*
 * Exposes one native decryption routine. A string is converted with StringByteEncoder.toBytes, the
 * bytes are passed to dencryptEcbdata, and the result is decoded as UTF-8.
 */
package com.dorrorix;

import java.io.UnsupportedEncodingException;

public class JMEncryptBox {

	static{
    	try{
    		System.loadLibrary("JMEncryptBox");
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    }
	public static String decryptString(String string) throws UnsupportedEncodingException {
		return decryptToString(StringByteEncoder.toBytes(string));
    }
	
	public static String decryptToString(byte [] data) throws UnsupportedEncodingException {		
		return new String(decryptBytes(data),"UTF-8");
    }
	
	public static byte [] decryptBytes(byte [] data){
		return dencryptEcbdata(data);
	}
	
    public native static byte [] dencryptEcbdata(byte [] data);
}
