package ru.taltavia.faktura.multibank

import org.koin.core.parameter.ParameterList
import ru.taltavia.faktura.multibank.storage.INotesInteractor
import ru.taltavia.faktura.multibank.storage.NotesInteractor

internal object NotesInteractorDefinition : (ParameterList) -> INotesInteractor {
    /**
     * Takes no registry lookups and ignores the passed parameters.
     */
    override fun invoke(it: ParameterList): INotesInteractor {
        // Builds a new instance on every call.
        return NotesInteractor()
    }
}
