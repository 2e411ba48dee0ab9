package ru.zenvifen.bionet.parsers.model;

import java.util.LinkedList;

/**
 * A block holds four record lists, which are always non-null.
 */
public class ModBlock implements Cloneable {
	private LinkedList<ModRecord> bb;
	private LinkedList<ModRecord> pp;
	private LinkedList<ModRecord> ee;
	private LinkedList<ModRecord> cc;
	
	/**
	 * конструктор блока, обеспечивает инициализацию полей bb, pp, ee, cc
	 */
	public ModBlock() {
		this.bb = new LinkedList<ModRecord>();
		this.pp = new LinkedList<ModRecord>();
		this.ee = new LinkedList<ModRecord>();
		this.cc = new LinkedList<ModRecord>();
	}
	
	/**
	 * @return Returns the bb.
	 */
	public LinkedList<ModRecord> getBb() {
		// Returns the live list, so changes made through the getter change this block.
		return bb;
	}
	
	/**
	 * @return Returns the cc.
	 */
	public LinkedList<ModRecord> getCc() {
		return cc;
	}
	
	/**
	 * @return Returns the ee.
	 */
	public LinkedList<ModRecord> getEe() {
		return ee;
	}
	
	/**
	 * @return Returns the pp.
	 */
	public LinkedList<ModRecord> getPp() {
		return pp;
	}
	
	/**
	 *  переопределение метода Object.clone(), для копирования блока настроечного файла
	 */	
	public Object clone() {
		// Each list is copied, but the ModRecord objects are shared between the original and the
		// copy.
		ModBlock block = new ModBlock();
		block.bb = (LinkedList<ModRecord>) this.bb.clone();
		block.cc = (LinkedList<ModRecord>) this.cc.clone();
		block.pp = (LinkedList<ModRecord>) this.pp.clone();
		block.ee = (LinkedList<ModRecord>) this.ee.clone();
		return block;
	}
	
	/**
	 * Метод возвращает строковое представление блока.
	 */
	public String toString() {
		// Lists are printed in the order bb, pp, ee, cc, one per line.
		return this.bb + "\n" + this.pp + "\n" + this.ee + "\n" + this.cc + "\n";
	}
}
