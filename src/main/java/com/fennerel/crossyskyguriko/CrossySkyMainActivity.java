/*
 * Hosts the Cocos2d-x game and exposes static EXT_ methods that the engine calls for ads, sharing,
 * store rating, Google Play Games sign-in, leaderboards, achievements, notifications and device
 * checks. onCreate stores the activity in the static _self, loads user data from private
 * preferences, builds the sign-in client, loads the interstitial and rewarded ads, and connects
 * billing, which then queries product details through IabManager. Sign-in state is held in
 * UserDataManager's Google-initialized flag together with the two static games clients:
 * onConnected assigns the clients and then sets the flag, and onDisconnected clears all three.
 * Most EXT_ methods rely on _self or on these static fields, so onCreate must run before the
 * engine calls them.
 */
package com.fennerel.crossyskyguriko;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.fennerel.ads.AdListenerFennerel;
import com.fennerel.ads.AdState;
import com.fennerel.games.balconinggame.R;
import com.fennerel.manager.IabManager;
import com.fennerel.manager.UserDataManager;
import com.fennerel.notifications.BubbleGurikoNotificationManager;
import com.fennerel.utils.ConnectionFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class CrossySkyMainActivity extends Cocos2dxActivity {
	/**
	 * Receives purchase updates from the billing client. The product-details query in onCreate
	 * passes a separate IabManager instance.
	 */
	private PurchasesUpdatedListener purchasesUpdateListener = new IabManager();
	/**
	 * The running activity, assigned in onCreate and null before that. It is static so that the
	 * static EXT_ methods and AdListenerFennerel can reach it.
	 */
	public static Activity _self;
	public static InterstitialAd mInterstitialAd;
	/**
	 * Replaced by AdListenerFennerel each time a rewarded ad closes, so it always points at the
	 * most recently requested ad.
	 */
	public static RewardedAd rewardedAd;
	public BillingClient billingClient;

	public static GoogleSignInClient mGoogleSignInClient;
	public static AchievementsClient mAchievementsClient;
	public static LeaderboardsClient mLeaderboardsClient;

	/**
	 * Matched in doActivityResult. Results for RC_UNUSED, used by the leaderboard and achievement
	 * screens, fall through to the superclass.
	 */
	private static final int RC_SIGN_IN = 9001;
	private static final int RC_UNUSED = 5001;

	/**
	 * Separators for the packed friend score string, item between entries and element between name
	 * and score.
	 */
	public static String SEPARATOR_ITEM	 = "@@";
	public static String SEPARATOR_ELEMENT = "##";

	/**
	 * Acquired in onResume and released in onPause, so it is held only while the activity is in
	 * the foreground.
	 */
	private static PowerManager.WakeLock mWakeLock;

	static String hostIPAdress = "0.0.0.0";

	/**
	 * Empty until EXT_refreshLeaderboards succeeds at least once; returned unchanged by
	 * EXT_getFriendList.
	 */
	private static String friendScoreList = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Assigned first because the ad and sign-in code below and the static helpers read _self.
		_self = this;

        getGLSurfaceView().requestFocus();

        final SharedPreferences preferences = getPreferences(Activity.MODE_PRIVATE);
		// The preferences must be set before load() runs.
		UserDataManager.getInstance().setPreference(preferences);
		UserDataManager.getInstance().load();

		// Create the client used to sign in to Google services.
		mGoogleSignInClient = GoogleSignIn.getClient(this,
				new GoogleSignInOptions.Builder(
						GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN)
						.build());


        //Ads
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");
        // Every ad request in this class is tagged child-directed with a maximum content rating of
        // G.
        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).tagForChildDirectedTreatment(true).build();

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(_self.getString(R.string.interstitial));
        mInterstitialAd.loadAd(adRequest);
        // Requests a new interstitial as soon as one closes, so the next EXT_showInterstitial call
        // usually finds an ad loaded.
        mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				Bundle extras = new Bundle();
		        extras.putString("max_ad_content_rating", "G");
		        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).tagForChildDirectedTreatment(true).build();
				// Load the interstitial ad.
				mInterstitialAd.loadAd(adRequest);
			}
		});
        Bundle extrasRewarded = new Bundle();
		extras.putString("max_ad_content_rating", "G");
		AdRequest adRequestRewarded = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).tagForChildDirectedTreatment(true).build();
		// First rewarded ad. Later ones come from AdListenerFennerel.createAndLoadRewardedAd after
		// each close.
		rewardedAd = new RewardedAd(this, _self.getString(R.string.rewarded));
		// Load the ad using the
		// instance of the RewardedAd
		RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback();
		rewardedAd.loadAd(adRequestRewarded, adLoadCallback);

		// Setup and establish connection to billing service
		billingClient = BillingClient
				.newBuilder(this)
				.setListener(purchasesUpdateListener)
				.enablePendingPurchases().build();

		// The connection is asynchronous. Product details are queried only when setup returns OK,
		// and a disconnect is only logged, with no reconnect attempt.
		billingClient.startConnection(new BillingClientStateListener() {
			@Override
			public void onBillingSetupFinished(BillingResult responseCode) {
				Log.d("onBillingServiceFin", "Finished" + responseCode.getResponseCode() + " " + responseCode.getDebugMessage());
				if (responseCode.getResponseCode() == BillingClient.BillingResponseCode.OK) {

					// Query the details of the in-app purchase products
					List<String> products = IabManager.getProductsIdentifier();
					SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
					params.setSkusList(products).setType(BillingClient.SkuType.INAPP);
					// The SKU details for the products listed by IabManager are delivered to a new
					// IabManager as the response listener.
					billingClient.querySkuDetailsAsync(params.build(), new IabManager());
				}
			}
			@Override
			public void onBillingServiceDisconnected() {
				Log.d("onBillingServiceDisc", "Disconnected");
			}
		});

		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
	    // FULL_WAKE_LOCK keeps the screen and keyboard lit while the lock is held.
	    mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		doActivityResult(requestCode, resultCode, data);
	}

	private void onConnected(GoogleSignInAccount googleSignInAccount) {
		// The clients are assigned before the initialized flag is set, so code that checks the
		// flag finds them ready.
		mAchievementsClient = Games.getAchievementsClient(this, googleSignInAccount);
		mLeaderboardsClient = Games.getLeaderboardsClient(this, googleSignInAccount);

		UserDataManager.getInstance().setApiGoogleInitialized(true);
		// Runs after the flag is set because the refresh does nothing while the flag is false.
		EXT_refreshLeaderboards();
	}


	/**
	 * Only RC_SIGN_IN is handled here. Every other request code, including RC_UNUSED, goes to the
	 * superclass.
	 */
	private void doActivityResult(int requestCode, int resultCode, Intent intent) {
		if (requestCode == RC_SIGN_IN) {
			Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(intent);

			try {
				GoogleSignInAccount account = task.getResult(ApiException.class);
				onConnected(account);
			} catch (ApiException apiException) {
				String message = apiException.getMessage();
				// A null or empty exception message shows signin_other_error, and any other
				// message shows sign_in_failed; the exception's own text is never shown.
				if (message == null || message.isEmpty()) {
					message = getString(R.string.signin_other_error);
				}
				else {
					message = getString(R.string.sign_in_failed);
				}

				new AlertDialog.Builder(_self).setMessage(message)
						.setNeutralButton(android.R.string.ok, null).create().show();

				// Clears the initialized flag and the clients so later calls see no stale account.
				onDisconnected();
			}
		}
		else {
			super.onActivityResult(requestCode, resultCode, intent);
		}
	}

	private void onDisconnected() {
		UserDataManager.getInstance().setApiGoogleInitialized(false);
		mAchievementsClient = null;
		mLeaderboardsClient = null;
	}

	@Override
	public void onResume() {
		super.onResume();

		// A silent sign-in is attempted on every resume. If acquiring the wake lock throws, the
		// sign-in is skipped, and the catch logs the error so resuming still completes.
		try {
		    mWakeLock.acquire();

		    signInSilently();
		} catch (Exception exception) {
			Log.d("onResume", "onResume" + exception.getMessage());
		}
	}

	private void startSignInIntent() {
		startActivityForResult(mGoogleSignInClient.getSignInIntent(), RC_SIGN_IN);
	}

	private void signInSilently() {
		// Registered with this activity, so the Tasks API drops the listener when the activity
		// stops. Success connects and any failure disconnects.
		mGoogleSignInClient.silentSignIn().addOnCompleteListener(this,
				new OnCompleteListener<GoogleSignInAccount>() {
					@Override
					public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
						if (task.isSuccessful()) {
							onConnected(task.getResult());
						} else {
							onDisconnected();
						}
					}
				});
	}

	@Override
	protected void onPause() {
		// Wrapped in a catch so that super.onPause always runs even if the release throws.
		try {
			UserDataManager.getInstance().isNoAdsPurchased();
		    mWakeLock.release();
		}
		catch (Exception exception) {
			Log.d("onPause", "onPause" + exception.getMessage());
		}

		super.onPause();
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
    }

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	public void onBackPressed(){
		super.onBackPressed();
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// RGB565 colour buffer with 16-bit depth and 8-bit stencil
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

		return glSurfaceView;
	}

	/**
	 * Opens the store page for this package through a market: URI. If no app handles the URI, the
	 * exception is logged and nothing opens.
	 */
	public static void EXT_rateGame() {
		Log.d("EXT_rateGame", "EXT_rateGame Starting");

		try {
			_self.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+ _self.getPackageName())));
		} catch (Exception exception) {
			Log.d("EXT_rateGame", "Result: " + exception.getMessage());
		}
	}

	public static void EXT_noRateGame() {
		Log.d("EXT_noRateGame", "EXT_noRateGame Starting");
	}

	/**
	 * Builds a chooser that offers only the listed packages, each with the text preset as
	 * EXTRA_TEXT.
	 */
	public static void EXT_shareText(String text) {
		Log.d("EXT_shareText", "Starting");

		try {
			// Only offer sharing through these apps
			List<String> allowedApps = new ArrayList<String>();
			allowedApps.add("com.twitter.android");
			allowedApps.add("com.google.android.apps.plus");
			allowedApps.add("com.skype.raider");
			allowedApps.add("com.whatsapp");

			List <Intent> targetedShareIntents = new ArrayList<Intent>();

			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");

			PackageManager pm = Cocos2dxActivity.getContext().getPackageManager();
			List <ResolveInfo> resInfos = pm.queryIntentActivities(shareIntent, 0);

			if (!resInfos.isEmpty()) {
				for (ResolveInfo resInfo : resInfos) {

					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("text/plain");

					// The package name is lower-cased before the check. The match is then removed
					// from allowedApps, so a package with several share activities adds only its
					// first one; for example, two activities from one app yield one intent.
					if (allowedApps.contains(resInfo.activityInfo.packageName.toLowerCase())) {
						intent.putExtra(Intent.EXTRA_TEXT, text);
						intent.putExtra(Intent.EXTRA_SUBJECT, "");

						intent.setPackage(resInfo.activityInfo.packageName);

						targetedShareIntents.add(intent);

						allowedApps.remove(resInfo.activityInfo.packageName.toLowerCase());
					}
				}

				// The first targeted intent becomes the chooser's main intent and the rest are
				// passed as initial intents. If none of the listed apps is installed, the list is
				// empty, remove(0) throws IndexOutOfBoundsException, and the catch logs it, so no
				// chooser opens.
				Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Share");
				chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[] {}));

				Cocos2dxActivity.getContext().startActivity(chooserIntent);
			}
		}
		catch (Exception ex) {
			Log.d("EXT_shareText", "Result: " + ex.getMessage());
		}
	}

	public static void EXT_LOGJS(String message) {
		Log.e("LOG", " EXT " + message);
	}

	public static void EXT_showInterstitial(String unitID) {
		Log.d("EXT_showInterstitial", "Starting");
		try {
			// The ad object is used on the UI thread. When no interstitial is loaded, this call
			// shows nothing and only requests a load, so a later call can show it.
			_self.runOnUiThread(new Runnable() {
				public void run() {
					if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
					} else {
					Log.d("TAG", "The interstitial wasn't loaded yet.");
					Bundle extras = new Bundle();
					extras.putString("max_ad_content_rating", "G");
					mInterstitialAd.loadAd(new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).tagForChildDirectedTreatment(true).build());
					}
				}
			});
		} catch (Exception exception) {
			Log.d("EXT_showInterstitial", "Result: " + exception.getMessage());
		}
	}
	
	public static void EXT_hideBanner() {
		Log.d("EXT_hideBanner", "Starting");
	}

	public static void EXT_showBanner() {
		Log.d("EXT_showBanner", "Starting");
	}

	// Show Rewarded Video
	public static void EXT_showVideo(String unitID) {
		Log.d("EXT_showVideo", "Starting");
        try
        {
			// Reset before the show is posted, so EXT_adResult reports STARTED until a callback
			// changes it. If no ad is loaded, nothing is shown and the state stays STARTED.
			AdListenerFennerel.transactionResult = AdState.STARTED;
			_self.runOnUiThread(new Runnable() {
				public void run() {
					if (rewardedAd.isLoaded()) {
						// A new listener is created for each show, but all of them write the same
						// static state.
						rewardedAd.show(_self, new AdListenerFennerel());
					} else {
						Log.d("TAG", "The rewarded ad wasn't loaded yet.");
					}
				}
			});
        }
        catch (Exception exception)
        {
        	// Reached when posting to the UI thread throws, for example while _self is still null.
        	AdListenerFennerel.transactionResult = AdState.ERROR;
			Log.d("EXT_showVideo", "Result: " + exception.getMessage());
        }
	}

	// Returns AdState status
	public static String EXT_adResult() {
        Log.d("EXT_adResult", "Result: " + AdListenerFennerel.transactionResult.ordinal());

        // Returned as a decimal string, so the constant declared first in AdState is reported as
        // "0".
        return String.valueOf(AdListenerFennerel.transactionResult.ordinal());
	}

	
	public static boolean EXT_checkConnection() {
		Log.d("EXT_checkConnection", "EXT_checkConnection Starting");
		boolean networkAvailable = ConnectionFactory.isNetworkOnline();
		Log.d("EXT_checkConnection", "EXT_checkConnection Connection " + networkAvailable);

		return networkAvailable;
	}

	// Implementation of external functions
	public static boolean EXT_checkConnectionGooglePlus() {
		// True only between onConnected and onDisconnected.
		return UserDataManager.getInstance().isApiGoogleInitialized();
	}

	public static void EXT_submitScore(String score, String leaderboardId) {
		try {
			Log.d("EXT_submitScore", "Starting amount " + score + " leaderboard " + leaderboardId);

			// -1 is kept when the text does not parse as a long. For example, "120" submits 120,
			// while "abc" submits -1 if the player is signed in.
			long finalPoint = -1;
			try {
				finalPoint = Long.valueOf(score);
			} catch (Exception exception) {}

 			// Checking the flag keeps the null client from being used, because onConnected assigns
 			// the clients before setting the flag.
 			if(UserDataManager.getInstance().isApiGoogleInitialized()) {
				mLeaderboardsClient.submitScore(leaderboardId, finalPoint);
			}
		} catch (Exception exception) {
			Log.d("EXT_submitScore", "Result: " + exception.getMessage());
		}
	}

	public static void EXT_submitAchievement(String achievementId) {
		try {
			Log.d("EXT_submitAchievement", "Starting");

			if(UserDataManager.getInstance().isApiGoogleInitialized()) {
				mAchievementsClient.unlock(achievementId);
			}
		} catch (Exception exception) {
			Log.d("EXT_submitAchievement", "Result: " + exception.getMessage());
		}
	}

	public static String EXT_getFriendList(){
		return friendScoreList;
	}

	public static void EXT_showLeaderboards() {
		try {
			Log.d("EXT_showLeaderboards", "Starting");

			// When the player is not signed in, this starts the sign-in screen instead. Its result
			// goes through doActivityResult, which connects but does not open the leaderboards, so
			// the engine has to call again.
			if(!UserDataManager.getInstance().isApiGoogleInitialized()){
				((CrossySkyMainActivity) _self).startSignInIntent();
			} else{
				mLeaderboardsClient.getAllLeaderboardsIntent()
						.addOnSuccessListener(new OnSuccessListener<Intent>() {
							@Override
							public void onSuccess(Intent intent) {
								// RC_UNUSED results are passed to the superclass in
								// doActivityResult.
								_self.startActivityForResult(intent, RC_UNUSED);
							}
						})
						.addOnFailureListener(new OnFailureListener() {
							@Override
							public void onFailure(@NonNull Exception e) {
							}
						});
			}
		} catch (Exception exception) {
			Log.d("EXT_showLeaderboards", "Result: " + exception.getMessage());
		}
	}

	public static void EXT_showAchievements() {
		try {
			Log.d("EXT_showAchievements", "Starting");

			// Same sign-in fallback as EXT_showLeaderboards: a successful sign-in does not open
			// the achievements screen by itself.
			if(!UserDataManager.getInstance().isApiGoogleInitialized()){
				((CrossySkyMainActivity) _self).startSignInIntent();
			} else{
				mAchievementsClient.getAchievementsIntent()
						.addOnSuccessListener(new OnSuccessListener<Intent>() {
							@Override
							public void onSuccess(Intent intent) {
								_self.startActivityForResult(intent, RC_UNUSED);
							}
						})
						.addOnFailureListener(new OnFailureListener() {
							@Override
							public void onFailure(@NonNull Exception e) {
							}
						});
			}
		} catch (Exception exception) {
			Log.d("EXT_showAchievements", "Result: " + exception.getMessage());
		}
	}

	public static void EXT_googlePlusConnect() {
		
		try {
			Log.d("EXT_googlePlusConnect", "Starting");

			// Starts the sign-in screen only when the player is not already signed in, so repeated
			// calls while connected do nothing.
			if(!UserDataManager.getInstance().isApiGoogleInitialized())
				((CrossySkyMainActivity) _self).startSignInIntent();
		} catch (Exception exception) {
			Log.d("EXT_googlePlusConnect", "Result: " + exception.getMessage());
		}
	}

	//------------------------------ Events -----------------------------------------
	public static void EXT_addEvent(String event, String name, String amount,
			String quantity, String eventName1, String label1, String eventName2,
			String label2) {
	}

	public static void EXT_addPurchaseEvent(String iap, String price,
			String currencyCode, String iapStore) {
	}

	public static void EXT_startedLevelEvent(String level) {
		Map<String, Double> params = new HashMap<>();
		// level must be numeric text. Otherwise Double.parseDouble throws NumberFormatException,
		// and nothing in this method catches it.
		Double levelValue = Double.parseDouble(level);
		params.put("LEVEL", levelValue);
	}

	public static void EXT_endedLevelEvent(String level) {
		Map<String, Double> params = new HashMap<>();
		Double levelValue = Double.parseDouble(level);
		params.put("LEVEL", levelValue);
	}

	public static void EXT_failedLevelEvent(String level) {
		Map<String, Double> params = new HashMap<>();
		Double levelValue = Double.parseDouble(level);
		params.put("LEVEL", levelValue);
	}

	public static void EXT_sendEvents() {
		try {
			Log.d("EXT_sendEvents", "Starting");
		} catch (Exception exception) {
			Log.d("EXT_sendEvents", "Result: " + exception.getMessage());
		}
	}

	
	// ------------------------------ Notifications --------------------------------
	public static void EXT_scheduleNotificationPrize(final String time) {
		try {
			// "-1" cancels the pending prize notification; any other value is stored as the next
			// prize time, then the prize notification is scheduled.
			if  ("-1".equals(time)) {
				BubbleGurikoNotificationManager.cancelNotification(_self, BubbleGurikoNotificationManager.ID_TIME_PRIZE);
			} else {
				// A time that does not parse as a long throws here; the catch logs it, and nothing
				// is stored or scheduled.
				UserDataManager.getInstance().setTimeNextPrize(Long.valueOf(time));
				BubbleGurikoNotificationManager.scheduleNotification(BubbleGurikoNotificationManager.ID_TIME_PRIZE);
			}
		} catch (Exception exception) {
				Log.d("EXT_notificationPrize", "EXT_scheduleNotificationPrize: " + exception.getMessage());
		}
    }

	// Check if the current device is low-performance to disable some game features.
	public static String EXT_lowPermanceDevice() {
		ActivityManager activityManager = (ActivityManager) _self.getSystemService(Context.ACTIVITY_SERVICE);
		// Returns a string for the engine: "1" when the system reports a low-RAM device, "0"
		// otherwise.
		return activityManager.isLowRamDevice() ? "1" : "0";
    }

	// EXT functions Google Play Services Synchronization
	public static void EXT_refreshLeaderboards() {
		try {
			Log.d("EXT_refreshLeaderboards", "Starting");

			// Loads up to 25 all-time friend scores with a forced reload. The list is replaced
			// only in the success callback, so until then EXT_getFriendList returns the previous
			// value, and a failure leaves that value in place.
			if(UserDataManager.getInstance().isApiGoogleInitialized()) {
				// The friends' all-time best scores, packed as name##score@@name##score for the engine.
				mLeaderboardsClient.loadTopScores(_self.getString(R.string.leaderboard),
						LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_FRIENDS, 25, true)
						.addOnSuccessListener(new OnSuccessListener<AnnotatedData<LeaderboardsClient.LeaderboardScores>>() {
							@Override
							public void onSuccess(AnnotatedData<LeaderboardsClient.LeaderboardScores> data) {
								StringBuilder list = new StringBuilder();
								for (LeaderboardScore score : data.get().getScores()) {
									// The separator is added only between entries, so two scores
									// of 300 and 120 pack as "P1##300@@P2##120", with no leading
									// or trailing "@@".
									if (list.length() > 0) list.append(SEPARATOR_ITEM);
									list.append(score.getScoreHolderDisplayName()).append(SEPARATOR_ELEMENT).append(score.getRawScore());
								}
								friendScoreList = list.toString();
							}
						});
			}
		} catch (Exception exception) {
			Log.d("EXT_refreshLeaderboards", "Result: " + exception.getMessage());
		}
	}
	
	public static void EXT_finishLoading() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false for every key without calling super, so no key press is consumed here.
		return false;
	}
}
