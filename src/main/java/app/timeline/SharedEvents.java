package app.timeline;

import androidx.lifecycle.MutableLiveData;
/**
 * The holders are static and final, so every caller shares the same instances for the life of
 * the process.
 */
public abstract class SharedEvents {
   public static final MutableLiveData mediaItems = new MutableLiveData();
   public static final MutableLiveData title = new MutableLiveData();
   public static final MutableLiveData subtitle = new MutableLiveData();
   public static final MutableLiveData timeValue = new MutableLiveData();
   public static final MutableLiveData position = new MutableLiveData();
   public static final MutableLiveData headerData = new MutableLiveData();
   // Closes the time detail screen when it holds true.
   public static final MutableLiveData fragmentEvent = new MutableLiveData();
   // The callers' other names for the same holders.
   public static final MutableLiveData displayItems = mediaItems, mediaList = mediaItems, selectedItem = mediaItems;
   public static final MutableLiveData titleText = title;
   public static final MutableLiveData subTitle = subtitle, subTitleText = subtitle;
   public static final MutableLiveData selectedTime = timeValue, timeItem = timeValue, timeData = timeValue;
   public static final MutableLiveData showingIndex = position;
}
