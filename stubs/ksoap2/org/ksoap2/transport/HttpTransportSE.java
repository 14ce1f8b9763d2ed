/*
 * Stand-in for ksoap2 (served by no registry these machines reach), written from Urllist's calls alone:
 * POSTs the request envelope over HTTP and hands the answer to the envelope.
 */
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.ksoap2.serialization.SoapSerializationEnvelope;

public class HttpTransportSE {

	private final String url;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	/** A SOAP fault or an HTTP error throws. */
	public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(envelope.write().getBytes(StandardCharsets.UTF_8));
			}
			int status = connection.getResponseCode();
			try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
				if (in != null) {
					envelope.parse(in);
				}
			}
			if (status >= 400) {
				throw new IOException("HTTP " + status);
			}
		} finally {
			connection.disconnect();
		}
	}
}
