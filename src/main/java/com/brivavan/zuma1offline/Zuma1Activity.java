/*
 * Hosts a libGDX game view inside an inflated layout, shows a spinning splash logo until the game
 * calls hideSplash, and answers the game's platform requests (dialogs, toasts, language, sharing,
 * exit) through IZumaHandler. Interstitial ads are initialized on a background thread and then
 * loaded on the UI thread, and a loaded ad is kept in interstitialAd. showInterstitialAd stores a
 * callback that finishInterstitial fires once with 0 or 1. After each dismissal, failed show or
 * failed load, a new load is scheduled ten seconds later through handler. Calls from other threads
 * reach the UI thread either through runOnUiThread or as messages to handler.
 */
package com.brivavan.zuma1offline;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.brivavan.util.CatAndroidApplication;
import com.brivavan.util.Share;
import com.google.android.libraries.ads.mobile.sdk.MobileAds;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAdEventCallback;
import com.my.game.zuma.CatCallback;
import com.my.game.zuma.IZumaHandler;
import com.my.game.zuma.Static;
import com.my.game.zuma.ZumaMain;

import java.util.Locale;

public class Zuma1Activity extends CatAndroidApplication implements Application, IZumaHandler {
	private static final String TAG = "Zuma 1 - Zodiac";
	private static final boolean needVerify = false;
	/**
	 * Set in onCreate; getInstance returns null before then, and the splash and dialog code look
	 * views up through it.
	 */
	private static Zuma1Activity instance;
	public ZumaMain main;

	private View gameView;

	private FrameLayout game;

	private GLSurfaceView gameSurfaceView;

	/**
	 * Holds at most one pending result callback; each showInterstitialAd call replaces it, and
	 * finishInterstitial clears it after firing so it is fired at most once.
	 */
	private com.brivavan.engine.util.Callback adCallback;
	private InterstitialAd interstitialAd;
	/**
	 * The delayed reload checks the activity state so a reload posted earlier does not start a
	 * load on a finishing or destroyed activity.
	 */
	private final Runnable reloadInterstitialRunnable = new Runnable() {
		@Override
		public void run() {
			if (isFinishing() || isDestroyed()) {
				return;
			}
			loadInterstitialAd();
		}
	};
	/**
	 * Set to true when handler processes a LATER_INIT message.
	 */
	private boolean isLaterInited;
	private RelativeLayout layout;

	private boolean inited;
	private boolean showed = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		LayoutInflater inflater = LayoutInflater.from(this);
		layout = (RelativeLayout) inflater.inflate(R.layout.game, null);
		setContentView(layout);

		game = (FrameLayout) findViewById(R.id.gameView);

		// The game gets this activity as its handler; initializeForView builds the render view for
		// it, which is then placed inside the gameView frame.
		main = new ZumaMain(this);

		gameView = initializeForView(main);

		game.addView(gameView);

