/*
 * Text input that keeps a fixed mask, such as a phone template, on screen and stores only the
 * typed characters, one per mask slot. setCharRepresentation must come before setMask or
 * setPhoneMask, which map mask positions to slots. The view is its own TextWatcher:
 * beforeTextChanged empties slots and picks the cursor, onTextChanged writes new characters into
 * slots and can normalise a pasted phone number, and afterTextChanged redraws the mask with the
 * slots filled in. getValue returns the entered characters, and attached person controls show the
 * contact for a filled number.
 */
package ru.taltavia.faktura.multibank.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

import java.util.Arrays;

import ru.taltavia.faktura.multibank.model.forms.PhoneControl;
import ru.taltavia.faktura.multibank.ui.animation.AnimUtils;

public class MaskedEditText extends TextInputEditText implements TextWatcher {

    public interface OnContextMenuAction {
        void onPaste();
    }

    private boolean isPhoneMask;
    private boolean isNeedPastePhoneNumber;
    /**
     * Cleared the first time a phone field receives a leading 8 (see afterTextChanged), so that
     * discard happens once per view.
     */
    private boolean isFirst8;
    private static final int PHONE_NUMBER_MIN_LENGTH = 9;

    private boolean initialized;

    /**
     * Each watcher callback returns early when its flag is set, and onTextChanged and
     * afterTextChanged also need the earlier flags set. As a result, only one full before/on/after
     * pass runs per user edit, and the view's own setText calls are skipped.
     */
    private boolean editingOnChanged;
    private boolean editingBefore;
    private boolean editingAfter;

    /**
     * Cursor position in mask coordinates, computed by the watcher callbacks and applied in
     * afterTextChanged.
     */
    private int selection;
    private boolean firstTouch;
    /**
     * Set when an edit starts past the end of the mask; onTextChanged then writes nothing and the
     * text is redrawn from the slots.
     */
    private boolean ignore;
    private boolean fieldFromServer;
    private OnContextMenuAction onContextMenuActionListener;

    /**
     * For each mask position, its slot number, or -1 for a literal character of the mask.
     */
    private int[] maskToRaw;
    /**
     * Index of the last mask character, i.e. mask length minus one; one past it is where the
     * cursor goes when every slot is full.
     */
    private int lastValidMaskPosition;

    /**
     * One entry per slot; charRepresentation marks an empty slot.
     */
    private char[] rawText;
    /**
     * Mask position of each slot, the inverse of maskToRaw.
     */
    private int[] rawToMask;

    private String mask;
    /**
     * Characters accepted into slots; null accepts any character.
     */
    private String charSequence;
    private char charRepresentation;

    private TextView person;
    private ImageView personPhoto;

    public MaskedEditText(final Context context) {
        super(context);
        isPhoneMask = false;
        isNeedPastePhoneNumber = false;
        isFirst8 = true;

        init();
    }

    public MaskedEditText(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        isPhoneMask = false;
        isNeedPastePhoneNumber = false;
        isFirst8 = true;

        init();
    }

    public MaskedEditText(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        isPhoneMask = false;
        isNeedPastePhoneNumber = false;
        isFirst8 = true;

        init();
    }

    public void setOnContextMenuActionListener(final OnContextMenuAction onContextMenuActionListener) {
        this.onContextMenuActionListener = onContextMenuActionListener;
    }

    public void setPersonControls(final TextView person, final ImageView personPhoto) {
        this.person = person;
        this.personPhoto = personPhoto;
    }

    /**
     * A false isAutoComplete keeps any earlier digits-only restriction. Rebuilding the arrays
     * discards all entered characters.
     */
    public void setMask(final String mask, boolean isAutoComplete, boolean fromServer) {
        this.mask = mask;
        if (isAutoComplete) {
            charSequence = "0123456789";
        }
        fieldFromServer = fromServer;
        cleanUp();
    }

    public void setPhoneMask(final String mask, boolean isAutoComplete, boolean fromServer) {
        setMask(mask, isAutoComplete, fromServer);
        isPhoneMask = true;
        // onTextChanged treats text equal to the whole mask as no input, so the slots stay empty
        // while the template is shown.
        setText(mask);
    }

    public void setCharRepresentation(char charRepresentation) {
        this.charRepresentation = charRepresentation;
    }

