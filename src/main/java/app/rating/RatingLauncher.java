/*
 * Entry point that only runs the one-time installed-apps check of InstallChecker.
 */
package app.rating;

import android.content.Context;

import app.promo.InstallChecker;

public class RatingLauncher {
	
	public static void launch(Context context) {
		new InstallChecker(context).checkInstalledApps();
	}
}
