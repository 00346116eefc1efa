/*
 * Thin wrappers over android.util.Log that print only while SdkConfig.isDebug is true;
 * overloads without a tag use "OSSDK". The flag is read on every call, so changing it takes effect
 * at once.
 */
package com.melretec.ossdk.agent.util;

import android.util.Log;

import app.login.SdkConfig;

public class OSLogUtil {
	public static void d(String msg)
	{
		if (SdkConfig.isDebug)
		{
			Log.d("OSSDK", msg);
		}
	}
	public static void d(String tag, String msg)
	{
		if (SdkConfig.isDebug)
		{
			Log.d(tag, msg);
		}
	}	
	public static void e(String msg)
	{
		if (SdkConfig.isDebug)
		{
			Log.e("OSSDK", msg);
		}
	}
	public static void e(String msg, Throwable ex)
	{
		if (SdkConfig.isDebug)
		{
			Log.e("OSSDK", msg, ex);
		}
	}
	public static void i(String msg)
	{
		if (SdkConfig.isDebug)
		{
			Log.i("OSSDK", msg);
		}
	}
	public static void i(String tag, String msg)
	{
		if (SdkConfig.isDebug)
		{
			Log.i(tag, msg);
		}
	}	
	public static void e(String tag, String msg)
	{
		if (SdkConfig.isDebug)
		{
			Log.e(tag, msg);
		}
	}
	
	/**
	 * Warnings are written under a fixed tag that differs from "OSSDK".
	 */
	public static void w(String msg)
	{
		if (SdkConfig.isDebug)
		{
			Log.w("gary", msg);
		}
	}
}
