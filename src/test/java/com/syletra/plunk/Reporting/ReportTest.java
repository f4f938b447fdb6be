/*
 * Sends a real report to a throwaway HTTP server on the loopback address and checks the method,
 * path, content type and body that arrive. The server's handler puts each request into a blocking
 * queue, so the test thread can wait up to 30 seconds for a request handled on another thread.
 */
package com.syletra.plunk.Reporting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ReportTest
{
	@Test
	public void postsItsFieldsFormEncodedToItsUrl() throws Exception
	{
		final BlockingQueue<String[]> requests = new LinkedBlockingQueue<String[]>();
		// Port 0 lets the system pick a free port, which is read back when the URL is built.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			requests.add(new String[] { exchange.getRequestMethod() + " " + exchange.getRequestURI(),
					exchange.getRequestHeaders().getFirst("Content-Type"),
					new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1) });
			// A length of -1 sends the 200 with no body.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		try
		{
			Report report = new Report("http://127.0.0.1:" + server.getAddress().getPort() + "/stats", "test");
			report.addData("level", 1555);
			report.addData("name", "a b&c");
			report.sendToServer();

			String[] request = requests.poll(30, TimeUnit.SECONDS);
			assertEquals("POST /stats", request[0]);
			assertTrue(request[1], request[1].startsWith("application/x-www-form-urlencoded"));
			// Fields come in the order added, after report and session; the session may be
			// negative. The space is encoded as + and the ampersand as %26.
			assertTrue(request[2], request[2].matches("report=test&session=-?[0-9]+&level=1555&name=a\\+b%26c"));
		}
		finally
		{
			// Stopped in finally so a failed assertion does not leave the port bound.
			server.stop(0);
		}
	}
}
