package net.fenvaro.android.xmlparser.loading;

/** Kinds of loading animation of ZLoadingDialog. */
public enum Z_TYPE {
    CIRCLE,
    STAR_LOADING,
    ROTATE_CIRCLE
}
