/*
 * STAND-IN (stubs/) for the calvelia SDK's internals: deletes a file or a whole folder.
 */
package com.calvelia.sdk;

import java.io.File;

final class FileDeleter {
	static void delete(String path) {
		delete(new File(path));
	}

	private static void delete(File f) {
		File[] children = f.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		f.delete();
	}
}
