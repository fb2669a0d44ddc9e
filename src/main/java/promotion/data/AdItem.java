package promotion.data;

/** One promoted app of the promotion list (V3/PhotoAppList.xml). */
public final class AdItem {
    public final String packageName;
    public final String title;
    public final String description;
    public final String longDescription;
    public final String iconUrl;
    public final String bannerUrl;
    /** Where the app is promoted: "gift" (gift icons), "exit" or "inside" (exit dialog). */
    public final String type;

    public AdItem(String packageName, String title, String description, String longDescription, String iconUrl,
            String bannerUrl, String type) {
        this.packageName = packageName;
        this.title = title;
        this.description = description;
        this.longDescription = longDescription;
        this.iconUrl = iconUrl;
        this.bannerUrl = bannerUrl;
        this.type = type;
    }
}
