package ru.zenvifen.bionet.parsers.model;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 		Настроечный файл  Мод (исходная модель) 
 */
public class ModFile {
	//Поле ArrayList<ModBlock> - для каждого блока модели
	private ArrayList<ModBlock> blocks;
	
	public ModFile() {
		this.blocks = new ArrayList<ModBlock>();
	}

	/**
	 * @return Returns all blocks in MOD file
	 */
	public Collection getBlocks() {
		// Returns the live list in insertion order. Callers can change it directly.
		return blocks;
	}
	
	/**
	 * @param block A block to add to blocks list
	 */
	public void addBlock(ModBlock block) {
		blocks.add(block);
	}
}
