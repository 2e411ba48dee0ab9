/*
 * Relays project additions, imports and removals to registered ProjectListener objects without
 * storing any project itself. Each public action checks its argument for null, then a private fire
 * method walks a copy of the listener list. Every callback runs through Platform.run, so a
 * listener that throws is logged by SafeNotifier and the remaining listeners are still notified.
 */
package ru.zenvifen.bionet.cellmod.application.core;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.core.runtime.ISafeRunnable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.util.Assert;

import ru.zenvifen.bionet.cellmod.application.TestRCPPlugin;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLProject;

public final class ProjectManager {
	
    /**
     * Holds each listener at most once, in registration order, which is also the order of
     * notification.
     */
    private ArrayList projectListeners = new ArrayList();

    public void addProjectListener(ProjectListener listener) {
        Assert.isNotNull(listener);
        // contains compares with equals, so a listener equal to one already registered is not
        // added a second time.
        if( !projectListeners.contains(listener) ) 
            projectListeners.add(listener);
    }

    public void removeProjectListener(ProjectListener listener) {
        Assert.isNotNull(listener);
        projectListeners.remove(listener);
    }
    
    public void addProject(final ISibMLProject project) {
    	 Assert.isNotNull(project);
         fireAddedNewProject(project);
    }
    
    public void importProject(final ISibMLProject project){
    	Assert.isNotNull(project);
        fireImporttedProject(project);
    }
    
	private void fireImporttedProject(final ISibMLProject project) {
		// Iterating a snapshot lets a listener add or remove listeners during its callback without
		// a ConcurrentModificationException; such changes apply from the next event.
		Iterator it = new ArrayList( projectListeners ).iterator();
        while( it.hasNext() ) {
            final ProjectListener l = (ProjectListener) it.next();

            // Platform.run calls run and, if it throws, passes the throwable to handleException
            // instead of letting it propagate.
            Platform.run( new SafeNotifier() {
                public void run() throws Exception {
                    l.projectImported( project);
                }	
            });
        }
	}
    
    public void removeProject(final ISibMLProject project) {
    	Assert.isNotNull(project);
        // Only notifies listeners; the manager keeps no project list to take the project out of.
        fireProjectRemoving(project);
   }

    private void fireAddedNewProject(final ISibMLProject project) {
        Iterator it = new ArrayList( projectListeners ).iterator();
        while( it.hasNext() ) {
            final ProjectListener l = (ProjectListener) it.next();

            Platform.run( new SafeNotifier() {
                public void run() throws Exception {
                    l.projectAdded( project);
                }
            });
        }
    }
    
	private void fireProjectRemoving(final ISibMLProject project) {
		Iterator it = new ArrayList( projectListeners ).iterator();
        while( it.hasNext() ) {
            final ProjectListener l = (ProjectListener) it.next();

            Platform.run( new SafeNotifier() {
                public void run() throws Exception {
                    l.projectRemoving( project);
                }	
            });
        }
	}
    
    private static abstract class SafeNotifier implements ISafeRunnable 
    {
        /**
         * Logs the failure as an error status in the plugin log and does not rethrow, so the
         * calling fire loop goes on to the next listener.
         */
        public void handleException(Throwable ex) {
            IStatus status = new Status(
                    IStatus.ERROR, TestRCPPlugin.class.getName(), 0,
                    "ProjectManager failed to notify an ProjectListener",
                    ex);

            TestRCPPlugin.getDefault().getLog().log(status);
        }
    }
    
}
