package common;

/** Told of the coins dialog's outcome (DialogHelper). */
public interface MediaListViewModel {
    /** The rewarded ad was closed. */
    void onRewardedAdClosed();

    /** The user earned the reward of a rewarded ad. */
    void onRewarded();

    /** The user removed the ads with coins. */
    void onAdsRemoved();
}
