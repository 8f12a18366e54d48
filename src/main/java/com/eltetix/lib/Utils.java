/*
 * Static Android helpers plus shared ad-rotation state: counters and indexes that Init sets, four
 * AdsObject slots and three URL strings. The toast and dialog helpers post their work through
 * runOnUiThread, so callers need not be on the UI thread. Rate and OpenStore try the market:
 * scheme first and fall back to the web store page when no app handles it. ReadFromfile returns an
 * asset's text as one string and logs failures through Debug instead of throwing.
 */
package com.eltetix.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Point;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;

import com.eltetix.model.AdsObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Random;

public class Utils {

	public static int Event;
	public static int MaxEvent;
	public static int BannerIndex;
	public static int InterstitialIndex;
	public static int MaxBannerType;
	public static int MaxInterstitialType;

	/**
	 * These ad source slots start null; nothing in this class assigns them.
	 */
	public static AdsObject Admob;
	public static AdsObject Facebook;
	public static AdsObject Appnext;
	public static AdsObject Startapp;
	
	public static String URL = "";
	public static String URL_2 = "";
	public static String URL_CAMPAIGN = "";

	public static boolean AdsEnable = true;
	
	/**
	 * Resets rotation state: both indexes go to 0, MaxEvent to 20 and Event to one below it (19),
	 * and two types each for banner and interstitial. It also turns Debug logging off and ads on,
	 * overriding any earlier setting.
	 */
	public static void Init() {
		BannerIndex = 0;
		InterstitialIndex = 0;
		
		MaxEvent = 20;
		Event = MaxEvent - 1;
		MaxBannerType = 2;
		MaxInterstitialType = 2;

		Debug.Enable = false;
		AdsEnable = true;
	}
	
	/**
	 * Returns a value in the inclusive range Min..Max: nextInt(Max - Min + 1) gives 0..Max-Min,
	 * and Min is then added. For example, Random(3, 5) draws from 0..2 and yields 3, 4 or 5. Max
	 * must be at least Min, because nextInt rejects a bound of zero or less.
	 */
	public static int Random(int Min, int Max) {
		Random Rd = new Random();
		return Rd.nextInt((Max - Min) + 1) + Min;
	}

	/**
	 * Deletes depth-first: each child of a directory is removed before the directory itself, since
	 * File.delete does not remove a non-empty directory.
	 */
	public static void DeleteAllFile(File FileOrDirectory) {
		if (FileOrDirectory.isDirectory())
			for (File child : FileOrDirectory.listFiles()) {
				DeleteAllFile(child);
			}
		FileOrDirectory.delete();
	}

	/**
	 * Returns the default display's DisplayMetrics width and height in pixels as the Point's x and
	 * y.
	 */
	public static Point GetScreenSize(Context context) {
		Point point = new Point();

		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		point.x = metrics.widthPixels;
		point.y = metrics.heightPixels;

		return point;
	}

