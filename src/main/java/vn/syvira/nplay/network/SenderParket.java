/*
 * Holds a payload and prefixes it with its length so that the reader can split the socket stream
 * into packets.
 */
package vn.syvira.nplay.network;

import java.io.ByteArrayOutputStream;

/**
 * One packet: its payload, and its framing for the socket.
 */
public class SenderParket {
	public byte[] bytes;
	private int length;

	public SenderParket(byte[] bytes, int length) {
		this.bytes = bytes;
		this.length = length;
	}

	/**
	 * The packet as sent: its length the way MessageCollector.readMessage reads it, 7 bits a
	 * byte, low bits first, the high bit set while another byte follows; then the first length
	 * bytes. Example: 300 gives 0xAC 0x02.
	 */
	public byte[] getBytes() {
		// Sized for the payload plus at most five prefix bytes, which is enough for any positive
		// int at 7 bits a byte; 127 needs one byte (0x7F), 128 needs two (0x80 0x01).
		ByteArrayOutputStream out = new ByteArrayOutputStream(length + 5);
		int size = length;
		while (size > 0x7F) {
			out.write((size & 0x7F) | 0x80);
			size >>>= 7;
		}
		out.write(size);
		// Only the first length bytes go out, so bytes may be longer than length; if it is
		// shorter, write throws IndexOutOfBoundsException.
		out.write(bytes, 0, length);
		return out.toByteArray();
	}
}
