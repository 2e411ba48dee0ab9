/*
 * Base of the folder tree model. It keeps the parent link and caches the child list that
 * subclasses fill through createChildren.
 */
package ru.jalvivo.araneus.core.ui.dialogs.open.model;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.Image;

public abstract class TreeNode {
	
	protected TreeNode fParent;
  public List<FolderNode> fChildren;
	
	public TreeNode() {		
	}
	
	public TreeNode(TreeNode parent) {
		fParent =  parent;
	}
	
	public boolean hasChildren() {
		// Returns true without listing the disk, so a node that turns out to be empty still
		// reports children.
		return true;
	}
	
	public Image getImage() {
		return null;
	}
	
	public String getName() { 
		return null;
	}
	
	public TreeNode getParent() { 
		return fParent;
	}
	
	public String getPath() { 
		return null;
	}
	
	public List<FolderNode> getChildren() {
		if(fChildren != null)
			return fChildren;
		fChildren = new ArrayList<FolderNode>();
		// Runs only while fChildren is null, so later calls reuse the first listing.
		createChildren(fChildren);
		return fChildren;
	}
	
	protected abstract void createChildren(List<FolderNode> children);

}
