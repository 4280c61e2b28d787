package ru.taltavia.faktura.multibank.ui.dialog;

import android.os.Bundle;

/**
 * Слушатель нажатий кнопок диалога
 */
public interface ISimpleDialogListener {

	/**
	 * Слушатель PositiveButton диалога
	 *
	 * @param dialogTag Тэг диалога, с помощью которого можно распознать событие.
	 * @param checkBoxes Состояния флагов.
	 */
	boolean onPositiveButtonClicked(int dialogTag, Bundle checkBoxes);

	/**
	 * Слушатель кнопки отмены диалога
	 *
	 * @param dialogTag Тэг диалога, с помощью которого можно распознать событие.
	 * @param checkBoxes Состояния флагов.
	 */
	boolean onCancelButtonClicked(int dialogTag, Bundle checkBoxes);
}
