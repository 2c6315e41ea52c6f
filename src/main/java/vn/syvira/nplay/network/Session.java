package vn.syvira.nplay.network;

import android.content.Context;
import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;
import java.util.Vector;

import org.cocos2dx.hellocpp.Utils;

/**
 * One TCP connection. connect starts NetworkInit, which then starts the collector and sender
 * threads.
 */
public class Session {
    private static final String TAG = "Session";
	public static String  HOST = "";
	public static int  PORT = 0;
	
	protected static Session instance;
	
	private Context mContext;
	
	public DataInputStream dis;
	private DataOutputStream dos;
	private Socket sc;
	public boolean connected;
	
	public Thread collectorThread;
	public Thread initThread;
 	public GlobalMsgHandler messageHandler;
 	long  timeConnected;
 	
 	StringWriter stringWriter = new StringWriter();
 	private PrintWriter printWriter = new PrintWriter(stringWriter, true);
 	
	/**
	 * Singleton class, should be constructed with Session.gI ()
	 */
	public Session(String _host, int _port){
        // Overwrites the static HOST and PORT used by gI and by the no-argument connect, and
        // replaces the current instance.
        HOST = _host;
        PORT = _port;

		instance = this;
		setHandler(GlobalMsgHandler.gI());
	}
	
	public static  Session gI(){
		if(instance == null){
			instance = new Session(HOST, PORT);
		}
		return instance;		
	}
	
	public boolean isConnected() {
		return connected;
	}
	
	public void setHandler(GlobalMsgHandler messageHandler){
		this.messageHandler = messageHandler;
	}
	
	public void connect(){
        // Skips the connection attempt while neither host nor port has been set.
        if(HOST == "" && PORT == 0){
            return;
        }

		// Connecting is asynchronous, and connected turns true only after doConnect succeeds on
		// initThread, which stays set while an attempt is in progress.
		if (!connected && initThread == null) {
			sc = null;
			
			initThread = new Thread(new NetworkInit(HOST, PORT));
			initThread.start();
		}
	}

	public void connect(Context context, String ip, int port){
		if (!connected && initThread == null) {
			mContext = context;
			sc = null;

			initThread = new Thread(new NetworkInit(ip, port));
			initThread.start();
		}
	}
	
	/**
	 * Sends a message to server. Note: There is no 
	 * guarantee that the message has been send, or received. 
	 * In network problems this could drop the message, silently.
	 * @param message The message to send
	 */
	public void sendMessage(SenderParket message) {
		
		if (!isConnected()) {
			connect();
		}
		
		// connect returns before the socket is up, so a message sent while disconnected is not
		// queued.
		if (isConnected()) {
			sender.AddMessage(message);
		}
	}
	
	private synchronized void doSendMessage(SenderParket m) throws IOException, Exception {
		byte[] data = m.getBytes();
		if (dos != null) {
			if (data != null) {
				dos.write(data);
			}
			dos.flush();
		}
	}
	
	/**
	 * Closes the connection, so no more sending and receiving can be done. 
	 * After call <code>connect ()</code> can be called in order to reestablish 
	 * connection.
	 */
	public void close(){
		try{
			cleanNetwork();
		}catch (Exception error){
        	error.printStackTrace();
		}
	}
	
	private void cleanNetwork() throws Exception{
		// Cleared first so the collector and sender loops stop at their next check.
		connected = false;
		// Wakes the sender, which then sees connected is false and ends.
		synchronized (sender.sendingMessages) {
			sender.sendingMessages.notifyAll();
		}
		if(sc != null){
            sc.close();
            sc = null;
        }
        if(dos != null){
        	dos.close();
            dos = null;
        }
        if(dis != null){
        	dis.close();
            dis = null;
        }
	    collectorThread = null;
	    // Stops a connection attempt that may still be in progress.
	    if (initThread != null) {
	        initThread.interrupt();
		}
	}
	
	public void disconnect() {
		if (connected) {
			if (messageHandler != null) {
				// Cleared before the callback. GlobalMsgHandler then calls close, and the second
				// cleanNetwork below finds the fields already null.
				connected = false;
				messageHandler.onDisconnected();
			}

			try{
				cleanNetwork();
			}catch (Exception error){
	        	error.printStackTrace();
			}
		}// connected
	}
	
	class MessageCollector implements Runnable {
		@Override
		public void run() {
            String error = "";
			try {
				// Ends when connected turns false or a read throws. The finally block always calls
				// disconnect, which does nothing if already disconnected.
				while (isConnected()) {
					SenderParket message = readMessage();
                    if ((messageHandler != null) && (message != null)) {
						messageHandler.onMessage(message);
					}else{
						// mContext is set only by connect(Context, String, int).
						if(mContext != null){
							Utils.sendEventToGA(mContext, "Session", "Android_ReadByteError", "ReadByteError", "Session");
						}
					}
				}
			} catch (InterruptedIOException ex) {
                error = ex.getMessage();
                Log.e(TAG, "InterruptedIOException " + error);
				if(printWriter != null){
					printWriter.flush();
				}
				if(stringWriter != null){
					stringWriter.flush();
				}
			} catch (IOException ex) {
                error = ex.getMessage();
                Log.e(TAG, "IOException " + error);
				if(printWriter != null){
					printWriter.flush();
				}
				if(stringWriter != null){
					stringWriter.flush();
				}
			} catch (Exception ex) {
                error = ex.getMessage();
                Log.e(TAG, "Exception " + error);
				if(printWriter != null){
					printWriter.flush();
				}
				if(stringWriter != null){
					stringWriter.flush();
				}
			} finally {
				if(mContext != null){
					Utils.sendEventToGA(mContext, "Session", "Android_ReadMessage_Exception",  error, "Session");					
				}
				
				disconnect();
			}
		}

