/*
 * Declares a project as a file unit that aggregates enzymatic reactions, genetic elements, genetic
 * constructions, pathways, scripts, inverse problems, map files, mod files and a garbage area of
 * file units. Read operations are listed first, then the mutators grouped the same way. Most
 * groups offer a collection getter, a lookup by name, an allReadyExist name test, a bulk setter
 * and single adder that declare SibMLAllReadyExistException, and removal by object, by name and by
 * collection. Inverse problems have no lookup by name, and garbage follows its own smaller
 * pattern.
 */
package ru.zenvifen.bionet.sibml.interfaces;

import java.util.Collection;

import ru.zenvifen.bionet.sibml.exceptions.SibMLAllReadyExistException;

/**
 * 
 * ISibMLProject
 * 
 * Окружение для проекта
 * 
 */

public interface ISibMLProject extends ISibMLFileUnit {

	/* ======================= */

	/* enzymatic reactions */

	public Collection<ISibMLEnzymaticReaction> getEnzReactions();

	/**
	 * Reactions have two separate lookups, one by the reaction's name and one by enzymaticName.
	 * Each returns a single reaction.
	 */
	public ISibMLEnzymaticReaction getEnzReactionByName(java.lang.String name);

	public ISibMLEnzymaticReaction getEnzReactionByEnzymeName(java.lang.String enzymaticName);

	public boolean allReadyExistEnzymaticReaction(java.lang.String name);

	/* ======================= */

	/* genetic elements */

	public Collection<ISibMLGeneticElement> getGeneticElements();

	public ISibMLGeneticElement getGeneticElementByName(java.lang.String name);

	/**
	 * Besides the single lookup by name, genetic elements can be filtered by organism, which
	 * returns a Collection rather than one element.
	 */
	public Collection<ISibMLGeneticElement> getGeneticElementsByOrganism(java.lang.String organism);

	public boolean allReadyExistGeneticElements(java.lang.String name);

	/* ======================= */

	/* genetic constructions */

	public Collection<ISibMLGeneticConstruction> getGeneticConstructions();

	/**
	 * Genetic constructions returned here are the same type that ISibMLGeneticConstruction
	 * describes, and each reports its owning project back through getParent.
	 */
	public ISibMLGeneticConstruction getGeneticConstructionByName(java.lang.String name);

	public boolean allReadyExistGeneticConstruction(java.lang.String name);

	/* ======================= */

	/* pathways */

	public Collection<ISibMLPathway> getPathways();

	public ISibMLPathway getPathwayByName(java.lang.String name);

	public boolean allReadyExistPathway(java.lang.String name);

	/* ======================= */

	/* scripts */

	public Collection<ISibMLScript> getScripts();

	/**
	 * Scripts held here are the same ISibMLScript type that ISibMLResultSet names as its owner
	 * script.
	 */
	public ISibMLScript getScriptByName(java.lang.String name);

	public boolean allReadyExistScript(java.lang.String name);

	/* ======================= */

	/* enzymatic reactions */

	public void setEnzReactions(Collection<ISibMLEnzymaticReaction> enzReactions) throws SibMLAllReadyExistException;

	/**
	 * The reaction mutators mirror the read group above. Only the set and add forms declare
	 * SibMLAllReadyExistException, and the three removals declare no checked exception.
	 */
	public void addEnzReaction(ISibMLEnzymaticReaction enzReaction) throws SibMLAllReadyExistException;

	public void removeEnzReaction(ISibMLEnzymaticReaction enzReaction);

	public void removeEnzReactionByName(java.lang.String name);

	public void removeEnzReactions(Collection<ISibMLEnzymaticReaction> enzReactions);

	/* ======================= */

	/* genetic elements */

	public void setGeneticElements(Collection<ISibMLGeneticElement> geneticElements) throws SibMLAllReadyExistException;

	/**
	 * Genetic elements added here are the same type that ISibMLGeneticSubConstruction holds in its
	 * own element collection.
	 */
	public void addGeneticElement(ISibMLGeneticElement geneticElement) throws SibMLAllReadyExistException;

	public void removeGeneticElement(ISibMLGeneticElement geneticElement);

	public void removeGeneticElementByName(java.lang.String name);

	public void removeGeneticElements(Collection<ISibMLGeneticElement> geneticElements);

	/* ======================= */

	/* genetic constructions */

	public void setGeneticConstructions(Collection<ISibMLGeneticConstruction> geneticConstructions)
			throws SibMLAllReadyExistException;