    /**
     * Server-supplied fields return the shown text with only the placeholder characters removed,
     * literals kept. Other fields return the filled slots in order, e.g. "9123456789" for a full
     * phone template. The result is null before any setMask.
     */
    public String getValue() {
        if (fieldFromServer && getText() != null) {
            return getText().toString().replace(String.valueOf(charRepresentation), "");
        }
        if (rawText == null) {
            return null;
        }
        final StringBuilder buf = new StringBuilder(rawText.length);
        for (final char ch : rawText) {
            if (ch != charRepresentation) {
                buf.append(ch);
            }
        }

        return buf.toString();
    }

    public void clear() {
        // Only the slots are emptied; the shown text is redrawn at the next edit. Requires setMask
        // first.
        Arrays.fill(rawText, charRepresentation);

        if (person != null) {
            person.setVisibility(View.GONE);
            personPhoto.setImageDrawable(null);
        }
    }

    /**
     * When no slot is filled, the flags are raised so the watcher skips these setText calls. A
     * non-phone field then fades in and shows the template on focus and goes blank on blur, while
     * a phone field keeps its template.
     */
    public void onFocusChange(final boolean focus) {
        if (isRawTextEmpty()) {
            editingBefore = true;
            editingOnChanged = true;
            editingAfter = true;

            if (focus && !isPhoneMask) {
                AnimUtils.appearWithAnimationAlpha(this);
                setText(mask);
            } else {
                if (!isPhoneMask) {
                    setText(null);
                }
            }

            editingBefore = false;
            editingOnChanged = false;
            editingAfter = false;
        }

        if (focus) {
            firstTouch = true;
            // The cursor target becomes the first empty slot, e.g. position 9 on "+7 (___)
            // ___-__-__" with '_' as placeholder after three digits.
            selection = findFirstEmptyMaskPosition();
        }
    }

    /**
     * Clean up the inner state.
     */
    private void cleanUp() {
        // Cleared during the rebuild so beforeTextChanged ignores edits; it is also false until
        // the first setMask.
        initialized = false;
        generatePositionArrays();
        selection = 0;
        lastValidMaskPosition = maskToRaw.length - 1;
        initialized = true;
    }

