package vn.syvira.nplay.network;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Stand-in for the game server, which is not rebuilt here: it listens on a free loopback port,
 * reads each message framed with its length (7 bits a byte, low bits first, the high bit set
 * while another byte follows) and writes it back framed the same way.
 */
public class EchoGameServer extends Thread {
	private final ServerSocket server;

	public EchoGameServer() throws IOException {
		server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		setDaemon(true);
		start();
	}

	public int getPort() {
		return server.getLocalPort();
	}

	@Override
	public void run() {
		try {
			while (true) {
				final Socket client = server.accept();
				new Thread(new Runnable() {
					@Override
					public void run() {
						echo(client);
					}
				}).start();
			}
		} catch (IOException e) {
			// the server socket was closed
		}
	}

	private void echo(Socket client) {
		try (Socket socket = client) {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			OutputStream out = socket.getOutputStream();
			while (true) {
				int size = 0;
				int shift = 0;
				int b;
				do {
					b = in.readUnsignedByte();
					size |= (b & 0x7F) << shift;
					shift += 7;
				} while ((b & 0x80) != 0);
				byte[] data = new byte[size];
				in.readFully(data);
				out.write(new SenderParket(data, size).getBytes());
				out.flush();
			}
		} catch (IOException e) {
			// the client closed the connection
		}
	}
}
