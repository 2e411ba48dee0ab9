package ru.zenvifen.bionet.MGS.SiBML.language.interfaces;

import java.io.File;

import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.ISiBMLCharacterScaner;
import ru.zenvifen.bionet.MGS.utilites.synonyms.IMGStools_synonyms;

/**
 * Фабрика всех объектов биомолекулярного языка
 */
public interface ISiBML_ObjectsFabric {

    /**
     * Возвращает единицу разновидности #ISiBMLvariable
     * @return
     */
    ISiBMLvariable getSP_1();

    /**
     * Возвращает минус единицу разновидности #ISiBMLvariable
     * @return
     */
    ISiBMLvariable getSP_minus_1();

    /**
     * Возвращает ноль разновидности #ISiBMLvariable
     * @return
     */
    ISiBMLvariable getSP_0();

    /**
     * Возвращает сервис поиска атрибутов
     * @return
     */
    IMGStools_synonyms getSiBML_AttributeService();

    /**
     * Создание блока биомолекулярного языка 
     * @return
     */
    ISiBMLblock makeSiBMLblock();

    /**
     * Создание варьируемого параметра #ISiBMLVariationElement
     * @return
     */
    ISiBMLVariationElement makeSiBMLvariationElement(double dStart, double dEnd, double dStep, ISiBMLname name);

    /**
     * Создание модели #ISiBMLmod биомолекулярного языка 
     * @param MetaInformation метаданные модели биомолекулярного языка 
     * @return
     */
    ISiBMLmod makeSiBMLmod(String MetaInformation);

    /**
     * Создание модели #ISiBMLmodel биомолекулярного языка 
     * @param Information метаданные модели биомолекулярного языка 
     * @param language тип
     * @return
     */
    ISiBMLmodel makeSiBMLmodel(String Information, String language);

    /**
     * Создание модели #ISiBMLmodel биомолекулярного языка на основании файла, в котором она находится
     * @param target файл с описанием модели
     * @return
     */
    ISiBMLmodel makeSiBMLmodelFromFile(File target);

    /**
     * Создание модели #ISiBMLmodel биомолекулярного языка на основании файла старого формата
     * @param target файл с описанием модели
     * @return
     */
    ISiBMLmodel makeSiBMLmodelFrom_old_File(File target);

    /**
     * Создание хранилища #ISiBMLcmp биомолекулярного языка (для compartment)
     * @param name
     * @return
     */
    ISiBMLcmp makeSiBMLcmp(String name);

    /**
     * Создание блока #ISiBMLmap биомолекулярного языка
     * @param name
     * @return
     */
    ISiBMLmap makeSiBMLmap(String name);

    /**
     * Создание блока #ISiBMLmap биомолекулярного языка на основании данных из файла
     * @param target
     * @return
     */
    ISiBMLmap makeSiBMLmapFromFile(File target);

    /**
     * Создание имени #ISiBMLname
     * @return
     */
    ISiBMLname makeSiBMLname();

    /**
     * Создание имени для константы, равной единице
     * @return
     */
    ISiBMLname makeSiBMLname_SP_1();

    /**
     * Создание имени для константы, равной минус единице
     * @return
     */
    ISiBMLname makeSiBMLname_SP_minus_1();

    /**
     * Создание имени для константы, равной нулю
     * @return
     */
    ISiBMLname makeSiBMLname_SP_0();

    /**
     * Создание константы #ISiBMLvariable, равной единице
     * @return
     */
    ISiBMLvariable makeSiBMLvariable_SP_1();

    /**
     * Создание константы #ISiBMLvariable, равной минус единице
     * @return
     */
    ISiBMLvariable makeSiBMLvariable_SP_minus_1();

    /**
     * Создание константы #ISiBMLvariable, равной нулю
     * @return
     */
    ISiBMLvariable makeSiBMLvariable_SP_0();

    /**
     * Создание атрибута имени #ISiBMLname
     * @param value
     * @param synonyms
     * @param realName
     * @param realValueHandler
     * @return
     */
    ISiBMLnameAttribute makeSiBMLnameAttribute(String value, String[] synonyms, String realName, boolean realValueHandler);

    /**
     * Создание хранилища имен #ISiBMLnamesContainer
     * @return
     */
    ISiBMLnamesContainer makeSiBMLnamesContainer();

    /**
     * Creates a substance from a plain string name and its starting amount, which
     * getInitialConcentration of the result returns.
     */
    ISiBMLvariable makeSiBMLvariable(String name, double intialconcentration);

    /**
     * status should be one of the STATUS_ constants of ISiBML_LanguageError. The result also has
     * getOffset, but no offset is passed here, so this call does not set it.
     */
    ISiBML_LanguageError makeSiBMLlangugeError(String message, int status, int line, int linePosition, int length);

    /**
     * dValue, ParameterName and compartmentname come back from getValue, getName and
     * getCompartment of the result. The compartment name records where the parameter applies.
     */
    ISiBMLevolParameter makeSiBMLevolParameter(double dValue, ISiBMLname ParameterName, ISiBMLname compartmentname);

    /**
     * Builds a character scanner over the given text. The whole input is passed as one string, not
     * as a file.
     */
    ISiBMLCharacterScaner makeScaner(String inputData);
}
