/*
 * Declares a model compiler configured with a script and with attribute and blocks files. Each
 * setter and compileModel report success as a boolean.
 */
package ru.zenvifen.bionet.sibml.interfaces;

import java.io.File;

/**
 * 
 * ISibMLModelCompiler
 * 
 * Компилятор моделей
 * 
 */

public interface ISibMLModelCompiler {

	public boolean setScriptForCompilation(ISibMLScript script);

	public boolean compileModel();

	public boolean setAttributeFile(File AttrFile);

	public File getAttributeFile();

	public boolean setBlocksFile(File BlkFile);

	public File getBlocksFile();
}
