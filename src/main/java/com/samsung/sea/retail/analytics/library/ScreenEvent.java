package com.samsung.sea.retail.analytics.library;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;

import unnamed.TimeFormatter;

/**
 * One session event: a move from currentScreen to nextScreen (or an action on a screen), with its
 * type, source and extras. duration is the time spent on currentScreen before the event; the
 * session tracker fills it, and currentScreen when the event leaves it null.
 */
@Keep
public class ScreenEvent implements Parcelable {
    @Expose
    public String currentScreen;
    @Expose
    public String nextScreen;
    @Expose
    public String eventType;
    @Expose
    public String eventSource;
    @Expose
    public String extras;
    @Expose
    public long duration;
    /** When the event happened, in ms since the epoch. */
    @Expose
    public long timestamp;

    public ScreenEvent(String nextScreen, String eventType, String eventSource, String extras) {
        this(null, nextScreen, eventType, eventSource, extras);
    }

    public ScreenEvent(String currentScreen, String nextScreen, String eventType, String eventSource, String extras) {
        this.currentScreen = currentScreen;
        this.nextScreen = nextScreen;
        this.eventType = eventType;
        this.eventSource = eventSource;
        this.extras = extras;
        this.timestamp = TimeFormatter.now();
    }

    protected ScreenEvent(Parcel in) {
        currentScreen = in.readString();
        nextScreen = in.readString();
        eventType = in.readString();
        eventSource = in.readString();
        extras = in.readString();
        duration = in.readLong();
        timestamp = in.readLong();
    }

    /** An event that names no screen to go to or act on. */
    public boolean isNull() {
        return nextScreen == null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(currentScreen);
        dest.writeString(nextScreen);
        dest.writeString(eventType);
        dest.writeString(eventSource);
        dest.writeString(extras);
        dest.writeLong(duration);
        dest.writeLong(timestamp);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ScreenEvent> CREATOR = new Creator<ScreenEvent>() {
        @Override
        public ScreenEvent createFromParcel(Parcel in) {
            return new ScreenEvent(in);
        }

        @Override
        public ScreenEvent[] newArray(int size) {
            return new ScreenEvent[size];
        }
    };

    @Override
    public String toString() {
        return currentScreen + " > " + nextScreen + " [" + eventType + ", " + eventSource + ", "
                + duration + " ms, " + extras + "]";
    }
}
