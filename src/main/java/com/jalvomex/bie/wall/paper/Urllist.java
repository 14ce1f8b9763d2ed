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

		String[] mStringsmyurl = null;

		String SOAP_ACTIONname = "godwallnamespace/get_url_as_asked";
		String METHOD_NAMEname = "get_url_as_asked";
		String NAMESPACE = "godwallnamespace";
		String URL = System.getProperty("godwall.url", "http://www.service.example/godwallservice.asmx?WSDL");

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAMEname);
		PropertyInfo picategory = new PropertyInfo();
		picategory.setName("category");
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
			androidHttpTransport.call(SOAP_ACTIONname, envelope);
			SoapObject result = (SoapObject) envelope.getResponse();

			int count = result.getPropertyCount();
			mStringsmyurl = new String[count];		
			for (int i = 0; i < count; i++) {
				mStringsmyurl[i] = result.getProperty(i).toString();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return mStringsmyurl;
	}

	@Override
	protected void onProgressUpdate(String... Values) {
	}

}
