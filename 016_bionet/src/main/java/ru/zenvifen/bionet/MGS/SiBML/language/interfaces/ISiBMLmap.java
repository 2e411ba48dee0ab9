package ru.zenvifen.bionet.MGS.SiBML.language.interfaces;

/**
 * Интерфейс хранилища #ISiBMLname синтаксического описания MAP блока, строится на основе #ISiBMLnamesContainer
 */
public interface ISiBMLmap extends ISiBMLnamesContainer {
}
