package app.timeline;

import androidx.lifecycle.MutableLiveData;
/**
 * The six fields are static and final, so every caller shares the same instances for the life of
 * the process.
 */
public abstract class SharedEvents {
   public static final MutableLiveData firstEvent = new MutableLiveData();
   public static final MutableLiveData secondEvent = new MutableLiveData();
   public static final MutableLiveData thirdEvent = new MutableLiveData();
   public static final MutableLiveData fourthEvent = new MutableLiveData();
   public static final MutableLiveData fifthEvent = new MutableLiveData();
   public static final MutableLiveData sixthEvent = new MutableLiveData();
}
