/*
 * Stand-in for the Zest layouts 1.x bundle (org.eclipse.zest.layouts), which no registry serves.
 * Only the types and members the program calls (008 ui/layout, the layout action delegates,
 * 009 OptionalLayout) are here, written from those callers.
 */
package org.eclipse.zest.layouts.progress;

/** Progress of a layout: steps done out of the total. */
public class ProgressEvent {
	private final int stepsCompleted;
	private final int totalNumberOfSteps;

	public ProgressEvent(int stepsCompleted, int totalNumberOfSteps) {
		this.stepsCompleted = stepsCompleted;
		this.totalNumberOfSteps = totalNumberOfSteps;
	}

	public int getStepsCompleted() {
		return stepsCompleted;
	}

	public int getTotalNumberOfSteps() {
		return totalNumberOfSteps;
	}
}
