package billing.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One feature row of a purchase screen, passed in the "purchases_features" extra: its text and
 * its icon, where -1 means the screen's default check icon.
 */
public final class FeatureItem implements Parcelable {
    public final String title;
    public final int iconRes;

    public FeatureItem(String title, int iconRes) {
        this.title = title;
        this.iconRes = iconRes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(iconRes);
    }

    public static final Creator<FeatureItem> CREATOR = new Creator<FeatureItem>() {
        @Override
        public FeatureItem createFromParcel(Parcel source) {
            return new FeatureItem(source.readString(), source.readInt());
        }

        @Override
        public FeatureItem[] newArray(int size) {
            return new FeatureItem[size];
        }
    };
}
