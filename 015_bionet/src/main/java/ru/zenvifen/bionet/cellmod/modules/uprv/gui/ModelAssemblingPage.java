/*
 * Builds the model-assembly page of the control-problem wizard: a progress bar, an expand bar with
 * one item, and a read-only details text. A mouse listener on the expand bar reads the item's
 * expanded state and sets the item's caption and the text's visibility to match. The listener
 * reaches the item and the text through two fields that are filled later in createControl. The
 * page starts incomplete, and nothing in this class changes that.
 */
package ru.zenvifen.bionet.cellmod.modules.uprv.gui;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ExpandBar;
import org.eclipse.swt.widgets.ExpandItem;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Text;

public class ModelAssemblingPage extends WizardPage {

	/**
	 * Assigned after the listener is registered, but the listener reads it only when a click
	 * arrives, and by then createControl has finished and the field is set.
	 */
	ExpandItem newItemExpandItem;
	/**
	 * Read-only details text whose visibility follows the expand item's state.
	 */
	Text text;

	public ModelAssemblingPage() {
		super("Постановка задачи управления");
		setTitle("Сборка модели");
		setDescription("Сборка модели может занять несколько минут, пожалуйста, подождите.");
		setPageComplete(false);
	}

	@Override
	public void createControl(Composite parent) {
		// The container is passed to setControl so the wizard can show the page, and its children
		// are placed left to right by the row layout.
		Composite container = new Composite(parent, SWT.NONE);
		RowLayout rowLayout_3 = new RowLayout(SWT.HORIZONTAL);
		container.setLayout(rowLayout_3);
		setControl(container);

		// Empty composite that reserves 496 by 36 pixels in the row layout ahead of the progress
		// bar.
		Composite composite_1 = new Composite(container, SWT.NONE);
		RowData rd_composite_1 = new RowData();
		rd_composite_1.height = 36;
		rd_composite_1.width = 496;
		composite_1.setLayoutData(rd_composite_1);
		RowLayout rl_composite_1 = new RowLayout(SWT.HORIZONTAL);
		composite_1.setLayout(rl_composite_1);

		// With a range of 0 to 100 and a selection of 50, the bar is drawn half full, and nothing
		// in this class updates it afterwards.
		ProgressBar progressBar = new ProgressBar(container, SWT.NONE);
		progressBar.setMinimum(0);
		progressBar.setMaximum(100);
		progressBar.setSelection(50);
		RowData rd_progressBar = new RowData();
		rd_progressBar.height = 16;
		rd_progressBar.width = 412;
		progressBar.setLayoutData(rd_progressBar);

		ExpandBar expandBar = new ExpandBar(container, SWT.NONE);
		// On mouse release, the handler copies the item's expanded flag into the rest of the page:
		// when expanded, the caption becomes "hide details" and the text is shown; when collapsed,
		// the caption becomes "show details" and the text is hidden.
		expandBar.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseUp(MouseEvent arg0) {
				if (newItemExpandItem.getExpanded()) {
					newItemExpandItem.setExpanded(true);
					newItemExpandItem.setText("спрятать детали");
					text.setVisible(true);

				} else {
					newItemExpandItem.setExpanded(false);
					newItemExpandItem.setText("показать детали");
					text.setVisible(false);
				}
			}
		});
		RowData rd_expandBar = new RowData();
		rd_expandBar.height = 24;
		rd_expandBar.width = 144;
		expandBar.setLayoutData(rd_expandBar);

		// This is the only item in the bar and no control is attached to it, so the details text
		// sits in the container beside the bar rather than inside the item.
		newItemExpandItem = new ExpandItem(expandBar, SWT.NONE);

		// Starts collapsed, to match the hidden text and the "show details" caption set just
		// below.
		newItemExpandItem.setExpanded(false);

		newItemExpandItem.setText("показать детали");

		text = new Text(container, SWT.BORDER | SWT.READ_ONLY | SWT.H_SCROLL | SWT.V_SCROLL | SWT.MULTI);
		// A fixed literal listing shown as the details, not built from any project data.
		text.setText(" sinonim_name_01.prm                                                            \r\n                                                  \r\n sinonim_name_01.##c                                                            \r\n                                                  \r\n <da>                                                                           \r\n                                                  \r\n prdk_atrib_01.prm                                                              \r\n                                                  \r\n prdk_atrib_01.##c                                                              \r\n                                                  \r\n <no>                                                                           \r\n                                                  \r\n block_08_02.txt                                                                \r\n                                                  \r\n block45_ns_05.##c                                                              \r\n                                                  \r\n <da>                                                                           \r\n                                                  \r\n name_script_s000.prm                                                           \r\n                                                  \r\n block45_ns_05.##c                                                              \r\n                                                  \r\n <da>                                                                           \r\n                                                  \r\n s000.cmp                                                                       \r\n                                                  \r\n eco00020.##c                                                                   \r\n                                                  \r\n <da>                                                                           \r\n                                                  \r\n mp000000.###                                                                   \r\n                                                  \r\n <da>                                                                           \r\n                                                  \r\n xm000000.###                                                                   \r\n                                                  \r\n <da>                                                                           \r\n                                                  \r\n gear.map                                                                       \r\n                                                   =map_file\r\n mapnst1.##1                                                                    \r\n");
		// Hidden at the start, and only the expand bar listener makes it visible.
		text.setVisible(false);
		RowData rd_text = new RowData();
		rd_text.height = 114;
		rd_text.width = 398;
		text.setLayoutData(rd_text);
	}

}
