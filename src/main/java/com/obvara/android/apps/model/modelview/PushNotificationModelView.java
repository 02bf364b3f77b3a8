/*
 * Carries the data of one push notification: a Type, title, id, competition and season ids, image
 * URL, a sound name and an int sound resource id. generateId turns the id or the title into an
 * int. Parceling encodes the enum by ordinal, with -1 for null.
 */
package com.obvara.android.apps.model.modelview;

import android.os.Parcel;
import android.os.Parcelable;

public class PushNotificationModelView implements Parcelable {

    /**
     * Can be null. writeToParcel encodes null as -1, and the Parcel constructor restores it.
     */
    private Type type;
    private String title;
    private String id;
    private String competitionId;
    private String seasonId;
    private String imageUrl;
    private String sound;
    /**
     * Defaults to 0 when never set, and is parceled as an int next to the sound string.
     */
    private int soundResId;


    // Uses the id, or the title when there is no id; 0 when both are missing
    public int generateId() {
        String identifier = id;
        if(identifier==null) identifier = title;

        // Equal strings give equal results through String.hashCode, for example an id of "a" gives
        // 97. Different strings can also share a hash.
        return identifier != null ? identifier.hashCode() : 0;
    }



    /**
     * Only the type is set here; every other field stays null or 0 until a setter runs.
     */
    public PushNotificationModelView(Type type) {
        this.type = type;
    }

    /**
     * The parcel format stores ordinal positions of these constants. Reordering them or inserting
     * one before another changes which Type an existing ordinal maps to.
     */
    public enum Type {
        MATCH, NEWS, FOTO, VIDEO, FORMAZIONI, UNDEFINED;
    }

    public Type getType() {
        return type;
    }

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCompetitionId() {
        return competitionId;
    }

    public void setCompetitionId(String competitionId) {
        this.competitionId = competitionId;
    }

    public String getSeasonId() {
        return seasonId;
    }

    public void setSeasonId(String seasonId) {
        this.seasonId = seasonId;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getSoundResId() {
        return soundResId;
    }

    public void setSoundResId(int soundResId) {
        this.soundResId = soundResId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // type is written as its ordinal, for example NEWS as 1, or as -1 when null.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeString(this.title);
        dest.writeString(this.id);
        dest.writeString(this.competitionId);
        dest.writeString(this.seasonId);
        dest.writeString(this.imageUrl);
        dest.writeString(this.sound);
        dest.writeInt(this.soundResId);
    }

    protected PushNotificationModelView(Parcel in) {
        int tmpType = in.readInt();
        // -1 becomes null; any other value indexes Type.values(), so 1 maps back to NEWS.
        this.type = tmpType == -1 ? null : Type.values()[tmpType];
        this.title = in.readString();
        this.id = in.readString();
        this.competitionId = in.readString();
        this.seasonId = in.readString();
        this.imageUrl = in.readString();
        this.sound = in.readString();
        this.soundResId = in.readInt();
    }

    public static final Parcelable.Creator<PushNotificationModelView> CREATOR = new Parcelable.Creator<PushNotificationModelView>() {
        @Override
        public PushNotificationModelView createFromParcel(Parcel source) {
            return new PushNotificationModelView(source);
        }

        @Override
        public PushNotificationModelView[] newArray(int size) {
            return new PushNotificationModelView[size];
        }
    };
}
