/*
 * Sends a POST to a URL on an AsyncTask thread and reads the whole response. The body goes to the
 * callback's OnProcess on that background thread, and the boolean it returns becomes the task
 * result. Back on the UI thread, onPostExecute calls OnSuccess for true and OnError for false.
 * With no callback, the result is true after a successful read and nothing is notified.
 */
package com.eltetix.model;

import android.os.AsyncTask;

import com.eltetix.lib.Debug;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpRequest extends AsyncTask<Void, Void, Boolean> {
	String Url;
	HttpRequestCallback Callback;

	public HttpRequest(String Url, HttpRequestCallback Callback) {
		this.Url = Url;
		this.Callback = Callback;
		Debug.Log("HttpRequest Url: " + Url);
	}

	public interface HttpRequestCallback {
		public boolean OnProcess(String Data);

		public void OnSuccess();

		public void OnError();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		StringBuffer Buffer = new StringBuffer("");
		try {
			URL url = new URL(Url);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			// Replaces the default User-Agent header with an empty value.
			connection.setRequestProperty("User-Agent", "");
			connection.setRequestMethod("POST");
			connection.setDoInput(true);
			connection.connect();

			// An HTTP error status makes getInputStream throw an IOException, which ends the task
			// as false.
			InputStream inputStream = connection.getInputStream();
			BufferedReader rd = new BufferedReader(new InputStreamReader(
					inputStream));

			String line;
			// Lines are appended without separators, so newlines in the response body are lost.
			while ((line = rd.readLine()) != null) {
				Buffer.append(line);
			}
			String Data = Buffer.toString();
			inputStream.close();
			rd.close();
			// OnProcess runs off the UI thread; returning false routes the outcome to OnError even
			// though the request succeeded.
			if (Callback != null)
				return Callback.OnProcess(Data);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean result) {
		if (Callback != null) {
			if (result) {
				Debug.Log("HttpRequest Success");
				Callback.OnSuccess();
			} else {
				Debug.Log("HttpRequest Error", true);
				Callback.OnError();
			}
		}
	}
}
