/*
 * Turns an encrypted, URL-encoded token back into a query string and reads its key=value pairs.
 * getDecoderTaomi URL-decodes the token, Base64-decodes and Blowfish-decrypts it, then URL-decodes
 * the plaintext again and caches it. getTaomiHashMap and getItemId rerun that step only when the
 * token differs from the cached one, and then parse the plaintext once into hs.
 */
package com.taobao.loganalyzer.common.util.decoder;

import java.net.URLDecoder;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import java.util.Base64;

/**
 * 解陶密密文
 */
public class TaomiDecoder {
	/**
	 * CFB8 is a stream mode, so the ciphertext has exactly as many bytes as the GBK plaintext and
	 * no padding is needed.
	 */
	private static String CIPHER_NAME = "Blowfish/CFB8/NoPadding";
	private static String KEY_SPEC_NAME = "Blowfish";
	private static  String  CHARSET = "GBK";

	private static String CIPHER_KEY = "loganalyzer-taomi";
	private static String IV = "taomi-iv";
	/**
	 * Set once hs holds the pairs of decryptString; cleared whenever a new token is decoded.
	 */
	private boolean  parseFlag = false;
	private boolean  decryptFlag = false;
	private String decryptString;
	private String taomi;
	private HashMap<String,String>   hs = new HashMap<String,String>();
	
	public String encrypt(String key){
		try {
			Cipher cipher = Cipher.getInstance(CIPHER_NAME);
			SecretKeySpec keySpec = new SecretKeySpec(CIPHER_KEY.getBytes(), KEY_SPEC_NAME);
			IvParameterSpec ips = new IvParameterSpec(IV.getBytes());
			cipher.init(Cipher.ENCRYPT_MODE, keySpec, ips);
			Base64.Encoder encoder = Base64.getEncoder();
			byte[] temp = key.getBytes(CHARSET);
			byte[] result = cipher.doFinal(temp);
			return new String(encoder.encode(result));
		} catch (Exception e) {
			// Any failure returns the input unchanged, so the caller gets no error signal.
			return key;
		}
	}
	
	public String decrypt(String key){
		try {
		// The MIME decoder skips line breaks and other characters outside the Base64 alphabet
		// instead of failing.
		Base64.Decoder decoder = Base64.getMimeDecoder();
		byte[] temp = decoder.decode(key);
		Cipher cipher = Cipher.getInstance(CIPHER_NAME);
		SecretKeySpec keySpec = new SecretKeySpec(CIPHER_KEY.getBytes(), KEY_SPEC_NAME);
		IvParameterSpec ips = new IvParameterSpec(IV.getBytes());
		cipher.init(Cipher.DECRYPT_MODE, keySpec, ips);
		byte[] result = cipher.doFinal(temp);
		return new String(result, CHARSET);
		}catch(Exception e) {
			return key;
		}
	}
	
	public String getDecoderTaomi(String taomi){
		this.taomi=taomi;
		this.parseFlag=false;
		this.hs=new HashMap<String,String>();
		try {
			String decoded = URLDecoder.decode(taomi);
			String  result= decrypt(decoded);
			this.decryptFlag=true;
			// An escaped '&' or '=' in the decrypted text becomes a real separator here, before
			// parseOutlineParam splits it.
			this.decryptString= URLDecoder.decode(result);
			return this.decryptString;
		} catch (Exception e) {
			this.decryptString=taomi;
			this.decryptFlag=true;
			return decryptString;
		}
	}
	private void parseOutlineParam(String pathInfo) {
		String[] OutlineParam;
	
		if(!pathInfo.equals("")){
			OutlineParam = pathInfo.split("&", -1);
			for(String  in:OutlineParam){			
				if(in.indexOf('=')!=-1){
					// Limit 2 keeps later '=' in the value, so "a=b=c" gives a → "b=c"; keys are
					// lower-cased, a repeated key keeps its last value, and empty values are kept.
					hs.put(in.split("=", 2)[0].toLowerCase(), in.split("=", 2)[1]);
				}
			}		  
		}
		 this.parseFlag=true;
	}
	
	public HashMap<String,String> getTaomiHashMap(String str){
		if(!this.decryptFlag || !str.equals(this.taomi)){
			this.getDecoderTaomi(str); 
		}
		if(!this.parseFlag)
			this.parseOutlineParam(this.decryptString);
		return this.hs;
	}
	
	public String getItemId(String str){
		if(!this.decryptFlag || !str.equals(this.taomi)){
			this.getDecoderTaomi(str); 
		}
		if(!this.parseFlag)
			this.parseOutlineParam(this.decryptString);
		if(this.hs.containsKey("itemid"))
			return this.hs.get("itemid");
		else
			return "";
	}
}
