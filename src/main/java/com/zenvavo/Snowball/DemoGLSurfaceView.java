/*
 * Hosts the game's OpenGL surface and passes every touch to native code. The constructor creates a
 * DemoRenderer, gives it the context, and installs it. onTouchEvent turns each MotionEvent into
 * nativeTouch calls, one per affected pointer, each carrying the pointer id, an action code and
 * the coordinates.
 */
package com.zenvavo.Snowball;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

class DemoGLSurfaceView extends GLSurfaceView {

    DemoRenderer mRenderer;

    public DemoGLSurfaceView(Context context) {
    	
        super(context);

        // Set the Renderer for drawing on the GLSurfaceView
    	mRenderer = new DemoRenderer();
    	mRenderer.setAppClass(context);
        setRenderer(mRenderer);
    }

    /**
     * Native code gets one pointer per call, so it has to track fingers by pointerId from one call
     * to the next.
     */
    private static native void nativeTouch(int pointerId, int action, float x, float y);

    // Forwards touches to native code: action 1 = down, 0 = up, 2 = move
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
         int action;
         // The action index is used only for down and up events, where exactly one pointer
         // changed; moves report every pointer.
         int nActionIndex = event.getActionIndex();
         
         switch(event.getActionMasked())
         {
         	case MotionEvent.ACTION_DOWN:
         	case MotionEvent.ACTION_POINTER_DOWN:
         		action = 1;
         	
         		nativeTouch(event.getPointerId(nActionIndex),
                     action,
                     event.getX(nActionIndex),
                     event.getY(nActionIndex));
         		
         		break;
         		
         	case MotionEvent.ACTION_UP:
         	// A cancel is reported as an up, so native code still releases the pointer when the
         	// gesture is aborted.
         	case MotionEvent.ACTION_CANCEL:
         	case MotionEvent.ACTION_POINTER_UP:
	            action = 0;
	            
	            	nativeTouch(event.getPointerId(nActionIndex),
	                      action,
	                      event.getX(nActionIndex),
	                      event.getY(nActionIndex));
	            	break;
         	
         	case MotionEvent.ACTION_MOVE:
         		action = 2;
		        // Batched move samples go first, oldest first, each with every pointer, then the
		        // current positions; with 2 history entries and 2 pointers that makes 4 historical
		        // calls plus 2 current ones.
		        int n = event.getHistorySize();
		        int pc = event.getPointerCount();
		        for (int i = 0; i < n; i++) {
		            for (int j = 0; j < pc; j++) {
			            nativeTouch(event.getPointerId(j),
			                      action,
			                      event.getHistoricalX(j, i),
			                      event.getHistoricalY(j, i));
		            }
		        }
		        
		        for (int j = 0; j < event.getPointerCount(); j++)
		            nativeTouch(event.getPointerId(j),
		                      action,
		                      event.getX(j),
		                      event.getY(j));       
		        break;
         }

         // Returning true even for unhandled actions keeps this view receiving the rest of each
         // gesture.
         return true;
    }
}
