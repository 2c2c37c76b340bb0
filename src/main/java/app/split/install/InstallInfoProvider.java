/*
 * Creates a tagged logger once, when the class loads, and reads the context's package name on
 * construction without storing it.
 */
package app.split.install;

import android.content.Context;

import app.internal.TaskLogger;

public final class InstallInfoProvider {
    static {
        new TaskLogger("SplitInstallInfoProvider");
    }

    public InstallInfoProvider(Context context) {
        context.getPackageName();
    }
}
