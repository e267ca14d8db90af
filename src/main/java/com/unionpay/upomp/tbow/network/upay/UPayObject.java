/*
 * Sends a request's fields by POST to the server address followed by the subclass's simple name,
 * and keeps the parsed answer. Subclass constructors fill the fields through put; a caller then
 * runs it once and reads isReached, getIsRequestOk and get.
 */
package com.unionpay.upomp.tbow.network.upay;

import com.unionpay.upomp.tbow.utils.Common;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Properties;

/** A request to the payment server, named by its class: its fields go by HTTP POST and the answer's come back, both as key=value lines. */
public class UPayObject {
	public boolean isMyCancel;
	private final Properties fields = new Properties();
	private Properties answer;

	protected void put(String key, Object value) {
		// Properties holds only strings, so null is sent as an empty value and a char[] as its
		// characters, e.g. {'1','2','3'} as 123.
		fields.setProperty(key, value == null ? "" : value instanceof char[] ? new String((char[]) value) : value.toString());
	}

	/** Runs off the main thread; an unreachable server leaves no answer. */
	public void run() {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(Common.server() + getClass().getSimpleName()).openConnection();
			connection.setDoOutput(true);
			fields.store(connection.getOutputStream(), null);
			Properties answer = new Properties();
			// HttpURLConnection throws here on an error status such as 404, so such answers also
			// leave answer null.
			try (InputStream in = connection.getInputStream()) {answer.load(in);}
			// Assigned only after a complete load, so a failed run never leaves a half-read
			// answer.
			this.answer = answer;
		} catch (IOException e) {
			Common.log(getClass().getSimpleName() + ": " + e);
		}
	}

	public boolean isReached(){return answer != null;}
	/**
	 * Constant first, so a missing RespCode gives false rather than throwing.
	 */
	public boolean getIsRequestOk(){return "0000".equals(get("RespCode"));}
	public String getRespDesc(){return get("RespDesc");}
	public String get(String key){return answer == null ? null : answer.getProperty(key);}
}
