/*
 * Exercises the socket session end to end against local servers: connecting, framed send and
 * receive, reconnecting, failed connects, a malformed length prefix and connectivity changes.
 * Results are read from lines logged under NativeGame. Most of them are awaited, because the
 * session works on other threads.
 */
package org.cocos2dx.hellocpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import vn.syvira.nplay.network.EchoGameServer;
import vn.syvira.nplay.network.Session;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {
	private HelloCpp game;

	@Before
	public void startGame() {
		game = AppStart.start();
	}

	@After
	public void closeSession() {
		// Session.gI() is a single shared session, so closing it after each test keeps a
		// connection from leaking into the next test.
		Session.gI().close();
	}

	private JSONObject address(int port) throws JSONException {
		return new JSONObject().put("myIP", "127.0.0.1").put("myPort", port);
	}

	/**
	 * Counts exact matches, so a duplicate callback shows up where Logs.has would hide it.
	 */
	private static int count(String text) {
		int n = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("NativeGame")) {
			n += item.msg.equals(text) ? 1 : 0;
		}
		return n;
	}

	@Test
	public void connectSendReceiveAndDisconnect() throws Exception {
		game.connect(address(new EchoGameServer().getPort()));
		Logs.await("NativeGame", "jniOnConnectOK");

		byte[] shortMessage = { 1, 2, 3 };
		// Three bytes need a one-byte length prefix, while the 300-byte message below needs two
		// (0xAC 0x02). Both prefix sizes are therefore sent and read back.
		game.send(shortMessage);
		Logs.await("NativeGame", "jniReceiMsg " + Arrays.toString(shortMessage));
		byte[] longMessage = new byte[300];
		Arrays.fill(longMessage, (byte) 7);
		Cocos2dxNativeHelper.sendBytes(longMessage);
		Logs.await("NativeGame", "jniReceiMsg " + Arrays.toString(longMessage));

		game.disconnect(new JSONObject());
		Logs.await("NativeGame", "jniOnDisconnect");
		assertFalse(Session.gI().isConnected());
	}

	@Test
	public void connectWhileConnectingKeepsTheConnection() throws Exception {
		JSONObject server = address(new EchoGameServer().getPort());
		game.connect(server);
		// The second connect arrives while the first is still in progress and must neither open a
		// second connection nor report a failure.
		game.connect(server);
		Logs.await("NativeGame", "jniOnConnectOK");
		game.send(new byte[] { 4 });
		Logs.await("NativeGame", "jniReceiMsg [4]");
		assertEquals(1, count("jniOnConnectOK"));
		assertEquals(0, count("jniOnConnectConnectFail"));
	}

	@Test
	public void reconnectSendsEachMessageOnceInOrder() throws Exception {
		JSONObject server = address(new EchoGameServer().getPort());
		for (int i = 0; i < 5; i++) {
			game.connect(server);
			Logs.await("NativeGame", "jniOnConnectOK");
			game.disconnect(new JSONObject());
			// Clearing the log makes the next await wait for a new jniOnConnectOK instead of
			// matching an old one.
			ShadowLog.clear();
		}
		game.connect(server);
		Logs.await("NativeGame", "jniOnConnectOK");
		StringBuilder sent = new StringBuilder();
		for (byte i = 0; i < 100; i++) {
			game.send(new byte[] { i });
			sent.append("jniReceiMsg [" + i + "]\n");
		}
		Logs.await("NativeGame", "jniReceiMsg [99]");
		// The extra 200 ms gives any duplicate or late message time to be logged after [99] before
		// the sequences are compared.
		Thread.sleep(200);
		StringBuilder received = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("NativeGame")) {
			if (item.msg.startsWith("jniReceiMsg")) {
				received.append(item.msg + "\n");
			}
		}
		assertEquals(sent.toString(), received.toString());
	}

	@Test
	public void closeSocketClosesTheSession() throws Exception {
		game.connect(address(new EchoGameServer().getPort()));
		Logs.await("NativeGame", "jniOnConnectOK");
		game.closeSocket(new JSONObject());
		assertFalse(Session.gI().isConnected());
	}

	@Test
	public void connectWithoutPortOrListenerFails() throws Exception {
		// Without myPort, connect must start no thread, so initThread still holds the same object.
		Thread before = Session.gI().initThread;
		game.connect(new JSONObject().put("myIP", "127.0.0.1"));
		assertSame(before, Session.gI().initThread);

		int unused;
		// Binding port 0 picks a free port, and closing it at once leaves a port where nothing
		// listens, so the connect is refused.
		try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			unused = closed.getLocalPort();
		}
		game.connect(address(unused));
		Logs.await("NativeGame", "jniOnConnectConnectFail");
	}

	@Test
	public void overlongLengthPrefixDisconnects() throws Exception {
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			game.connect(address(server.getLocalPort()));
			try (Socket client = server.accept()) {
				Logs.await("NativeGame", "jniOnConnectOK");
				// Each -1 is 0xFF: the continuation bit plus seven one bits. Five of them already
				// carry 35 bits, more than an int holds, and the session is expected to drop the
				// connection.
				client.getOutputStream().write(new byte[] { -1, -1, -1, -1, -1, 1 });
				Logs.await("NativeGame", "jniOnDisconnect");
			}
		}
	}

	@Test
	public void connectivityChangeReportsNetworkStatus() {
		ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
		game.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		// Robolectric's default active network counts as connected, so the broadcast reports true.
		assertTrue(Logs.has("NativeGame", "jniOnNetworkStatus true"));

		// With no active network, the same broadcast reports false.
		shadowOf(cm).setActiveNetworkInfo(null);
		game.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(Logs.has("NativeGame", "jniOnNetworkStatus false"));
	}
}
