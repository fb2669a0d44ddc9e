package listeners;

/** Listener of a rewarded ad request; failures arrive through onFailure. */
public interface RewardCallback extends GeocodeCallback {
}
