/*
 * Models a drive as the root of a lazily built folder tree for the open dialog. The node wraps a
 * java.io.File, and TreeNode.getChildren calls createChildren once to list only its subdirectories
 * as FolderNode children. Those children point back here as their parent.
 */
package ru.jalvivo.araneus.core.ui.dialogs.open.model;

import java.io.File;
import java.util.List;

import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class DiskNode extends TreeNode {
	
	private File fFolder;
	
	/**
	 * One image is shared by all drive nodes. It is made on first use and made again if it has
	 * been disposed.
	 */
	private static Image fDriveImage;
	
	public DiskNode() {
		
	}
	
	public DiskNode(File folder) {
		this(null, folder);
	}
	
	public DiskNode(String path) {
		this(null, path);
	}
	
	public DiskNode(TreeNode parent, File folder) {
		super(parent);
		this.fFolder = folder;
	}
	
	public DiskNode(TreeNode parent, String path) {
		super(parent);
		this.fFolder = new File(path);
	}
	
	@Override
	public Image getImage() {
		if(fDriveImage == null || fDriveImage.isDisposed())
			fDriveImage = AbstractUIPlugin.imageDescriptorFromPlugin("ru.jalvivo.araneus.core.ui", "icons/drive_icon16.png").createImage();
		return fDriveImage;
	}
	
	@Override
	public String getName() {
		// Joins the path and the last name element with a space, so File("/data") shows as "/data
		// data".
		return fFolder.getPath()+" "+fFolder.getName();
	}
	
	@Override
	public String getPath() {
		return fFolder.getAbsolutePath();
	}
	
	@Override
	protected void createChildren(List<FolderNode> children) {
		File[] childFiles = fFolder.listFiles();
		// unreadable or empty drives yield no listing
		if(childFiles == null)
			return;
		// Plain files are skipped, because the tree holds directories only.
		for(File child : childFiles)
			if(child.isDirectory())
				children.add(new FolderNode(this, child));
		}

}
