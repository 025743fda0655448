/*
 * Static helpers that read device, account, telephony and screen facts through the application
 * context and count days between dates. They also hold an advertising id set from outside, falling
 * back to ANDROID_ID when none is set. Most methods query Android services on each call; only the
 * advertising id is kept in a static field.
 */
package the.viral.shots.ui;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Patterns;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

import the.viral.shots.AppContainer;

public class Util {
	public static String getImei() {

		TelephonyManager telephonyManager = (TelephonyManager) AppContainer.getAppContext().getSystemService(
				Context.TELEPHONY_SERVICE);
		// Stays "0" if getDeviceId throws, e.g. when the phone-state permission is not granted.
		String imei = "0";
		try {
			imei = telephonyManager.getDeviceId();
		} catch(Exception e) {
		}

		return imei;

	}

	public static String getEmailId() {
		String possibleEmail = null;
		Pattern emailPattern = Patterns.EMAIL_ADDRESS; // API level 8+

		AccountManager manager = AccountManager.get(AppContainer.getAppContext());
		Account[] accounts = manager.getAccounts();

		// Keeps the last account whose name matches the email pattern, so with several matches the
		// later one wins; returns null when none match.
		for (Account account : accounts) {
			if (emailPattern.matcher(account.name).matches()) {
				possibleEmail = account.name;
			}
		}

		return possibleEmail;
	}

	/**
	 * Day gap from date1 to date2. Within one year it is the day-of-year difference, e.g. day 40
	 * to day 45 gives 5. When date2 falls in the next year, the days left in date1's year are
	 * added, so Dec 30 to Jan 2 gives 3.
	 */
	public static int getDiffdate(Date date1, Date date2) {
		Calendar c1 = getCalendar(date1);
		Calendar c2 = getCalendar(date2);
		int diff = c2.get(Calendar.DAY_OF_MONTH) - c1.get(Calendar.DAY_OF_MONTH);
		int firstdate = c1.get(Calendar.DAY_OF_YEAR);
		int seconddate = c2.get(Calendar.DAY_OF_YEAR);

		if (c1.get(Calendar.YEAR) < c2.get(Calendar.YEAR)) {
			// getActualMaximum gives 365 or 366. E.g. Dec 30 of a leap year is day 365, so 366 -
			// 365 + 2 = 3 days to Jan 2.
			diff = c1.getActualMaximum(Calendar.DAY_OF_YEAR) - firstdate + seconddate;
		} else {
			diff = seconddate - firstdate;
		}
		return diff;
	}

	public static Calendar getCalendar(Date date) {
		// Locale.US only affects week rules; the time zone is still the device default, so day
		// boundaries follow it.
		Calendar cal = Calendar.getInstance(Locale.US);
		cal.setTime(date);
		return cal;
	}

	public static String getSerial() {
		return Settings.Secure.getString(AppContainer.getAppContext().getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	public static String getDeviceModel() {
		return Build.MODEL;
	}

	public static String getDeviceManufacturer() {
		return Build.MANUFACTURER;
	}

	public static  String getDeviceOSVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getDevice_UserSelectedLanguage() {
		return Locale.getDefault().getLanguage();
	}

	public static String getDevice_ServiceProviderName() {
		TelephonyManager tm = (TelephonyManager) AppContainer.getAppContext().getSystemService(
				Context.TELEPHONY_SERVICE);
		String simOperatorName = tm.getSimOperatorName();
		String networkOperatorName = tm.getNetworkOperatorName();
		// Joined with " - "; either side may be empty.
		return simOperatorName + " - " + networkOperatorName;
	}

	public static String getDevice_ServiceProviderCountry() {
		TelephonyManager tm = (TelephonyManager) AppContainer.getAppContext().getSystemService(
				Context.TELEPHONY_SERVICE);
		String simCountryIso = tm.getSimCountryIso();
		String networkCountryIso = tm.getNetworkCountryIso();
		return simCountryIso + " - " + networkCountryIso;
	}

	/**
	 * Width is screenWidthDp times density, and height is that width scaled by the display's pixel
	 * aspect ratio; both are rounded by adding 0.5. E.g. 360 dp at density 3 gives 1080, and on a
	 * 1080 by 1920 display this returns "1080 x 1920".
	 */
	public static String getScreenSizePixels() {

		Resources resources = AppContainer.getAppContext().getResources();
		Configuration config = resources.getConfiguration();

		DisplayMetrics dm = resources.getDisplayMetrics();
		double x = 0, y = 0, scalefactor = dm.density;
		x = config.screenWidthDp * scalefactor;
		y = (x * dm.heightPixels) / (dm.widthPixels);
		int x1 = (int) (x + 0.5);
		int y1 = (int) (y + 0.5);
		return x1 + " x " + y1;
	}

	/**
	 * Null until setAdvertizeId is called; getAdvertizeId also treats an empty string as unset.
	 */
	private static String ADV_ID;

	public static String getAdvertizeId() {

		if (ADV_ID != null && !"".equals(ADV_ID))
		{
			return ADV_ID;
		} else {
			// Server did not provide an Advertize ID
			return getSerial();
		}
	}

	public static void setAdvertizeId(String response) {
		ADV_ID = response;
	}

	public static int getAppVersionCode() {
		// Fixed values returned as they are; nothing here reads them from the installed package.
		return 133;
	}

	public static String getAppVersionName() {
		return "3.3.0";
	}

	public static boolean verifyInstallerId(Context context) {
		// The package name of the app that has installed this app
		String getInstallerPackageName_Result = ""
				+ context.getPackageManager().getInstallerPackageName(context.getPackageName());

		// true if the app has been downloaded from Play Store
		return getInstallerPackageName_Result.contains("com.android.vending");
	}
}
