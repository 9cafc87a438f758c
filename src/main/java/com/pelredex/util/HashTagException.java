/*
 * Unchecked exception raised by HashTagUtils for placeholders that stay unresolved.
 */
package com.pelredex.util;

public class HashTagException extends RuntimeException {
	
	public HashTagException(String message) {
		super(message);
	}

}
