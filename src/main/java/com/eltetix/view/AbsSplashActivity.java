/*
 * Fetches a remote JSON config for a splash screen, stores its update, ad and app-list settings in
 * shared static fields, then either opens the main screen or shows an update prompt. GetData
 * builds an HttpRequest whose callback parses the reply in OnProcess, compares versions in
 * OnSuccess and flags failures. Subclasses must call InitContent from Init so ConfigName is set
 * before onResume runs the first fetch. The IsError flag links failures to a tap-to-retry on the
 * main layout.
 */
package com.eltetix.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.eltetix.lib.Data;
import com.eltetix.lib.Debug;
import com.eltetix.lib.Update;
import com.eltetix.lib.Utils;
import com.eltetix.model.HttpRequest;
import com.eltetix.model.OtherAppObject;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AbsSplashActivity extends Activity {
    /**
     * Part of the request path in GetData; stays empty until InitContent sets it.
     */
    String ConfigName = "";
    /**
     * Set by a parse failure or a request error and cleared by the retry tap, so one tap starts
     * only one new fetch.
     */
    boolean IsError;

    protected void InitContent(int Layout, int MainLayoutId, String ConfigName) {
        // Android needs window features requested before content is set, so this line must stay
        // ahead of setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(Layout);

        this.ConfigName = ConfigName;

        RelativeLayout layout = (RelativeLayout) findViewById(MainLayoutId);
        layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Taps do nothing unless the last fetch failed, which keeps a normal tap from
                // starting a second request.
                if (IsError) {
                    IsError = false;
                    GetData();
                    Utils.Toast(AbsSplashActivity.this, "Retrying...", false);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclass setup runs before the shared libraries initialise, and is where InitContent is
        // expected to be called.
        Init();
        Utils.Init();
        Data.Init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen fetches the config again.
        GetData();
    }

    public void GetData() {
        // The time parameter differs on each call, so no two requests share a URL.
        String Url = "https://config-server.example/config/android/" + ConfigName + ".php?time=" + System.nanoTime();
        HttpRequest Request = new HttpRequest(Url, new HttpRequest.HttpRequestCallback() {

            @Override
            public boolean OnProcess(String Str) {
                try {
                    JSONObject json = new JSONObject(Str);
                    // Reset to the store page on each parse, so a server URL from an earlier fetch
                    // doesn't carry over when the new one is empty.
                    Update.Url = "https://play.google.com/store/apps/details?id=" + getApplicationInfo().packageName + "&time=" + System.currentTimeMillis();

                    if (json.has("update")) {
                        JSONObject jsonUpdate = json.optJSONObject("update");
                        // getString and getBoolean throw on a missing key, so an incomplete update
                        // block sends control to the catch and sets IsError, with fields already
                        // assigned kept.
                        Update.Title = jsonUpdate.getString("title");
                        Update.Message = jsonUpdate.getString("message");
                        Update.Version = jsonUpdate.getString("version");
                        String Url = jsonUpdate.getString("url");
                        Update.Force = jsonUpdate.getBoolean("force");
                        if (Url.length() > 0) {
                            Update.Url = Url;
                        }
                    }

                    if (json.has("max")) {
                        JSONObject jsonMax = json.getJSONObject("max");
                        Utils.MaxBannerType = jsonMax.getInt("banner");
                        Utils.MaxInterstitialType = jsonMax.getInt("full");
                        Utils.MaxEvent = jsonMax.getInt("event");
                        // Sets the counter one below its maximum, e.g. event 3 gives Event 2.
                        Utils.Event = Utils.MaxEvent - 1;
                    }
                    JSONArray jsonArray = json.optJSONArray("ads");
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String Name = jsonObject.getString("name");
                            int Banner = jsonObject.getInt("banner");
                            int Full = jsonObject.getInt("full");
                            // Names match case-insensitively against four known networks; any
                            // other name is only logged.
                            if (Name.equalsIgnoreCase("admob")) {
                                Utils.Admob.BannerIndex = Banner;
                                Utils.Admob.InterstitialIndex = Full;
                            } else if (Name.equalsIgnoreCase("facebook")) {
                                Utils.Facebook.BannerIndex = Banner;
                                Utils.Facebook.InterstitialIndex = Full;
                            } else if (Name.equalsIgnoreCase("startapp")) {
                                Utils.Startapp.BannerIndex = Banner;
                                Utils.Startapp.InterstitialIndex = Full;
                            } else if (Name.equalsIgnoreCase("appnext")) {
                                Utils.Appnext.BannerIndex = Banner;
                                Utils.Appnext.InterstitialIndex = Full;
                            }

                            Debug.Log("Name " + Name + " BannerIndex: " + Banner + " InterstitialIndex " + Full);
                        }
                    }

                    // Each fetch's list replaces the last.
                    Data.OtherAppList.clear();
                    JSONArray jsonArrayCam = json.optJSONArray("more_app");
                    if (jsonArrayCam != null) {
                        for (int i = 0; i < jsonArrayCam.length(); i++) {
                            JSONObject jsonObject = jsonArrayCam.getJSONObject(i);
                            String Name = jsonObject.getString("name");
                            String Url = jsonObject.getString("url");
                            String Icon = Utils.URL_CAMPAIGN + jsonObject.getString("icon");
                            String Detail = Name;
                            // Without a detail key, the entry's name serves as its detail text.
                            if (jsonObject.has("detail")) {
                                Detail = jsonObject.getString("detail");
                            }
                            boolean Enable = jsonObject.getBoolean("enable");

                            if (Enable) {
                                OtherAppObject object = new OtherAppObject(i, 5, Name, Icon, Url, Detail);
                                // The list index i is passed along, so disabled entries leave
                                // gaps in those numbers.
                                Data.OtherAppList.add(object);
                            }
                        }
                    }

                    // The boolean result reports to HttpRequest whether the reply parsed.
                    return true;
                } catch (Exception e) {
                    Debug.Exception(e);
                    IsError = true;
                    return false;
                }
            }

            @Override
            public void OnSuccess() {
                // Stays empty if the package lookup fails, which skips the version check and opens
                // the main screen.
                String version = "";
                try {
                    PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
                    version = info.versionName;
                    Debug.Log("Old version: " + version + " New version: " + Update.Version);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                if (version.length() > 0) {
                    // Both default to 1 so a failed parse gives no update prompt; New is parsed
                    // first, so if only the installed version fails, Old stays 1.
                    float Old = 1;
                    float New = 1;
                    try {
                        New = Float.parseFloat(Update.Version);
                        Old = Float.parseFloat(version);
                    } catch (Exception e) {
                        Debug.Exception(e);
                    }

                    // Versions compare as decimals, e.g. installed "1.2" against server "1.5"
                    // gives 1.5 > 1.2 and shows the prompt.
                    if (New > Old) {
                        Debug.Log("Update version");
                        // A forced update offers only the store action and never calls
                        // OpenMainActivity, while an optional one lets cancel continue to the main
                        // screen.
                        if (Update.Force) {
                            Utils.ShowOkDialog(AbsSplashActivity.this, Update.Title, Update.Message, false, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Utils.Rate(AbsSplashActivity.this);
                                }
                            });
                        } else {
                            Utils.ShowOkCancelDialog(AbsSplashActivity.this, Update.Title, Update.Message, false, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Utils.Rate(AbsSplashActivity.this);
                                }
                            }, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    OpenMainActivity();
                                }
                            });
                        }
                        // Keeps the main screen from opening under the dialog; the dialog's
                        // buttons decide what happens next.
                        return;
                    }
                }
                OpenMainActivity();
            }

            @Override
            public void OnError() {
                // Only raises the flag and a toast; the user's tap on the layout starts the retry.
                IsError = true;
                Utils.Toast(AbsSplashActivity.this, "Can not get data! Please try again!", true);
            }
        });

        Request.execute();
    }

    /**
     * Called once the config is handled, when no update prompt blocks it.
     */
    public abstract void OpenMainActivity();

    /**
     * Runs at the start of onCreate, before the fetch in onResume.
     */
    public abstract void Init();
}
