/*
 * Supplies the folder tree for the open dialog. getFromLocal installs a content provider and feeds
 * it a Disks root built from the file-system roots. After that, the viewer asks the provider for
 * the children, parent and child flag of each TreeNode. expandNode opens the first selected node
 * one level.
 */
package ru.jalvivo.araneus.core.ui.dialogs.open;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;

import ru.jalvivo.araneus.core.ui.dialogs.open.model.DiskNode;
import ru.jalvivo.araneus.core.ui.dialogs.open.model.TreeNode;

// Функциональные дела диалогового окна
public class ShemeFunctional {

	// Содержание диска(файлы)
	// Контентный провайдер первого дерева
	class DiskTreeContentProvider implements ITreeContentProvider {
		public Object[] getElements(Object inputElement) {
			return getChildren(inputElement);
		}

		/**
		 * A Disks input yields its DiskNode list as the top level; any other element is cast to
		 * TreeNode, so other kinds of input throw ClassCastException.
		 */
		public Object[] getChildren(Object parentElement) {
			if (parentElement instanceof Disks) {
				return ((Disks) parentElement).getItems().toArray();
			} else {
				return ((TreeNode) parentElement).getChildren().toArray();
			}
		}

		public Object getParent(Object element) {
			return ((TreeNode) element).getParent();
		}

		public boolean hasChildren(Object element) {
			return ((TreeNode) element).hasChildren();
		}

		public void dispose() {
		}

		public void inputChanged(Viewer viewer, Object oldInput,
				Object newInput) {
		}
	}

	// Корневая директория
	class Disks {
		private final ArrayList<DiskNode> items = new ArrayList<DiskNode>();

		public Disks() {
			// Each file-system root becomes one DiskNode, for example "C:\" and "D:\" on Windows
			// or a single "/" on Unix.
			for (int i = 0; i < File.listRoots().length; i++) {
				items.add(new DiskNode(File.listRoots()[i]));
			}
		}

		/**
		 * Every element is cast to String, so an array holding anything else throws
		 * ClassCastException.
		 */
		public Disks(Object[] disks) {
			for (Object disk : disks) {
				items.add(new DiskNode((String) disk));
			}
		}

		public ArrayList<DiskNode> getItems() {
			return items;
		}
	}

	// Каталог разделов
	class Partitions {
		public Partitions(Collection partitionsList) {
		}
	}

	// Контентный провайдер разделов
	class PartitionsTreeContentProvider implements ITreeContentProvider {
		public Object[] getElements(Object inputElement) {
			return getChildren(inputElement);
		}

		public Object[] getChildren(Object parentElement) {
			return null;
		}

		public Object getParent(Object element) {
			return ((TreeNode) element).getParent();
		}

		public boolean hasChildren(Object element) {
			return ((TreeNode) element).hasChildren();
		}

		public void dispose() {
		}

		public void inputChanged(Viewer viewer, Object oldInput,
				Object newInput) {
		}
	}

	public void getFromDatabase(TreeViewer tree) {
	}

	/**
	 * A failure is printed and leaves the tree without input.
	 */
	public void getFromLocal(TreeViewer tree) {
		try {
			tree.setContentProvider(new DiskTreeContentProvider()); // Создание
																	// контентного
																	// провайдера
			tree.setInput(new Disks());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Разворачивание дерева
	public void expandNode(ISelection selection, TreeViewer tree) {
		// Only the first selected element is expanded; the caller checks that the selection is
		// structured before calling.
		IStructuredSelection sel = (IStructuredSelection) selection;
		TreeNode node = (TreeNode) sel.getFirstElement();
		tree.expandToLevel(node, 1);
	}
	
}
