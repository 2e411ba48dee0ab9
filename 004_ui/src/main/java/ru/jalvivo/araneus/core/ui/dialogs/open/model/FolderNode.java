/*
 * Represents one directory below a drive in the open dialog tree. Like DiskNode, its children are
 * built once on first getChildren and are new FolderNode objects for each subdirectory, so the
 * tree grows one level per expansion.
 */
package ru.jalvivo.araneus.core.ui.dialogs.open.model;

import java.io.File;
import java.util.List;

import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class FolderNode extends TreeNode {
	
	private final File fFolder;
	
	/**
	 * Holds the shared folder icon, made lazily and made again after disposal.
	 */
	private static Image sFolderImage;
	
	public FolderNode(File folder) {
		this(null, folder);
	}
	
	public FolderNode(TreeNode parent, File folder) {
		super(parent);
		this.fFolder = folder;
	}
	
	@Override
	public Image getImage() {
		if(sFolderImage == null || sFolderImage.isDisposed())
			sFolderImage = AbstractUIPlugin.imageDescriptorFromPlugin("ru.jalvivo.araneus.core.ui", "icons/folder_icon16.png").createImage();
		return sFolderImage;
	}
	
	@Override
	public String getName() {
		return fFolder.getName();
	}
	
	@Override
	public String getPath() {
		return fFolder.getAbsolutePath();
	}
	
	@Override
	protected void createChildren(List<FolderNode> children) {
		File[] childFiles = fFolder.listFiles();
		// unreadable folders yield no listing
		if(childFiles == null)
			return;
		// Only directories are added, in the order that listFiles returns them.
		for(File child : childFiles)
			if(child.isDirectory())
				children.add(new FolderNode(this, child));
		}

}
