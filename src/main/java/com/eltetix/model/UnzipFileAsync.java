/*
 * Extracts a zip archive into a target directory on an AsyncTask thread. OnStart, OnUpdate with a
 * per-entry percent and OnFinish with a success flag all run on the UI thread. The archive is
 * first opened as a ZipFile only to count entries, then streamed with ZipInputStream to write each
 * entry. Any entry whose resolved path falls outside the target directory aborts the whole
 * extraction.
 */
package com.eltetix.model;

import android.os.AsyncTask;

import com.eltetix.lib.Debug;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class UnzipFileAsync extends AsyncTask<Void, Integer, Boolean> {
	String ZipFile;
	String TargetDir;
	UnZipCallback Callback;

	public UnzipFileAsync(String ZipFile, String TargetDir, UnZipCallback Callback) {
		this.ZipFile = ZipFile;
		this.TargetDir = TargetDir;
		this.Callback = Callback;
	}

	public interface UnZipCallback {
		public void OnStart();
		public void OnUpdate(int percent);
		public void OnFinish(boolean IsSuccess);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		Callback.OnStart();
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		try {
			ZipFile zip = new ZipFile(ZipFile);
			FileInputStream inputStream = new FileInputStream(ZipFile);
			ZipInputStream zipStream = new ZipInputStream(inputStream);
			int Count = 0;
			// Max is the entry count from the archive's directory; progress is Count over Max, so
			// entry 3 of 12 reports 25.
			int Max = zip.size();
			zip.close();
			// The canonical target plus a trailing separator is the prefix every entry path must
			// start with; the separator stops a sibling such as /data/out2 from matching
			// /data/out.
			String Target = new File(TargetDir).getCanonicalPath() + File.separator;

			ZipEntry zEntry = null;
			while ((zEntry = zipStream.getNextEntry()) != null) {
				Count++;
				float Percent = (Count * 100.0f) / Max;
				publishProgress((int) Percent);
				File f = new File(TargetDir, zEntry.getName());
				// A name such as ../x resolves outside Target and throws; files already extracted
				// are left in place, and OnFinish then receives false.
				if (!f.getCanonicalPath().startsWith(Target)) {
					throw new IOException("Entry outside " + TargetDir + ": " + zEntry.getName());
				}
				if (zEntry.isDirectory()) {
					if (!f.isDirectory()) {
						f.mkdirs();
					}
				} else {
					// Parent directories are created here because an archive may list a file
					// before its directory entry, or without one.
					f.getParentFile().mkdirs();
					FileOutputStream fout = new FileOutputStream(f);
					BufferedOutputStream bufout = new BufferedOutputStream(
							fout);
					byte[] buffer = new byte[1024];
					int read = 0;
					// read returns -1 at the end of the current entry, not the whole archive, so
					// this loop copies exactly one entry.
					while ((read = zipStream.read(buffer)) != -1) {
						bufout.write(buffer, 0, read);
					}

					zipStream.closeEntry();
					bufout.close();
					fout.close();
				}
			}
			zipStream.close();
			Debug.Log("Unzip complete. path :  " + TargetDir);
			return true;
		} catch (Exception e) {
			Debug.Log("Unzip Unzipping failed");
			e.printStackTrace();
			return false;
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		Callback.OnUpdate(values[0]);
	}

	@Override
	protected void onPostExecute(Boolean Result) {
		super.onPostExecute(Result);
		Callback.OnFinish(Result);
	}
}
