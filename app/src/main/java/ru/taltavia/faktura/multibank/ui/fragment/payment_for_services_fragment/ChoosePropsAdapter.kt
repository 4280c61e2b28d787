/*
 * Shows chat options as tappable rows, each with an icon and a label, and highlights the row whose
 * click id equals selectedItemId. The adapter reads listItems by position and passes each item's
 * data to the view holder. The holder binds the image and text and sets a click handler that logs
 * an analytics event and then forwards the click id to the listener. Setting selectedItemId
 * redraws all rows so the color helpers can recolor them.
 */
package ru.taltavia.faktura.multibank.ui.fragment.payment_for_services_fragment

import android.content.Context
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import ru.taltavia.faktura.multibank.R
import ru.taltavia.faktura.multibank.databinding.ChoosePropsItemBinding
import ru.taltavia.faktura.multibank.model.SimpleImgAndTextRecourseModel
import ru.taltavia.faktura.multibank.util.analytics.Analytics
import ru.taltavia.faktura.piechart.utils.Utils

class ChoosePropsAdapter(private val context: Context,
                         private val listItems: ArrayList<ChatOptions>,
                         /**
                          * Слушатель нажатий на кнопке
                          */
                         val listener: SelectPropListener)
    : RecyclerView.Adapter<ChoosePropsAdapter.ChoosePropsViewHolder>() {

    /**
     * Идентификатор текущего выбранного prop
     * Обновляет список при присвоении
     */
    var selectedItemId: Int? = null
        set(value) {
            // The new value is stored before the refresh so that rebinding already sees it. Every
            // row is rebound, even when the same id is assigned again.
            field = value
            notifyDataSetChanged()
        }

    /**
     * Создание ViewHolder для RecyclerView
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChoosePropsViewHolder {
        val binding: ChoosePropsItemBinding = ChoosePropsItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false)
        return ChoosePropsViewHolder(binding)
    }

    /**
     * Возвращает число показываемых элементов списка
     */
    override fun getItemCount(): Int {
        return listItems.size
    }

    /**
     * Отрисовка определенного элемента в позиции position
     */
    override fun onBindViewHolder(holder: ChoosePropsViewHolder, position: Int) {
        // Only the item's data is bound. The position stays below listItems.size because
        // getItemCount reports that size.
        holder.bind(listItems[position].data)
    }

    inner class ChoosePropsViewHolder(val binding: ChoosePropsItemBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Привязываем все необходимые переменные к view
         *
         * @param simpleImgAndTextRecourseModel элемент списка, содержащий данные о серфисе
         */
        fun bind(simpleImgAndTextRecourseModel: SimpleImgAndTextRecourseModel) {
            binding.propImage.setImageResource(simpleImgAndTextRecourseModel.logoId)
            binding.propText.text = simpleImgAndTextRecourseModel.name
            // The click handler and all three color helpers use this one id. If two items share an
            // id, both rows are highlighted together.
            val idForClick = simpleImgAndTextRecourseModel.idForClick
            binding.propItem.setOnClickListener {
                Analytics.logEventWithInfo("service_prop_click", simpleImgAndTextRecourseModel.name)
                listener.clickProp(idForClick)
            }

            //красим
            binding.propImage.setColorFilter(getColorImage(idForClick), PorterDuff.Mode.SRC_IN)
            binding.propText.setTextColor(getColorText(idForClick))
            binding.propItem.setBackgroundColor(getColorBackground(idForClick))
        }


        @ColorInt
        private fun getColorImage(idForClick: Int): Int {
            // A null selectedItemId means no row is selected. For example, with selectedItemId 3,
            // the row with id 3 gets a white icon and white text on an accent background, and a
            // row with id 5 gets an accent icon and dark text on white.
            if (selectedItemId != null && selectedItemId == idForClick) {
                return Utils.getColor(context, R.color.white)
            }
            return Utils.getColor(context, R.color.accent_color)
        }

        @ColorInt
        private fun getColorText(idForClick: Int): Int {
            if (selectedItemId != null && selectedItemId == idForClick) {
                return Utils.getColor(context, R.color.white)
            }
            return Utils.getColor(context, R.color.text_3D4047)
        }

        @ColorInt
        private fun getColorBackground(idForClick: Int): Int {
            if (selectedItemId != null && selectedItemId == idForClick) {
                return Utils.getColor(context, R.color.accent_color)
            }
            return Utils.getColor(context, R.color.white)
        }
    }
}
