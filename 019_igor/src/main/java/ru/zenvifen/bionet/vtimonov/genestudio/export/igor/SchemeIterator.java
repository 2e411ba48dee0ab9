package ru.zenvifen.bionet.vtimonov.genestudio.export.igor;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Stack;

import ru.jalvivo.araneus.core.model.IAttribute;
import ru.jalvivo.araneus.core.model.IScheme;
import ru.jalvivo.araneus.core.model.ISchemeElement;

/**
 * simple class to iterate over element of araneus model  
 */
public class SchemeIterator {
	
	/**
	 * provides short name flag
	 */
	private static final String ELEMENT_SHORT_NAME = "short name";
	
	/**
	 * provides simple name flag
	 */
	private static final String ELEMENT_NAME = "name";
	
	/**
	 * saves scheme to iterate on
	 */
	private final IScheme scheme; 
	
	/**
	 * saves current element we are processing 
	 */
	private SchemeElementStruct currentNodeElement;
	
	/**
	 * implements direct path in graph from root to leaf
	 */
	private final Stack<SchemeElementStruct> path;
	
	/**
	 * uses hash comparator to sort children by HASH, so they are visited in a fixed order
	 */
	private final Comparator<Object> comparator;
	

	/**
	 * exception that indicates that the iterator is in an invalid state
	 *
	 */
	public class IteratorCollapseException extends Exception{

	}
	
	/**
	 * simple constructor 
	 * @param newScheme - give me just scheme
	 */
	public SchemeIterator(IScheme newScheme){
		this.scheme = newScheme;
		this.path = new Stack<SchemeElementStruct>();
		this.comparator = new HashComparator();
	}
	
	/**
	 * sets iterator to root visited structure
	 * @param root
	 */
	public void setIteratorToRoot(SchemeElementStruct root) throws IteratorCollapseException{
		// Clears the path, which drops any state from an earlier walk.
		if (root == null) 
			throw new IteratorCollapseException();
		path.clear();
		currentNodeElement = root;
		path.push(currentNodeElement);
	}
		
	/**
	 * stores the sorted position of the last processed child in the given node
	 * @param hash - sorted position of the processed child
	 * @param node - node to store the hash in
	 */
	private void setMaxChildHashToNode(int hash, SchemeElementStruct node) throws IteratorCollapseException {
		if (node == null) 
			throw new IteratorCollapseException();
		node.setCurrentMaxChildHash(hash);
		return;
	}

	/**
	 * 
	 * @return true if we are in the root. otherwise, false
	 */
	private boolean isRoot() throws IteratorCollapseException {
		if (currentNodeElement == null) 
			throw new IteratorCollapseException();
		if (path.size() == 0) 
			throw new IteratorCollapseException();
		// At the root the path holds exactly the current node. Any mismatch is reported as a
		// collapse.
		if (1 == path.size()){
			if (path.peek() != currentNodeElement)
				throw new IteratorCollapseException();
			return true;
		}
		return false;
	}

	/**
	 * @return sorted position of the last processed child of the current node
	 * return null if no child has been processed yet
	 */
	private Integer getCurrentMaxChildHash() throws IteratorCollapseException {
		if (currentNodeElement == null) 
			throw new IteratorCollapseException();
		return currentNodeElement.getCurrentMaxChildHash();
	}
	
	/**
	 * return parent of current Element
	 * returns null if the current element is the root
	 */
	private SchemeElementStruct getParent() throws IteratorCollapseException {
		// Pops to read the parent, then pushes the current node back, so the path is unchanged.
		// For path [A, B] it returns A and leaves [A, B].
		if (!isRoot()){
			SchemeElementStruct current = currentNodeElement;
			goToParent();
			SchemeElementStruct parent = currentNodeElement;
			
			path.push(current);
			currentNodeElement = current;
			return parent;
		}
		return null;
	}
	/**
	 * marks current element addressed by the iterator
	 */
	public void markNode() throws IteratorCollapseException{
		// The root has no parent to record a mark in, so marking it does nothing.
		if (!isRoot()){
			SchemeElementStruct parent = getParent();
			if (parent != null){
				String key = currentNodeElement.getSchemeElementKey();
				key.hashCode();
				// Stores the position of the key among the sorted children, the same position the
				// children are compared by.
				Object[] siblings = parent.getSchemeElementValue().getSchemeElements().keySet().toArray();
				Arrays.sort(siblings, comparator);
				setMaxChildHashToNode(Arrays.asList(siblings).indexOf(key), parent);
			}
		}
		return;
	}
	
