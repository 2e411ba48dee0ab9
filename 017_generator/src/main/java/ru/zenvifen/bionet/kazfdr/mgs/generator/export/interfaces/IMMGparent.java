package ru.zenvifen.bionet.kazfdr.mgs.generator.export.interfaces;

/**
 * Interface object that can be parent, share and have children
 * 
 *
 */
public interface IMMGparent {
    
    /**
     * get parent object
     * @return
     */
    public IMMGparent getParent(); 
    /**
     * check - does object has children
     * @return
     */
    public boolean hasChildren();
    /**
     * get children objects of this object
     * @return
     */
    public Object[] getChildren();
    
    /**
     * Returns the model that this object belongs to.
     */
    public IMMGModel getModel();
}