		// The keyboard height provider is started only on API level 30 and above.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			getKeyboardHeightProvider().start();
		}

		// Only a GLSurfaceView is kept, so onPause and onResume forward to the surface only in
		// that case.
		if (gameView instanceof GLSurfaceView)
			gameSurfaceView = (GLSurfaceView) gameView;

		// Must be assigned before the next statement, which reaches the logo through getInstance
		// and would otherwise dereference null.
		instance = this;

		((ProgressBar) getInstance().findViewById(R.id.logo))
				.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate));

		initializeAds();
	}

	private void initializeAds() {
		// The initialization call runs off the UI thread, and the first load is posted back to the
		// UI thread as soon as initialize returns; the empty completion listener is not awaited.
		new Thread(new Runnable() {
			@Override
			public void run() {
				InitializationConfig initializationConfig =
						new InitializationConfig.Builder("ca-app-pub-0000000000000000~0000000000").build();
				MobileAds.initialize(Zuma1Activity.this, initializationConfig, initializationStatus -> {
				});
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						loadInterstitialAd();
					}
				});
			}
		}).start();
	}

	private void loadInterstitialAd() {
		InterstitialAd.load(
				new AdRequest.Builder("ca-app-pub-0000000000000000/0000000000").build(),
				new AdLoadCallback<InterstitialAd>() {
					@Override
					public void onAdLoaded(final InterstitialAd loadedAd) {
						// The event callback is attached as soon as the ad arrives, so a later
						// show reports its outcome through it.
						interstitialAd = loadedAd;
						interstitialAd.setAdEventCallback(new InterstitialAdEventCallback() {
							@Override
							public void onAdDismissedFullScreenContent() {
								// Clearing the field on each outcome means an ad is shown at most
								// once; dismissal reports 0 and a failed show reports 1.
								interstitialAd = null;
								finishInterstitial(0);
								reloadInterstitialAd();
							}

							@Override
							public void onAdFailedToShowFullScreenContent(FullScreenContentError fullScreenContentError) {
								interstitialAd = null;
								finishInterstitial(1);
								reloadInterstitialAd();
							}
						});
					}

					@Override
					public void onAdFailedToLoad(LoadAdError loadAdError) {
						// A failed load fires no game callback, because only showInterstitialAd
						// waits for a result; it just schedules a retry.
						interstitialAd = null;
						reloadInterstitialAd();
					}
				});
	}

	/**
	 * Result 0 means the ad flow finished (dismissed, or ads are removed); 1 means no ad was
	 * shown.
	 */
	private void finishInterstitial(int result) {
		if (adCallback != null) {
			adCallback.callback(result);
			adCallback = null;
		}
	}

	private void reloadInterstitialAd() {
		// Removing before posting keeps only one pending reload; two failures 3 seconds apart give
		// one load 10 seconds after the second.
		handler.removeCallbacks(reloadInterstitialRunnable);
		handler.postDelayed(reloadInterstitialRunnable, 10000L);
	}

	@Override
	public void hideSplash() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				// Looked up on each call, so hideSplash needs onCreate to have run first.
				final ProgressBar logo = ((ProgressBar) getInstance().findViewById(R.id.logo));
				final ImageView bgImage = ((ImageView) getInstance().findViewById(R.id.bg));
				final TextView loadingText = ((TextView) getInstance().findViewById(R.id.loading));

				final AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0f);
				alphaAnimation.setDuration(500);

				// The running rotation is combined with the fade so the logo keeps spinning while
				// it fades out over 500 ms.
				Animation rotateAnimation = logo.getAnimation();
				AnimationSet animationSet = new AnimationSet(true);
				animationSet.addAnimation(rotateAnimation);
				animationSet.addAnimation(alphaAnimation);

				logo.startAnimation(animationSet);

				alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						// Hiding all three views once the fade ends leaves only the game view
						// visible.
						logo.setVisibility(View.GONE);
						bgImage.setVisibility(View.GONE);
						loadingText.setVisibility(View.GONE);
					}
				});
			}
		});
	}

	@Override
	public void showInterstitialAd(com.brivavan.engine.util.Callback c) {
		// The callback is stored on the caller's thread before the UI work runs, so
		// finishInterstitial on the UI thread sees it.
		adCallback = c;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// With ads removed, the game is told the ad finished (0) without any ad being
				// shown.
				if (Static.adRemoved) {
					finishInterstitial(0);
					return;
				}
				// If no ad is loaded yet, 1 is reported at once; a shown ad reports later from its
				// event callback.
				if (interstitialAd != null) {
					interstitialAd.show(Zuma1Activity.this);
				} else {
					finishInterstitial(1);
				}
			}
		});
	}

	@Override
	public boolean isRewardedAdLoaded() {
		return false;
	}

	@Override
	public void laterInit() {
		// Routes the call through handler so _laterInit runs on the UI thread.
		handler.sendEmptyMessage(LATER_INIT);
	}

	public void _laterInit() {
		isLaterInited = true;

	}


	@Override
	public void exit() {
		// Ends the process at once, without the normal activity shutdown.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	public String getModel() {
		return Build.MODEL;
	}

	@Override
	protected void onStart() {

		super.onStart();

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	public static Zuma1Activity getInstance() {
		return instance;
	}

	@Override
	public void addRewardPoints(int reward) {
		// Coins are added through the game's static instance and saved straight away.
		ZumaMain.instance.game.cover.coins.addValue(reward);
		ZumaMain.instance.game.cover.saveArchive();
	}

	@Override
	public String getVersionName() {
		try {
			// When the package lookup fails, "1.0.0" is returned.
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "1.0.0";
	}

	@Override
	public void showEnterShopDialog(String setupInfo) {
		// Shown by handler as a dialog with OK and free-points buttons.
		Message msg = new Message();
		msg.what = SHOW_SHOP_INFO;
		msg.obj = setupInfo;
		handler.sendMessage(msg);
	}

	@Override
	public void showConfirmDialog(final String[] infos, final CatCallback callback) {
		runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog dlg = new AlertDialog.Builder(getInstance()).create();
				dlg.setTitle(infos[0]);
				dlg.setMessage(infos[1]);
				dlg.setButton(infos[2], new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The callback runs before the dialog is cancelled.
						callback.onCallback(0);

						dialog.cancel();

					}
				});
				if (infos.length >= 4) {
					dlg.setButton2(infos[3], new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							callback.onCallback(1);

							dialog.cancel();

						}
					});
				}
				if (infos.length >= 5) {
					dlg.setButton3(infos[4], new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							callback.onCallback(2);

							dialog.cancel();

						}
					});
				}

				dlg.show();

			}
		});

	}

	@Override
	public void showToast(String info) {
		Message msg = new Message();
		msg.what = SHOW_TOAST;
		// Toasts sent this way always use the long duration.
		msg.arg1 = Toast.LENGTH_LONG;
		msg.obj = info;
		handler.sendMessage(msg);
	}

	/**
	 * Locale.equals also compares the country, so en_AU or zh_HK fall through to 0. Spanish,
	 * Russian and Italian match by language alone, with any country. The codes are not in branch
	 * order: Russian is 6 and Spanish is 8.
	 */
	@Override
	public int getSystemLanguage() {
		// These locales are compared by language code only, so for example es_MX still yields 8.
		Locale spanish = new Locale("es");
		Locale italian = new Locale("it");
		Locale russian = new Locale("ru");
		Locale locale = getResources().getConfiguration().locale;
		if (locale.equals(Locale.ENGLISH) || locale.equals(Locale.US)
				|| locale.equals(Locale.UK) || locale.equals(Locale.CANADA)) {
			return 0;// 英国,美国，加拿大 英语
		}
		if (locale.equals(Locale.CHINA) || locale.equals(Locale.CHINESE)
				|| locale.equals(Locale.PRC) || locale.equals(Locale.SIMPLIFIED_CHINESE)) {
			return 1;// 简体中文
		} else if (locale.equals(Locale.TAIWAN) || locale.equals(Locale.TRADITIONAL_CHINESE)) {
			return 2;// 台湾番体中文
		} else if (locale.equals(Locale.JAPAN) || locale.equals(Locale.JAPANESE)) {
			return 3;// 日本
		} else if (locale.equals(Locale.KOREA) || locale.equals(Locale.KOREAN)) {
			return 4;// 韩国
		} else if (locale.equals(Locale.GERMAN) || locale.equals(Locale.GERMANY)) {
			return 5;// 德国
		} else if (locale.equals(Locale.FRANCE) || locale.equals(Locale.FRENCH)) {
			return 7;// 法国
		} else if (locale.getLanguage().equals(spanish.getLanguage())) {
			return 8;// 西班牙
		} else if (locale.getLanguage().equals(russian.getLanguage())) {
			return 6;// 俄国
		} else if (locale.getLanguage().equals(italian.getLanguage())) {
			return 9;// 意大利
		}

		return 0;
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (gameSurfaceView != null) {
			gameSurfaceView.onPause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (gameSurfaceView != null) {
			gameSurfaceView.onResume();
		}
	}

	private final int SHOW_TOAST = 4;
	private final int SHOW_SHOP_INFO = 6;
	private final int LATER_INIT = 13;
	/**
	 * Created without a Looper, so it uses the looper of the thread that builds the activity, the
	 * UI thread, and every case runs there.
	 */
	protected Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case SHOW_TOAST:
					// msg.obj must be non-null, since toString is called on it.
					Toast.makeText(Zuma1Activity.this, msg.obj.toString(), msg.arg1).show();
					break;
				case SHOW_SHOP_INFO: {
					String info = (String) msg.obj;
					AlertDialog dlg = new AlertDialog.Builder(Zuma1Activity.this).create();
					dlg.setTitle(getString(R.string.str_tips));
					dlg.setMessage(info);
					dlg.setButton(getString(R.string.str_ok), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							arg0.cancel();
						}
					});
					dlg.setButton2(getString(R.string.str_freePoints), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							// The free-points button leads to enterTapJoyOffers, which only shows
							// a toast.
							enterTapJoyOffers();
							arg0.cancel();
						}
					});
					dlg.show();
					break;
				}
				case LATER_INIT:
					_laterInit();
					break;
			}
		}
	};

	@Override
	public void enterTapJoyOffers() {
		System.out.println("Rewarded ads are disabled.");
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// showToast itself posts through handler, so the toast appears after this runnable
				// ends.
				showToast("Unable to view ads at this time.");
			}
		});
	}


	@Override
	protected void onDestroy() {
		// Pending reloads and queued messages are dropped before destruction so nothing runs on a
		// dead activity; the process is then killed.
		handler.removeCallbacksAndMessages(null);
		interstitialAd = null;
		super.onDestroy();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public boolean networkEnable() {
		ConnectivityManager con = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// Any active network counts, whether or not it can reach the internet.
		return con.getActiveNetworkInfo() != null;
	}

	@Override
	public void notifyEvents(String... evts) {
		// Only one or two events are logged; any other count prints nothing.
		if (evts.length == 1) {
			System.out.println("SoldierOfGloryActivity.notifyEvents()" + evts[0]);
		} else if (evts.length == 2) {
			System.out.println("SoldierOfGloryActivity.notifyEvents()" + evts[0] + " " + evts[1]);
		}
	}

	@Override
	public void shareGame() {
		// The shared text ends with the device model.
		Share.shareText(this, getString(R.string.share_game_title), getString(R.string.share_email_title),
				getString(R.string.str_share) + " \n Send By " + Build.MODEL, "");
	}

	@Override
	public void shareGameFacebook() {

	}

	@Override
	public void shareGameTwitter() {

	}


	@Override
	public void showExitDialog() {
		runOnUiThread(new Runnable() {
			public void run() {
				final AlertDialog dlg = new AlertDialog.Builder(getInstance()).create();
				dlg.setMessage(getString(R.string.str_sureexit));
				// Yes exits through libGDX's Gdx.app.exit after dismissing; No only dismisses.
				dlg.setButton(getString(R.string.str_yes), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dlg.dismiss();
						Gdx.app.exit();
					}
				});
				dlg.setButton2(getString(R.string.str_no), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dlg.dismiss();
					}
				});
				dlg.show();
			}
		});
	}

	@Override
	public void buy(int item) {
	}

}
