/*
 * On the first run only, logs an analytics event for each promoted app installed on the device, or
 * one organic event when none is; the one-time rule rests on a stored boolean.
 */
package app.promo;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;

import app.analytics2.AnalyticsLogger;
import app.prefs2.PrefsManager;

public class InstallChecker {

	private Context context;

	public InstallChecker(Context context) {
		this.context = context;
	}

	public void checkInstalledApps() {
		if (PrefsManager.getInstance(context).getBoolean("check_app_installation_info") !=
				true) {
			// The flag is stored before the scan, so the check does not repeat even if the scan
			// does not finish.
			PrefsManager.getInstance(context).putBoolean("check_app_installation_info", true);

			ArrayList<PromoApp> apps = PromoApps.getPromoApps();
			boolean noApp = true;
			for (PromoApp app : apps) {
				if (isAppInstalled(app.packageName, context)) {
					noApp = false;
					// Event names use the first three characters of the title, so the title
					// "Tracker 8" gives "installed_Tra".
					AnalyticsLogger.logEvent(context, "installed_" + app.getShortTitle());
				}
			}
			if (noApp) {
				AnalyticsLogger.logEvent(context, "installed_organic");
			}
		}
	}

	/**
	 * getPackageInfo throws NameNotFoundException for a package that is not installed, which maps
	 * to false.
	 */
	private boolean isAppInstalled(String packageName, Context context) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}


}