    @Override
    public int getOffsetForPosition(float x, float y) {
        // While firstTouch is set, offset lookups land on the first empty slot instead of the
        // tapped point.
        if (firstTouch) {
            return findFirstEmptyMaskPosition();
        } else {
            return super.getOffsetForPosition(x, y);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        firstTouch = false;
        return super.onTouchEvent(event);
    }

    private int findFirstEmptyMaskPosition() {
        for (int i = 0; i < rawText.length; i++) {
            if (rawText[i] == charRepresentation) {
                return rawToMask[i];
            }
        }

        // When every slot is full, the cursor goes just past the last mask character, the end of
        // the text.
        return lastValidMaskPosition + 1;
    }

    public boolean isRawTextEmpty() {
        boolean isEmpty = true;
        for (char letter : rawText) {
            if (letter != charRepresentation) {
                isEmpty = false;
                break;
            }
        }

        return isEmpty;
    }

    public boolean isRawTextFill() {
        boolean isFull = true;
        // Before any setMask there are no slots to be empty, so the result is true.
        if (rawText != null) {
            for (char letter : rawText) {
                if (letter == charRepresentation) {
                    isFull = false;
                    break;
                }
            }
        }

        return isFull;
    }

    public boolean isRawTextFillForValidate() {
        // Server-supplied fields always pass this check.
        return fieldFromServer || isRawTextFill();
    }

    /**
     * Generates the {@link #maskToRaw} and {@link #rawToMask} arrays for later use.
     */
    private void generatePositionArrays() {
        // aux is sized for every character being a slot and is trimmed to the real count below.
        // E.g. "+7 (___) ___-__-__" with '_' gives 10 slots, rawToMask starting 4, 5, 6, 9, and
        // maskToRaw -1 at each literal.
        final int[] aux = new int[mask.length()];
        maskToRaw = new int[mask.length()];
        int charIndex = 0;

        for (int i = 0; i < mask.length(); i++) {
            if (mask.charAt(i) == charRepresentation) {
                aux[charIndex] = i;
                maskToRaw[i] = charIndex++;
            } else {
                maskToRaw[i] = -1;
            }
        }

        rawToMask = new int[charIndex];
        rawText = new char[rawToMask.length];
        Arrays.fill(rawText, charRepresentation);

        System.arraycopy(aux, 0, rawToMask, 0, charIndex);
    }

    private void init() {
        addTextChangedListener(this);
    }

    //-----------------------------------------------------------------------------------------
    // TextWatcher Methods
    //-----------------------------------------------------------------------------------------

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
        // Skips nested calls while the view rewrites its text, as well as all edits before
        // setMask.
        if (editingBefore || !initialized) return;
        editingBefore = true;
        if (start > lastValidMaskPosition) {
            ignore = true;
        }

        int rangeStart = start;
        int count2 = count;

        int rangeEnd = findPreviousMaskPosition(rangeStart);
        // Slots at or below rangeFloor are kept.
        int rangeFloor = -1;
        // A multi-character replacement shorter than the mask clears slots backwards from the slot
        // at or before the end of the replaced range, and only slots inside that range. Otherwise
        // clearing starts at the slot at or before start. count minus after slots are emptied.
        if (count2 > 1 && count2 < maskToRaw.length) {
            rangeEnd = findPreviousMaskPosition(rangeStart + count2 - 1);
            rangeFloor = findPreviousMaskPosition(rangeStart - 1);
        }

        // Example on the phone template: deleting one character at 10 (start 10, count 1, after 0)
        // empties slot 4 and puts the cursor at rawToMask[3] + 1 = 10. Deleting the ')' at 7
        // instead empties slot 2, the digit before it.
        while (count2 > after && rangeEnd > rangeFloor) {
            rawText[rangeEnd--] = charRepresentation;
            count2--;
        }

        // With no slot left before the edit point, the cursor moves to the start, unless the edit
        // lies past the end of the mask.
        if (rangeEnd < 0) {
            if (!ignore) {
                selection = 0;
            }
        } else {
            selection = rawToMask[rangeEnd] + 1;
        }
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        if (editingOnChanged || !editingBefore) return;
        editingOnChanged = true;
        // editingOnChanged is set before this return, so afterTextChanged still redraws after a
        // pure deletion or an ignored edit.
        if (ignore || count == 0) {
            return;
        }
        int rangeStart = start;
        final String text = s.subSequence(rangeStart, rangeStart + count).toString();
        int start2 = findFirstMaskPosition(rangeStart);

        String normalizeText = text;
        boolean isPasteOperation = isNeedPastePhoneNumber;
        // With paste handling on, the inserted text is reduced to digits. If at least
        // PHONE_NUMBER_MIN_LENGTH digits remain, it counts as a whole pasted number and is written
        // from slot 0, e.g. "+7 (912) 345-67-89" becomes "9123456789".
        if (isPasteOperation) {
            normalizeText = normalizeNumber(text);
        }
        isPasteOperation = isPasteOperation && isPastedPhoneNumber(normalizeText);

        if (isPasteOperation) {
            start2 = 0;
            rangeStart = 0;
        }

        for (final char letra : normalizeText.toCharArray()) {
            // A character is skipped when it is outside charSequence, when a server field's mask
            // has that same character at this position, or when the inserted text is the whole
            // template. rangeStart still advances, so the mask comparison stays aligned with
            // positions.
            boolean continueLoop = (charSequence != null && !charSequence.contains(String.valueOf(letra)))
                    || (fieldFromServer && mask.length() > rangeStart && mask.charAt(rangeStart) == letra)
                    || normalizeText.equals(mask);

            rangeStart++;
            if (continueLoop) {
                continue;
            }

            if (start2 < rawText.length) {
                rawText[start2++] = letra;
            }

            // Characters beyond the last slot are dropped.
            if (start2 > rawText.length - 1) {
                break;
            }
        }

        // The cursor goes to the mask position of the next slot to fill. Past the last slot, it
        // goes to the end when all slots are full and to the first gap otherwise.
        if (start2 < rawToMask.length) {
            selection = rawToMask[start2];
        } else {
            if (isRawTextFill()) {
                selection = lastValidMaskPosition + 1;
            } else {
                selection = findFirstEmptyMaskPosition();
            }
        }
    }

    private boolean isPastedPhoneNumber(final String text) {
        return text.length() >= PHONE_NUMBER_MIN_LENGTH;
    }

    private String normalizeNumber(final String number) {
        if (TextUtils.isEmpty(number)) {
            return "";
        }

        final StringBuilder builder = new StringBuilder();
        for (int i = 0, len = number.length(); i < len; i++) {
            final char chr = number.charAt(i);
            if (Character.isDigit(chr)) {
                builder.append(chr);
            }
        }

        final int len = builder.length();
        // Eleven digits starting with 7 or 8 lose that first digit, e.g. "89123456789" becomes
        // "9123456789".
        if (len == 11 && (builder.charAt(0) == '7' || builder.charAt(0) == '8')) {
            builder.deleteCharAt(0);
        }

        return builder.toString();
    }

