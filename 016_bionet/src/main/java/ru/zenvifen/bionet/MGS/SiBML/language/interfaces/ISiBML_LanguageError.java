package ru.zenvifen.bionet.MGS.SiBML.language.interfaces;

/**
 * Информация об ошибке текста на SiBML языке – статус ошибки, номер строки и позиции в строке, текст ошибки
 */
public interface ISiBML_LanguageError {

    /**
     * Values returned by getStatus, from most to least severe: 0 error, 1 warning, 2 information.
     * The fabric's makeSiBMLlangugeError takes the status as a plain int, so these constants are
     * the values to pass.
     */
    public static final int STATUS_ERROR = 0;
    public static final int STATUS_WARNING = 1;
    public static final int STATUS_INFORMATION = 2;

    /**
     * Возвращает статус ошибки – можеть быть ошибкой, предупреждением, информационным сообщением
     * @return
     */
    public int getStatus();

    /**
     * Номер строки ошибки
     * @return
     */
    public int getLine();

    /**
     * Позиция в строке
     * @return
     */
    public int getLinePosition();

    /**
     * Длина ошибки в символах
     * @return
     */
    public int getLength();

    /**
     * Текст ошибки или сообщения
     * @return
     */
    public String getMessage();

    /**
     * Возвращает смещение ошибки, сообщения относительно начала, в символах
     * @return
     */
    public int getOffset();
}
