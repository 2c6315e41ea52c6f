/*
 * Callbacks a network session makes for received packets and connection state changes.
 */
package vn.syvira.nplay.network;

public interface IMessageHandler {
	public void onMessage(SenderParket message);
	public void onConnectOK();
	public void onConnectionFail();
	public void onDisconnected();
}
