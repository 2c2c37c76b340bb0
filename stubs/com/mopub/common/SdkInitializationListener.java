// Stand-in for MoPub's SdkInitializationListener; the project's listener declares no callback.
package com.mopub.common;

public interface SdkInitializationListener {
}
