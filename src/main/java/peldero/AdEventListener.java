/*
 * Marker interface that adds no members to AdsAppConfig.
 */
package peldero;

import adsapp.AdsAppConfig;

public interface AdEventListener extends AdsAppConfig {
}
