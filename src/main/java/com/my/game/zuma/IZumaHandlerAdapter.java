/*
 * Implements the host handler with fixed return values and empty methods, so the game can run with
 * no platform services behind it; a few methods print to standard output. The calls that change
 * game state or call back are buy, which credits the cover's coin counter, and showInterstitialAd,
 * which reports two result codes through its callback.
 */
package com.my.game.zuma;

import com.brivavan.engine.util.Callback;

public class IZumaHandlerAdapter implements IZumaHandler {

	@Override
	public String getPackageName() {
		return "com.brivavan.zuma1";
	}

	@Override
	public void showExitDialog() {
	}

	@Override
	public void showDetails(String appPackageName) {
	}

	@Override
	public int getVersionCode() {
		return 0;
	}

	public boolean enableComment() {
		return false;
	}

	@Override
	public void showConfirmDialog(String[] msg, CatCallback callback) {
	}

	@Override
	public void shareGame() {
	}

	public void showPromoteDialog() {
	}

	public boolean isLiteVersion() {
		return false;
	}

	public void getLiteVersion() {
	}

	public void getFullVersion() {
	}

	public void openFeint() {
	}

	public void showLeaderBoards() {
	}

	public void achievement(int id) {
	}

	public void achievement(int id, float percent, int steps) {
	}

	public void checkVendor() {
	}

	public void showVendor() {
	}

	/**
	 * The points argument is not used: each call adds 10000 to ZumaCover.instance.coins, so
	 * ZumaCover.instance must already be set.
	 */
	@Override
	public void buy(int points) {
		ZumaCover.instance.coins.addValue(10000);
	}

	@Override
	public int getSystemLanguage() {
		return 0;
	}

	public boolean dailyAvailable(int index) {
		return true;
	}

	public void showDailyDialog() {
	}

	@Override
	public boolean isGooglePlayUser() {
		return false;
	}

	@Override
	public String getIMEI() {
		return "000000000000000";
	}

	public boolean isInited() {
		return false;
	}

	public void init() {
	}

	@Override
	public void laterInit() {
	}

	@Override
	public void hideSplash() {
	}

	public int getChannel() {
		return 0;
	}

	public void spendTapPoints(int points) {
	}

	public void addTapPoints(int points) {
	}

	@Override
	public void enterTapJoyOffers() {
	}

	public int getTapPoints() {
		return 0;
	}

	public void submitScore(int score, int boardID) {
	}

	public void makeScreenShot(String file) {
	}

	@Override
	public void notifyEvents(String... msg) {
	}

	@Override
	public void showEnterShopDialog(String name) {
		System.out.println("enter shop " + name);
	}

	@Override
	public String[] getInstalledPackages() {
		return new String[] { "com.brivavan.zuma0" };
	}

	@Override
	public String getModel() {
		return "GT-I9100";
	}

	@Override
	public String getVersionName() {
		return "1.0.0";
	}

	@Override
	public void showToast(final String msg) {
		System.out.println("IZumaHandlerAdapter.showToast()" + msg);
	}

	/**
	 * Reports code 0 on the caller's thread at once, then starts a new thread that waits three
	 * seconds and reports code 5 from that thread, so the callback runs off the calling thread the
	 * second time. An interrupt during the wait is printed and code 5 is still sent.
	 */
	@Override
	public void showInterstitialAd(final Callback callback) {
		callback.callback(0);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(3 * 1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				callback.callback(5);
			}
		}).start();
		System.out.println("IEpicDefenseHandlerAdapter.showInterstitialAd()");
	}

	@Override
	public boolean isRewardedAdLoaded() {
		return true;
	}

	public void showRewardView() {

	}

	@Override
	public void addRewardPoints(int points) {
	}

	public void checkinSDK(int channel) {
		System.out.println("ITowerDefenseHandlerAdapter.checkinSDK()");
	}

	@Override
	public void shareGameFacebook() {
	}

	@Override
	public void shareGameTwitter() {
	}

	/**
	 * Overload outside the interface that prints each message on its own line; the interface
	 * version taking a CatCallback does nothing and never calls its callback.
	 */
	public void showConfirmDialog(String... msg) {
		for(int i=0;i<msg.length;i++){
			System.out.println(msg[i]);
		}
	}
}
