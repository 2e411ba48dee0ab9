package ru.zenvifen.bionet.sibml.objects;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;

import ru.zenvifen.bionet.sibml.interfaces.ISibMLModelCompiler;

/**
 * Holds named parameter folders and copies the files needed to compile a model into a target
 * folder.
 */
public class SibMLCalculator {
	/**
	 * Папка для расчета
	 */
	final String SibMLExeFilesFolder="workFolder";
	/**
	 * Maps a parameter name to its folder; the TreeMap keeps keys sorted.
	 */
	Map<String,File> parametersList=new TreeMap<String, File>();
	/**
	 * Keeps parameter names in the order they were registered.
	 */
	ArrayList<String> parametersNames=new ArrayList<String>();
	
	public SibMLCalculator(File ParametersFolder){
		//открыть файл с параметрами вычислительного сервера
		ReadParams(new File("SibMLParams.XML"));
	}
	
	/**
	 * Registers the work folder entry that copyParameterFilesToTheFolder looks up, so it has to
	 * run before any copy.
	 */
	private void ReadParams(File ParametersFolder){
		parametersNames.add(SibMLExeFilesFolder);
		parametersList.put(SibMLExeFilesFolder,new File("c:\\temp\\sibml\\filefolder"));
	}
	
	/**
	 * Скопировать файлы необходимые для компиляции
	 * @param toFolder - папка куда копируем
	 * @param typeOfParameters - тип компиляции (compile - стантартный)
	 * добавить еще типы
	 * TODO
	 */
	public void copyParameterFilesToTheFolder(File toFolder,String typeOfParameters){
		File workFolder = parametersList.get(SibMLExeFilesFolder);
		// An empty type, "compile" and "run" all copy the same file set, and any other type copies
		// nothing. A null type throws NullPointerException.
		if (typeOfParameters.equals("") || typeOfParameters.equals("compile") || typeOfParameters.equals("run")){
			copyToWorkFolderFile(new File(workFolder.getAbsolutePath() + File.separator+"compileIt.bat"), toFolder);
			copyToWorkFolderFile(new File(workFolder.getAbsolutePath() + File.separator+"_modelei.prm"), toFolder);
			copyToWorkFolderFile(new File(workFolder.getAbsolutePath() + File.separator+"apostrof.txt"), toFolder);
			copyToWorkFolderFile(new File(workFolder.getAbsolutePath() + File.separator+"blocks.prm"), toFolder);			
			copyToWorkFolderFile(new File(workFolder.getAbsolutePath() + File.separator+"PR_.PRM"), toFolder);			
			copyToWorkFolderFile(new File(workFolder.getAbsolutePath() + File.separator+"prdk_atrib.PRM"), toFolder);			
			copyToWorkFolderFile(new File(workFolder.getAbsolutePath() + File.separator+"prnt.map"), toFolder);			
			copyToWorkFolderFile(new File(workFolder.getAbsolutePath() + File.separator+"tprn_block.mod"), toFolder);			
			copyToWorkFolderFile(new File(workFolder.getAbsolutePath() + File.separator+"f4__.prm"), toFolder);			
		}
		
	}
	/**
	 * Добавить еще типы ???
	 * TODO
	 */
	public Collection<String> getCompilerTypes(){
		return null;
	}
	
	/**
	 * Интерфейс массива необходимых для компиляции параметров и файлов
	 * @param CompilerType
	 * @return
	 */
	public ISibMLModelCompiler  getSibMLCompiler(String CompilerType){
		// сложности с файлами TODO
		File helper=new File("c:\\temp\\sibml\\compiler");
		File params=new File("c:\\temp\\sibml\\parameters");
		// The empty type selects the standard file set, so the helper folder receives the compile
		// files before the compiler object is built.
		copyParameterFilesToTheFolder(helper,"");
		
		return new SibMLModelCompiler(helper,params) ;
	}
	/**
	 * Добавить типы задач?? TODO
	 * @return
	 */
	public Collection<String> getProblemTypes(){
		return null;
	}
	
	public void  getSibMLProblem(String problemType){

	}
	
	
	/**
	 * Скопировать файл в рабочую папку
	 * @param FileName - файл для копирования
	 * @param workFolder - папка куда копируем
	 */
	  	
	private void copyToWorkFolderFile(File FileName,File workFolder){
		try {
			// The copy keeps the source file name inside the target folder and overwrites a file
			// of that name.
			File out=new File(workFolder.getAbsolutePath()+File.separator+FileName.getName()); 
			try (BufferedReader br=new BufferedReader(new InputStreamReader(new FileInputStream(FileName)));
			BufferedWriter bw=new BufferedWriter(new OutputStreamWriter(new FileOutputStream(out)))) {
			String readln;
			// Copies line by line with the platform default charset, so every line, the last
			// included, ends with "\n" whatever the source used.
			while ((readln=br.readLine())!=null) {
				bw.write(readln);
				bw.write("\n");
			}
			}
		} catch (IOException e) {
			// A file that cannot be copied ends the copy, so no compiler is built without it.
			throw new UncheckedIOException(e);
		}
	}
}
