/*
 * Stand-in for ksoap2 (served by no registry these machines reach), written from Urllist's calls alone.
 */
package org.ksoap2;

public class SoapEnvelope {

	/** SOAP 1.1, the only version that this stand-in writes. */
	public static final int VER11 = 110;

	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
}
