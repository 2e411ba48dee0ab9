/*
 * Labels each tree element by casting it to TreeNode, using its name as text and its image as
 * icon, so the tree must hold only TreeNode objects.
 */
package ru.jalvivo.araneus.core.ui.dialogs.open;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

import ru.jalvivo.araneus.core.ui.dialogs.open.model.TreeNode;

// Специализированный провайдер ярлыков(картинки,надписи)
class TreeLabelProvider extends LabelProvider {
	public Image getImage(Object element) {
		return ((TreeNode) element).getImage();
	}

	public String getText(Object element) {
		return ((TreeNode) element).getName();
	}
}
