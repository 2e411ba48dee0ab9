package ru.zenvifen.bionet.MGS.SiBML.language.interfaces;

/**
 * Интерфейс хранилища имен компартментов #ISiBMLname, строится на основе #ISiBMLnamesContainer
 */
public interface ISiBMLcmp extends ISiBMLnamesContainer {
}
