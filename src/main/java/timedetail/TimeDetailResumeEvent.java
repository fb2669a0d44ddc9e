/*
 * Carries a TimeValue as an event with value equality. The only constructor sets showingDetail to
 * true, so in practice equality depends on the currentTime check alone.
 */
package timedetail;

import app.album.TimeValue;

import com.google.android.gms.internal.play_billing.m0_2;

public final class TimeDetailResumeEvent {
    public final boolean showingDetail;
    public final TimeValue currentTime;

    public TimeDetailResumeEvent(TimeValue currentTime) {
        showingDetail = true;
        this.currentTime = currentTime;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof TimeDetailResumeEvent)) {
            return false;
        } else {
            TimeDetailResumeEvent other = (TimeDetailResumeEvent) obj;
            if (showingDetail != other.showingDetail) {
                return false;
            } else {
                return m0_2.c(currentTime, other.currentTime);
            }
        }
    }

    @Override
    public int hashCode() {
        int result = showingDetail ? 1 : 0;
        // With showingDetail always true, this is 31 plus currentTime's hash; currentTime must not
        // be null here.
        return result * 31 + this.currentTime.hashCode();
    }

    @Override
    public String toString() {
        return "TimeDetailResumeEvent(showingDetail=" + showingDetail + ", currentTime=" + this.currentTime + ")";
    }
}
