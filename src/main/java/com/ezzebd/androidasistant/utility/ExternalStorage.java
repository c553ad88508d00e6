package com.ezzebd.androidasistant.utility;

import android.os.Environment;

public class ExternalStorage {

	/**
	 * Writable only while the external storage is mounted read-write.
	 */
	public static boolean isWritable() {
		// The constant is compared first, so a null state gives false instead of throwing.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
