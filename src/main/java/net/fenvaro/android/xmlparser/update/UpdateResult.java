package net.fenvaro.android.xmlparser.update;

/** What an update check found: the message to show and the package to open in the store, if any. */
public final class UpdateResult {
    private final String message;
    private final String newPackageName;

    public UpdateResult(String message, String newPackageName) {
        this.message = message;
        this.newPackageName = newPackageName;
    }

    public String getMessage() {
        return message;
    }

    public String getNewPackageName() {
        return newPackageName;
    }
}
