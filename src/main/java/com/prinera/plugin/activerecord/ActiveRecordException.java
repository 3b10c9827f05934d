/*
 * Unchecked exception of the active-record layer, thrown by DbPro when a single-column query
 * returns several columns.
 */
package com.prinera.plugin.activerecord;

/**
 * ActiveRecordException
 */
public class ActiveRecordException extends RuntimeException {
	
	private static final long serialVersionUID = 1L;
	
	public ActiveRecordException(String message) {
		super(message);
	}
	
	public ActiveRecordException(String message, Throwable cause) {
		super(message, cause);
	}
	
	public ActiveRecordException(Throwable cause) {
		super(cause);
	}
}
