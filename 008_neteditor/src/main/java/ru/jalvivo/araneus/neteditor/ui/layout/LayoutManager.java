/*
 * Lays out the top-level element parts of a diagram with a Zest layout algorithm and writes the
 * resulting positions back. Each element part is wrapped in a node that carries its figure's size
 * and location, and links between wrapped elements become relationships. After the algorithm runs,
 * each node's position is copied to the figure and to the element's x and y attributes.
 */
package ru.jalvivo.araneus.neteditor.ui.layout;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.zest.layouts.InvalidLayoutConfiguration;
import org.eclipse.zest.layouts.LayoutAlgorithm;
import org.eclipse.zest.layouts.LayoutEntity;
import org.eclipse.zest.layouts.LayoutRelationship;
import org.eclipse.zest.layouts.exampleStructures.SimpleNode;
import org.eclipse.zest.layouts.exampleStructures.SimpleRelationship;
import org.eclipse.zest.layouts.progress.ProgressEvent;
import org.eclipse.zest.layouts.progress.ProgressListener;

import ru.jalvivo.araneus.neteditor.model.parts.ElementEditPart;

public class LayoutManager implements ProgressListener {

	/*=======================================--
	 * 	fields
	 *-----------------------------------------*/	        
	LayoutAlgorithm algorithm =null;
	
	    public void progressEnded(final ProgressEvent event) {}

	    public void progressStarted(final ProgressEvent event) {}
	    
	    public void progressUpdated(final ProgressEvent event) {}    	
	
	/*=======================================--
	 * 	other methods
	 *-----------------------------------------*/		
		public void setLayoutAlgorithm(AbstractGraphicalEditPart root,LayoutAlgorithm algorithm) {
			this.algorithm = algorithm;
	        Collection<LayoutEntity> entities = new LinkedList<LayoutEntity>();
	        Collection<SimpleRelationship> relations =  new LinkedList<SimpleRelationship>();
	        // Keyed by edit part so that connection targets can be looked up as nodes.
	        Map<Object, SimpleNode> nodes = new LinkedHashMap<Object, SimpleNode>();

	        // Only ElementEditPart children are laid out; other children keep their place and
	        // receive no relationships.
	        for (Object o: root.getChildren()){
	        	if (o instanceof ElementEditPart) {
	        		ElementEditPart n=(ElementEditPart) o;
	            SimpleNode sn = getLayoutNode(entities, n);
	            sn.setLocation(n.getFigure().getBounds().x, n.getFigure().getBounds().y);
	        		 entities.add(sn);	
	        		 nodes.put(n, sn);
	        	}
	        }
	        // The links between laid-out elements are the relationships the algorithm follows.
	        for (Object o: nodes.keySet())
	        	for (Object c: ((ElementEditPart) o).getSourceConnections())
	        		if (nodes.containsKey(((ConnectionEditPart) c).getTarget()))
	        			relations.add(new SimpleRelationship(nodes.get(o), nodes.get(((ConnectionEditPart) c).getTarget())));
	        
	        try {
	            getAlgorithm().setFilter(null); 
	            // The layout area is the root figure's bounds. The layout runs synchronously, so
	            // the positions are there when it returns.
	            getAlgorithm().applyLayout(entities.toArray(new LayoutEntity[0]), relations.toArray(new LayoutRelationship[0]), 
	            		root.getFigure().getBounds().x, root.getFigure().getBounds().y, root.getFigure().getBounds().width, 
	            		root.getFigure().getBounds().height, false, false);	
	            for	(LayoutEntity l:entities) {
	            	  try {
		      	            SimpleNode theNode=(SimpleNode) l;
		      	            ElementEditPart part=(ElementEditPart)theNode.getRealObject();
		      	            // Coordinates are cut to int, so a node at x 12.7 ends up at 12 in
		      	            // both the figure and the model.
		      	            part.getFigure().setLocation(new Point((int)theNode.getX(),(int)theNode.getY()));
		      	            part.getCastedModel().setAttributeValue("attribute*x", new Point((int)theNode.getX(),(int)theNode.getY()).x);
		      	            part.getCastedModel().setAttributeValue("attribute*y", new Point((int)theNode.getX(),(int)theNode.getY()).y);
					} catch (Exception e) {
						e.printStackTrace();
					}
	            }
	            
				
			} catch (InvalidLayoutConfiguration e) {
				e.printStackTrace();
			}	        		
	    }		
		
	    
	    /**
	     * The node refers back to the part, so getRealObject can recover it after the layout runs.
	     */
	    private SimpleNode getLayoutNode(Collection entities, EditPart editPart) {
	        SimpleNode node = null;
	        node = new SimpleNode(editPart); 
	        node.setSizeInLayout(((GraphicalEditPart) editPart).getFigure().getBounds().width, 
	        		((GraphicalEditPart) editPart).getFigure().getBounds().height); 
	        node.setLocationInLayout(((GraphicalEditPart) editPart).getFigure().getBounds().x,
	        		 ((GraphicalEditPart) editPart).getFigure().getBounds().y);	        
	        return node;
	    }
		
		public LayoutAlgorithm getAlgorithm() {
			return algorithm;
		}	    
}
