/*
 * Shows the UPS scheme on a double-buffered SWT canvas that is repainted whenever a Request
 * arrives on the SCHEME_VIEW event topic. The injected handler stores the request and queues a
 * redraw on the UI thread. The paint listener then builds a new Scheme from the current bounds,
 * sized by the number of phase parameters, and draws the stored request. The request field is the
 * only state shared between the event side and the paint side.
 */
package s.d.manager.views;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.inject.Inject;

import org.eclipse.e4.core.di.annotations.Optional;
import org.eclipse.e4.core.di.extensions.EventTopic;
import org.eclipse.e4.core.services.events.IEventBroker;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

import s.d.manager.model.Colors;
import s.d.manager.model.EventConstants;
import s.d.manager.model.Request;
import s.d.manager.model.Settings;
import s.d.manager.scheme.Scheme;

public class SchemeView {
    @Inject IEventBroker broker;

    private Request request;
    private Canvas canvas;
    final Settings settings = new Settings();
    private Rectangle clientArea;

    @PostConstruct
    public void createControls(final Composite parent) {
        canvas = new Canvas(parent, SWT.DOUBLE_BUFFERED);
        setCanvas(canvas);

        clientArea = parent.getBounds();
        canvas.setBackground(Colors.DARK_GREEN);

        canvas.addPaintListener(new PaintListener() {
            public void paintControl(PaintEvent e) {
                settings.read();
                // Bounds are taken again on every paint, so a resized view is drawn at its new
                // size.
                clientArea = parent.getBounds();
                Scheme scheme = new Scheme(e.gc, clientArea);
                try {
                    // Before any event arrives getRequest() returns null and this chain throws;
                    // the catch then falls back to a three-phase scheme, and it does the same for
                    // any other failure while reading the phase list.
                    scheme.Create(getRequest().getUps().getPhaseParams().size());
                }
                catch (Exception e1) {
                    scheme.Create(3);
                }
                scheme.redraw(getRequest());
                try {
                    // Any exception from dispose is swallowed, so the paint ends normally.
                    scheme.dispose();
                }
                catch (Exception e1) {}
                clientArea = null;
            }
        });
    }


    @PreDestroy
    public void dispose() {
        canvas.dispose();
    }

    public void setCanvas(Canvas canvas) {
        this.canvas = canvas;
    }

    public Canvas getCanvas() {
        return canvas;
    }

    public void redrawCanvas() {
        // asyncExec runs the redraw on the UI thread, because SWT widgets may only be touched
        // there, and it returns without waiting for the repaint.
        Display.getDefault().asyncExec(new Runnable() {
            @Override
            public void run() {
                getCanvas().redraw();
            }
        });
    }

    public void setRequest(Request request) {
        this.request = request;
    }

    public Request getRequest() {
        return request;
    }

    @Inject @Optional
    public void HandlerSetPhaseParam(@EventTopic(EventConstants.SCHEME_VIEW)Request request){
        setRequest(request);
        redrawCanvas();
    }



}
