/*
 * Network helpers: a connectivity check, and a blocking fetch that reads a URL's whole body as
 * text.
 */
package com.example.dialog;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

public class NetworkUtil {

	private Context context;

	public NetworkUtil(Context context) {
		this.context = context;
	}

	public static boolean isNetworkAvailable(Context context) {
		// Also checks isConnected besides testing for null, since an active network may still be
		// connecting.
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	// the body of the answer, or null when the request fails
	public static String getJsonFromUrl(String url) {
		// Blocks the calling thread until the full body is read. Try-with-resources closes the
		// scanner and the stream on every path.
		try (InputStream in = new URL(url).openStream();
				Scanner scanner = new Scanner(in, "UTF-8")) {
			// The \A delimiter matches only at the start of input, so a single next() returns the
			// whole body. An empty body gives "".
			return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
		} catch (Exception e) {
			return null;
		}
	}
}
