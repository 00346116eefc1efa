/*
 * Thin wrappers over android.util.Log that print only while SdkConfig.isLoggingOut is true;
 * overloads without a tag use "OSSDK". The flag is read on every call, so changing it takes effect
 * at once.
 */
package com.melretec.ossdk.agent.util;

import android.util.Log;

import app.login.SdkConfig;

public class OSLogUtil {
	public static void d(String msg)
	{
		if (SdkConfig.isLoggingOut)
		{
			Log.d("OSSDK", msg);
		}
	}
	public static void d(String tag, String msg)
	{
		if (SdkConfig.isLoggingOut)
		{
			Log.d(tag, msg);
		}
	}	
	public static void e(String msg)
	{
		if (SdkConfig.isLoggingOut)
		{
			Log.e("OSSDK", msg);
		}
	}
	public static void e(String msg, Throwable ex)
	{
		if (SdkConfig.isLoggingOut)
		{
			Log.e("OSSDK", msg, ex);
		}
	}
	public static void i(String msg)
	{
		if (SdkConfig.isLoggingOut)
		{
			Log.i("OSSDK", msg);
		}
	}
	public static void i(String tag, String msg)
	{
		if (SdkConfig.isLoggingOut)
		{
			Log.i(tag, msg);
		}
	}	
	public static void e(String tag, String msg)
	{
		if (SdkConfig.isLoggingOut)
		{
			Log.e(tag, msg);
		}
	}
	
	/**
	 * Warnings are written under a fixed tag that differs from "OSSDK".
	 */
	public static void w(String msg)
	{
		if (SdkConfig.isLoggingOut)
		{
			Log.w("gary", msg);
		}
	}
}
