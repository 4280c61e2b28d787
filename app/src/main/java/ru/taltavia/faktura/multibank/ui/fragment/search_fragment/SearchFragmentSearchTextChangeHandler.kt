package ru.taltavia.faktura.multibank.ui.fragment.search_fragment

import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import ru.taltavia.faktura.multibank.ext.setVisibility
import ru.taltavia.faktura.multibank.ui.view.ViewState
import ru.taltavia.faktura.multibank.util.FakturaApp

/**
 * Обработчик изменения текста поиска.
 */
internal class SearchFragmentSearchTextChangeHandler(
    private val search: EditText,
    private val clearButton: ImageButton,
    private val fragment: SearchFragment
) : (String?) -> Unit {

    override fun invoke(text: String?) {
        if (text == null) return

        // Only rewrite the field when the text differs, so echoing the user's own input does not
        // reset the cursor or trigger another change event.
        if (text != search.text.toString()) {
            search.setText(text)
            search.setSelection(search.text.length)
        }

        // Кнопка очистки должна быть видна, если были введены данные в поиск
        if (text.isNotEmpty()) {
            clearButton.visibility = View.VISIBLE
        } else {
            clearButton.visibility = View.GONE
        }

        // Short-query branch: up to two characters, or exactly three ending in a space. Example:
        // "abc" (3, last not space) goes to the else branch; "ab " stays here.
        if (text.length <= 3 && (text.length != 3 || Character.isSpaceChar(text.last()))) {
            fragment.viewState?.emptyHide() // Показываем информацию только если поиск пустой или < 4 символов

            fragment.viewState?.contentShow()

            // The visibility checks keep the fade from replaying on every keystroke while the
            // state is already reached.
            if (fragment.binding.searchResultList.visibility == View.VISIBLE) {
                if (!FakturaApp.NEED_DISABLE_FADE_ANIMATION) {
                    fragment.binding.searchResultList.startAnimation(ViewState.fadeOut) // Убираем список при малом размере запроса
                }

                fragment.binding.searchResultList.visibility = View.GONE
            }

            if (fragment.binding.searchBackground.visibility != View.VISIBLE) {
                if (!FakturaApp.NEED_DISABLE_FADE_ANIMATION) {
                    fragment.binding.searchBackground.startAnimation(ViewState.fadeIn) //  Показываем пустой экран, если размер запроса слишком маленький
                }

                fragment.binding.searchBackground.visibility = View.VISIBLE
            }
        } else {
            fragment.binding.searchBackground.setVisibility(false) // Убираем лишние элементы на экране
        }
    }
}
