/*
 * Downloads a URL with GET on an AsyncTask background thread into download/texture.zip under
 * external storage and reports through the caller's callback on the UI thread. OnStart fires
 * before the work, OnUpdate fires with a percent as bytes arrive, and OnFinish receives the result
 * and path. FilePath stays empty unless the copy loop completes, so a failed download reports
 * false with an empty path.
 */
package com.eltetix.model;

import android.os.AsyncTask;
import android.os.Environment;

import com.eltetix.lib.Debug;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadFileAsync extends AsyncTask<Void, Integer, Boolean> {

	String Url;
	String FilePath;
	DownloadFileCallback Callback;

	public DownloadFileAsync(String Url, DownloadFileCallback Callback) {
		this.Url = Url;
		this.Callback = Callback;
		FilePath = "";
	}

	public interface DownloadFileCallback {
		public void OnStart();

		public void OnUpdate(int percent);

		public void OnFinish(boolean Result, String FilePath);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		Callback.OnStart();
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		try {
			URL url = new URL(Url);
			HttpURLConnection c = (HttpURLConnection) url.openConnection();
			c.setRequestMethod("GET");
			c.setDoInput(true);
			c.connect();
			// getContentLength is -1 when the server sends no length, so in that case no progress
			// is published.
			int lenghtOfFile = c.getContentLength();
			Debug.Log("Downloading Lenght of file: " + lenghtOfFile);

			String PATH = Environment.getExternalStorageDirectory()
					+ "/download/";
			File file = new File(PATH);
			if (!file.exists()) {
				file.mkdirs();
			}
			// The file name is fixed, so each download overwrites the previous texture.zip.
			File outputFile = new File(file, "texture.zip");
			FileOutputStream fos = new FileOutputStream(outputFile);

			InputStream is = c.getInputStream();
			byte[] buffer = new byte[1024];
			int len1 = 0;
			long total = 0;
			while ((len1 = is.read(buffer)) != -1) {
				total += len1;
				// total is a long, so total * 100 stays exact for large files; 512 bytes of 2048
				// gives 25.
				if (lenghtOfFile > 0)
					publishProgress((int) (total * 100 / lenghtOfFile));
				fos.write(buffer, 0, len1);
			}

			FilePath = file.getAbsolutePath() + "/texture.zip";
			fos.flush();
			fos.close();
			is.close();
			return true;
		} catch (Exception e) {
			Debug.Exception(e);
			return false;
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		Callback.OnUpdate(values[0]);
	}

	@Override
	protected void onPostExecute(Boolean aBoolean) {
		super.onPostExecute(aBoolean);
		Callback.OnFinish(aBoolean, FilePath);
	}

}
