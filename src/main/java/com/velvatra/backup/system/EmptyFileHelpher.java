/*
 * Finds empty folders under external storage and then deletes them, through one static list shared
 * by both steps. getEmptyFile must run first to fill the list that clearEmptyFolder later walks.
 */
package com.velvatra.backup.system;

import android.os.Environment;

import com.ezzebd.androidasistant.utility.ExternalStorage;

import java.io.File;
import java.util.ArrayList;

public class EmptyFileHelpher {

	private static ArrayList<String> pathList = new ArrayList<String>();

	/**
	 * Returns the size of the shared list after this subtree is added, which is a running total
	 * and not a count for this subtree alone.
	 */
	private static long traverseEmptyFolders(File file) {

		if (file.isFile())
			throw new IllegalArgumentException(
					"Argument should be a directory.");

		File files[] = file.listFiles();
		// unreadable directories report no listing
		if (files == null)
			return pathList.size();

		for (File subfile : files) {
			if (subfile.isDirectory()) {
				File subfiles[] = subfile.listFiles();
				if (subfiles == null)
					continue;
				// Only subfolders are recorded, never the starting folder itself, and a parent
				// that becomes empty after deletion is not found on this pass.
				if (subfiles.length == 0) {
					pathList.add(subfile.getAbsolutePath());
				} else
					traverseEmptyFolders(subfile);
			}
		}
		return pathList.size();
	}

	public static long getEmptyFile(){
		pathList.clear();
		long count =0;
		
		if(ExternalStorage.isWritable()) count=EmptyFileHelpher.traverseEmptyFolders(Environment.getExternalStorageDirectory());
		return count;
	}
	
	/**
	 * Returns true whenever the list holds paths, even if some deletes fail. The list is not
	 * cleared afterwards.
	 */
	public static boolean clearEmptyFolder(){

		if (pathList.size() > 0) {
			for (int j = 0; pathList.size() > j; j++) {
				File dir = new File(pathList.get(j));
				if (dir.exists()) {
					dir.delete();
				}
			}
			return true;
		}
		else return false;

	}
}
