package adsapp;

/** Marks an Application that configures the app's ads; callers only test for it. */
public interface AdsAppConfig {
}
