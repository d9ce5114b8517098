/*
 * An unchecked exception whose two-argument form puts the allowed maximum and the offending number
 * into its message.
 */
package com.garvotra.jurenrich.utils.exception;

public class NumberOutOfBoundsException extends RuntimeException {

	public NumberOutOfBoundsException() {
		super();
	}

	public NumberOutOfBoundsException(double maxNumber, double number) {
		super("maxNumber=" + maxNumber + "; number=" + number);
	}

}
