/*
 * Runs a SOAP call off the main thread that sends a category and subcategory and returns the
 * response's child properties as an array of strings. doInBackground builds the request from its
 * first two arguments and wraps it in a SOAP 1.1 envelope. It posts the envelope to the endpoint
 * named by the godwall.url system property, or to a default, and converts each response property
 * with toString. The other lifecycle callbacks do nothing.
 */
package com.jalvomex.bie.wall.paper;

import android.os.AsyncTask;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

class Urllist extends AsyncTask<String, String, String[]> {

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected void onCancelled() {

	}

	@Override
	protected String[] doInBackground(String... params) {

		// Stays null if the call fails, so callers must handle a null result rather than an empty
		// array.
		String[] urls = null;

		String SOAP_ACTION = "godwallnamespace/get_url_as_asked";
		String METHOD_NAME = "get_url_as_asked";
		String NAMESPACE = "godwallnamespace";
		String URL = System.getProperty("godwall.url", "http://www.service.example/godwallservice.asmx?WSDL");

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		PropertyInfo picategory = new PropertyInfo();
		picategory.setName("category");
		// params must hold at least two entries; with fewer, the out-of-bounds error is thrown
		// before the try block and is not caught here.
		picategory.setValue(params[0]);
		request.addProperty(picategory);
		PropertyInfo pisubcategory = new PropertyInfo();
		pisubcategory.setName("subcategory");
		pisubcategory.setValue(params[1]);
		request.addProperty(pisubcategory);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;

		try {
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
			androidHttpTransport.call(SOAP_ACTION, envelope);
			// The cast assumes a complex response; a primitive one throws a ClassCastException,
			// which is caught below and leaves urls null.
			SoapObject result = (SoapObject) envelope.getResponse();

			int count = result.getPropertyCount();
			urls = new String[count];		
			for (int i = 0; i < count; i++) {
				urls[i] = result.getProperty(i).toString();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return urls;
	}

	@Override
	protected void onProgressUpdate(String... values) {
	}

}
