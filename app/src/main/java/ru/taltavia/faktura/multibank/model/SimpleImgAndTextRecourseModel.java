/*
 * Describes one row of an image-and-text list: a logo id or an Icon, a display name, an optional
 * hint, a group title, a click id and an optional FrameCallPoint. Constructors and factory methods
 * fill different subsets; for example, createTitle sets only the group title. Several of them
 * resolve the display name from nameId through UtilsKt.getStringFromRemote at construction time.
 * number is a mutable counter kept outside the Parcel, which carries only four Integer ids.
 */
package ru.taltavia.faktura.multibank.model;

import android.os.Parcel;
import android.os.Parcelable;

import ru.taltavia.faktura.multibank.util.UtilsKt;

public class SimpleImgAndTextRecourseModel implements Parcelable {
    private Integer logoId;
    private String viewTag;
    private Icon icon;
    private String name;
    private Integer nameId;
    private Integer hintId;
    private Integer groupTitleId;
    private int number = 0;
    private Integer idForClick;
    private FrameCallPoint frameCallPoint;

    private SimpleImgAndTextRecourseModel() {
    }

    /**
     * Only logoId, nameId, groupTitleId and idForClick are read here, each possibly null; name,
     * icon, hint, view tag and call point are not restored.
     */
    public SimpleImgAndTextRecourseModel(Parcel in) {
        // Order must match writeToParcel: logo id, name id, group title id, click id. readValue
        // returns null for any slot written as null.
        logoId = (Integer) in.readValue(Integer.class.getClassLoader());
        nameId = (Integer) in.readValue(Integer.class.getClassLoader());
        groupTitleId = (Integer) in.readValue(Integer.class.getClassLoader());
        idForClick = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * name is resolved once, here, from nameId, so later changes to the string source do not reach
     * this object; logoId and idForClick stay null.
     */
    public SimpleImgAndTextRecourseModel(Integer nameId, Integer groupTitleId) {
        this.nameId = nameId;
        this.name = UtilsKt.getStringFromRemote(nameId);
        this.groupTitleId = groupTitleId;
    }

    /**
     * Sets no group title; name comes from nameId, as in the two-argument constructor.
     */
    public SimpleImgAndTextRecourseModel(Integer logoId, Integer nameId, Integer idForClick) {
        this.logoId = logoId;
        this.nameId = nameId;
        this.name = UtilsKt.getStringFromRemote(nameId);
        this.idForClick = idForClick;
    }

    public SimpleImgAndTextRecourseModel(Integer logoId, Integer nameId, Integer groupTitleId, Integer idForClick) {
        this.logoId = logoId;
        this.nameId = nameId;
        this.name = UtilsKt.getStringFromRemote(nameId);
        this.groupTitleId = groupTitleId;
        this.idForClick = idForClick;
    }

    /**
     * Takes a ready name instead of nameId, so nameId stays null and is written to a Parcel as
     * null. This is the only constructor that sets viewTag.
     */
    public SimpleImgAndTextRecourseModel(Integer logoId, String name, Integer groupTitleId, Integer idForClick, String viewTag) {
        this.logoId = logoId;
        this.name = name;
        this.groupTitleId = groupTitleId;
        this.viewTag = viewTag;
        this.idForClick = idForClick;
    }

    /**
     * Uses an Icon instead of logoId, so logoId and nameId remain null.
     */
    public SimpleImgAndTextRecourseModel(Icon icon, String name, Integer groupTitleId, Integer idForClick) {
        this.icon = icon;
        this.name = name;
        this.groupTitleId = groupTitleId;
        this.idForClick = idForClick;
    }

    /**
     * idForClick is fixed at -1 rather than left null. The frame call point is kept only in memory
     * and is not written to a Parcel.
     */
    public static SimpleImgAndTextRecourseModel createFrameCallPoint(Icon icon, String name, Integer groupTitleId, FrameCallPoint frameCallPoint) {
        SimpleImgAndTextRecourseModel model = new SimpleImgAndTextRecourseModel();
        model.icon = icon;
        model.name = name;
        model.groupTitleId = groupTitleId;
        model.frameCallPoint = frameCallPoint;
        model.idForClick = -1;
        return model;
    }

    /**
     * Leaves every field except groupTitleId null and number at 0, giving a row that carries only
     * a group title.
     */
    public static SimpleImgAndTextRecourseModel createTitle(Integer groupTitleId)
    {
        SimpleImgAndTextRecourseModel model = new SimpleImgAndTextRecourseModel();
        model.groupTitleId = groupTitleId;
        return model;
    }

    /**
     * This is the only path that sets hintId; name is resolved from nameId, while groupTitleId
     * stays null.
     */
    public static SimpleImgAndTextRecourseModel createItemWithHint(Integer logoId, Integer nameId, Integer hintId, Integer idForClick)
    {
        SimpleImgAndTextRecourseModel model = new SimpleImgAndTextRecourseModel();
        model.logoId = logoId;
        model.nameId = nameId;
        model.name = UtilsKt.getStringFromRemote(nameId);
        model.idForClick = idForClick;
        model.hintId = hintId;
        return model;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeValue keeps logoId and nameId as null when missing, such as in a model from createTitle
     * or the Icon constructors.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(logoId);
        dest.writeValue(nameId);
        // Group title and click id are always written, as null when not set, so the reader
        // knows which fields are present.
        dest.writeValue(groupTitleId);
        dest.writeValue(idForClick);
    }

    public static final Creator<SimpleImgAndTextRecourseModel> CREATOR = new Creator<SimpleImgAndTextRecourseModel>() {
        @Override
        public SimpleImgAndTextRecourseModel createFromParcel(Parcel in) {
            return new SimpleImgAndTextRecourseModel(in);
        }

        @Override
        public SimpleImgAndTextRecourseModel[] newArray(int size) {
            return new SimpleImgAndTextRecourseModel[size];
        }
    };

    public Integer getLogoId() {
        return logoId;
    }

    public Icon getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getViewTag() {
        return viewTag;
    }

    public Integer getNameId() {
        return nameId;
    }

    public Integer getGroupTitleId() {
        return groupTitleId;
    }

    public Integer getIdForClick() {
        return idForClick;
    }

    public int getNumber() {
        return number;
    }

    public Integer getHintId() {
        return hintId;
    }

    /**
     * number starts at 0 and is not written to a Parcel, so a restored model is back at 0.
     */
    public void setNumber(int number) {
        this.number = number;
    }

    public FrameCallPoint getFrameCallPoint() {
        return frameCallPoint;
    }
}