	/**
	 * Length true selects LENGTH_LONG and false selects LENGTH_SHORT. The catch only covers
	 * posting the Runnable; an error inside run() happens later on the UI thread, outside this
	 * try.
	 */
	public static void Toast(final Activity activity, final String Message, final boolean Length) {
		try {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(activity, Message, (Length ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT)).show();
				}
			});
		} catch (Exception e) {
			Debug.Log("ShowToast Exception: " + e.getMessage(), true);
		}
	}

	/**
	 * The single positive button has a null listener, so pressing it only dismisses the dialog.
	 */
	public static void ShowOkDialog(final Activity activity, final String Title, final String Message) {
		try {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					new AlertDialog.Builder(activity)
						.setTitle(Title)
						.setMessage(Message)
						.setPositiveButton(android.R.string.yes, null)
						.show();
				}
			});
		} catch (Exception e) {
			Debug.Log("ShowOkDialog Exception: " + e.getMessage(), true);
		}
	}

	/**
	 * Same as the plain variant, but Cancelable controls whether the back key may dismiss the
	 * dialog, and OkListener receives the positive-button click.
	 */
	public static void ShowOkDialog(final Activity activity, final String Title, final String Message, final boolean Cancelable,
																final DialogInterface.OnClickListener OkListener) {
		try {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					new AlertDialog.Builder(activity)
						.setCancelable(Cancelable)
						.setTitle(Title)
						.setMessage(Message)
						.setPositiveButton(android.R.string.yes, OkListener)
						.show();
				}
			});
		} catch (Exception e) {
			Debug.Log("ShowOkDialog Exception: " + e.getMessage(), true);
		}
	}

	/**
	 * Two-button dialog using the platform's OK and Cancel labels; a null listener leaves that
	 * button as a plain dismiss.
	 */
	public static void ShowOkCancelDialog(final Activity activity, final String Title, final String Message, final boolean Cancelable,
																final DialogInterface.OnClickListener OkListener,
																final DialogInterface.OnClickListener CancelListener) {
		try {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					new AlertDialog.Builder(activity)
						.setCancelable(Cancelable)
						.setTitle(Title)
						.setMessage(Message)
						.setPositiveButton(android.R.string.ok, OkListener)
						.setNegativeButton(android.R.string.cancel, CancelListener)
						.show();
				}
			});
		} catch (Exception e) {
			Debug.Log("ShowOkCancelDialog Exception: " + e.getMessage(), true);
		}
	}

	/**
	 * Like ShowOkCancelDialog but with caller-supplied labels: Button1 becomes the positive button
	 * and Button2 the negative one.
	 */
	public static void ShowCustomDialog(final Activity activity, final String Title, final String Message,
																final String Button1, final String Button2,
																final boolean Cancelable,
																final DialogInterface.OnClickListener Button1Listener,
																final DialogInterface.OnClickListener Button2Listener) {
		try {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					new AlertDialog.Builder(activity)
						.setCancelable(Cancelable)
						.setTitle(Title)
						.setMessage(Message)
						.setPositiveButton(Button1, Button1Listener)
						.setNegativeButton(Button2, Button2Listener)
						.show();
				}
			});
		} catch (Exception e) {
			Debug.Log("ShowOkCancelDialog Exception: " + e.getMessage(), true);
		}
	}

	/**
	 * Only inserts a MediaStore row that points at the given path, with the current time as
	 * DATE_TAKEN and the MIME type fixed to image/png whatever the file holds; nothing here writes
	 * image data.
	 */
	public static void AddImageToGallery(String ImageFilePath, Context context) {
		try {
			ContentValues values = new ContentValues();

			values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
			values.put(MediaStore.MediaColumns.DATA, ImageFilePath);

			context.getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		} catch (Exception e) {
			Debug.Log("AddImageToGallery Exception: " + e.getMessage(), true);
		}
	}

	public static void Share(Activity activity, String Title, String Message) {
		try {
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("*/*");
			final String appPackageName = activity.getApplicationInfo().packageName;
			String AppLink = "http://play.google.com/store/apps/details?id="
					+ appPackageName;

			share.putExtra(Intent.EXTRA_TEXT, Message + "\nCheck out here: \n"
					+ AppLink);
			activity.startActivity(Intent.createChooser(share, Title));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void Rate(Activity activity) {
		long time = System.currentTimeMillis();
		final String appPackageName = activity.getApplicationInfo().packageName
				+ "&time=" + time;
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("market://details?id=" + appPackageName)));
		} catch (android.content.ActivityNotFoundException anfe) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("http://play.google.com/store/apps/details?id="
							+ appPackageName)));
		}
	}

	/**
	 * Any failure, including no activity to handle the URL, is silently dropped.
	 */
	public static void OpenUrl(Activity activity, String Url) {
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse(Url)));
		} catch (Exception e) {
		}
	}

	/**
	 * Uses the same market-then-web fallback as Rate, but without the time parameter.
	 */
	public static void OpenStore(Context context, String PackageName) {
		try {
			context.startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("market://details?id="
							+ PackageName)));
		} catch (android.content.ActivityNotFoundException anfe) {
			context.startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id="
							+ PackageName)));
		}
	}

	/**
	 * Reads an asset line by line and joins the lines without separators, so "a\nb" comes back as
	 * "ab". On an error, the text read so far (possibly empty) is returned and the exception
	 * message is logged.
	 */
	public static String ReadFromfile(String fileName, Context context) {
		StringBuilder returnString = new StringBuilder();
		InputStream fIn = null;
		InputStreamReader isr = null;
		BufferedReader input = null;
		try {
			fIn = context.getResources().getAssets()
					.open(fileName, AssetManager.ACCESS_STREAMING);
			isr = new InputStreamReader(fIn);
			input = new BufferedReader(isr);
			String line = "";
			while ((line = input.readLine()) != null) {
				returnString.append(line);
			}
		} catch (Exception e) {
			Debug.Exception(e);
		} finally {
			// Each stream is closed only if it was created, so a failure inside open leaves
			// nothing to close.
			try {
				if (isr != null)
					isr.close();
				if (fIn != null)
					fIn.close();
				if (input != null)
					input.close();
			} catch (Exception e2) {
				Debug.Exception(e2);
			}
		}
		return returnString.toString();
	}
}
