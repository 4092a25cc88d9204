/*
 * Keeps player data in SharedPreferences behind a lazily created shared instance: lives, a UUID,
 * the next-prize time, an appended event string, Facebook token data and login flag, and the
 * no-ads flag. setPreference must be called before any method that reads or writes preferences, or
 * that method throws on the null reference. Each setter opens a fresh editor and commits it
 * synchronously, so the write is on disk when the call returns. Lives are also held in the public
 * field, loaded by load() and kept in step by setCurrentLives. The Facebook ID and email are kept
 * only in memory.
 */
package com.fennerel.manager;

import android.content.SharedPreferences;

import java.util.Date;

public class UserDataManager {

	private static UserDataManager INSTANCE = null;
	private static final String UUID = "uuid";
	private static final String LIVES = "lives";
	private static final String FACEBOOK_TOKEN = "facebookToken";
	private static final String FACEBOOK_EXPIRATION_DATE_TOKEN = "dateExpiration";
	private static final String FACEBOOK_LOGIN = "facebookLogin";
	private static final String NO_ADS_PURCHASED = "noAdsPurchased";
	private static final String TIME_NEXT_PRIZE = "timeNextPrize";
	private static final String EVENTS = "events";
	private static final String IS_API_GOOGLE_INITIALIZED = "IS_API_GOOGLE_INITIALIZED";
		
	private String userName;
	public int lives;
		
	private SharedPreferences preferences;
	private SharedPreferences.Editor sharedEditor;
		
	private String facebookAccessToken;
	private long facebookTokenExpirationDate;
	/**
	 * The no-ads flag is stored as the string "0" or "1", not as a boolean.
	 */
	private static String NO_ADS_PURCHASED_NO = "0";
	private static String NO_ADS_PURCHASED_YES = "1"; 
		
	private String facebookID;
	private String facebookEmail;
	private boolean facebook;

	public static String DEFAULT_LIVES = "5";
	static public String gAdTransactionResult = "0";
	/**
	 * Creates the instance on the first call and returns that same instance afterwards.
	 */
	public static UserDataManager getInstance()
	{
		if(INSTANCE == null)
		{
			INSTANCE = new UserDataManager();
		}
		return INSTANCE;
	}
		
	public UserDataManager()
	{
	}
		
		
	public void setUserName(String name) {
		userName = name;
	}
		
	public String getUserName() {
		return userName;
	}
		
		
	public void setPreference(SharedPreferences pref)
	{
		preferences = pref;
	}
	
	public void load() {
		sharedEditor = preferences.edit();
		// Lives are stored as a string and parsed here; a stored value that is not a number throws
		// NumberFormatException.
		lives = Integer.parseInt(preferences.getString(LIVES, DEFAULT_LIVES));
		sharedEditor.commit();
	}
	
	public String getEvents() {
		return preferences.getString(EVENTS, "");
	}
	
	public void addEvent(String what) {
		sharedEditor = preferences.edit();
		String events = preferences.getString(EVENTS, "");
		// Appends with no separator, so "a" then "b" is stored as "ab"; callers must add their own
		// delimiters.
		events += what;
		sharedEditor.putString(EVENTS, events);
		sharedEditor.commit();
	}
	
	public void resetEvents() {
		sharedEditor = preferences.edit();
		sharedEditor.putString(EVENTS, "");
		sharedEditor.commit();
	}
	
	public void setUUID(String uuid)
	{
		sharedEditor = preferences.edit();
		sharedEditor.putString(UUID, uuid);
		sharedEditor.commit();
	}
	
	public void setTimeNextPrize(long millis) {
		sharedEditor = preferences.edit();
		sharedEditor.putLong(TIME_NEXT_PRIZE, millis);
		sharedEditor.commit();
	}
	
	public long getTimeNextPrize() {
		return preferences.getLong(TIME_NEXT_PRIZE, 0);
	}
	
	public boolean isTimeNextPrize() {
		// A stored 0, or no stored value, means no prize time is set.
		return preferences.getLong(TIME_NEXT_PRIZE, 0) != 0;
	}
	
	static public String EXT_getLives() {return String.valueOf(UserDataManager.getInstance().getCurrentLives());}
	
