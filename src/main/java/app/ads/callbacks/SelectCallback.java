package app.ads.callbacks;

/**
 * Callback of the selection top bar (SelectTopView). The bar casts it to ActionDispatcher and
 * dispatches on its kind, so the type carries no methods of its own.
 */
public interface SelectCallback {
}
