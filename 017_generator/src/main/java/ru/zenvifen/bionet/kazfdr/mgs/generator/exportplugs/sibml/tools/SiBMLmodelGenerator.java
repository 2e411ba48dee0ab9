/*
 * Turns one IMMGModel into a set of SiBML text files in the output folder, each named after the
 * model: .mod, .map, .cmp, .snm, _degr.mod, _degr.map, _inflow.mod, _inflow.map, .degr and
 * .inflow. Every substance is first registered in a SiBMLmodelSource and its synonyms are
 * gathered. BlocksBuilder then uses that source to build the main mod, and later the source
 * supplies per-link names for degradation and inflow blocks. Each file is assembled as a string
 * and written through MGSfilesHelper.writeStringInFile. Every file ends with a closing line that
 * carries the "e" / "++++" entry.
 */
package ru.zenvifen.bionet.kazfdr.mgs.generator.exportplugs.sibml.tools;

import static ru.zenvifen.bionet.MGS.utilites.MGSstringHelper.NEXT_LINE;

import java.io.File;

import ru.zenvifen.bionet.MGS.mathmodelgenerator.IMMG_generatorAssistant;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGLink;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGModel;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGSubstance;
import ru.zenvifen.bionet.kazfdr.mgs.generator.exportplugs.sibml.tools.blocks.BlocksBuilder;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBML_ObjectsFabric;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLblock;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLmod;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLmodel;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLname;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLnamesContainer;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.SiBML_Fabric;
import ru.zenvifen.bionet.MGS.utilites.MGSfilesHelper;

/**
 * Генератор непосредственно моделей
 */
public class SiBMLmodelGenerator {

