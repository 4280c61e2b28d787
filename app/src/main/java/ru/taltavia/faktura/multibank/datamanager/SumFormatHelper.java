package ru.taltavia.faktura.multibank.datamanager;

import android.text.Editable;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Класс для ввода и форматирования суммы.
 * При вводе слева добавляются, убираются пробелы через каждые 3 цифры.
 * Справа обрезаются/дополняются лишние нули.
 */
public class SumFormatHelper {

    /**
     * Флаг ввода. Не добавляет и не убирает нули справа
     */
    public static final int ENTERING = 0;

    /**
     * Флаг конца ввода. Дополняет нулями дробную часть до ожидаемой длины
     */
    public static final int ADD_NULLS = 1;

    /**
     * Флаг конца ввода. Удаляет нули, дополняющие до ожидаемой длины дробной части
     */
    public static final int REMOVE_NULLS = 2;

    public static final int INTEGER_PART_LENGTH = 14;
    public static final int INTEGER_PART_LENGTH_WITH_SPACES = 18;


    public static void edit(EditText editText, int roundDecimals, int prevSpaces) {
        Editable e = editText.getText();
        int select = editText.getSelectionEnd();
        int textLength = e.length();

        // A dot typed anywhere except within the last roundDecimals positions is dropped, so the
        // cursor moves back by one.
        if (select >= 1 && e.charAt(select - 1) == '.' && select < textLength - roundDecimals) { // игнорировать ввод точки справа от дроби
            e.delete(select - 1, select); // удаляем введенный знак и курсор встанет перед знаком справа
            select--;
        }

        int countSpaces = change(editText, ENTERING, roundDecimals);

        // Difference in separators before and after formatting, used to keep the cursor beside the
        // same digit.
        int cursorShift = countSpaces - prevSpaces;

        // курсор перед '.' не может стоять дальше максимальной длины целой части с пробелами
        if (select == e.toString().indexOf(".") && select > INTEGER_PART_LENGTH_WITH_SPACES) {
            select = INTEGER_PART_LENGTH_WITH_SPACES;
        }

        select = Math.max(0, Math.min(select + cursorShift, editText.length()));

        editText.setSelection(select);
    }

    /**
     * Добавляет разделители каждые три цифры слева и обрезает или дополняет нулями десятичную часть.
     * При флагах конца ввода удаляются ведущие нули целой части; REMOVE_NULLS удаляет нули справа
     * в дробной части, ADD_NULLS дополняет её нулями до длины округления.
     *
     * @param input         поле с форматируемой суммой
     * @param finalValue    флаг режима форматирования (ENTERING, ADD_NULLS, REMOVE_NULLS)
     * @param roundDecimals длина округления
     * @return изменение числа символов слева, нужное для сдвига курсора
     */
    public static int change(TextView input, int finalValue, int roundDecimals) {
        String source = input.getText().toString();
        source = source.replace(" ", "");

        StringBuilder builder = new StringBuilder(source);
        if (builder.length() == 0) return 0;

        int countSpaces = 0;

        if (finalValue != ENTERING) {
            // Leading zeros go only at end of input, keeping a lone "0" and the zero in "0.x";
            // each removal lowers the shift by one.
            while (builder.toString().startsWith("0") && builder.length() != 1 && !builder.toString().startsWith(".", 1)) {
                builder = new StringBuilder(builder.subSequence(1, builder.length()).toString());
                countSpaces--;
            }
        }

        int fractionIndex = builder.indexOf(".");

        int trimToIdx = fractionIndex == -1 ? builder.length() : fractionIndex;
        trimToIdx = Math.min(INTEGER_PART_LENGTH, trimToIdx); // больше 14 не пропускаем

        StringBuilder integerPart = new StringBuilder(builder.subSequence(0, trimToIdx));
        // Spaces start after the first length mod 3 digits and then every 4 characters; for
        // "1234567" spaces go at 1 and 5, giving "1 234 567".
        int startShift = integerPart.length() % 3;
        if (startShift == 0) startShift = 3;
        for (int i = startShift; i < integerPart.length(); i += 4) {
            integerPart.insert(i, " ");
            countSpaces++;
        }

        // An empty integer part becomes "0" when decimals are allowed, so ".5" shows as "0.5".
        if (roundDecimals > 0 && integerPart.length() == 0) {
            integerPart.append("0");
            countSpaces++;
        }

        CharSequence decimals = "";
        if (fractionIndex > -1 && roundDecimals > 0) {
            int cutWhileIdx = fractionIndex + 1;
            decimals = builder.subSequence(cutWhileIdx, Math.min(cutWhileIdx + roundDecimals, builder.length()));
        }

        builder = new StringBuilder(decimals.toString());
        if (finalValue == REMOVE_NULLS) {
            while (builder.toString().endsWith("0") && builder.length() > 0) {
                builder = new StringBuilder(builder.subSequence(0, builder.length() - 1).toString());
            }
        } else if (finalValue == ADD_NULLS) {
            for (int i = builder.length(); i < (roundDecimals); i++) {
                builder.append("0");
            }
        }
        // While typing, a trailing dot is kept even with no digits after it so the user can
        // continue entering decimals.
        if (builder.length() > 0 || (finalValue == ENTERING && roundDecimals > 0 && fractionIndex > -1)) {
            integerPart.append(".").append(builder);
        }

        input.setText(integerPart);
        return countSpaces;
    }
}
