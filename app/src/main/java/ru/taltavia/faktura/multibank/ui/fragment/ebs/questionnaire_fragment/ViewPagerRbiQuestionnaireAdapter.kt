/*
 * Turns one questionnaire form response into the pages of a ViewPager2 and creates a step fragment
 * for each page. The page list is built once, when the adapter is constructed, in a fixed order:
 * personal data, then tax residence, then income details. A section that is missing, or that is
 * empty for the last two, gets no page. Each created fragment receives the shared listener for its
 * continue and cancel buttons.
 */
package ru.taltavia.faktura.multibank.ui.fragment.ebs.questionnaire_fragment

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import ru.taltavia.faktura.multibank.model.RbiQuestionnaireFormResponse
import ru.taltavia.faktura.multibank.model.forms.Field

class ViewPagerRbiQuestionnaireAdapter(
    fragment: Fragment,
    val response: RbiQuestionnaireFormResponse,
    val listener: ActionListener
) :
    FragmentStateAdapter(fragment) {

    override fun getItemCount() = pageList.size

    override fun createFragment(position: Int): Fragment {
        val content = pageList[position]
        // The when needs no else branch because QuestionnairePage is sealed. Each step gets the
        // total page count and its own index.
        return when (content) {
            is QuestionnairePage.First -> RbiStepFragment.personalDataInstance(
                personalDataQuestionnaire = content.personalDataQuestionnaire,
                itemCount = itemCount,
                currentPosition = position
            )

            is QuestionnairePage.Second -> RbiStepFragment.taxResidentInstance(
                taxResidentQuestionnaire = content.taxResidentQuestionnaire,
                itemCount = itemCount,
                currentPosition = position
            )

            is QuestionnairePage.Third -> RbiStepFragment.incomeDetailsStepInstance(
                incomeDetailsQuestionnaire = content.incomeDetailsQuestionnaire,
                itemCount = itemCount,
                currentPosition = position
            )
        }.apply {
            // Each fragment this method builds is wired to the same listener passed to the
            // adapter.
            setActionListener(listener)
        }
    }

    /**
     * The order of the adds sets page positions. Skipped sections shift later pages forward: with
     * an empty tax residence list, income details sits at position 1 and itemCount is 2.
     */
    private val pageList = mutableListOf<QuestionnairePage>().also { pageList ->
        response.personalDataQuestionnaire?.let {
            pageList.add(QuestionnairePage.First(it))
        }
        response.taxResidentQuestionnaire?.takeIf { it.isNotEmpty() }?.let {
            pageList.add(QuestionnairePage.Second(it))
        }
        response.incomeDetailsQuestionnaire?.takeIf { it.isNotEmpty() }?.let {
            pageList.add(QuestionnairePage.Third(it))
        }
    }

    /**
     * Each page type holds the data of one section, which createFragment uses to pick the step
     * factory.
     */
    sealed class QuestionnairePage {
        class First(val personalDataQuestionnaire: RbiQuestionnaireFormResponse.PersonalDataQuestionnaire) :
            QuestionnairePage()

        class Second(val taxResidentQuestionnaire: ArrayList<Field>) : QuestionnairePage()

        class Third(val incomeDetailsQuestionnaire: RbiQuestionnaireFormResponse.IncomeDetailsQuestionnaire) :
            QuestionnairePage()
    }

    interface ActionListener {
        fun onContinueButtonClick()
        fun onCancelButtonClick()
    }
}
