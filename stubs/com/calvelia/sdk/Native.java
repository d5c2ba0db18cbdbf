/*
 * STAND-IN (stubs/) for the calvelia SDK's native library, which ships only for Android devices.
 * The stand-in's db files are written in the clear behind a 4-byte header ("CVDB"), so there is
 * nothing to decrypt: decrypt answers the offset of the key that follows the header, or 0 for a
 * file that is not one of them.
 */
package com.calvelia.sdk;

final class Native {
	static final byte[] HEADER = {'C', 'V', 'D', 'B'};

	static int decrypt(byte[] bytes) {
		if (bytes.length < HEADER.length + 16) {
			return 0;
		}
		for (int i = 0; i < HEADER.length; i++) {
			if (bytes[i] != HEADER[i]) {
				return 0;
			}
		}
		return HEADER.length;
	}
}
