package ru.zenvifen.bionet.MGS.SiBML.language.interfaces;

import java.util.List;

/**
 * Интерфейс для классов, выполняющие проверку семантики модели
 */
public interface ISiBML_SemanticsChecker {

    /**
     * Осуществляет проверку семантики модели
     * @param model
     * @return true, если модель успешно прошла проверку, false в ошибках
     */
    boolean checkModelSemantics(ISiBMLmodel model, List<ISiBML_LanguageError> errors);
}
