// Stand-in for ironSource mediation's IntegrationHelper: the stand-in has no integration to check.
package com.ironsource.mediationsdk.integration;

import android.app.Activity;

public class IntegrationHelper {

    public static void validateIntegration(Activity activity) {
    }
}