	/**
	 * Construction mutators follow the reaction pattern: set and add declare
	 * SibMLAllReadyExistException, while removal by object, name or collection does not.
	 */
	public void addGeneticConstruction(ISibMLGeneticConstruction geneticConstruction)
			throws SibMLAllReadyExistException;

	public void removeGeneticConstruction(ISibMLGeneticConstruction geneticConstruction);

	public void removeGeneticConstructionByName(java.lang.String name);

	public void removeGeneticConstructions(Collection<ISibMLGeneticConstruction> geneticConstructions);

	/* ======================= */

	/* inverse problems */

	public void setInverseProblem(Collection<ISibMLInverseProblem> InverseProblems) throws SibMLAllReadyExistException;

	/**
	 * Inverse problems are the only group whose bulk setter is named in the singular,
	 * setInverseProblem. Their collection getter and name test sit in this mutator block, and no
	 * lookup by name is declared.
	 */
	public void addInverseProblem(ISibMLInverseProblem InverseProblem) throws SibMLAllReadyExistException;

	public Collection<ISibMLInverseProblem> getInverseProblems();

	public void removeInverseProblem(ISibMLInverseProblem InverseProblem);

	public void removeInverseProblemByName(java.lang.String name);

	public void removeInverseProblems(Collection<ISibMLInverseProblem> InverseProblems);

	public boolean allReadyExistInverseProblem(java.lang.String name);

	/* ======================= */

	/* map data */

	public Collection<ISibMLMapData> getMapFiles();

	/**
	 * Map and mod files are ISibMLFileUnit subtypes, so each entry here also carries its File, a
	 * modify permission, creation and modification dates, and a refresh operation.
	 */
	public ISibMLMapData getMapFileByName(java.lang.String name);

	public void setMapFiles(Collection<ISibMLMapData> mapFiles) throws SibMLAllReadyExistException;

	public void addMapFile(ISibMLMapData mapFile) throws SibMLAllReadyExistException;

	public void removeMapFile(ISibMLMapData mapFile);

	public void removeMapFileByName(java.lang.String name);

	public void removeMapFiles(Collection<ISibMLMapData> mapFiles);

	public boolean allReadyExistMap(java.lang.String name);

	/* ======================= */

	/* mod data */

	public Collection<ISibMLModData> getModFiles();

	/**
	 * Mod files follow the map-file pattern exactly: a lookup by name, bulk set and single add
	 * that declare SibMLAllReadyExistException, three removals and a boolean name test.
	 */
	public ISibMLModData getModFileByName(java.lang.String name);

	public void setModFiles(Collection<ISibMLModData> modFiles) throws SibMLAllReadyExistException;

	public void addModFile(ISibMLModData modFile) throws SibMLAllReadyExistException;

	public void removeModFile(ISibMLModData modFile);

	public void removeModFileByName(java.lang.String name);

	public void removeModFiles(Collection<ISibMLModData> modFiles);

	public boolean allReadyExistMod(java.lang.String name);

	/* ======================= */

	/* pathways */

	public void setPathways(Collection<ISibMLPathway> pathways) throws SibMLAllReadyExistException;

	/**
	 * Pathways are ISibMLCollection subtypes, so each one added here can itself hold enzymatic
	 * reactions by index or by name.
	 */
	public void addPathway(ISibMLPathway pathway) throws SibMLAllReadyExistException;

	public void removePathway(ISibMLPathway pathway);

	public void removePathwayByName(java.lang.String name);

	public void removePathways(Collection<ISibMLPathway> pathways);

	/* ======================= */

	/* scripts */

	public void setScripts(Collection<ISibMLScript> scripts) throws SibMLAllReadyExistException;

	/**
	 * Scripts follow the same set, add and three-removal pattern, and only set and add declare
	 * SibMLAllReadyExistException.
	 */
	public void addScript(ISibMLScript script) throws SibMLAllReadyExistException;

	public void removeScript(ISibMLScript script);

	public void removeScriptByName(java.lang.String name);

	public void removeScripts(Collection<ISibMLScript> scripts);

	/* ======================= */

	/* garbage: file units set aside from the project */

	public Collection<ISibMLFileUnit> getGarbage();

	/**
	 * Garbage accepts any ISibMLFileUnit, so map files, mod files and other file units can share
	 * it. addGarbage declares no exception, unlike every other adder in this interface.
	 */
	public void addGarbage(ISibMLFileUnit unit);

	/**
	 * moveGarbage takes a unit and returns an ISibMLFileUnit, while eraseGarbage takes a unit and
	 * returns nothing.
	 */
	public ISibMLFileUnit moveGarbage(ISibMLFileUnit from);

	public void eraseGarbage(ISibMLFileUnit from);
}
