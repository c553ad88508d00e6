/*
 * Asks the platform to free cached storage by calling a hidden PackageManager method through
 * reflection, and waits for its callback. One static observer and a one-permit semaphore are
 * shared by all calls.
 */
package com.velvatra.backup.system;

import android.content.Context;
import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageManager;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Semaphore;

public class SysCacheCleanHelpher {
	/**
	 * Asks for the largest possible amount of free storage, so the platform trims as much cache as
	 * it can.
	 */
	private static final long FREE_CACHE_SIZE = Long.MAX_VALUE;

	private static CachePackageDataObserver mClearCacheObserver;
	
	public static boolean success=false;

	/**
	 * With a single permit, a second clearCache blocks on acquire until the first one's callback,
	 * or its failure path, releases the permit.
	 */
	private static final Semaphore clearCacheSemaphore = new Semaphore(1, true);

	private static class CachePackageDataObserver extends
			IPackageDataObserver.Stub {
		@Override
		public void onRemoveCompleted(String packageName, boolean succeeded) {
			Log.d("CLEAN", "Success");
			// This is set to true whether or not the platform reports success through the
			// succeeded flag.
			success=true;
			clearCacheSemaphore.release();
		}
	}

	public static void clearCache(Context ctx) {

		if (mClearCacheObserver == null)
			mClearCacheObserver = new CachePackageDataObserver();

		PackageManager mPM = ctx.getPackageManager();
		Class[] classes = new Class[] { Long.TYPE, IPackageDataObserver.class };
		try {
			// If this wait is interrupted, the method goes on without holding a permit, and a
			// later release then adds a permit.
			clearCacheSemaphore.acquire();
		} catch (InterruptedException e2) {
			e2.printStackTrace(System.err);
		}
		try {
			// Looked up by reflection with a (long, IPackageDataObserver) signature; on a lookup or
			// invoke failure no callback comes, so the permit is released here.
			Method method = mPM.getClass().getMethod("freeStorageAndNotify",
					classes);
			try {
				method.invoke(mPM, FREE_CACHE_SIZE, mClearCacheObserver);
			} catch (IllegalArgumentException e) {

				e.printStackTrace();
				clearCacheSemaphore.release();
			} catch (IllegalAccessException e) {

				e.printStackTrace();
				clearCacheSemaphore.release();
			} catch (InvocationTargetException e) {

				e.printStackTrace();
				clearCacheSemaphore.release();
			}
		} catch (NoSuchMethodException e) {

			e.printStackTrace();
			clearCacheSemaphore.release();
		}
	}
}
