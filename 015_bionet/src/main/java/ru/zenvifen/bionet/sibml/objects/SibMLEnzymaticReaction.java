package ru.zenvifen.bionet.sibml.objects;

import ru.zenvifen.bionet.sibml.interfaces.ISibMLEnzymaticReaction;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLMapData;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLModData;

/**
 * Enzymatic reaction bound to a pair of mod and map data.
 */
public class SibMLEnzymaticReaction extends SibMLInformation implements ISibMLEnzymaticReaction{
	
	/**
	 * Описатель модификации, к которой привязана ферментативная реакция
	 */
	  private ISibMLModData modData;
	/**
	 * Описатель отображающего файла, к которой привязана ферментативная реакция	 
	 */
	  private ISibMLMapData mapData;

	 /**
	  * Конструктор по умолчанию
	  */
	  public SibMLEnzymaticReaction(){
		  modData = null;
	      mapData = null;
	  }
	 


	/**
	 * Конструктор
	 * 
	 * @param setMod
	 *            - Mod файл отображения
	 * @param setMap
	 *            - Map файл отображения
	 */
	public SibMLEnzymaticReaction(ISibMLModData setMod, ISibMLMapData setMap) {
		modData = setMod;
		mapData = setMap;
	}

	/**
	 * получить отображающий файл MAP
	 * 
	 * @return отображающий файл MAP
	 */
	public ISibMLMapData getMapData() {
		return mapData;
	}

	/**
	 * получить отображающий файл MOD
	 * 
	 * @return Mod файл отображения
	 */
	public ISibMLModData getModData() {
		return modData;
	}

	/**
	 * установить отображающий файл mAP
	 * 
	 * @param setMap
	 *            - - отображающий файл mAP
	 */
	public void setMapData(ISibMLMapData setMap) {
		mapData = setMap;
	}

	/**
	 * установить отображающий файл MOD
	 * 
	 * @param setMod  отображающий файл MOD
	 */
	public void setModData(ISibMLModData setMod) {
		modData = setMod;
	}
	/**
	 * возвращаем имя уникальное по данным mod и map
	 */
	public String getSearchName() {
		String IDName = "";
		// The name is the mod search name followed by the map search name. If either is unset the
		// name is empty, so all such reactions share the empty name.
		if (modData != null && mapData != null) {
			IDName += modData.getSearchName() + mapData.getSearchName();
		}
		return IDName;
	}

	@Override
	public String getDescription() {
		return null;
	}

}
