package ru.taltavia.faktura.multibank.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.FragmentSuccessBinding
import ru.taltavia.faktura.multibank.ui.BackInterface
import ru.taltavia.faktura.multibank.ui.activity.BaseActivity
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.utils.FakturaLog

/**
 * Фрагмент успешного перевода
 *
 * @param stepBack Кол-во шагов при вызове BackPressed (по умолчанию null (один шаг))
 * @param callback Коллбэк для взаимодействия с главной вьюхой
 */

class SuccessFragment(private val stepBack: Int? = null, val callback:Callback? = null) : BaseFragment(), BackInterface {

    /**
     * Биндинг вьюхи
     */
    private lateinit var binding: FragmentSuccessBinding
    /**
     * Кол-во шагов назад по BackStack
     */
    private var backStepCount = 0

    /**
     * Defaults apply only when the key is absent; a null message stored by newInstance also falls
     * back to the empty string resource.
     */
    private val icon by lazy { arguments?.getInt(DRAWABLE_RES) ?: R.drawable.ic_success }
    private val title by lazy { arguments?.getString(TITLE_SUCCESS) ?: requireContext().resources.getString(R.string.empty_string) }
    private val message by lazy { arguments?.getString(MESSAGE_SUCCESS) ?: requireContext().resources.getString(R.string.empty_string) }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is kept across view recreation, so an old view hierarchy is reused rather
        // than inflated again.
        if (!::binding.isInitialized) {
            binding = FragmentSuccessBinding.inflate(inflater, container, false)
        }
        // Read on every view creation so the count matches the constructor value; null means zero
        // extra steps.
        backStepCount = stepBack ?: 0
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
    }

    override fun customBackBehaviour(): Boolean {
        // With no stepBack the default back handling runs; returning true tells the caller the
        // press was consumed here.
        return if (stepBack != null){
            val fm = requireActivity().supportFragmentManager

            // RetainFragment'ы лежат в списке фрагментов, но не являются экранами
            var retainFragmentCount = 0
            // Matching is by class simple name containing "RetainFragment", so any such class
            // counts, not only one exact type.
            fm.fragments.forEach { if (it::class.java.simpleName.contains("RetainFragment")) retainFragmentCount++ }

            var currentTag = ""
            // Only runs when the fragment list holds more than backStepCount entries; otherwise
            // nothing is popped and an empty tag is logged and passed on.
            if (fm.fragments.size > backStepCount) {
                // Peeks at the fragment that will be on top after popping: with 5 fragments and
                // backStepCount 2 it reads index 2.
                currentTag = fm.fragments[fm.fragments.size - 1 - backStepCount].javaClass.simpleName
                // If that slot holds a RetainFragment, skip further down by the count of all
                // RetainFragments found, since they are not screens.
                if (currentTag == "RetainFragment" && fm.fragments.size > backStepCount + retainFragmentCount){
                    currentTag = fm.fragments[fm.fragments.size - 1 - (backStepCount+retainFragmentCount)].javaClass.simpleName
                }
                // Each popBackStack call is asynchronous and removes one back stack entry, so the
                // tag is read before popping.
                repeat(backStepCount) {
                    fm.popBackStack()
                }
            }

            (activity as BaseActivity).let {
                Analytics.logEventWithInfo(
                    "currentScreenTag_after_success_fragment",
                    currentTag
                )
                FakturaLog.d("currentScreenTag_after_success_fragment", currentTag)
                it.updateCurrentScreenTag(currentTag)
            }
            true
        }
        else{
            false
        }
    }

    private fun initUI() {
        if (callback != null){
            binding.closeButtonSuccessFragment.setOnClickListener {
                callback.clickCloseButton()
            }
            binding.doneButtonSuccessFragment.setOnClickListener {
                callback.clickDoneButton()
            }

            // The message gets a click listener only when a callback is given.
            binding.successMessage.setOnClickListener {
                callback.clickMessage()
            }
        }
        else{
            binding.closeButtonSuccessFragment.setOnClickListener {
                onBackPressed()
            }
            binding.doneButtonSuccessFragment.setOnClickListener {
                onBackPressed()
            }
        }

        binding.successIcon.setImageResource(icon)
        binding.titleSuccessFragment.text = title
        binding.successMessage.text = message
    }

    companion object {
        const val DRAWABLE_RES = "drawable_res"
        const val TITLE_SUCCESS = "title_success"
        const val MESSAGE_SUCCESS = "message_success"
        @JvmStatic
        fun newInstance(drawableRes: Int, title: String, message: String?) = SuccessFragment().apply{
            arguments = Bundle().apply{
                putInt(DRAWABLE_RES,drawableRes)
                putString(TITLE_SUCCESS,title)
                putString(MESSAGE_SUCCESS,message)

            }
        }

        /**
         * Статический метод создания фрагмента
         *
         * @param message Описание
         * @param title Заголовок
         * @param stepBack Кол-во шагов при нажатии BackPressed
         * @return Фрагмент
         */
        fun newInstance(title:String, message: String?, stepBack: Int? = null) : SuccessFragment =
            SuccessFragment(stepBack, null).apply{
                arguments = Bundle().apply{
                    putInt(DRAWABLE_RES,R.drawable.ic_success)
                    putString(TITLE_SUCCESS,title)
                    putString(MESSAGE_SUCCESS,message)

                }
            }

        /**
         * Статический метод создания фрагмента
         *
         * @param drawableRes Ресурс иконки
         * @param title Заголовок
         * @param message Описание
         * @param stepBack Кол-во шагов при нажатии BackPressed
         * @param callback Коллбэк
         * @return Фрагмент
         */
        fun newInstance(drawableRes:Int, title:String, message: String?, stepBack: Int, callback: Callback? = null) =
            SuccessFragment(stepBack,callback).apply{
                arguments = Bundle().apply{
                    putInt(DRAWABLE_RES,drawableRes)
                    putString(TITLE_SUCCESS,title)
                    putString(MESSAGE_SUCCESS,message)

                }
            }

    }

    /**
     * Интерфейс взаимодействия с вью
     */
    interface Callback{
        /**
         * Ткнуть в сообщение
         */
        fun clickMessage()

        /**
         * Выйти
         */
        fun clickCloseButton()

        /**
         * Нажать «Готово»
         */
        fun clickDoneButton()

    }
}
