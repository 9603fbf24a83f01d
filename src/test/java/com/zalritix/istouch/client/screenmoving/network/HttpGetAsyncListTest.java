/*
 * Checks HttpGetAsyncChannelList and HttpGetAsyncProgramList against an in-process HttpServer on
 * an ephemeral loopback port. The handler records each request URI and answers with the shared
 * status, body and delay fields, which a test sets before calling start(). The callbacks push a
 * list or an exception onto results, and the test polls that queue with a timeout to cross over
 * from the request thread.
 */
package com.zalritix.istouch.client.screenmoving.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The lists' fixed host is served by a loopback server that the JVM's http proxy settings point at. */
@RunWith(RobolectricTestRunner.class)
public class HttpGetAsyncListTest {

	private HttpServer server;
	/**
	 * volatile because the server's handler thread reads these fields while the test thread
	 * changes them between requests.
	 */
	private volatile int status = 200;
	private volatile String body = "";
	private volatile long delayMillis = 0;
	/**
	 * Blocking queues carry requests and results across threads; a poll with a timeout returns
	 * null when nothing arrived.
	 */
	private final BlockingQueue<String> requests = new LinkedBlockingQueue<String>();
	private final BlockingQueue<Object> results = new LinkedBlockingQueue<Object>();

	@Before
	public void serveTheFixedHost() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// Through a proxy the request line carries the full URL, so this records the scheme,
			// host and query too.
			requests.add(exchange.getRequestURI().toString());
			try {
				// The delay keeps a request waiting for its response long enough for a test to
				// interrupt it.
				Thread.sleep(delayMillis);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			byte[] bytes = body.getBytes("UTF-8");
			exchange.sendResponseHeaders(status, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
		// Set after start() so the ephemeral port is known, and cleared in stopServing so other
		// tests connect directly.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	@After
	public void stopServing() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop(0);
	}

	/**
	 * Builds one channel object; usable 1 or 0 decides whether the list keeps it.
	 */
	private static String channel(int no, int usable) {
		return "{\"no\":" + no + ",\"channelName\":\"CH" + no + "\",\"logo\":\"l\",\"uuid\":\"u" + no
				+ "\",\"urlid\":\"r\",\"usable\":" + usable + "}";
	}

	private final HttpGetAsyncChannelListCallback channelCallback = new HttpGetAsyncChannelListCallback() {
		@Override
		public void onChannelListData(List<HttpGetAsyncChannelList.ChannelData> channelList) {
			results.add(channelList);
		}

		@Override
		public void onError(Exception e) {
			results.add(e);
		}
	};

	@Test
	public void channelListKeepsUsableChannelsAndReportsErrors() throws Exception {
		HttpGetAsyncChannelList channels = new HttpGetAsyncChannelList();
		// Channels 1 and 3 are usable and channel 2 is not, so two remain, in order: ID 1, then
		// UUID u3.
		body = "[" + channel(1, 1) + "," + channel(2, 0) + "," + channel(3, 1) + "]";
		assertTrue(channels.start(channelCallback));
		@SuppressWarnings("unchecked")
		List<HttpGetAsyncChannelList.ChannelData> list = (List<HttpGetAsyncChannelList.ChannelData>) results.poll(5, TimeUnit.SECONDS);
		assertEquals(2, list.size());
		assertEquals(1, list.get(0).mChannelID);
		assertEquals("u3", list.get(1).mChannelUUID);
		assertTrue(requests.poll().startsWith("http://live.tvportal.example:8080/tv-lvoms-epg/epg/getChannels.shtml"));

		// The second entry carries only no, so parsing fails and onError must get a JSONException.
		body = "[" + channel(1, 1) + ",{\"no\":2}]";
		channels.start(channelCallback);
		assertTrue(results.poll(5, TimeUnit.SECONDS) instanceof JSONException);

		// A null callback sends nothing; an interrupted request reports nothing.
		requests.clear();
		// A null callback makes start() return false without sending anything, which the empty
		// requests queue confirms at the end.
		assertFalse(channels.start(null));
		delayMillis = 1000;
		// With a one-second server delay, the request is still pending when interrupt() runs. The
		// two-second poll then shows that no result arrives even after the server answers.
		channels.start(channelCallback);
		assertTrue(requests.poll(5, TimeUnit.SECONDS).contains("getChannels.shtml"));
		channels.interrupt();
		assertNull(results.poll(2, TimeUnit.SECONDS));
		// Only the interrupted request reached the server, and poll() took it, so the queue holds
		// none.
		assertTrue(requests.isEmpty());
	}

	@Test
	public void programListKeepsTheDaysInOrderAndReportsHttpErrors() throws Exception {
		HttpGetAsyncProgramListCallback callback = new HttpGetAsyncProgramListCallback() {
			@Override
			public void onProgramListData(List<HttpGetAsyncProgramList.ProgramInfo> programList) {
				results.add(programList);
			}

			@Override
			public void onError(Exception e) {
				results.add(e);
			}
		};
		// The first day has one full program. The second has only playDate, so its program list
		// must stay null instead of failing the parse.
		body = "[{\"playDate\":20261218,\"programs\":[{\"programId\":7,\"programName\":\"News\",\"startTime\":100,"
				+ "\"endTime\":200,\"programUrl\":\"p\",\"urlType\":\"t\",\"des\":\"d\",\"desImg\":\"i\"}]},"
				+ "{\"playDate\":20261217}]";
		HttpGetAsyncProgramList programs = new HttpGetAsyncProgramList();
		assertTrue(programs.start(callback, "CCTV1"));
		@SuppressWarnings("unchecked")
		List<HttpGetAsyncProgramList.ProgramInfo> days = (List<HttpGetAsyncProgramList.ProgramInfo>) results.poll(5, TimeUnit.SECONDS);
		assertEquals(2, days.size());
		assertEquals(20261218, days.get(0).mPlayDate);
		assertEquals("News", days.get(0).mProgramData.get(0).mProgramName);
		assertEquals(200, days.get(0).mProgramData.get(0).mEndTime);
		assertEquals(20261217, days.get(1).mPlayDate);
		assertNull(days.get(1).mProgramData);
		// The channel id must appear in the query as the uuid parameter.
		assertTrue(requests.poll().contains("uuid=CCTV1&"));

		// A 500 status must reach onError as an IOException.
		status = 500;
		programs.start(callback, "CCTV1");
		assertTrue(results.poll(5, TimeUnit.SECONDS) instanceof java.io.IOException);
	}
}
