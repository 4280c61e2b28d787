package ru.taltavia.faktura.multibank.util.analytics

import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import ru.taltavia.faktura.multibank.ui.view.SumTextView

/**
 * Класс для формирования и отправки событий клика
 */
class AnalyticsClickView {
    companion object {
        private const val VIEW_TEXT = "text"
        private const val VIEW_TYPE = "view_type"
        private const val VIEW_WITHOUT_TYPE = "view"

        /**
         * Формировать и отправлять событие клика
         *
         * Поля:
         * view_type - тип view (кнопка, чекбокс, и т.д.)
         * text - текст view (кнопки, заголовки, и т.д.)
         *
         * @param fragmentName Имя фрагмента
         * @param view View, на которую нажали
         */
        @JvmStatic
        fun sendClickViewEvent(
            fragmentName: String,
            view: View
        ) {
            // The view's resource entry name becomes the key for this click in the bundle; a view
            // without a resource id (none, or one generated at run time) is keyed by its type.
            val idName = try {
                view.resources.getResourceEntryName(view.id)
            } catch (e: Resources.NotFoundException) {
                getViewType(view)
            }
            Analytics.sendAnalyticsEvent(
                "click_view",
                createAnalyticsBundle(fragmentName, getViewType(view), getViewText(view), idName)
            )
        }

        /**
         * Формировать и отправлять событие клика без обязательного передавания view.
         * Передается текст, а view идентифицируется по имени функции в которой вызывается метод
         *
         * Необходимо использовать, если view нужно отслеживать передавая тект.
         * Событие нажатие на view выше или ниже по иерархии view, дает неверный контекст
         *
         * @param fragmentName Имя фрагмента
         * @param viewText текст view
         * @param methodName Имя функции в которой находится событие (по умолчанию получается автоматически)
         */
        @JvmStatic
        @JvmOverloads
        fun sendClickViewEventWithMethodName(
            fragmentName: String,
            viewText: String,
            methodName: String? = null
        ) {
            // Index 3 counts stack frames up from this call to the caller's method. Any extra
            // wrapper between the caller and here shifts which name is taken.
            val idName = methodName ?: Throwable().stackTrace[3].methodName
            Analytics.sendAnalyticsEvent(
                "click_view",
                createAnalyticsBundle(fragmentName, VIEW_WITHOUT_TYPE, viewText, idName)
            )
        }

        private fun createAnalyticsBundle(
            fragmentName: String,
            viewType: String,
            viewText: String,
            idName: String
        ): Bundle {
            // The result is nested as fragmentName → idName → {view_type, text}, so the same id in
            // different fragments stays separate.
            val viewAnalyticsBundle = Bundle().apply {
                putString(VIEW_TYPE, viewType)
                putString(VIEW_TEXT, viewText)
            }

            val fragmentBundle = Bundle().apply {
                putBundle(idName, viewAnalyticsBundle)
            }

            return Bundle().apply {
                putBundle(fragmentName, fragmentBundle)
            }
        }

        /**
         * The runtime class name is used, so a subclass reports its own name rather than the base
         * widget's.
         */
        private fun getViewType(view: View): String = view.javaClass.simpleName

        /**
         * EditText and Button extend TextView, so the first branch already covers them. Non-text
         * views report an empty string.
         */
        private fun getViewText(view: View): String = when (view) {
            is TextView -> view.text.toString()
            is SumTextView -> view.text.toString()
            is EditText -> view.text.toString()
            is Button -> view.text.toString()
            else -> ""
        }
    }
}
