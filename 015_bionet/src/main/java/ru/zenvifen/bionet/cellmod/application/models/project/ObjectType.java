package ru.zenvifen.bionet.cellmod.application.models.project;

/**
 * Tags the kind of each tree node. getValue gives its lowercase string key.
 */
public enum ObjectType 
{
	WORKSPACE("workspace"),
	PROJECT("project"),
	/** категория mod-файлов */
	MOD_CATEGORY("mod_category"),
	/** mod-файл */
	MOD_FILE("mod_file"),
	/** категория map-файлов */
	MAP_CATEGORY("map_category"),
	/** map-файл */
	MAP_FILE("map_file"),
	/** категория графических интепритаций */
	GE_CATEGORY("ge_category"),
	/** категория графического описания (sed для построения дерева реакций) */
	GS_CATEGIRY("gs_category"),
	/** категория описания эксприменотов */
	ER_CATEGORY("er_categoty"),
	/** категория коэфициетов размерности */
	MP_CATEGORY("mp_category");
	
	private String type;
	
	ObjectType(String type)
	{
		this.type = type;
	}
	
	public String getValue(){ return type;}
	
	/**
	 * This overloads Object.equals rather than overriding it, so collections still use identity.
	 * Each constant holds a distinct literal, so this compares true only for the same constant.
	 */
	public boolean equals(ObjectType objectType){ 
		if(this.type == objectType.getValue()) return true;
		return false;
	}

}