		/**
		 * Reads one message from the connection. The message is prefixed by its
		 * length, encoded 7 bits per byte with the high bit marking a following byte.
		 * 
		 * @return The message.
		 * @throws Exception
		 */
		synchronized private SenderParket readMessage() throws Exception {
			
			byte _byte;
			int len;
			int recv_bytes = 0;
			_byte = dis.readByte();
			recv_bytes++;
			// Example: bytes 0xAC 0x02 give 0x2C | (0x02 << 7) = 44 + 256 = 300.
			int size = _byte & 0x7F;
			int head = _byte & 0x80;
			while (head == 0x80) {
				_byte = dis.readByte();
				recv_bytes++;
				// The fifth byte is shifted by 28, so its high bits can push the int negative,
				// which the size check below rejects.
				if (recv_bytes > 5) {
					throw new IOException("Invalid message length prefix");
				}
				size |= (_byte & 0x7F) << ((recv_bytes - 1) * 7);
				head = _byte & 0x80;
			}

			if (size < 0) {
				throw new IOException("Invalid message length: " + size);
			}
			int recv = 0;

			// Starts at most 8192 bytes and doubles only as data arrives, so a large declared size
			// is not allocated up front. Example: 20000 grows 8192, 16384, 20000.
			byte[] data = new byte[Math.min(size, 8192)];
			while (recv < size) {
				if (recv == data.length) {
					data = Arrays.copyOf(data, (int) Math.min(size, (long) data.length * 2));
				}
				// read may return fewer bytes than requested, so this loops until size bytes are
				// in.
				len = dis.read(data, recv, data.length - recv);
				if(len <= 0){
					throw new EOFException("Connection closed while reading message");
				}
				recv += len;
			}

			// The buffer never grows past size, so data.length equals size here, and is 0 for an
			// empty message.
			return new SenderParket(data, data.length);

		}
	}

	 class NetworkInit implements Runnable {

		private final String host;
		private final int port;

		NetworkInit(String host, int port) {
			this.host = host;
			this.port = port;
		}

		@Override
		public void run() {
			try {
				// On failure, listeners get onConnectionFail.
				doConnect(host, port);
				initThread = null;
                if(messageHandler != null){
				    messageHandler.onConnectOK();
                }
			} catch (Exception ex) {
                ex.printStackTrace();
				connected = false;
				close();
				initThread = null;
                if (messageHandler != null) {
				    messageHandler.onConnectionFail();
                }
			} 
		}
		
		
		public void doConnect(String ip, int port) throws Exception {
			
			if(sc == null) {
                sc = new Socket();
                sc.setKeepAlive(true);
                // Zero means reads block with no limit. The collector wakes only on data, close or
                // stream error.
                sc.setSoTimeout(0);
			}
			sc.connect(new InetSocketAddress(ip, port));
			dos = new DataOutputStream(sc.getOutputStream());
			dis = new DataInputStream(sc.getInputStream());

            // The same Sender and queue serve every connection, so the previous connection's
            // sender thread ends before this one's starts.
            if (senderThread != null) {
                senderThread.join();
            }
            // Set before the threads start, because both loop while connected is true.
            connected = true;
            collectorThread = new Thread(new MessageCollector());
            collectorThread.setPriority(Thread.MAX_PRIORITY);
            collectorThread.start();
            senderThread = new Thread(sender);
            senderThread.start();
            timeConnected = System.currentTimeMillis();
		}
	}
	
	private final Sender sender = new Sender();
	private Thread senderThread;

	/**
	 * Handles sending of the messages.
	 */
	private class Sender implements Runnable {
		/**
		 * The sending messages.
		 */
		private final Vector<SenderParket> sendingMessages = new Vector<SenderParket>();

		public void AddMessage(SenderParket message) {
			sendingMessages.addElement(message);
			// notifyAll requires holding the monitor that wait uses.
			synchronized (sendingMessages) {
				sendingMessages.notifyAll();
			}
		}

		/**
		 * Sender thread execution method.
		 */
		@Override
		public void run() {
			try {
				while (connected) {
					// Sends in FIFO order.
					while (sendingMessages.size() > 0) {
						SenderParket message = sendingMessages.elementAt(0);
						sendingMessages.removeElementAt(0);
						doSendMessage(message);
					}

					synchronized (sendingMessages) {
						try {
							// Waits only on an empty queue while connected, checked under the lock
							// that AddMessage and cleanNetwork notify on, so no wake-up is missed.
							if (sendingMessages.isEmpty() && connected) {
								sendingMessages.wait();
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			} catch (IOException e) {
                Log.e(TAG, "Sender class " + e.getMessage());
                disconnect();
			} catch (Exception e) {
                Log.e(TAG, "Sender class " + e.getMessage());
                disconnect();
			}
		}
	}

	public void networkStatusCallback(boolean status) {
			
		if (messageHandler != null) {
			messageHandler.jniOnNetworkStatus(status);
		}
	}
}
