package ru.taltavia.faktura.multibank

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition
import ru.taltavia.faktura.multibank.storage.ICanRevokeInteractor
import ru.taltavia.faktura.multibank.storage.IRevokeInfoInteractor
import ru.taltavia.faktura.multibank.ui.fragment.loan_early_repayment_doc_fragment.ILoanEarlyRepaymentDocFragmentViewModel
import ru.taltavia.faktura.multibank.ui.fragment.loan_early_repayment_doc_fragment.LoanEarlyRepaymentDocFragmentViewModel

/**
 * Koin factory for ILoanEarlyRepaymentDocFragmentViewModel; resolves the same two revoke
 * interactors that closure 1x59 uses, in the same order.
 */
internal class LoanEarlyRepaymentDocFragmentViewModelDefinition(private val thisModule: ModuleDefinition) :
    Function1<ParameterList, ILoanEarlyRepaymentDocFragmentViewModel> {
    /**
     * Positional arguments must follow the constructor order: ICanRevokeInteractor first, then
     * IRevokeInfoInteractor.
     */
    override fun invoke(it: ParameterList): ILoanEarlyRepaymentDocFragmentViewModel = LoanEarlyRepaymentDocFragmentViewModel(
        thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", ICanRevokeInteractor::class, null, emptyParameterDefinition())) as ICanRevokeInteractor,
        thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", IRevokeInfoInteractor::class, null, emptyParameterDefinition())) as IRevokeInfoInteractor,
    )
}
