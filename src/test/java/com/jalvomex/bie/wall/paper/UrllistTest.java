/*
 * Checks, over real HTTP, the URL lists that Urllist returns for a known subcategory, an unknown
 * one and an address where nothing listens. One GodwallService process serves the whole class, and
 * each test points Urllist at it through a JVM-wide system property.
 */
package com.jalvomex.bie.wall.paper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UrllistTest {

	private static Process service;
	private static String serviceUrl;

	/** Starts the godwall stand-in on a free loopback port, as the README does. */
	@BeforeClass
	public static void startService() throws Exception {
		service = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/godwall/GodwallService.java", "0")
				.redirectError(ProcessBuilder.Redirect.INHERIT).start();
		// readLine blocks until the service prints its first line, which it does only after
		// server.start(), so no test runs before the port is listening.
		String line = new BufferedReader(new InputStreamReader(service.getInputStream())).readLine();
		serviceUrl = line.substring(line.indexOf("http://"));
	}

	@AfterClass
	public static void stopService() {
		service.destroy();
	}

	private static String[] urls(String url, String category, String subcategory) throws Exception {
		// The property is shared by the whole JVM, so it is set again before every call rather
		// than once.
		System.setProperty("godwall.url", url);
		// The timeout makes a hung call fail the test instead of blocking it.
		return new Urllist().execute(category, subcategory).get(20, TimeUnit.SECONDS);
	}

	@Test
	public void knownCategoryGivesItsUrlsInOrder() throws Exception {
		assertArrayEquals(new String[] {"http://images.example/god/ganesha/01.jpg", "http://images.example/god/ganesha/02.jpg",
				"http://images.example/god/ganesha/03.jpg"}, urls(serviceUrl, "God", "Ganesha"));
	}

	@Test
	public void unknownCategoryGivesNoUrls() throws Exception {
		// For an unmatched pair the service answers with an empty result element, and the envelope
		// reads that as an object with no properties, so an empty array is expected here, not
		// null.
		assertEquals(0, urls(serviceUrl, "God", "Nobody").length);
	}

	@Test
	public void nothingListeningGivesNull() throws Exception {
		int port;
		// The socket closes on leaving the block, so the port was free a moment ago and nothing
		// listens on it during the call.
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			port = socket.getLocalPort();
		}
		assertNull(urls("http://127.0.0.1:" + port + "/godwallservice.asmx", "God", "Ganesha"));
	}
}
