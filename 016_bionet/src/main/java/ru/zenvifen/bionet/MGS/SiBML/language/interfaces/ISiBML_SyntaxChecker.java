/*
 * Contract for checking the syntax of SiBML files given by path, with one method per file kind.
 */
package ru.zenvifen.bionet.MGS.SiBML.language.interfaces;

import java.util.List;

/**
 * Интерфейс для классов, проверяющих различные типы файлов на синтаксис
 */
public interface ISiBML_SyntaxChecker {

    /**
     * Each check appends any problems it finds to the caller's errors list and also returns a
     * boolean verdict.
     */
    public boolean checkMODFile(String filePath, List<ISiBML_LanguageError> errors);

    public boolean checkMAPFile(String filePath, List<ISiBML_LanguageError> errors);

    public boolean checkCMPFile(String filePath, List<ISiBML_LanguageError> errors);

    public boolean checkVariablesFile(String filePath, List<ISiBML_LanguageError> errors);
}
