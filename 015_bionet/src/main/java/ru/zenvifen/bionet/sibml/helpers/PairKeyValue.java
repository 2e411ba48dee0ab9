package ru.zenvifen.bionet.sibml.helpers;

import java.util.AbstractMap;

/**
 * Пара ключ - значение (ссылки на БД, атрибуты, блоки параметров). Хранится в сериализуемом
 * проекте, поэтому Serializable, как и AbstractMap.SimpleEntry.
 */
public class PairKeyValue extends AbstractMap.SimpleEntry<Object, Object> {

	private static final long serialVersionUID = 1L;

	public PairKeyValue(Object key, Object value) {
		super(key, value);
	}
}
