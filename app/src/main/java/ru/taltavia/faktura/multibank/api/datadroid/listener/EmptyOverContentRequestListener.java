package ru.taltavia.faktura.multibank.api.datadroid.listener;

import android.os.Bundle;

import ru.taltavia.faktura.multibank.ui.fragment.DataDroidFragment;

/**
 * Слушатель сетевых запросов для случая когда результат запроса не требует обработки.
 */
public class EmptyOverContentRequestListener extends OverContentRequestListener<DataDroidFragment> {

    /**
     * Used when only the common progress and error handling is needed.
     */
    public EmptyOverContentRequestListener(DataDroidFragment fragment) {
        super(fragment);
    }

    @Override
    public void setBundle(Bundle resultData) {
        //do nothing
    }
}