	/**
	 * Заготовка генерации файлов модели по данным ассистента; пока ничего не делает.
	 * 
	 * @param folder папка куда сохранить файлы модели
	 * @param genAssist интерфейс для помощи с данными цепочки
	 */
	public static void GenerateMathModelInFolder(File folder, IMMG_generatorAssistant genAssist) {
	}
	/**
	 * Генерирует внутренние файлы модели (предполагается что папка пуста, и все файлы не перекрестятся с существующими, так как их имена будут сгенерированы)
	 * 
	 * @param outFolder папка куда сохранить файлы модели
	 * @param model модель, для которой нужно сгенерировать файлы
	 */	
	public static void GenerateMathModelInFolder(File outFolder, IMMGModel model)
	{
		//TODO: для множественных комп надо сделать обработку комп.
		
		//Обозначение модели по имени - оно должно быть бегло проверено!
		final String MODEL_NAME = model.getName();

		// One fabric creates every SiBML object here; SiBMLsynonyms collects one SINONIM line per
		// substance with a non-empty synonym string, and is written to .snm further down.
		ISiBML_ObjectsFabric fabric = SiBML_Fabric.getFabric();
		ISiBMLnamesContainer SiBMLsynonyms = fabric.makeSiBMLnamesContainer();

		// The substance loop below fills modelSource before it is handed to BlocksBuilder and
		// before it is asked for link substance names, so that loop must stay ahead of both uses.
		SiBMLmodelSource modelSource = new SiBMLmodelSource(model.getName(), model.getMetaInfo());

		//цикл по всем веществам
		for (IMMGSubstance currSubst : model.getSubstances())
		{
			modelSource.setSubstanceInSiBML(currSubst);
						
			//**** заполнение синонимов для вещества
			String synonymsVal = "";  //TODO: заменить символ ', для этого потребуется понимание \'
            // Synonyms are trimmed and joined with ", " and no leading separator; for example ["
            // ATP ", "adenosine"] gives "ATP, adenosine".
            boolean isfirst = true;
            for (String oneOfSyn : currSubst.getSynonyms()) {
                if (isfirst) isfirst = false;
                else synonymsVal += ", ";
                synonymsVal += oneOfSyn.trim();
            }
			// A substance with no synonyms, or with a single blank one, leaves the string empty
			// and adds no line; two blank synonyms still give ", " and do add one.
			if (!synonymsVal.equals("")) {
				ISiBMLname synonymLine = fabric.makeSiBMLname();
			    synonymLine.addAttribute( fabric.makeSiBMLnameAttribute("SINONIM", new String[]{}, synonymsVal, false) );
			    SiBMLsynonyms.addName(synonymLine, -1);
			}
		}
		// The .mod text and the .map text are built side by side, one section per sub-model of the
		// mod returned by BlocksBuilder.
		String modelOut = "", modelMap = "";
		ISiBMLmod modData = BlocksBuilder.makeSiBMLmodFor(model, modelSource);
				
		//по физическим компартментам
		for (ISiBMLmodel setOfBlocks : modData.getSubModels()) {
			//если больше одной физ. комп., то требуется проверка на возможность ее создания до этого момента.
	
			modelOut += NEXT_LINE;
			modelOut += " /* ============================ "; modelOut += NEXT_LINE;
			modelOut += " /*"; modelOut += setOfBlocks.getInformation().replace(NEXT_LINE, NEXT_LINE+" /*"); modelOut += " */ "; modelOut += NEXT_LINE;
			// Each block is written through its string form, followed by a blank line.
			for (ISiBMLblock block : setOfBlocks.getBlocks()) {
				modelOut += block; 
				modelOut += NEXT_LINE;
				modelOut += NEXT_LINE;
			}
			// Map lines are wrapped in single quotes, one per line, in the order the sub-model
			// returns them.
			for (ISiBMLname mapName : setOfBlocks.getMapLinesOfThis().getNames()) {
				modelMap += " '";
				modelMap += mapName;
				modelMap += "'";
				modelMap += NEXT_LINE; //TODO: задача проще - строка(не имя). Возможно ф-я набор концов строк(SymbolsOfEndsLine), прием в GuaranteeEndsLinesToSrtring(). Возможно ф-я нужна в GenericWrapperSiBMLobject - на ut
			}
		}
		
		// After all sub-models, a fixed closing line goes into the .mod text and the matching
		// quoted entry into the .map text.
		modelOut += NEXT_LINE;
		modelOut += " {qq}   <e(++++)>.";  //TODO: вынести с ограничения во внешнее использование - в ф-ю.
		modelOut += NEXT_LINE;
		modelMap += " '<e(++++)>'";
		modelMap += NEXT_LINE;
		
		// The .cmp content is five ACTCOMP entries in a fixed order: two fixed file pairs, then
		// the model, _inflow and _degr pairs. The last three name the same files that are written
		// below, so a renamed output file must also be renamed here.
		ISiBMLnamesContainer cmpFile = fabric.makeSiBMLnamesContainer();
		ISiBMLname cmpLine = fabric.makeSiBMLname();
		cmpLine.addAttribute(fabric.makeSiBMLnameAttribute("ACTCOMP", new String[]{"#"}, "gear", false));
		
		cmpLine.addAttribute(fabric.makeSiBMLnameAttribute("stroka", new String[]{}, "+", false));
		cmpLine.addAttribute(fabric.makeSiBMLnameAttribute("MAP_ADRES", new String[]{"#", "%"}, "gear.map", false));
		cmpLine.addAttribute(fabric.makeSiBMLnameAttribute("MOD_ADRES", new String[]{"#", "%"}, "gear_block.mod", false));
		cmpFile.addName(cmpLine, -1);
		cmpLine = null;
		cmpLine = fabric.makeSiBMLname();
		cmpLine.addAttribute(fabric.makeSiBMLnameAttribute("ACTCOMP", new String[]{"#"}, "prnt", false));
		cmpLine.addAttribute(fabric.makeSiBMLnameAttribute("stroka", new String[]{}, "+", false));
		cmpLine.addAttribute(fabric.makeSiBMLnameAttribute("MAP_ADRES", new String[]{"#", "%"}, "prnt.map", false));
		cmpLine.addAttribute(fabric.makeSiBMLnameAttribute("MOD_ADRES", new String[]{"#", "%"}, "tprn_block.mod", false));
		cmpFile.addName(cmpLine, -1);
		cmpLine = null;
		cmpLine = fabric.makeSiBMLname();
		cmpLine.addAttribute(fabric.makeSiBMLnameAttribute("ACTCOMP", new String[]{"#"}, "0", false));
		cmpLine.addAttribute(fabric.makeSiBMLnameAttribute("stroka", new String[]{}, "+", false));
		cmpLine.addAttribute(fabric.makeSiBMLnameAttribute("MAP_ADRES", new String[]{"#", "%"}, MODEL_NAME+".map", false));
		cmpLine.addAttribute(fabric.makeSiBMLnameAttribute("MOD_ADRES", new String[]{"#", "%"}, MODEL_NAME+".mod", false));
		cmpFile.addName(cmpLine, -1);
		cmpLine = null;
		cmpLine = fabric.makeSiBMLname();
		cmpLine.addAttribute(fabric.makeSiBMLnameAttribute("ACTCOMP", new String[]{"#"}, "0", false));
		cmpLine.addAttribute(fabric.makeSiBMLnameAttribute("stroka", new String[]{}, "+", false));
		cmpLine.addAttribute(fabric.makeSiBMLnameAttribute("MAP_ADRES", new String[]{"#", "%"}, MODEL_NAME+"_inflow"+".map", false));
		cmpLine.addAttribute(fabric.makeSiBMLnameAttribute("MOD_ADRES", new String[]{"#", "%"}, MODEL_NAME+"_inflow"+".mod", false));
		cmpFile.addName(cmpLine, -1);
		cmpLine = null;
		cmpLine = fabric.makeSiBMLname();
		cmpLine.addAttribute(fabric.makeSiBMLnameAttribute("ACTCOMP", new String[]{"#"}, "0", false));
		cmpLine.addAttribute(fabric.makeSiBMLnameAttribute("stroka", new String[]{}, "+", false));
		cmpLine.addAttribute(fabric.makeSiBMLnameAttribute("MAP_ADRES", new String[]{"#", "%"}, MODEL_NAME+"_degr"+".map", false));
		cmpLine.addAttribute(fabric.makeSiBMLnameAttribute("MOD_ADRES", new String[]{"#", "%"}, MODEL_NAME+"_degr"+".mod", false));
		cmpFile.addName(cmpLine, -1);
		cmpLine = null;

		// The closing entry is added last, so it ends the .cmp list.
		cmpLine = fabric.makeSiBMLname();
		cmpLine.addAttribute(fabric.makeSiBMLnameAttribute("e", new String[]{}, "++++", false));
		cmpFile.addName(cmpLine, -1);
		cmpLine = null;
		String modelCmp = ""; 
		// Each entry is written in single quotes, one per line, in the order it was added.
		for (ISiBMLname cmpLne : cmpFile.getNames())
		{
			modelCmp += " '";
			modelCmp += cmpLne;
			modelCmp += "'";
			modelCmp += NEXT_LINE;
			
		}
		
		// Paths join the folder's absolute path, the separator and MODEL_NAME, so the model name
		// itself becomes part of every file name.
		MGSfilesHelper.writeStringInFile(modelOut, outFolder.getAbsolutePath()+File.separator+MODEL_NAME+".mod");
		MGSfilesHelper.writeStringInFile(modelMap, outFolder.getAbsolutePath()+File.separator+MODEL_NAME+".map");
		MGSfilesHelper.writeStringInFile(modelCmp, outFolder.getAbsolutePath()+File.separator+MODEL_NAME+".cmp");

		String synonymsContainer = "";
		
		// The closing entry goes into SiBMLsynonyms only now, after the substance loop, so it is
		// the last line of .snm.
		cmpLine = null;
		cmpLine = fabric.makeSiBMLname();
		cmpLine.addAttribute(fabric.makeSiBMLnameAttribute("e", new String[]{}, "++++", false));
		
		SiBMLsynonyms.addName(cmpLine, -1);
		cmpLine = null;
		for (ISiBMLname syn : SiBMLsynonyms.getNames()) {
			synonymsContainer += " '";
			synonymsContainer += syn;
			synonymsContainer += "'";
			synonymsContainer += NEXT_LINE;
		}
		
		MGSfilesHelper.writeStringInFile(synonymsContainer, outFolder.getAbsolutePath()+File.separator+MODEL_NAME+".snm");
		// Создать два файла .degr и .inflow
		
		ISiBMLnamesContainer modelDegradationTarget = fabric.makeSiBMLnamesContainer();
		ISiBMLnamesContainer modelInflowTarget = fabric.makeSiBMLnamesContainer();
		// For each link, two names for the link's substance are requested, one for each target
		// container. Both get a "C" attribute holding the link's compartment path.
		for (IMMGLink link : model.getLinks()) {
			ISiBMLname outDegr = modelSource.getCopyOfSiBMLnameFor(link.getSubstance());
			ISiBMLname outInflow = modelSource.getCopyOfSiBMLnameFor(link.getSubstance());
			
			outDegr.addAttribute( fabric.makeSiBMLnameAttribute("C", new String[]{}, link.getCompartment().getPathToCompartment(), false) );
			outInflow.addAttribute( fabric.makeSiBMLnameAttribute("C", new String[]{}, link.getCompartment().getPathToCompartment(), false) );
			
			// Only the degradation container is checked, and the inflow name is added in the same
			// branch, so both containers keep the same entries in the same order. If two links
			// repeat the same substance and compartment, and alreadyExistName reports the
			// degradation name as present, both containers keep only the first.
			if(!modelDegradationTarget.alreadyExistName(outDegr)){
				modelInflowTarget.addName(outInflow, -1);
				modelDegradationTarget.addName(outDegr, -1);
			}
		}
		String degrModText = "";
		// These empty-named mods hold the sub-models only so their map lines can be read back in
		// the loops that build the _degr and _inflow maps.
		ISiBMLmod degradMod = fabric.makeSiBMLmod("");
		String inflowModText = "";
		ISiBMLmod inflowMod = fabric.makeSiBMLmod("");
		ISiBMLmodel subModOfDegr = fabric.makeSiBMLmodel("0", "blocks of degradation");
		ISiBMLmodel subModOfInflow = fabric.makeSiBMLmodel("0", "blocks of inflow");
		for(ISiBMLname degrElem: modelDegradationTarget.getNames()){
			// A null block is skipped, so that entry still appears in .degr but adds nothing to
			// _degr.mod or _degr.map.
			ISiBMLblock degrBl = BlocksBuilder.makeDegradationBlockFor(degrElem, true);
			if(degrBl != null)
				subModOfDegr.addBlock(degrBl);
		}
		for(ISiBMLname inflowElem: modelInflowTarget.getNames()){
			// The inflow side follows the same rule: a null block leaves its entry in .inflow but
			// out of the _inflow files.
			ISiBMLblock inflBl = BlocksBuilder.makeInflowBlockFor(inflowElem, true);
			if(inflBl != null)
				subModOfInflow.addBlock(inflBl);
		}
		// Unlike the main .mod, the header has no separator line, and the whole sub-model is
		// written through its own string form instead of block by block.
		degrModText += NEXT_LINE;
		degrModText += " /* ";
		degrModText += subModOfDegr.getInformation().replace(NEXT_LINE, NEXT_LINE+" /*");
		degrModText += " */"+NEXT_LINE;
		degrModText += subModOfDegr.toString();
		// The sub-model is added to degradMod here, and the map loop below reads its map lines
		// from degradMod.
		degradMod.addSubModel(subModOfDegr);
		degrModText += NEXT_LINE;
		degrModText += " {qq}   <e(++++)>.";
		degrModText += NEXT_LINE;
		
		inflowModText += NEXT_LINE;
		inflowModText += " /* ";
		inflowModText += subModOfInflow.getInformation().replace(NEXT_LINE, NEXT_LINE+" /*");
		inflowModText += " */"+NEXT_LINE;
		inflowModText += subModOfInflow.toString();
		inflowMod.addSubModel(subModOfInflow);
		inflowModText += NEXT_LINE;
		inflowModText += " {qq}   <e(++++)>.";
		inflowModText += NEXT_LINE;
		
		String degrMap = "";
		String inflowMap = "";
		
		// Map lines are quoted one per line, as in the main .map.
		for (ISiBMLmodel submod : degradMod.getSubModels()) {
			for (ISiBMLname mapName : submod.getMapLinesOfThis().getNames()) {
				degrMap += " '";
				degrMap += mapName.toString();
				degrMap += "'";
				degrMap += NEXT_LINE; //TODO: задача проще - строка(не имя). Возможно ф-я набор концов строк(SymbolsOfEndsLine), прием в GuaranteeEndsLinesToSrtring(). Возможно ф-я нужна в GenericWrapperSiBMLobject - на ut
			}
		}
		// The closing entry is appended after all map lines, so it is the last line of _degr.map.
		ISiBMLname endName = fabric.makeSiBMLname();
		endName.addAttribute(fabric.makeSiBMLnameAttribute("e", new String[]{}, "++++", false));
		degrMap += " '";
		degrMap += endName.toString();
		degrMap += "'";
		degrMap += NEXT_LINE;
		endName = null;
		for (ISiBMLmodel submod : inflowMod.getSubModels()) {
			for (ISiBMLname mapName : submod.getMapLinesOfThis().getNames()) {
				inflowMap += " '";
				inflowMap += mapName.toString();
				inflowMap += "'";
				inflowMap += NEXT_LINE; //TODO: задача проще - строка(не имя). Возможно ф-я набор концов строк(SymbolsOfEndsLine), прием в GuaranteeEndsLinesToSrtring(). Возможно ф-я нужна в GenericWrapperSiBMLobject - на ut
			}
		}
		// A new closing name is built for the inflow map, and it is appended last in the same way.
		endName = fabric.makeSiBMLname();
		endName.addAttribute(fabric.makeSiBMLnameAttribute("e", new String[]{}, "++++", false));
		inflowMap += " '";
		inflowMap += endName.toString();
		inflowMap += "'";
		inflowMap += NEXT_LINE;
		// The _degr and _inflow files are written only after both texts are complete.
		MGSfilesHelper.writeStringInFile(degrModText, outFolder.getAbsolutePath()+File.separator+MODEL_NAME+"_degr"+".mod");
		MGSfilesHelper.writeStringInFile(degrMap, outFolder.getAbsolutePath()+File.separator+MODEL_NAME+"_degr"+".map");
		
		MGSfilesHelper.writeStringInFile(inflowModText, outFolder.getAbsolutePath()+File.separator+MODEL_NAME+"_inflow"+".mod");
		MGSfilesHelper.writeStringInFile(inflowMap, outFolder.getAbsolutePath()+File.separator+MODEL_NAME+"_inflow"+".map");

		// The closing entries join the target containers only after the block loops have already
		// read them. If they were added earlier, makeDegradationBlockFor and makeInflowBlockFor
		// would also be called on them.
		cmpLine = null;
		cmpLine = fabric.makeSiBMLname();
		cmpLine.addAttribute(fabric.makeSiBMLnameAttribute("e", new String[]{}, "++++", false));
		modelDegradationTarget.addName(cmpLine, -1);
		cmpLine = null;
		
		cmpLine = null;
		cmpLine = fabric.makeSiBMLname();
		cmpLine.addAttribute(fabric.makeSiBMLnameAttribute("e", new String[]{}, "++++", false));
		modelInflowTarget.addName(cmpLine, -1);
		cmpLine = null;
		
		String degradationContainer = "";
		// The .degr file lists each deduplicated degradation name in quotes, with the closing
		// entry last.
		for (ISiBMLname dgr : modelDegradationTarget.getNames())
		{
			degradationContainer += " '";
			degradationContainer += dgr;
			degradationContainer += "'";
			degradationContainer += NEXT_LINE;	
		}
		MGSfilesHelper.writeStringInFile(degradationContainer, outFolder.getAbsolutePath()+File.separator+MODEL_NAME+".degr");
		
		String inflowContainer = "";
		// The .inflow file lists the inflow names the same way. Because of the shared check on
		// links, its entries follow the same order as .degr.
		for (ISiBMLname inf : modelInflowTarget.getNames())
		{
			inflowContainer += " '";
			inflowContainer += inf;
			inflowContainer += "'";
			inflowContainer += NEXT_LINE;

		}
		MGSfilesHelper.writeStringInFile(inflowContainer, outFolder.getAbsolutePath()+File.separator+MODEL_NAME+".inflow");
		
	}

}