	/**
	 * goes to unmarked child from given node
	 * Children are sorted by hash, so the first child with a position above the stored one is not visited yet
	 * @return true if operation finished succesefully, otherwise, false
	 */
	public boolean goToUnmarkedChild() throws IteratorCollapseException{
		if (currentNodeElement == null) 
			throw new IteratorCollapseException();
		
		// A node without children is a leaf. The caller then marks it and climbs.
		if (currentNodeElement.getSchemeElementValue().getSchemeElements().size() == 0)
			return false;
		
		Object[] childs = currentNodeElement.getSchemeElementValue().getSchemeElements().keySet().toArray();
		// Sorted ascending by key hash on every call, so the first position above the stored one
		// is the next unvisited child. With positions 0, 1, 2 and 1 stored, it goes to 2.
		Arrays.sort(childs, comparator);
						
		for (int i = 0; i < childs.length; i++){
			Object o = childs[i];
			//we should check hash code of the key instead of node itself (to make things easier)
			comparator.compare(o, currentNodeElement.getSchemeElementValue());
			//we want to go to non-visited before node
			if (getCurrentMaxChildHash() == null || i > getCurrentMaxChildHash()){
				if (o instanceof String){
					currentNodeElement = new SchemeElementStruct((String)o, currentNodeElement.getSchemeElementValue().getSchemeElements().get(o));
					path.push(currentNodeElement);
				}
				return true;
			}
		} 
			
		return false;
	}
	
	/**
	 * goes to parent
	 * note if iterator is on the root - method returns false
	 * in every other case - true
	 */
	public boolean goToParent() throws IteratorCollapseException{
		// At the root this pops the root and leaves the path empty. Any later call then throws
		// from isRoot.
		if (!isRoot()){
			path.pop();
			currentNodeElement = path.peek();
			return true;
		}	
		path.pop();		
		return false;
	}
	
	/**
	 * @return current element ID
	 */
	public IAttribute getElementID() throws IteratorCollapseException{
		if (currentNodeElement == null) 
			throw new IteratorCollapseException();
		// The id is the "attribute*localid" attribute of the current element.
		return currentNodeElement.getSchemeElementValue().getAttributes().get("attribute*localid");
	}
	
	/**
	 * @return current element NAME
	 */
	public IAttribute getElementName() throws IteratorCollapseException{
		if (currentNodeElement == null) 
			throw new IteratorCollapseException();
		return currentNodeElement.getSchemeElementValue().getAttributes().get(ELEMENT_NAME);
	}
	
	/**
	 * @return current element SHORT NAME
	 */
	public IAttribute getElementShortName() throws IteratorCollapseException{
		if (currentNodeElement == null) 
			throw new IteratorCollapseException();
		return currentNodeElement.getSchemeElementValue().getAttributes().get(ELEMENT_SHORT_NAME);
	}
	
	/**
	 * returns the type of given element indicated by iterator
	 * @return typeID of current element
	 */
	public String getElementType() throws IteratorCollapseException{
		if (currentNodeElement == null) 
			throw new IteratorCollapseException();
		return currentNodeElement.getSchemeElementValue().getAttributes().get("attribute*type").getValue().toString();
	}
	
	
	/**
	 * counts the amount of nodes in given scheme
	 * @return number of nodes
	 */
	public Integer calculateNodes() throws IteratorCollapseException{
		// Marks live in structs created for this walk only, so counting leaves nothing behind for
		// a later walk with the same iterator.
		int number = 0;
		boolean unRootFlag = false;
		boolean unLeafFlag = false;
		
		for (String root: scheme.getSchemeElements().keySet()){
			unRootFlag = false;
			unLeafFlag = false;

			// The root counts before descending, and each successful step down adds one. A root
			// with two leaf children gives 3.
			number += 1;
			//1.2 try to count all the children we have
			setIteratorToRoot(new SchemeElementStruct(root, scheme.getSchemeElements().get(root)));
			while (true){
				//1.3 find child object of current iteration
				unLeafFlag = goToUnmarkedChild();
				// if we can go to child add it to the number field 
				if (unLeafFlag){
					number += 1;
				}
				//1.4 if we have no child (no child or all are processed) - mark node as used and go to tee Parent
				if (unLeafFlag == false){
					markNode();
					//1.5 try to go higher to find other children
					unRootFlag = goToParent();
					if (unRootFlag == false) break;
				}
			}
		}
		
		return new Integer(number);		
	} 
	
	
	/**
	 * returns the name of given` parent element. 
	 * @return shortName of parent
	 */
	public String getParentElementName() throws IteratorCollapseException{
		// A root's parent name is the scheme-level "attribute*ac" value.
		if (isRoot())
			return scheme.getAttribute("attribute*ac");
		SchemeElementStruct parentElement = getParent();
		if (parentElement == null)
			throw new IteratorCollapseException();
		return parentElement.getSchemeElementValue().getAttributes().get(ELEMENT_SHORT_NAME).getValue().toString();
	}
	
	/**
	 * @return parent ID of the given element
	 */
	public String getParentElementID() throws IteratorCollapseException{
		// A root's parent id is the scheme's own "attribute*localid" value.
		if (isRoot())
			return scheme.getAttribute("attribute*localid");
		SchemeElementStruct parentElement = getParent();
		if (parentElement == null)
			throw new IteratorCollapseException();
		return parentElement.getSchemeElementValue().getAttributes().get("attribute*localid").getValue().toString();
	}
	
	
}
