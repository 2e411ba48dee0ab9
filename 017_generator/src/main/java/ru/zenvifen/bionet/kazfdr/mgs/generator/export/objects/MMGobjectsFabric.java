/*
 * Serves as the single factory that builds the concrete model objects and returns them as their
 * interfaces. Callers get the instance through getFabric, and each make method creates a new
 * object from its arguments without further checks. getSourceWorker is the exception: it returns
 * whatever MMGSourceWorker's own accessor supplies instead of building a new object.
 */
package ru.zenvifen.bionet.kazfdr.mgs.generator.export.objects;

import ru.zenvifen.bionet.kazfdr.mgs.generator.export.IMMG_AssistContainer;
import ru.zenvifen.bionet.kazfdr.mgs.generator.export.MMGSourceWorker;
import ru.zenvifen.bionet.kazfdr.mgs.generator.export.interfaces.IMMGCompartment;
import ru.zenvifen.bionet.kazfdr.mgs.generator.export.interfaces.IMMGConstant;
import ru.zenvifen.bionet.kazfdr.mgs.generator.export.interfaces.IMMGLink;
import ru.zenvifen.bionet.kazfdr.mgs.generator.export.interfaces.IMMGModel;
import ru.zenvifen.bionet.kazfdr.mgs.generator.export.interfaces.IMMGReaction;
import ru.zenvifen.bionet.kazfdr.mgs.generator.export.interfaces.IMMGReactionModel;
import ru.zenvifen.bionet.kazfdr.mgs.generator.export.interfaces.IMMGRegulatorLink;
import ru.zenvifen.bionet.kazfdr.mgs.generator.export.interfaces.IMMGSourceWorker;
import ru.zenvifen.bionet.kazfdr.mgs.generator.export.interfaces.IMMGSubstance;
import ru.zenvifen.bionet.kazfdr.mgs.generator.export.interfaces.IMMG_ProblemMessage;
import ru.zenvifen.bionet.kazfdr.mgs.generator.export.interfaces.IMMGobjectsFabric;

public class MMGobjectsFabric implements IMMGobjectsFabric{
    
    /**
     * Created lazily on the first getFabric call and reused from then on.
     */
    private static MMGobjectsFabric currentFabric = null;
    
    
    /**
     * The private constructor makes getFabric the only way to obtain an instance.
     */
    private MMGobjectsFabric() {}
    
    public static IMMGobjectsFabric getFabric() {
        if(currentFabric == null) currentFabric = new MMGobjectsFabric();        
        return currentFabric;
    }
    
    @Override
    public IMMGSubstance makeSubstance(String name, String type) {
        // Name validation and type normalization happen inside the MMGSubstance constructor, not
        // here.
        return new MMGSubstance(name, type);
    }

    @Override
    public IMMGCompartment makeCompartment(String name, String subName, IMMGCompartment owner) {
        // The owner compartment is passed straight through; this method does not check it.
        return new MMGCompartment(name, subName, owner);
    }

    @Override
    public IMMGLink makeLink(IMMGSubstance subst, IMMGCompartment comp) {
        // The link pairs a substance with the compartment it sits in.
        return new MMGLink(subst, comp);
    }

    @Override
    public IMMGReaction makeReaction(boolean isRevers, boolean isDirect, IMMGCompartment owner) {
        // Both direction flags and the owner compartment go to the reaction unchanged.
        return new MMGReaction(isRevers, isDirect, owner);
    }        

    @Override
    public IMMGRegulatorLink makeRegulatorLink(IMMGLink substance, boolean isDirect, String influence) {
        // Wraps an existing link; the influence text is passed through as given.
        return new MMGRegulatorLink(substance, isDirect, influence);
    }        

    @Override
    public IMMGSourceWorker getSourceWorker() {
        // Delegates to MMGSourceWorker's accessor instead of constructing a worker.
        return MMGSourceWorker.getMMGSourceWorker();
    }

    @Override
    public IMMGReactionModel makeReactionModel(IMMGReaction srcReact) {
        // Each call gives a new model for the given reaction, so repeated calls do not share
        // state.
        return new MMGReactionModel(srcReact);
    }

    @Override
    public IMMGConstant makeConstant(String indexName) {
        return new MMGConstant(indexName);
    }
    
    @Override
    public IMMGModel makeModel(String modelIndexName, IMMGSourceWorker SRC_OF_MODEL) {
        // The model keeps the source worker it was built from.
        return new MMGModel(modelIndexName, SRC_OF_MODEL);
    }
    
    @Override
    public IMMG_ProblemMessage makeProblemMessage(String message, int status, Object source, Integer offset, int length) {
        // All five arguments reach the problem message unchanged.
        return new MMGProblemMessage(message, status, source, offset, length);
    }
  
    @Override
    public IMMG_AssistContainer makeAssistContainer(String NAME, String INFO, String ID) {
        // Produces an empty container; assistants are added to it afterwards.
        return new MMG_AssistContainer(NAME, INFO, ID);
    }
    
}
