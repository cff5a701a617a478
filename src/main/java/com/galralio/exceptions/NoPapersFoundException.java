/*
 * Checked exception type with the usual four constructors, each handing its message and/or cause
 * to Exception unchanged.
 */
package com.galralio.exceptions;

public class NoPapersFoundException extends Exception {

	private static final long serialVersionUID = -4122510530030188619L;

	public NoPapersFoundException(String strMessage) {
	    super(strMessage);
	}
	
	public NoPapersFoundException() {}

	public NoPapersFoundException(String message, Throwable cause) {
		super(message, cause);
	}
	
	public NoPapersFoundException(Throwable cause) {
		super(cause);
	}

}
