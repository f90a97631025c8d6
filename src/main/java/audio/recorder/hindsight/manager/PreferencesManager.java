/*
 * Wraps one private SharedPreferences file as a process-wide single instance. Typed getters fall
 * back to fixed defaults, and setters write with apply(). The public string constants are the keys
 * callers pass in; no method checks a key, so any string works. getInstance creates the instance
 * on first use through initializeInstance, and both are synchronized on the class, so two threads
 * cannot build separate instances.
 */
package audio.recorder.hindsight.manager;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesManager {
    /**
     * Values are stored under the literal key text, so changing a constant's text leaves data
     * saved under the old text unreachable.
     */
    public static final String USER_POINTS = "com.example.app.USER_POINTS";
    public static final String LAST_TIME_UPDATED = "com.example.app.LAST_TIME_UPDATED";
    public static final String TWITTER_ID = "TWITTER_ID";
    public static final String TWEET_THE_VOCAB_ID = "TWEET_THE_VOCAB_ID";
    public static final String DISCOVER_EXPLINATION_CLICK_COUNT = "DISCOVER_EXPLINATION_CLICK_COUNT";
    public static final String CONNECT_ACCOUNT_DIALOG_DISPLAYED = "CONNECT_ACCOUNT_DIALOG_DISPLAYED";
    public static final String KEY_VALUE_FIREBASE_ERROR_COUNT = "KEY_VALUE_FIREBASE_ERROR_COUNT";
    public static final String KEY_VALUE_NO_WORDS_GAME_ERROR_COUNT = "KEY_VALUE_NO_WORDS_GAME_ERROR_COUNT";
    public static final String KEY_VALUE_WORDS_API_WORD_NOT_FOUND = "KEY_VALUE_WORDS_API_WORD_NOT_FOUND";
    public static final String KEY_VALUE_WORDS_ADDED = "KEY_VALUE_WORDS_ADDED";
    public static final String KEY_VALUE_CURRENT_WORDS_ADDED = "KEY_VALUE_CURRENT_WORDS_ADDED";
    public static final String KEY_VALUE_LAST_TIME_COMMUNITY_WORD_WAS_ADDED = "KEY_VALUE_LAST_TIME_COMMUNITY_WORD_WAS_ADDED";
    public static final String KEY_VALUE_RAND_WORD_INDEX = "KEY_VALUE_RAND_WORD_INDEX";
    public static final String KEY_VALUE_TIME_FOR_WEEKLY_WORD_COUNTER = "KEY_VALUE_TIME_FOR_WEEKLY_WORD_COUNTER";
    public static final String KEY_VALUE_OXFORD_WEEKLY_WORD_COUNT = "KEY_VALUE_OXFORD_WEEKLY_WORD_COUNT";
    public static final String KEY_VALUE_CHECKED_FOR_TTS = "KEY_VALUE_CHECKED_FOR_TTS";
    /**
     * The stored key text here is longer than the constant's name, so callers must use the
     * constant and not rebuild the key from the name.
     */
    public static final String KEY_VALUE_DISCOVER_POINTS_TOTAL = "KEY_VALUE_DISCOVER_POINTS_TOTAL_INT";
    public static final String KEY_VALUE_HOW_TO_USE_APP = "KEY_VALUE_HOW_TO_USE_APP";
    public static final String KEY_VALUE_HOW_TO_USE_APP_DISPLAYED = "KEY_VALUE_HOW_TO_USE_APP_DISPLAYED";
    public static final String KEY_VALUE_WORD_ANIMATION_DISPLAYED = "KEY_VALUE_WORD_ANIMATION_DISPLAYED";
    public static final String KEY_VALUE_SHOWCASE_DICE_DISPLAYED = "KEY_VALUE_SHOWCASE_DICE_DISPLAYED";
    public static final String KEY_VALUE_SHOWCASE_DETAIL_VIEW_DISPLAYED = "KEY_VALUE_SHOWCASE_DETAIL_VIEW_DISPLAYED";
    public static final String KEY_VALUE_SHOWCASE_GAME_DISPLAYED = "KEY_VALUE_SHOWCASE_GAME_DISPLAYED";
    public static final String KEY_VALUE_SHOWCASE_FAB_DISPLAYED = "KEY_VALUE_SHOWCASE_FAB_DISPLAYED";
    public static final String KEY_VALUE_ONBOARDING_DONE = "KEY_VALUE_ONBOARDING_DONE";
    public static final String KEY_VALUE_ERROR_COUNT = "KEY_VALUE_ERROR_COUNT";
    public static final String KEY_VALUE_UPDATE_INFO_DISPLAYED = "KEY_VALUE_UPDATE_INFO_DISPLAYED2";
    public static final String KEY_VALUE_OFFLINE_WORD = "KEY_VALUE_OFFLINE_WORD";
    public static final String KEY_VALUE_SHOWCASE_THREE_WORDS_DISPLAYED = "KEY_VALUE_SHOWCASE_THREE_WORDS_DISPLAYED";
    public static final String KEY_VALUE_TUTORIAL_LEVEL = "KEY_VALUE_TUTORIAL_LEVEL";
    public static final String KEY_VALUE_SORT__PRESSED_COUNT = "KEY_VALUE_SORT__PRESSED_COUNT";
    public static final String KEY_VALUE_WORDS_ADDED_WITH_NOTIFICATION_OFF_COUNT = "KEY_VALUE_WORDS_ADDED_WITH_NOTIFICATION_OFF_COUNT";
    public static final String KEY_VALUE_GO_TO_WIKI_COUNT = "KEY_VALUE_GO_TO_WIKI_COUNT";
    public static final String KEY_VALUE_SHARED_INTENT_VOCAB_WORDS_ADDED_COUNT = "KEY_VALUE_SHARED_INTENT_VOCAB_WORDS_ADDED_COUNT";
    public static final String KEY_VALUE_MARSHMALLOW_SHARED_INTENT_VOCAB_WORDS_ADDED_COUNT = "KEY_VALUE_MARSHMALLOW_SHARED_INTENT_VOCAB_WORDS_ADDED_COUNT";
    public static final String KEY_VALUE_FACEBOOK_SHARED_INTENT_VOCAB_WORDS_ADDED_COUNT = "KEY_VALUE_FACEBOOK_SHARED_INTENT_VOCAB_WORDS_ADDED_COUNT";
    public static final String KEY_VALUE_REMINDERS_DEFAULT_ON_DISPLAYED = "KEY_VALUE_REMINDERS_DEFAULT_ON_DISPLAYED";
    public static final String KEY_VALUE_CURRENT_SKU = "KEY_VALUE_CURRENT_SKU";
    public static final String KEY_VALUE_TWITTER_CONSUMER_KEY = "twitter_CONSUMER_KEY";
    public static final String KEY_VALUE_TWITTER_CONSUMER_SECRET = "twitter_CONSUMER_SECRET";
    public static final String KEY_VALUE_FACEBOOK_GROUP_ONBOARDING_SHOWN = "KEY_VALUE_FACEBOOK_GROUP_ONBOARDING_SHOWN";
    public static final String KEY_VALUE_PURCHASE_ORDER_ID = "KEY_VALUE_PURCHASE_ORDER_ID";
    public static final String KEY_VALUE_MARSHMALLOW_TUTORIAL_DISPLAYED = "KEY_VALUE_MARSHMALLOW_TUTORIAL_DISPLAYED";
    public static final String KEY_VALUE_ONE_TIME_PRO = "KEY_VALUE_ONE_TIME_PRO";
    public static final String KEY_VALUE_LOCAL = "KEY_VALUE_LOCAL";
    public static final String KEY_VALUE_RECORDING = "KEY_VALUE_RECORDING";
    public static final String KEY_VALUE_SET_RECORDING_TIME = "KEY_VALUE_SET_RECORDING_TIME";
    /**
     * This is the name of the single preferences file that every key lives in.
     */
    private static final String PREF_NAME = "com.example.app.PREF_NAME";
    private static final String KEY_VALUE = "com.example.app.KEY_VALUE";

    private static PreferencesManager sInstance;
    private final SharedPreferences mPref;

    private PreferencesManager(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app. The context is used here and not
        // kept in a field.
        mPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Only the first caller's context is used. Later calls return the existing instance and ignore
     * their argument.
     */
    public static synchronized PreferencesManager initializeInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PreferencesManager(context);
        }

        return sInstance;
    }

    public static synchronized PreferencesManager getInstance(Context context) {
        if (sInstance == null) {
            return PreferencesManager.initializeInstance(context);
        }

        return sInstance;
    }

    /**
     * Reads the count (0 when the key is absent), adds one, saves it and returns the new value, so
     * the first call on a fresh key returns 1. At Integer.MAX_VALUE the increment wraps to
     * Integer.MIN_VALUE.
     */
    public int getIntIncrement(String key) {
        int value = mPref.getInt(key, 0);
        value++;
        mPref.edit().putInt(key, value).apply();
        return value;
    }

    public String getString(String key){
        // A missing key returns the empty string, not null. Use the two-argument form to tell
        // absence apart.
        return mPref.getString(key,"");
    }
    public String getString(String key, String defaultValue){
        return mPref.getString(key,defaultValue);
    }
    public void setString(String key, String value){
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // following get sees the new value even before it is saved.
        mPref.edit().putString(key, value).apply();
    }

	public void setLong(String key, long value) {
        mPref.edit().putLong(key, value).apply();
    }


    public void setInt(String key, int value) {
        mPref.edit().putInt(key, value).apply();
    }

    /**
     * Reads a long, the counterpart of setLong. If the same key was written with putInt or
     * putBoolean, getLong throws ClassCastException.
     */
    public long getValue(String key) {
        return mPref.getLong(key, 0);
    }

    public int getInt(String key) {
        return mPref.getInt(key, 0);
    }

    public int getInt(String key, int initialValue) {
        return mPref.getInt(key, initialValue);
    }

    /**
     * This defaults to true while getBoolean defaults to false, so the two readers disagree only
     * for keys that were never set.
     */
    public boolean getBooleanDefaultTrue(String key){
        return mPref.getBoolean(key, true);
    }
    public boolean getBoolean(String key) {
        return mPref.getBoolean(key, false);
    }

    public void setValue(String key, boolean value) {
        mPref.edit().putBoolean(key, value).apply();
    }
    public void remove(String key){
        // After removal every getter returns its default for this key.
        mPref.edit().remove(key).apply();
    }
    public boolean clear(){
        // Unlike the setters, this uses commit(): it writes synchronously, returns whether the
        // write succeeded and clears every key in the file.
        return mPref.edit().clear().commit();
    }

}