    @Override
    public void afterTextChanged(final Editable s) {
        if (editingAfter || !editingBefore || !editingOnChanged) return;
        editingAfter = true;
        if (isPhoneMask) {
            // The first time a phone field's text becomes the template with an 8 typed into the
            // first slot or in front of it, that 8 is discarded. The slots are emptied, the bare
            // template is shown and the cursor moves back one.
            if (isFirst8 && (s.toString()
                                    .equals("+7 (8___) ___-__-__") || s.toString()
                                                                       .equals("8+7 (___) ___-__-__"))) {
                isFirst8 = false;
                Arrays.fill(rawText, charRepresentation);
                setText(mask);
                selection--;
            } else {
                // Without focus, a phone field showing only its template or nothing keeps the
                // template; otherwise the slots are drawn into the mask.
                setText(!hasFocus() && (getText().toString()
                                                 .equals(mask) || getText().toString()
                                                                           .isEmpty()) ? mask : makeMaskedText());
            }
        } else {
            // A non-phone field without focus and with no input goes blank.
            setText(!hasFocus() && isRawTextEmpty() ? null : makeMaskedText());
        }
        // Selection is set only on non-empty text, where the mask positions exist.
        if (getText() != null && !String.valueOf(getText())
                                        .isEmpty()) {
            setSelection(selection);
        }
        // Flags are reset only after setText, so the watcher calls triggered by that setText have
        // already returned early.
        editingBefore = false;
        editingOnChanged = false;
        editingAfter = false;
        ignore = false;
        if (person != null) {
            // A full number is passed as its raw slot characters to PhoneControl; any gap hides
            // the contact name and photo.
            if (isRawTextFill()) {
                PhoneControl.retrieveContactRecord(person, personPhoto, new String(rawText));
            } else {
                person.setVisibility(View.GONE);
                personPhoto.setImageDrawable(null);
            }
        }
    }

    /**
     * Find the previous valid position for writing the raw character
     *
     * @param from the position to start the search at
     * @return the previous valid position or -1
     */
    private int findPreviousMaskPosition(final int from) {
        int rangeStart = from;
        // From the last mask character or beyond, that character's slot number is returned
        // directly without scanning back. Example: from 8 on the phone template, 8 and 7 are
        // literals, so slot 2 at position 6 is returned. The result is a slot number, not a mask
        // position.
        if (from >= lastValidMaskPosition) {
            rangeStart = lastValidMaskPosition;
            return maskToRaw[rangeStart];
        }

        for (int i = rangeStart; i >= 0; i--) {
            if (maskToRaw[i] != -1) {
                return maskToRaw[i];
            }
        }

        return -1;
    }

    /**
     * Find the next valid position for writing the raw character
     *
     * @param from the position to start the search at
     * @return the next valid position or {@link #lastValidMaskPosition}
     */
    private int findFirstMaskPosition(final int from) {
        int rangeStart = from;

        // Example: from 7 on the phone template, ')' and ' ' are skipped and slot 3 at position 9
        // is returned.
        while (rangeStart < maskToRaw.length) {
            if (maskToRaw[rangeStart] != -1) {
                return maskToRaw[rangeStart];
            }
            rangeStart++;
        }

        return lastValidMaskPosition;
    }

    private String makeMaskedText() {
        final char[] maskArray = mask.toCharArray();

        int i = 0;
        // Empty slots hold the placeholder, so they look like the bare template; e.g. digits 912
        // give "+7 (912) ___-__-__".
        while (i < rawToMask.length) {
            maskArray[rawToMask[i]] = rawText[i];
            i++;
        }

        return new String(maskArray);
    }

    public void setNeedPastePhoneNumber(final boolean needPastePhoneNumber) {
        // Read by onTextChanged to decide whether inserted text is normalised as a phone number.
        isNeedPastePhoneNumber = needPastePhoneNumber;
    }

    @Override
    public boolean onTextContextMenuItem(final int id) {
        // The listener hears of a paste only after the superclass has inserted it, so the watcher
        // has already processed the text.
        final boolean result = super.onTextContextMenuItem(id);
        if (onContextMenuActionListener != null && id == android.R.id.paste) {
            onContextMenuActionListener.onPaste();
        }
        return result;
    }
}
