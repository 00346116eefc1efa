/*
 * Static helpers used across the SDK. They cover manifest meta-data, app version and signing key
 * hashes, screen size and orientation, and input checks. Also included are dp/sp/px conversion,
 * asset and text file loading, random suffixes and URL host parsing. Most lookups catch the
 * expected checked exception, print it and return a default, so callers get an empty string, zero
 * or null instead of an exception. Helpers without a Context parameter use OSApplication.sContext,
 * which must be set before they are called.
 */
package com.melretec.ossdk.agent.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.WindowManager;

import com.melretec.ossdk.agent.ui.OSApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OSUtils {
	/**
	 * Returns "" when the app info or meta-data bundle is missing. A bundle that lacks the key, or
	 * holds a value that is not a String, yields null.
	 */
	public static String getMeta(Context context, String key){

		String metaValue = "";
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle bundle = null;
			if (ai != null)
				bundle = ai.metaData;
			if (bundle!=null)
				metaValue = bundle.getString(key);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return metaValue;
	}
	/**
	 * Like getMeta, but returns the raw value, so a number declared in the manifest comes back
	 * boxed. The result is null when the entry is absent.
	 */
	public static Object getMetas(Context context, String key){

		Object metaValue = null;
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle bundle = null;
			if (ai != null)
				bundle = ai.metaData;
			if (bundle!=null)
				metaValue = bundle.get(key);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return metaValue;
	}
	/**
	 * Bundle.getInt yields 0 when the key is missing or not an integer, so a 0 cannot be told
	 * apart from an absent entry.
	 */
	public static int getMetaInt(Context context, String key){

		int metaValue = 0;
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle bundle = null;
			if (ai != null)
				bundle = ai.metaData;
			if (bundle!=null)
				metaValue = bundle.getInt(key);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return metaValue;
	}


	/**
	 * Logs one line per signing certificate: the SHA digest of its bytes, Base64-encoded with a
	 * trailing newline. Nothing is returned.
	 */
	public static void getKeyHash(Context context, String packageName){
		PackageInfo info;
		try {
			info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				Log.d("OSSDK", "KeyHash:" + Base64.encodeToString(md.digest(), Base64.DEFAULT));
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	}
	
	
	
	/**
	 * Falls back to "" when the lookup fails; String.valueOf turns a null versionName into the
	 * text "null".
	 */
	public static String getAPPVersionName(){
		String versionName = "";
		try {
			PackageManager pm = OSApplication.sContext.getPackageManager();
			PackageInfo info = pm.getPackageInfo(OSApplication.sContext.getPackageName(),0);
			versionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		OSLogUtil.d("app versionName : " + versionName);
		return String.valueOf(versionName);
	}
	
	/**
	 * versionCode is the int field, and the result is its decimal string, or "0" on failure.
	 */
	public static String getAPPVersionCode(){
		int versionCode = 0;
		try {
			PackageManager pm = OSApplication.sContext.getPackageManager();
			PackageInfo info = pm.getPackageInfo(OSApplication.sContext.getPackageName(),0);
			versionCode = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		OSLogUtil.d("app versionCode : " + versionCode);
		return String.valueOf(versionCode);
	}

	public static String screenDirection(Context context){
		Configuration mConfiguration = context.getResources().getConfiguration();
		int direction = mConfiguration.orientation;
		// Orientation 1 is ORIENTATION_PORTRAIT, so portrait gives "1" and landscape or undefined
		// gives "0".
		return direction == 1 ?"1": "0";
	}
	
	/**
	 * getRealMetrics includes system decorations such as the navigation bar, so the result is the
	 * full display in pixels, width first.
	 */
	public static int[] getScreenSize(){
		WindowManager wm = (WindowManager)OSApplication.sContext.getSystemService(Context.WINDOW_SERVICE);

		int[] size = new int[2];
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getRealMetrics(dm);

		size[0] = dm.widthPixels;
		size[1] = dm.heightPixels;
		return size;
	}
	
	/**
	 * Returns the external storage root as a string when the storage state is MEDIA_MOUNTED, and
	 * null otherwise.
	 */
	public static String getSDcardPath(){
		File sdDir = null;  
        boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
        if(sdCardExist)  
        {                               
          sdDir = Environment.getExternalStorageDirectory();//获取根目录
       }  
        Log.d("xxxx", "getSDcardPath : " + sdDir);
        return sdDir == null ? null : sdDir.toString();
	}



	
	public static boolean isEmail(String account) {
		if (account == null || "".equals(account)) {
			return false;
		}
		// The pattern requires word characters with optional -, + or . separated parts, then an @,
		// then a domain containing at least one dot. matches() tests the whole string. Example:
		// "a.b+c@x-y.com" matches, but "a@b" does not.
		Pattern p = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
		Matcher m = p.matcher(account);
		return m.matches();
	}
	
	/**
	 * Only checks that the string is non-null and non-empty. No digit or length rule applies, so
	 * "abc" passes.
	 */
	public static boolean isPhoneNum(String phoneNum){
		boolean flag = false;
		if(phoneNum!=null && !"".equals(phoneNum)  && phoneNum.length() >0){
			flag = true;
		}
		return flag;
	}
	
	public static boolean verifyPwd(String pwd)
	{
		if (pwd == null) {
			return false;
		}
		// Counts UTF-16 chars, and both bounds are inclusive: 6 and 20 pass, 5 and 21 fail.
		int length = pwd.length();
		if(length < 6 || length > 20){
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive values to the nearest whole number.
		// Example: 10dp at density 2.75 gives 27.5 + 0.5 = 28px.
		return (int) (dpValue * scale + 0.5f);
	}
	
	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Uses the same rounding in reverse. Example: 28px at density 2.75 gives 10.18 + 0.5,
		// which casts to 10dp.
		return (int) (pxValue / scale + 0.5f);
	}
	
	/**
	 * 将sp值转换为px值，保证文字大小不变
	 */
	public static int toSp(Context context, float sp) {
		// The result is in pixels: applyDimension scales by the font-scaled density, and the cast
		// truncates. Example: 14sp at 3.3 gives 46.2, which becomes 46.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
				context.getResources().getDisplayMetrics());
	}

	/**
	 * 将dp值转换为px值
	 */
	public static int toDip(Context context, float dp) {
		// Unlike dip2px, this truncates. Example: 10dp at density 2.75 gives 27 here but 28 from
		// dip2px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, context.getResources().getDisplayMetrics());
	}
	
	/**
	 * 从 assets 资源获取 bitmap
	 */
	public static Bitmap getBitmapFromAssets(Context context, String path) {

		Bitmap image = null;
		AssetManager am = context.getResources().getAssets();
		try {
			// Returns null when the asset cannot be opened or decoded.
			InputStream is = am.open(path);
			image = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return image;
	}
	public static String getRandomStr(){
		
		// nextInt(10000) + 1 gives a value from 1 to 10000, appended without padding, so the
		// suffix is one to five digits long.
		long num = new Random().nextInt(10000) + 1;
		return System.currentTimeMillis() +  String.valueOf(num);
	}
	
	/**
	 * 读取文本文件中的内容
	 */
	public static String readFile2Text(File file) {
		try {
			if (file.isFile()) {
				long fileLength = file.length();
				// An empty file, and likewise a path that is not a regular file, returns ""
				// without opening a stream.
				if (fileLength == 0) {
					return "";
				}
				InputStream instream = new FileInputStream(file);
				InputStreamReader inputreader = new InputStreamReader(instream);
				BufferedReader buffreader = new BufferedReader(inputreader);
				StringBuilder sb = new StringBuilder();
				String line;
				while ((line = buffreader.readLine()) != null) {
					// The text is decoded with the platform default charset. Every line gets a
					// "\n", so the result always ends with one, and "\r\n" endings become "\n".
					sb.append(line).append("\n");
				}
				buffreader.close();
				instream.close();
				return sb.toString();
			}else {
				return "";
			}
		}catch (Exception e) { 
		   e.printStackTrace();
		   return "";
		}
	}
	
	public static String getHost(String url) {
		try {
            // Parsing uses java.net.URL, so a bare host without a scheme throws
            // MalformedURLException and yields "".
            URL uri = new URL(url);
            return uri.getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
         }
        return "";
	}
}
