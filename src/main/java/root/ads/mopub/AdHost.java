package root.ads.mopub;

/**
 * Marker interface for activities that host ads
 */
public interface AdHost {
}
