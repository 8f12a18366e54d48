/*
 * Detail screen for one entry. It loads the entry's HTML page into a WebView, then shows a button
 * that downloads the entry's zip, unzips it into the external-storage worlds folder and afterwards
 * launches the game package. IsFinish switches the button from installing to launching. The entry
 * travels in the arguments bundle, so onActivityCreated can recover it even when the system
 * rebuilt the fragment through the empty constructor.
 */
package com.eltetix.myapplication;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import com.eltetix.lib.Debug;
import com.eltetix.lib.Utils;
import com.eltetix.model.DownloadFileAsync;
import com.eltetix.model.UnzipFileAsync;

public class ViewFragment extends Fragment
{
	ProgressBar progressBar;
	WebView     webView;
	Button      BtnDownload;

	Context context;
	MyObject Object;
	/**
	 * Becomes true only after a successful unzip, and lasts only as long as this instance.
	 */
	boolean IsFinish = false;

	public ViewFragment() { }

	/**
	 * The entry is also stored in the arguments, because onActivityCreated reloads both fields
	 * from there and from getActivity.
	 */
	public ViewFragment (Context context, MyObject Object)
	{
		this.context = context;
		this.Object = Object;
		this.IsFinish = false;
		Bundle Arguments = new Bundle();
		Arguments.putSerializable ("Object", Object);
		setArguments (Arguments);
	}

	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate (R.layout.view_layout, container, false);
	}

	@Override
	public void onDestroy()
	{
		((MainActivity) getActivity()).getSupportActionBar().setTitle (R.string.app_name);
		super.onDestroy();
	}

	@Override
	public void onActivityCreated (Bundle savedInstanceState)
	{
		super.onActivityCreated (savedInstanceState);
		// Re-created by the system through the empty constructor, the fragment keeps only its arguments.
		context = getActivity();
		Object = (MyObject) getArguments().getSerializable ("Object");

		// Views are found through the activity, so these ids must be unique in the activity's
		// hierarchy. The download button stays hidden until the page finishes loading.
		progressBar = (ProgressBar) getActivity().findViewById (R.id.progressBarDetail);
		webView = (WebView) getActivity().findViewById (R.id.webViewDetail);
		BtnDownload = (Button) getActivity().findViewById (R.id.btnDownload);
		BtnDownload.setVisibility (View.INVISIBLE);

		// The nanoTime query parameter makes each URL distinct, so a cached copy of the page is
		// not reused. For example, ".../page.html?time=123456".
		String Url =  Object.Html + "?time=" + System.nanoTime();

		webView.getSettings().setLoadsImagesAutomatically (true);
		webView.setScrollBarStyle (View.SCROLLBARS_INSIDE_OVERLAY);
		webView.loadUrl (Url);
		webView.setWebViewClient (new WebViewClient()
		{
			public void onPageFinished (WebView view, String url)
			{
				super.onPageFinished (view, url);
				progressBar.setVisibility (View.INVISIBLE);
				BtnDownload.setVisibility (View.VISIBLE);
			}

			// Returning true keeps the WebView from following links, so tapping a link inside the
			// page does nothing.
			public boolean shouldOverrideUrlLoading (WebView view, String url)
			{
				return true;
			}
		});

		BtnDownload.setOnClickListener (new View.OnClickListener()
		{
			@Override
			public void onClick (View v)
			{
				if (IsFinish)
				{
					// The launch intent is null when the game package is not installed, and that
					// case shows the dialog instead.
					Intent i = context.getPackageManager().getLaunchIntentForPackage ("com.mojang.minecraftpe");
					if (i != null)
					{
						i.addCategory (Intent.CATEGORY_LAUNCHER);
						context.startActivity (i);
					}
					else
					{
						Utils.ShowOkDialog (getActivity(), "Error", "You must download Minecraft PE game before run it!");
					}
				}
				else
				{
					IsFinish = false;
					DownloadFileAsync request = new DownloadFileAsync (Object.Zip,
																		new DownloadFileAsync.DownloadFileCallback()
					{
						@Override
						public void OnStart()
						{
							Debug.Log ("Download Url: " + Object.Zip);
						}

						@Override
						public void OnUpdate (int Percent)
						{
							BtnDownload.setText ("Downloading " + Percent + "%");
							// The button stays disabled while downloading and is re-enabled only
							// in the finish branches below.
							BtnDownload.setEnabled (false);
						}

						@Override
						public void OnFinish (boolean IsOk, String FilePath)
						{
							if (IsOk)
							{
								String Target = Environment.getExternalStorageDirectory() + "/games/com.mojang/minecraftWorlds/";
								UnzipFileAsync request = new UnzipFileAsync (FilePath, Target,
																			new UnzipFileAsync.UnZipCallback()
								{
									@Override
									public void OnStart()
									{

									}

									@Override
									public void OnUpdate (int Percent)
									{
										BtnDownload.setText ("Unziping " + Percent + "%");
									}

									@Override
									public void OnFinish (boolean IsOk)
									{
										if (IsOk)
										{
											IsFinish = true;
											// The shared event counter grows by MaxEvent / 2 + 1;
											// a MaxEvent of 10, for example, adds 6.
											Utils.Event += Utils.MaxEvent / 2 + 1;
											Utils.ShowOkDialog (getActivity(),
											                    "Install Success",
											                    "Map installed. Click Play Game and select maps from worlds menu to enjoy it!");
											BtnDownload.setText ("Play Game");
										}
										else
										{
											BtnDownload.setText ("Download");
											Utils.Toast (getActivity(), "Unzip error! Please try again!", false);
										}
										// Re-enabled after either unzip outcome, so the user can
										// play or retry.
										BtnDownload.setEnabled (true);
									}
								});
								request.execute();
							}
							else
							{
								Utils.Toast (getActivity(), "Error download! Please try again!", false);
								BtnDownload.setText ("Try Again!");
								BtnDownload.setEnabled (true);
							}
							Debug.Log ("FINISH " + IsOk);
						}
					});
					request.execute();
				}
			}
		});
	}
}
