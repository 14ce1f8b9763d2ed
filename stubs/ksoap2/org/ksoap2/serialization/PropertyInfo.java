/*
 * Stand-in for ksoap2 (served by no registry these machines reach), written from Urllist's calls alone:
 * a named value, a property of a SoapObject.
 */
package org.ksoap2.serialization;

public class PropertyInfo {

	String name;
	Object value;

	public void setName(String name) {
		this.name = name;
	}

	public void setValue(Object value) {
		this.value = value;
	}
}
