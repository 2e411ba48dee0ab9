package ru.zenvifen.bionet.sibml.objects;

import java.io.File;
import java.util.Date;

import ru.zenvifen.bionet.sibml.interfaces.ISibMLFileUnit;

/**
 * Класс реализации объекта который основан на файле 
 * 
 *
 */
public abstract class SibMLFileUnit extends SibMLInformation implements ISibMLFileUnit {

	private static final String lineSep = System.getProperty("line.separator");
	
	 /**
	  * Файл, на котором основан объект.
	  */
	 private File fileOfUnit=null ;
	 /**
	  * Дата создания объекта.
	  */
	 private Date creationDate=new Date(System.currentTimeMillis()); 
	 
	 /**
	  * Время модификации файла на момент его установки.
	  */
	 private long LastModifyDate;
	 
	 /**
	  * признак разрешающий редактировать файл
	  */
	 private boolean allowModify=true;
	 
	 public boolean allowModify(){
		 return allowModify;
	 }
	 public void setModify(boolean setM){
		 allowModify=setM;;
	 } 
	/**
	 * получить описание файла
	 * @return строкавый описатель файла
	 */
	public String getDescription(){
		 String ret=super.getDescription();
		 // Requires a file to be set, because getFileOfUnit returns null otherwise and this line
		 // throws.
		 ret+="File:"+this.getFileOfUnit().getName()+lineSep;
		 ret+="created at     -"+this.getCreationDate()+lineSep;
		 ret+="last modify at -"+this.getLastModifyDate()+lineSep;
		 return ret;
	 }

	 
	 public Date getCreationDate() {
			return creationDate ;
		}

	public File getFileOfUnit() {
		return fileOfUnit;
	}
	
	/**
	 * получить даду последней модификации файла
	 */
	public Date getLastModifyDate() {
		// Reads the modification time from disk on every call, unlike LastModifyDate, which is
		// captured once in setFileOfUnit.
		return new Date(this.fileOfUnit.lastModified());
	}
	
	
	
	public void setFileOfUnit(File setfile) {
		fileOfUnit= setfile;
		// Snapshot compared later by refresh. Passing null throws NullPointerException here, after
		// the field has already been set.
		LastModifyDate=fileOfUnit.lastModified();
    }
	/**
	 * переоткрыть файл если после последнего обновления данных файл был
	 * модифицирован возврат тру возможно надо и все прочитать заново
	 *@return признак необходимости и возможности обновления экземпляра из файловой системы
	 */
	public boolean	refresh(){
		boolean ret=false;
		// False when no file is set or the file no longer exists. Otherwise true whenever the disk
		// timestamp differs from the snapshot, whether newer or older.
		if (fileOfUnit!=null && fileOfUnit.exists()){
			ret=LastModifyDate!=fileOfUnit.lastModified();
		}
		return ret;
	}
	
}
