/*
 * Stand-in for the godwall SOAP web service (godwallservice.asmx), which can't be had here.
 * Start: java stubs/godwall/GodwallService.java PORT [catalogue]   (PORT 0 takes a free port; the first line printed names the URL)
 * Serves on loopback the method get_url_as_asked of namespace godwallnamespace as an ASMX service answers it: the URLs
 * that the catalogue (default stubs/godwall/catalogue.tsv, lines of category TAB subcategory TAB url) lists for exactly
 * the asked category and subcategory, in the file's order. Any other method gets a SOAP fault.
 */
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class GodwallService {

	static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	static final String NS = "godwallnamespace";

	public static void main(String[] args) throws Exception {
		List<String[]> catalogue = new ArrayList<>();
		for (String line : Files.readAllLines(Path.of(args.length > 1 ? args[1] : "stubs/godwall/catalogue.tsv"))) {
			String[] entry = line.split("\t");
			if (entry.length == 3) {
				catalogue.add(entry);
			}
		}
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
		server.createContext("/", exchange -> {
			int status = 200;
			String answer;
			try {
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				factory.setNamespaceAware(true);
				Node body = factory.newDocumentBuilder().parse(exchange.getRequestBody()).getElementsByTagNameNS(ENV, "Body").item(0);
				Node call = body.getFirstChild();
				while (call.getNodeType() != Node.ELEMENT_NODE) {
					call = call.getNextSibling();
				}
				if (!NS.equals(call.getNamespaceURI()) || !"get_url_as_asked".equals(call.getLocalName())) {
					throw new IllegalArgumentException("Unknown method " + call.getLocalName());
				}
				String category = text((Element) call, "category");
				String subcategory = text((Element) call, "subcategory");
				StringBuilder urls = new StringBuilder();
				for (String[] entry : catalogue) {
					if (entry[0].equals(category) && entry[1].equals(subcategory)) {
						urls.append("<string>").append(escape(entry[2])).append("</string>");
					}
				}
				answer = "<get_url_as_askedResponse xmlns=\"" + NS + "\"><get_url_as_askedResult>" + urls
						+ "</get_url_as_askedResult></get_url_as_askedResponse>";
			} catch (Exception e) {
				status = 500;
				answer = "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + escape(String.valueOf(e.getMessage()))
						+ "</faultstring></soap:Fault>";
			}
			byte[] bytes = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body>"
					+ answer + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
			exchange.sendResponseHeaders(status, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.start();
		System.out.println("godwall stand-in listening on http://127.0.0.1:" + server.getAddress().getPort() + "/godwallservice.asmx");
	}

	/** The text of the call's parameter of that name in the service's namespace, or null. */
	static String text(Element call, String name) {
		Node parameter = call.getElementsByTagNameNS(NS, name).item(0);
		return parameter == null ? null : parameter.getTextContent();
	}

	static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
