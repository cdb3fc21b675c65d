/*
 * Returns a new Logger on every call; nothing is cached.
 */
package com.pelneno.util;

public class LogFactory {

	public static Logger getLogger() {
		return new Logger();
	}
}
