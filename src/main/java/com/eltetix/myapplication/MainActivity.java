/*
 * Hosts the navigation drawer and loads lists of entries from the server into the shared Data
 * lists. onCreate wires the toolbar, drawer and navigation listener, then starts GetData(0).
 * GetData clears the lists, builds a URL from the category index, and runs an HttpRequest. Its
 * OnProcess parses the JSON and mixes in ad entries from Data.OtherAppList. Its OnSuccess installs
 * a fresh ListMapsFragment titled with AppTitle. Drawer items either open share, rate and external
 * links, or set AppTitle and reload a category. Back on the list screen asks before exiting.
 */
package com.eltetix.myapplication;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import com.eltetix.lib.Data;
import com.eltetix.lib.Debug;
import com.eltetix.lib.Utils;
import com.eltetix.model.HttpRequest;
import com.eltetix.view.AbsActivity;

import java.util.Collections;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends AbsActivity
	implements NavigationView.OnNavigationItemSelectedListener
{
	NavigationView navigationView;
	ProgressBar progressBar;
	ListMapsFragment listMapsFragment;

	/**
	 * This is the title applied when a load succeeds, and drawer category selections overwrite it.
	 */
	String AppTitle = "MCPE Maps Launcher";
	public static int MenuIndex = 0;

	@Override
	protected void onCreate (Bundle savedInstanceState)
	{
		super.onCreate (savedInstanceState);
		setContentView (R.layout.activity_main);
		Toolbar   toolbar = (Toolbar)   findViewById (R.id.toolbar);
		setSupportActionBar (toolbar);
		DrawerLayout drawer = (DrawerLayout) findViewById (R.id.drawer_layout);
		ActionBarDrawerToggle toggle = new ActionBarDrawerToggle (
				this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
		drawer.setDrawerListener (toggle);
		toggle.syncState();
		navigationView = (NavigationView) findViewById (R.id.nav_view);
		navigationView.setNavigationItemSelectedListener (this);
		progressBar = (ProgressBar) findViewById (R.id.progressbarLoading);
		GetData (0);
		ShowBanner (R.id.bannerAds);
	}

	public void GetData (final int Index)
	{
		Debug.Log ("GetData");
		// Both shared lists are emptied before the request, so entries from the previous category
		// never mix with the new response.
		Data.ObjectList.clear();
		Data.ObjectList2.clear();
		Utils.Event += 3;


		final long StartTime = System.nanoTime();
		progressBar.setVisibility (View.VISIBLE);

		String Url = "";
		// A negative index selects the second server endpoint and the alternate JSON shape, which
		// uses a "zip" key and a random screenshot as the icon. Otherwise the URL is per-category:
		// GetData(5) requests Utils.URL + "json/category_5.json".
		final boolean IsTexturePack = Index < 0;
		if (!IsTexturePack)
		{
			Url = Utils.URL + "json/category_" + Index + ".json";
		}
		else
		{
			Url = Utils.URL_2 + "data.php";
		}

		HttpRequest request = new HttpRequest (Url, new HttpRequest.HttpRequestCallback()
		{
			@Override
			public void OnSuccess()
			{
				SetTitle (AppTitle);

				// A new fragment replaces the container on each success and is added to the back
				// stack.
				listMapsFragment = new ListMapsFragment();
				FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
				fragmentTransaction.replace (R.id.fragment, listMapsFragment, "ListFragment");
				fragmentTransaction.addToBackStack (null);
				fragmentTransaction.commitAllowingStateLoss();
				progressBar.setVisibility (View.INVISIBLE);
				ShowAds();
			}

			@Override
			public boolean OnProcess (String Str)
			{
				try
				{
					JSONObject json = new JSONObject (Str);
					// optJSONArray yields null when "data" is missing or not an array; in that
					// case only the ad entries end up in the list.
					JSONArray array = json.optJSONArray ("data");
					if (array != null)
					{
						for (int i = 0; i < array.length(); i++)
						{
							JSONObject obj = array.getJSONObject (i);

							// getString throws on a missing key, so one malformed entry drops into
							// the catch and returns false. Entries added before it stay in the
							// list.
							String Name = obj.getString ("name");
							String Path = obj.getString ("path");
							String Creator = obj.getString ("creator");
							String Zip = obj.getString (IsTexturePack ? "zip" : "map");
							String Html = obj.getString ("html");

							String Icon = "";
							if (IsTexturePack)
							{
								JSONArray array2 = obj.getJSONArray ("screenshot");
								// Picks one screenshot URL at random, with Utils.Random called
								// over indexes 0 to length − 1.
								Icon = array2.get (Utils.Random (0, array2.length() - 1)).toString();
							}
							else
							{
								Icon = obj.getString ("icon");
							}
							// The loop index becomes the Id, and false marks a regular entry, so
							// MyObject expands Path into full server URLs.
							MyObject object = new MyObject (i, Name, Path, Creator, Zip, Html, Icon, false);
							Data.ObjectList.add (object);
						}
					}
					for (int i = 0; i < Data.OtherAppList.size(); i++)
					{
						// Ad entries reuse the record: Url goes into Path and Detail into Creator,
						// with empty zip and html and the ad flag set.
						MyObject object = new MyObject (i,
								Data.OtherAppList.get (i).Name,
								Data.OtherAppList.get (i).Url,
								Data.OtherAppList.get (i).Detail,
								"",
								"", Data.OtherAppList.get (i).Icon, true);
						// Each ad is inserted somewhere in the first half of the current list.
						// With 10 entries, for example, the index falls between 0 and 5.
						Data.ObjectList.add (Utils.Random (0, Data.ObjectList.size() / 2), object);
					}
					// Seeding with nanoTime gives a different order on each load.
					Collections.shuffle (Data.ObjectList, new Random (System.nanoTime()));
					return true;
				}
				catch (Exception e)
				{
					Debug.Exception (e);
					// Returning false reports the parse failure to HttpRequest.
					return false;
				}
			}

			@Override
			public void OnError()
			{
				// The spinner is hidden and a toast shown; the lists cleared at the start of
				// GetData remain empty.
				progressBar.setVisibility (View.INVISIBLE);
				Utils.Toast (MainActivity.this, "Can not get data! Please try again!", true);
			}
		});
		request.execute();
	}

	@Override
	public void onBackPressed()
	{
		DrawerLayout drawer = (DrawerLayout) findViewById (R.id.drawer_layout);

		if (drawer.isDrawerOpen (GravityCompat.START))
		{
			drawer.closeDrawer (GravityCompat.START);
		}
		else
		{
			// The exit dialog appears only while the list fragment is active. In any other case
			// the default handling pops the back stack, for example leaving the detail screen.
			if (listMapsFragment != null && listMapsFragment.isFragmentUIActive())
			{
				AlertDialog.Builder alert = new AlertDialog.Builder (this);
				alert.setTitle ("Exit And Rate It!");
				alert.setMessage ("Do you want review for us?");
				alert.setPositiveButton ("Exit", new DialogInterface.OnClickListener()
				{
					public void onClick (DialogInterface dialog, int which)
					{
						finish();
					}
				});
				alert.setNegativeButton ("Rate It!", new DialogInterface.OnClickListener()
				{
					public void onClick (DialogInterface dialog, int which)
					{
						Utils.OpenStore (MainActivity.this, getApplicationInfo().packageName);
					}
				});
				// A null listener makes Cancel simply dismiss the dialog.
				alert.setNeutralButton ("Cancel", null);
				alert.show();
			}
			else
			{
				super.onBackPressed();
			}
		}
	}


	@Override
	public boolean onNavigationItemSelected (MenuItem item)
	{
		// Handle navigation view item clicks here.
		int id = item.getItemId();

		if (id == R.id.btnShare)
		{
			Utils.Share (this, "Share App!", "Hi! Download this app with me!");
		}
		else if (id == R.id.btnRate)
		{
			Utils.Rate (this);
		}
		else if (id == R.id.btnTwittter)
		{
			Utils.OpenUrl (this, "https://twitter.com/mapshub_account/");
		}
		else if (id == R.id.btnFanpage)
		{
			Utils.OpenUrl (this, "https://www.facebook.com/mapshub_page/");
		}
		else if (id == R.id.btnWebsite)
		{
			Utils.OpenUrl (this, "http://mapshub.example");
		}
		else if (id == R.id.btnMap1)
		{
			// Each category item maps to a fixed server index: 3, 4, 7, 9, 5 or 6.
			GetData (3);
			AppTitle = item.getTitle().toString();
		}
		else if (id == R.id.btnMap2)
		{
			AppTitle = item.getTitle().toString();
			GetData (4);
		}
		else if (id == R.id.btnMap3)
		{
			AppTitle = item.getTitle().toString();
			GetData (7);
		}
		else if (id == R.id.btnMap4)
		{
			AppTitle = item.getTitle().toString();
			GetData (9);
		}
		else if (id == R.id.btnMap5)
		{
			AppTitle = item.getTitle().toString();
			GetData (5);
		}
		else if (id == R.id.btnMap7)
		{
			AppTitle = item.getTitle().toString();
			GetData (6);
		}
		// The drawer is closed after every selection, whichever branch ran.
		DrawerLayout drawer = (DrawerLayout) findViewById (R.id.drawer_layout);
		drawer.closeDrawer (GravityCompat.START);
		return true;
	}
}