	static public void EXT_setLives(String lives)
	{UserDataManager.getInstance().setCurrentLives(Integer.valueOf(lives));}
	
	public int getCurrentLives() {
		
		return lives;
	}
	
	public void setCurrentLives(int lives) {
		// Updates the in-memory count and the stored string together, so getCurrentLives and the
		// next load() agree.
		this.lives = lives;
		sharedEditor = preferences.edit();
		sharedEditor.putString(LIVES, String.valueOf(lives));
		sharedEditor.commit();
	}
	public void resetTimeNextLife() {
		sharedEditor = preferences.edit();
		// Writes the key "timeNextLife" as a literal, not as one of the key constants above.
		sharedEditor.putLong("timeNextLife", 0);
		sharedEditor.commit();
	}
	
	public String getUUID()
	{
		return preferences.getString(UUID, "");
	}

	public boolean isApiGoogleInitialized() {
		return preferences.getBoolean(IS_API_GOOGLE_INITIALIZED, false);
	}
	
	public void setApiGoogleInitialized(boolean initialized) {
		sharedEditor = preferences.edit();
		sharedEditor.putBoolean(IS_API_GOOGLE_INITIALIZED, initialized);
		sharedEditor.commit();
	}

	
	public void setFacebookAccessToken(String token)
	{
		sharedEditor = preferences.edit();
		sharedEditor.putString(FACEBOOK_TOKEN, token);
		sharedEditor.commit();
	}
	
	public String getFacebookAccessTokenFromPreference()
	{
		// Returns null when no token was ever stored.
		facebookAccessToken = preferences.getString(FACEBOOK_TOKEN, null);
		return facebookAccessToken;
	}
	
	public void setFacebookTokenExpirationDate(Date expirationDate)
	{
		sharedEditor = preferences.edit();
		// Stored as epoch milliseconds; a null date throws here, before anything is written.
		long dateLong = expirationDate.getTime();
		sharedEditor.putLong(FACEBOOK_EXPIRATION_DATE_TOKEN, dateLong);
		sharedEditor.commit();
	}
	
	public long getFacebookTokenExpirationDateFromPreference()
	{
		// Returns 0 when no expiration date was stored.
		facebookTokenExpirationDate = preferences.getLong(FACEBOOK_EXPIRATION_DATE_TOKEN, 0);
		return facebookTokenExpirationDate;
	}
	
	
	public void setNoAdsPurchased(boolean purshased)
	{
		sharedEditor = preferences.edit();
		sharedEditor.putString(NO_ADS_PURCHASED, ((purshased)?NO_ADS_PURCHASED_YES : NO_ADS_PURCHASED_NO) );
		sharedEditor.commit();
	}
	
	public boolean isNoAdsPurchased()
	{
		String n = preferences.getString(NO_ADS_PURCHASED, NO_ADS_PURCHASED_NO);
		boolean isNoAdsPurchased = false;
		String value = NO_ADS_PURCHASED_YES;
		// Both values are parsed as integers, so a stored " 1 " trims to 1 and gives true, "0"
		// gives false, and a non-numeric value throws NumberFormatException.
		if(Integer.parseInt(value) == Integer.parseInt((n.trim()))) isNoAdsPurchased = true;		
		return isNoAdsPurchased;
	}
	
	public void setFacebook(boolean bFacebook) {
		// Sets the in-memory flag and also stores it as the login flag.
		facebook = bFacebook;
		setFacebookLogin(bFacebook);
	}
	
	public boolean getFacebook() {
		return facebook;
	}
	
	public void setFacebookID(String userID)
	{
		facebookID = userID;
	}
	
	public String getFacebookID()
	{
		return facebookID;
	}
	
	public void setFacebookEmail(String email)
	{
		facebookEmail = email;
	}
	
	public String getFacebookEmail()
	{
		return facebookEmail;
	}
	
	public void setFacebookLogin(boolean login)
	{
		sharedEditor = preferences.edit();
		sharedEditor.putBoolean(FACEBOOK_LOGIN, login);
		sharedEditor.commit();
	}

	public void getFacebookLogin()
	{
		// Returns nothing; it copies the stored login flag into the field that getFacebook
		// returns.
		facebook = preferences.getBoolean(FACEBOOK_LOGIN, false);
	}
}
