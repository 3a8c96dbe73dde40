/*
 * Manages one system tray icon. The constructor creates it and makes a click toggle the shell;
 * setImage swaps icon and tooltip for a status code from 1 to 4; setTooltipText and deleteItem
 * change or remove it. The item and tray are static, so every instance works on the most recently
 * created item. Updates are posted with asyncExec, so callers on any thread return at once and the
 * change applies later on the UI thread.
 */
package s.d.manager.model;

import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tray;
import org.eclipse.swt.widgets.TrayItem;

public class CustomTray {

	private static TrayItem item;
	private static Tray tray;
	private Display display;
	
	public CustomTray(Composite parent, Display display) {
		Shell shell = parent.getShell();
		this.display = display;
		// getSystemTray returns null on platforms without a tray; item then stays null, and every
		// later update skips itself through its null check.
		tray = display.getSystemTray();
		if (tray == null) {
			System.out.println("The system tray is not available");
		} else {
			item = new TrayItem(tray, SWT.NONE);

			item.setToolTipText("SWT TrayItem");
			// The tooltip for status 1 is read from Application's messages when the async task
			// runs, so Application.init must have run by then.
			setImage(1);
			
			item.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					
					// A click hides a visible shell; otherwise it reopens, restores and focuses
					// the shell.
					if(shell.isVisible()){shell.setVisible(false);}
					else{
						shell.open();
						shell.setMinimized(false);
						shell.forceActive();
						shell.forceFocus();
					}
				}
			});
		}
	}

	
	public void setImage(int i){
			 Display.getDefault().asyncExec(
				        new Runnable() {
				          @Override
                public void run() {
				            if (item != null && !item.isDisposed())
				            {
				            	// The previous image is disposed before it is replaced, because
				            	// SWT images hold native resources; on the first call the item has
				            	// no image yet.
				            	if(item.getImage() !=null)
				            	item.getImage().dispose();
				            	
				            	item.setImage(getImage(i));
				            	
				            	// Codes 3 and 4 load the same no-connection icon but get different
				            	// tooltips.
				            	switch (i) {
								case 1:
									item.setToolTipText(Application.getInstance().messages.UpsTrayConnected);
					                break;
								case 2:
									item.setToolTipText(Application.getInstance().messages.UpsTrayBatteryLow);
					                break;
								case 3:
									item.setToolTipText(Application.getInstance().messages.UpsTrayConnectionLost);
					                break;
								case 4:
									item.setToolTipText(Application.getInstance().messages.SchemeModeBypass);
					                break;
									}
				              
				            }
				          }
				        }
				      );
	}

	/**
	 * Runs later on the UI thread and does nothing without a tray item or once it is disposed.
	 */
	public void setTooltipText(String s){
		 Display.getDefault().asyncExec(
			        new Runnable() {
			          @Override
	                public void run() {
			            if (item != null && !item.isDisposed()) item.setToolTipText(s);
			          }
			        }
			      );
		}
	
	public void deleteItem(){
		
		 // Posts to the display given to the constructor, while the other updates use
		 // Display.getDefault.
		 display.asyncExec(
			        new Runnable() {
			          @Override
	                public void run() {
			            if (item != null && !item.isDisposed()) item.dispose();
			          }
			        }
			      );
		}
	
	/**
	 * Loads the icon through a platform:/plugin URL into the plugin's icons folder. Each call
	 * creates a new Image that the caller owns; setImage disposes it on the next change.
	 */
	private Image getImage(int i){
		ImageDescriptor icon = null;
		try {
			switch (i) {
			case 1:
				icon = ImageDescriptor.createFromURL(new URL("platform:/plugin/s.d.manager/icons/shtyl_ok.png"));
				break;
			case 2:
				icon = ImageDescriptor.createFromURL(new URL("platform:/plugin/s.d.manager/icons/shtyl_problem.png"));
				break;
			case 3:
				icon = ImageDescriptor.createFromURL(new URL("platform:/plugin/s.d.manager/icons/shtyl_no_connection.png"));
				break;
			case 4:
				icon = ImageDescriptor.createFromURL(new URL("platform:/plugin/s.d.manager/icons/shtyl_no_connection.png"));
				break;
			}
			
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		return icon.createImage();}

}
